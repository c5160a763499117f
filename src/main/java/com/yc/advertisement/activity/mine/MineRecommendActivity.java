/*
 * Lets the user set a service number once. If the stored user already has one, it is shown
 * read-only; otherwise an edit field and a submit button appear. Submit sends the trimmed value as
 * user[service_num]. On success the stored user is replaced with the server's reply, and a dialog
 * closes the screen when dismissed. Response shows a loading indicator as soon as it is created,
 * and PrepareTask hides it when the result reaches the main thread.
 */
package com.yc.advertisement.activity.mine;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogInfo;

import cz.msebera.android.httpclient.Header;

public class MineRecommendActivity extends BaseActivity {

  @BindView(R.id.navbar_title)
  TextView nav_title;

  @BindView(R.id.mime_rem)
  TextView mime_rem;

  @BindView(R.id.mine_sevice_show_lin)
  LinearLayout mine_sevice_show_lin;
  @BindView(R.id.mine_sevice_edit_lin)
  LinearLayout mine_sevice_edit_lin;

  @BindView(R.id.mime_service_num)
  TextView mime_service_num;
  @BindView(R.id.service_edit)
  EditText service_edit;
  @BindView(R.id.submit)
  TextView submit;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_recommend);
    ButterKnife.bind(this);
    initView();
  }

  public void initView(){
    nav_title.setText("服务工号");
    // Only the empty-number branch registers a submit listener, so once a number exists this
    // screen cannot change it.
    if (Utlis.checkString(MyApplication.user.getService_num())){
      mine_sevice_show_lin.setVisibility(View.VISIBLE);
      mine_sevice_edit_lin.setVisibility(View.GONE);
      mime_service_num.setText(MyApplication.user.getService_num());
      submit.setVisibility(View.GONE);
    }else{
      mine_sevice_show_lin.setVisibility(View.GONE);
      mine_sevice_edit_lin.setVisibility(View.VISIBLE);
      submit.setVisibility(View.VISIBLE);
      submit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The raw field text is checked here, while setServiceNum sends it trimmed.
          if (Utlis.checkString(service_edit.getText().toString())){
            setServiceNum();
          }else{
            showToastShort("请输入工号");
          }
        }
      });
    }
  }

  public void setServiceNum(){
    RequestParams params = new RequestParams();
    params.put("user[service_num]", service_edit.getText().toString().trim());
    // Creating the Response starts the loading indicator before the request goes out.
    HttpConnector.instance().editUserInfo(MyApplication.user.getId(), params, new Response(1));
  }

  class Response extends AsyncHttpResponseHandler {

    int way;

    public Response(int way) {
      this.way = way;
      starLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      switch (way){
        case 1:
          // On success the reply body is both parsed into a UserBean for updateUser and passed to
          // the task, which only uses the flag.
          new PrepareTask(true, way, new String(responseBody)).execute();
          MyApplication.updateUser(MineRecommendActivity.this, new Gson().fromJson(new String(responseBody), UserBean.class));
          break;
      }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      // Any failure, including a non-2xx status, ends in the failure toast with an empty response.
      new PrepareTask(false, way, "").execute();
    }
  }
  class PrepareTask extends AsyncTask<Void, Void, Boolean> {
    Boolean flag;
    int way;
    String response;

    public PrepareTask(Boolean flag, int way, String response) {
      this.flag = flag;
      this.way = way;
      this.response = response;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      switch (way){
      }
      return flag;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
      super.onPostExecute(aBoolean);
      // Runs for success and failure alike, so the indicator started in the Response constructor
      // is always hidden.
      dissmissLoading();
      switch (way){
        case 1:
          if (flag){
            DialogInfo dialogInfo = new DialogInfo(MineRecommendActivity.this, "绑定成功");
            // The screen closes only when the success dialog is dismissed; a failure leaves it
            // open for another try.
            dialogInfo.setDissMissLintener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                finish();
              }
            });
          }else{
            showToastShort("修改失败，请稍后再试");
          }
          break;
      }
    }
  }
}
