/*
 * Connects MineFragment's fields and click handlers to the views of an inflated layout. Butter
 * Knife does this with its Utils helpers. The constructor looks up each view by resource ID,
 * stores it in the matching target field and gives the clickable rows a listener that calls back
 * into the fragment. For each listener it also keeps the view in its own private field. unbind()
 * then undoes the binding in the opposite direction. It nulls the target's fields, detaches every
 * saved listener and drops the target, so it can run only once per instance.
 */
package com.yc.advertisement.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.joooonho.SelectableRoundedImageView;
import com.yc.advertisement.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind() completes; unbind() uses null here to detect a
   * second call.
   */
  protected T target;

  /**
   * Each clickable view is kept in a private field, apart from the target's own field. This lets
   * unbind() remove the listener after the target's fields have already been nulled.
   */
  private View fragmentMineMineView;

  private View fragmentMineSliverView;

  private View fragmentMineGoldView;

  private View fragmentMineRecommendView;

  private View fragmentMineShuaView;

  private View fragmentMineCollectionView;

  private View fragmentMineFansView;

  private View fragmentMineAboutView;

  private View fragmentMineSettingView;

  private View fragmentMinePrizeView;

  private View changSliverToGoldView;

  private View fragmentMineChargeGoldView;

  private View signView;

  private View fragmentMineWorkNumView;

  private View fragmentMineCallView;

  /**
   * Runs on the UI thread with the fragment's root view as source. Each findRequiredView call
   * throws if the ID is absent from the layout. Each castView call throws if the view has another
   * type. The quoted strings only label those error messages.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the uncast view long enough to cast it, save it
    // and attach its listener.
    View view;
    // Views that need no click handling are found and cast in one step and are not kept in a
    // private field, because unbind() has no listener to remove from them.
    target.user_imageview = Utils.findRequiredViewAsType(source, R.id.image, "field 'user_imageview'", SelectableRoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_mine, "field 'fragment_mine_mine' and method 'toPage'");
    target.fragment_mine_mine = Utils.castView(view, R.id.fragment_mine_mine, "field 'fragment_mine_mine'", LinearLayout.class);
    fragmentMineMineView = view;
    // A DebouncingOnClickListener drops a click that arrives before the re-enable posted after an
    // earlier click has run. This keeps a quick double tap from opening a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so a single toPage method can serve every row by branching on
        // which view it got.
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_sliver, "field 'fragment_mine_sliver' and method 'toPage'");
    target.fragment_mine_sliver = Utils.castView(view, R.id.fragment_mine_sliver, "field 'fragment_mine_sliver'", LinearLayout.class);
    fragmentMineSliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_gold, "field 'fragment_mine_gold' and method 'toPage'");
    target.fragment_mine_gold = Utils.castView(view, R.id.fragment_mine_gold, "field 'fragment_mine_gold'", LinearLayout.class);
    fragmentMineGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_recommend, "field 'fragment_mine_recommend' and method 'toPage'");
    target.fragment_mine_recommend = Utils.castView(view, R.id.fragment_mine_recommend, "field 'fragment_mine_recommend'", LinearLayout.class);
    fragmentMineRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_shua, "field 'fragment_mine_shua' and method 'toPage'");
    target.fragment_mine_shua = Utils.castView(view, R.id.fragment_mine_shua, "field 'fragment_mine_shua'", LinearLayout.class);
    fragmentMineShuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_collection, "field 'fragment_mine_collection' and method 'toPage'");
    target.fragment_mine_collection = Utils.castView(view, R.id.fragment_mine_collection, "field 'fragment_mine_collection'", LinearLayout.class);
    fragmentMineCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_fans, "field 'fragment_mine_fans' and method 'toPage'");
    target.fragment_mine_fans = Utils.castView(view, R.id.fragment_mine_fans, "field 'fragment_mine_fans'", LinearLayout.class);
    fragmentMineFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    // Calls toPage_notLogin instead of toPage. fragment_mine_call below is the only other row
    // wired this way; the remaining thirteen clickable rows all call toPage.
    view = Utils.findRequiredView(source, R.id.fragment_mine_about, "field 'fragment_mine_about' and method 'toPage_notLogin'");
    target.fragment_mine_about = Utils.castView(view, R.id.fragment_mine_about, "field 'fragment_mine_about'", LinearLayout.class);
    fragmentMineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage_notLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_setting, "field 'fragment_mine_setting' and method 'toPage'");
    target.fragment_mine_setting = Utils.castView(view, R.id.fragment_mine_setting, "field 'fragment_mine_setting'", LinearLayout.class);
    fragmentMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_prize, "field 'fragment_mine_prize' and method 'toPage'");
    target.fragment_mine_prize = Utils.castView(view, R.id.fragment_mine_prize, "field 'fragment_mine_prize'", LinearLayout.class);
    fragmentMinePrizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    // These TextViews and the progress bar are only displayed and get no listener. A missing ID
    // still aborts binding.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.vip_level = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'vip_level'", TextView.class);
    target.left_tx = Utils.findRequiredViewAsType(source, R.id.left_tx, "field 'left_tx'", TextView.class);
    target.vip_progress = Utils.findRequiredViewAsType(source, R.id.vip_progress, "field 'vip_progress'", RoundCornerProgressBar.class);
    target.silver_bean = Utils.findRequiredViewAsType(source, R.id.silver_bean, "field 'silver_bean'", TextView.class);
    target.gold_bean = Utils.findRequiredViewAsType(source, R.id.gold_bean, "field 'gold_bean'", TextView.class);
    // Gets the same toPage callback as the rows above. Its field name is spelled as declared in
    // MineFragment, so it must not be renamed here alone.
    view = Utils.findRequiredView(source, R.id.chang_sliver_to_gold, "field 'chang_sliver_to_gold' and method 'toPage'");
    target.chang_sliver_to_gold = Utils.castView(view, R.id.chang_sliver_to_gold, "field 'chang_sliver_to_gold'", LinearLayout.class);
    changSliverToGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_charge_gold, "field 'fragment_mine_charge_gold' and method 'toPage'");
    target.fragment_mine_charge_gold = Utils.castView(view, R.id.fragment_mine_charge_gold, "field 'fragment_mine_charge_gold'", LinearLayout.class);
    fragmentMineChargeGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'toPage'");
    target.sign = Utils.castView(view, R.id.sign, "field 'sign'", LinearLayout.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_work_num, "field 'fragment_mine_work_num' and method 'toPage'");
    target.fragment_mine_work_num = Utils.castView(view, R.id.fragment_mine_work_num, "field 'fragment_mine_work_num'", LinearLayout.class);
    fragmentMineWorkNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    // Bound as a plain LinearLayout with no click handler, unlike the other LinearLayout rows.
    target.vip_left_lin = Utils.findRequiredViewAsType(source, R.id.vip_left_lin, "field 'vip_left_lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_call, "field 'fragment_mine_call' and method 'toPage_notLogin'");
    target.fragment_mine_call = Utils.castView(view, R.id.fragment_mine_call, "field 'fragment_mine_call'", LinearLayout.class);
    fragmentMineCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage_notLogin(p0);
      }
    });
    // Bound last. If any lookup above throws, the constructor stops partway and this and the later
    // fields stay unset on the target.
    target.id_swipe_ly = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'id_swipe_ly'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails fast instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fragment's view fields lets the views be collected while the fragment object
    // itself lives on.
    target.user_imageview = null;
    target.fragment_mine_mine = null;
    target.fragment_mine_sliver = null;
    target.fragment_mine_gold = null;
    target.fragment_mine_recommend = null;
    target.fragment_mine_shua = null;
    target.fragment_mine_collection = null;
    target.fragment_mine_fans = null;
    target.fragment_mine_about = null;
    target.fragment_mine_setting = null;
    target.fragment_mine_prize = null;
    target.username = null;
    target.vip_level = null;
    target.left_tx = null;
    target.vip_progress = null;
    target.silver_bean = null;
    target.gold_bean = null;
    target.chang_sliver_to_gold = null;
    target.fragment_mine_charge_gold = null;
    target.sign = null;
    target.fragment_mine_work_num = null;
    target.vip_left_lin = null;
    target.fragment_mine_call = null;
    target.id_swipe_ly = null;

    // The anonymous listeners capture target. Clearing them stops each view from keeping the
    // fragment reachable, and a late click can no longer call toPage on an unbound fragment.
    fragmentMineMineView.setOnClickListener(null);
    fragmentMineMineView = null;
    fragmentMineSliverView.setOnClickListener(null);
    fragmentMineSliverView = null;
    fragmentMineGoldView.setOnClickListener(null);
    fragmentMineGoldView = null;
    fragmentMineRecommendView.setOnClickListener(null);
    fragmentMineRecommendView = null;
    fragmentMineShuaView.setOnClickListener(null);
    fragmentMineShuaView = null;
    fragmentMineCollectionView.setOnClickListener(null);
    fragmentMineCollectionView = null;
    fragmentMineFansView.setOnClickListener(null);
    fragmentMineFansView = null;
    fragmentMineAboutView.setOnClickListener(null);
    fragmentMineAboutView = null;
    fragmentMineSettingView.setOnClickListener(null);
    fragmentMineSettingView = null;
    fragmentMinePrizeView.setOnClickListener(null);
    fragmentMinePrizeView = null;
    changSliverToGoldView.setOnClickListener(null);
    changSliverToGoldView = null;
    fragmentMineChargeGoldView.setOnClickListener(null);
    fragmentMineChargeGoldView = null;
    signView.setOnClickListener(null);
    signView = null;
    fragmentMineWorkNumView.setOnClickListener(null);
    fragmentMineWorkNumView = null;
    fragmentMineCallView.setOnClickListener(null);
    fragmentMineCallView = null;

    // Cleared last, after all fields are released, so a failure above would leave target set and
    // the instance still seen as bound.
    this.target = null;
  }
}
