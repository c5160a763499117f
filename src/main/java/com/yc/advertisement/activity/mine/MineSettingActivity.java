/*
 * A settings screen. Two switches mirror and change MyApplication's radio and push flags, the
 * version label comes from the package manager, and the cache label comes from GlideCacheUtil. One
 * ButterKnife-bound click handler routes five rows to password change, the about page, logout,
 * cache clearing or account switching, and the last two of these sit behind a confirmation dialog.
 */
package com.yc.advertisement.activity.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yc.advertisement.R;
import com.yc.advertisement.activity.AboutUsActivity;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.login.ChangePassWord;
import com.yc.advertisement.activity.login.Login;
import com.yc.advertisement.tools.GlideCacheUtil;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;

public class MineSettingActivity extends BaseActivity {

  @BindView(R.id.navbar_title)
  TextView nav_title;

  @BindView(R.id.radio)
  Switch radio;

  @BindView(R.id.push)
  Switch push;

  @BindView(R.id.changge_password_lin)
  LinearLayout changge_password_lin;

  @BindView(R.id.fragment_mine_about)
  LinearLayout fragment_mine_about;

  @BindView(R.id.login_out)
  TextView login_out;
  @BindView(R.id.app_version)
  TextView app_version;
  @BindView(R.id.clear_cache)
  LinearLayout clear_cache;

  @BindView(R.id.cache_size_tx)
  TextView cache_size_tx;

  @BindView(R.id.fragment_mine_change_user)
  LinearLayout fragment_mine_change_user;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_setting);
    ButterKnife.bind(this);

    nav_title.setText("设置");

    // The saved state is applied before the listener is attached, so opening the screen does not
    // call OpenRadio or CloseRadio.
    radio.setChecked(MyApplication.isRadio);
    radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          MyApplication.OpenRadio(MineSettingActivity.this);
        } else {
          MyApplication.CloseRadio(MineSettingActivity.this);
        }
      }
    });

    // Same ordering as the radio switch, so OpenPush or ClosePush runs only on a user toggle.
    push.setChecked(MyApplication.isPush);
    push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          MyApplication.OpenPush(MineSettingActivity.this);
        } else {
          MyApplication.ClosePush(MineSettingActivity.this);
        }
      }
    });

    // Reads this app's own version name; if the lookup fails, the label keeps its layout text.
    try {
      PackageManager packageManager = getApplicationContext().getPackageManager();
      PackageInfo packInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
      app_version.setText("V"+packInfo.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Measured once when the screen opens; it is not refreshed later except by the clear action
    // below.
    cache_size_tx.setText(GlideCacheUtil.getInstance().getCacheSize(getApplicationContext()));
  }

  @OnClick({R.id.changge_password_lin, R.id.fragment_mine_change_user, R.id.clear_cache, R.id.fragment_mine_about, R.id.login_out})
  public void onclick(View v){
    // Five ids are bound by the annotation; any other id falls through with no action.
    switch (v.getId()) {
      case R.id.changge_password_lin:
        startActivity(new Intent(this, ChangePassWord.class));
        break;
      case R.id.fragment_mine_about:
        startActivity(new Intent(this, AboutUsActivity.class));
        break;
      // Logs out and closes without opening the login screen, unlike the account switch below.
      case R.id.login_out:
        MyApplication.LoginOut(MineSettingActivity.this);
        finish();
        break;
      case R.id.clear_cache:
        new DialogComfirm(this, "清除缓存", "确定清除缓存？", "取消", "确定", new DialogComfirm.ComfirmClick() {
          @Override
          public void comfirm() {
            GlideCacheUtil.getInstance().clearImageDiskCache(MineSettingActivity.this);
            // The label is set directly to zero rather than measured again after clearing.
            cache_size_tx.setText("0 Byte");
          }
        });
        break;
      case R.id.fragment_mine_change_user:
        new DialogComfirm(this, "切换账号", "确定退出当前账号？", "取消", "确定", new DialogComfirm.ComfirmClick() {
          @Override
          public void comfirm() {
            // Logout runs first, then Login opens and this screen finishes.
            MyApplication.LoginOut(MineSettingActivity.this);
            startActivity(new Intent(MineSettingActivity.this, Login.class));
            finish();
          }
        });
        break;
    }
  }

}
