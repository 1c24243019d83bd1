/*
 * Binds the sixteen views of AboutActivity, taking each from a root view by id and type. Only the
 * back button gets a listener, which calls onViewClicked. unbind may run once: it nulls every
 * field it set and detaches that listener. A second call throws.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so unbind can detach the click listener. The other views have no listener and need
   * no extra reference.
   */
  private View imgBackView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The back button is looked up once, and that single view serves both the field and the
    // listener. castView checks that it is an ImageView and throws with the given text if it is
    // not.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if the id is missing or the view has another type. So a layout that drops
    // or retypes one of these views fails here, at bind time, not at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.hintWechat = Utils.findRequiredViewAsType(source, R.id.hint_wechat, "field 'hintWechat'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    target.hintPhone = Utils.findRequiredViewAsType(source, R.id.hint_phone, "field 'hintPhone'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.hintEmail = Utils.findRequiredViewAsType(source, R.id.hint_email, "field 'hintEmail'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.hintAddress = Utils.findRequiredViewAsType(source, R.id.hint_address, "field 'hintAddress'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.img = null;
    target.tvHint = null;
    target.hintWechat = null;
    target.tvWechat = null;
    target.rlWechat = null;
    target.hintPhone = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.hintEmail = null;
    target.tvEmail = null;
    target.rlEmail = null;
    target.hintAddress = null;
    target.tvAddress = null;
    target.rlAddress = null;

    // Removing the listener lets go of the anonymous class, which still holds the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
