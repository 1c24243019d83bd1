/*
 * Binds the twelve views of BindAccountActivity. The back button and the phone, password and
 * WeChat rows each get a debounced listener. Each listener passes the tapped view to the one
 * onViewClicked(View), which switches on its id. unbind may run once: it nulls every field and
 * detaches all four listeners. A second call throws.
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

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * target's fields are cleared.
   */
  private View imgBackView;

  private View rlPhoneView;

  private View rlLoginPasswordView;

  private View rlWechatBindView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // With no explicit root, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    // This local is reused for each clickable lookup. Each listener is attached and the view saved
    // before the local is reassigned to the next one.
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the activity's switch tell which of the four views was tapped.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.nextPhone = Utils.findRequiredViewAsType(source, R.id.next_phone, "field 'nextPhone'", ImageView.class);
    // Fetched once for both the field and the listener. castView throws with the given text if the
    // view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextLoginPassword = Utils.findRequiredViewAsType(source, R.id.next_login_password, "field 'nextLoginPassword'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_login_password, "field 'rlLoginPassword' and method 'onViewClicked'");
    target.rlLoginPassword = Utils.castView(view, R.id.rl_login_password, "field 'rlLoginPassword'", RelativeLayout.class);
    rlLoginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgWechat = Utils.findRequiredViewAsType(source, R.id.img_wechat, "field 'imgWechat'", ImageView.class);
    target.tvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tvBindName'", TextView.class);
    target.nextWechatBind = Utils.findRequiredViewAsType(source, R.id.next_wechat_bind, "field 'nextWechatBind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat_bind, "field 'rlWechatBind' and method 'onViewClicked'");
    target.rlWechatBind = Utils.castView(view, R.id.rl_wechat_bind, "field 'rlWechatBind'", RelativeLayout.class);
    rlWechatBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like every lookup here, this throws if the id is missing or the type differs. So a layout
    // change fails at bind time.
    target.tvLoginPassword = Utils.findRequiredViewAsType(source, R.id.tv_login_password, "field 'tvLoginPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of detaching listeners from cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.nextPhone = null;
    target.rlPhone = null;
    target.nextLoginPassword = null;
    target.rlLoginPassword = null;
    target.imgWechat = null;
    target.tvBindName = null;
    target.nextWechatBind = null;
    target.rlWechatBind = null;
    target.tvLoginPassword = null;

    // All four listeners are removed, since each anonymous listener still holds the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlLoginPasswordView.setOnClickListener(null);
    rlLoginPasswordView = null;
    rlWechatBindView.setOnClickListener(null);
    rlWechatBindView = null;
  }
}
