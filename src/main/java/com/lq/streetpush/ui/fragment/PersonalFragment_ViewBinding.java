/*
 * Connects PersonalFragment's view fields and its click handler to the inflated layout, and later
 * detaches them. The constructor looks up each bound view in source, casts it to the field's type
 * and stores it on the target. The clickable views also get a DebouncingOnClickListener that
 * forwards to onViewClicked, and this class keeps them in private fields. unbind is meant to run
 * once after the constructor: it nulls the target's fields, removes each listener and releases the
 * kept views, and a second call throws IllegalStateException.
 */
package com.lq.streetpush.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PersonalFragment target;

  /**
   * These thirteen fields hold the clickable views only so that unbind can remove their listeners.
   * Each is assigned right after its target field in the constructor.
   */
  private View view7f0900ef;

  private View view7f090128;

  private View view7f090131;

  private View view7f090130;

  private View view7f09012a;

  private View view7f0901db;

  private View view7f0901da;

  private View view7f0901d6;

  private View view7f0901cf;

  private View view7f0901e4;

  private View view7f0901e2;

  private View view7f090135;

  private View view7f09014a;

  /**
   * Meant for the UI thread. Each findRequired call throws if its id is absent from source, so a
   * layout missing any bound id fails here instead of leaving a null field. The description
   * strings only feed those error messages.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target field, kept for
    // unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_tip, "field 'imgTip' and method 'onViewClicked'");
    target.imgTip = Utils.castView(view, R.id.img_tip, "field 'imgTip'", ImageView.class);
    view7f0900ef = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view with no click handler is found and cast in one call and is not kept here, so unbind
    // only nulls its target field.
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    view7f090128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextMyStroke = Utils.findRequiredViewAsType(source, R.id.next_my_stroke, "field 'nextMyStroke'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_stroke, "field 'rlMyStroke' and method 'onViewClicked'");
    target.rlMyStroke = Utils.castView(view, R.id.rl_my_stroke, "field 'rlMyStroke'", RelativeLayout.class);
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextMyStory = Utils.findRequiredViewAsType(source, R.id.next_my_story, "field 'nextMyStory'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_story, "field 'rlMyStory' and method 'onViewClicked'");
    target.rlMyStory = Utils.castView(view, R.id.rl_my_story, "field 'rlMyStory'", RelativeLayout.class);
    view7f0901da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextInterestTag = Utils.findRequiredViewAsType(source, R.id.next_interest_tag, "field 'nextInterestTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_interest_tag, "field 'rlInterestTag' and method 'onViewClicked'");
    target.rlInterestTag = Utils.castView(view, R.id.rl_interest_tag, "field 'rlInterestTag'", RelativeLayout.class);
    view7f0901d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextBindAccount = Utils.findRequiredViewAsType(source, R.id.next_bind_account, "field 'nextBindAccount'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_bind_account, "field 'rlBindAccount' and method 'onViewClicked'");
    target.rlBindAccount = Utils.castView(view, R.id.rl_bind_account, "field 'rlBindAccount'", RelativeLayout.class);
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextShareFriend = Utils.findRequiredViewAsType(source, R.id.next_share_friend, "field 'nextShareFriend'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_share_friend, "field 'rlShareFriend' and method 'onViewClicked'");
    target.rlShareFriend = Utils.castView(view, R.id.rl_share_friend, "field 'rlShareFriend'", RelativeLayout.class);
    view7f0901e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextSetting = Utils.findRequiredViewAsType(source, R.id.next_setting, "field 'nextSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onViewClicked'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNickname and tvIntroduce have no click handler; they are filled by initView and by the
    // success callback in onResume.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    // This is the last clickable view bound, matching the last id in the @OnClick list on
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A null target means unbind has already run, so a second call stops here before touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the work below, so any later call trips the check above.
    this.target = null;

    // Nulling the target's fields releases the fragment's references to the bound views; after
    // this, those fields read null until a new binding is made.
    target.imgTip = null;
    target.rlBar = null;
    target.imgUser = null;
    target.llCollect = null;
    target.llFollow = null;
    target.llFans = null;
    target.llComment = null;
    target.nextMyStroke = null;
    target.rlMyStroke = null;
    target.nextMyStory = null;
    target.rlMyStory = null;
    target.nextInterestTag = null;
    target.rlInterestTag = null;
    target.nextBindAccount = null;
    target.rlBindAccount = null;
    target.nextShareFriend = null;
    target.rlShareFriend = null;
    target.nextSetting = null;
    target.rlSetting = null;
    target.llLogout = null;
    target.tvNickname = null;
    target.tvIntroduce = null;
    target.llUserInfo = null;

    // Each listener is removed before its kept view is released. The anonymous listeners reference
    // target, so the views no longer hold the fragment through them.
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901e4.setOnClickListener(null);
    view7f0901e4 = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
  }
}
