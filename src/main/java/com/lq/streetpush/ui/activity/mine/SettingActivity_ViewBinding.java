/*
 * Connects SettingActivity's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each id with Utils and writes the cast view into the activity's
 * field. For the eight clickable ids it also keeps the view in a field of its own and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it clears the
 * activity's fields, removes each stored listener and drops the reference, and it may run only
 * once per instance.
 */
package com.lq.streetpush.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the listener attached to this view; the seven view fields below
   * do the same for the other clickable views.
   */
  private View view7f0900dc;

  private View view7f0901d2;

  private View view7f0901e0;

  private View view7f0901d4;

  private View view7f0901cb;

  private View view7f090295;

  private View view7f0901df;

  private View view7f0901de;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the same description if the
    // type does not match.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f0900dc = view;
    // DebouncingOnClickListener ignores further clicks until the one it is handling has been
    // processed, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onViewClicked switches on its id to choose the action.
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed are found and cast in one step with findRequiredViewAsType;
    // they get no listener and no stored reference here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.nextClearCache = Utils.findRequiredViewAsType(source, R.id.next_clear_cache, "field 'nextClearCache'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onViewClicked'");
    target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    // Stored so unbind can detach the clear-cache row's listener; each clickable view below
    // follows the same find, cast, store and listen steps.
    view7f0901d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPushSetting = Utils.findRequiredViewAsType(source, R.id.img_push_setting, "field 'imgPushSetting'", ImageView.class);
    target.nextPushSetting = Utils.findRequiredViewAsType(source, R.id.next_push_setting, "field 'nextPushSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_push_setting, "field 'rlPushSetting' and method 'onViewClicked'");
    target.rlPushSetting = Utils.castView(view, R.id.rl_push_setting, "field 'rlPushSetting'", RelativeLayout.class);
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextFeedback = Utils.findRequiredViewAsType(source, R.id.next_feedback, "field 'nextFeedback'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextAboutMine = Utils.findRequiredViewAsType(source, R.id.next_about_mine, "field 'nextAboutMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_about_mine, "field 'rlAboutMine' and method 'onViewClicked'");
    target.rlAboutMine = Utils.castView(view, R.id.rl_about_mine, "field 'rlAboutMine'", RelativeLayout.class);
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_logout is cast to TextView while the other clickable rows are RelativeLayouts; castView
    // enforces whichever type is named, so the layout must use a matching view type.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view7f090295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextProtocolPrivate = Utils.findRequiredViewAsType(source, R.id.next_protocol_private, "field 'nextProtocolPrivate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_protocol_private, "field 'rlProtocolPrivate' and method 'onViewClicked'");
    target.rlProtocolPrivate = Utils.castView(view, R.id.rl_protocol_private, "field 'rlProtocolPrivate'", RelativeLayout.class);
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextProtocol = Utils.findRequiredViewAsType(source, R.id.next_protocol, "field 'nextProtocol'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_protocol, "field 'rlProtocol' and method 'onViewClicked'");
    target.rlProtocol = Utils.castView(view, R.id.rl_protocol, "field 'rlProtocol'", RelativeLayout.class);
    view7f0901de = view;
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
    SettingActivity target = this.target;
    // A second unbind on the same instance throws IllegalStateException instead of failing later
    // on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so once this returns the binding no longer refers to the activity.
    this.target = null;

    // The activity's view fields are set to null, so activity code must not use them after unbind.
    target.imgBack = null;
    target.tvTitle = null;
    target.imgUser = null;
    target.tvUserNickname = null;
    target.rlUserInfo = null;
    target.tvClearCache = null;
    target.nextClearCache = null;
    target.rlClearCache = null;
    target.imgPushSetting = null;
    target.nextPushSetting = null;
    target.rlPushSetting = null;
    target.nextFeedback = null;
    target.rlFeedback = null;
    target.nextAboutMine = null;
    target.rlAboutMine = null;
    target.tvLogout = null;
    target.nextProtocolPrivate = null;
    target.rlProtocolPrivate = null;
    target.nextProtocol = null;
    target.rlProtocol = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into the activity through the forwarding listener.
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
    view7f090295.setOnClickListener(null);
    view7f090295 = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    view7f0901de.setOnClickListener(null);
    view7f0901de = null;
  }
}
