/*
 * Connects HomePageActivity's annotated fields to the views in its layout, and routes taps on the
 * back and follow images to onViewClicked. The constructor looks up each view from the given root
 * and fails if a required view is missing or has the wrong type. It keeps the two clickable views
 * so that unbind can detach their listeners. unbind clears the fields and listeners and may be
 * called only once.
 */
package com.lq.streetpush.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;
import com.lq.streetpush.widget.MyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as released.
   */
  private HomePageActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View imgBackView;

  private View imgFollowView;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.img_back,
        "field 'imgBack' and method 'onViewClicked'");
    // Checks that the view is an ImageView and fails with the field name on a mismatch.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores taps that arrive before the previous tap has finished being
    // dispatched, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.tvStory = Utils.findRequiredViewAsType(source, R.id.tv_story, "field 'tvStory'", TextView.class);
    target.llStory = Utils.findRequiredViewAsType(source, R.id.ll_story, "field 'llStory'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_follow,
        "field 'imgFollow' and method 'onViewClicked'");
    target.imgFollow = Utils.castView(view, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    imgFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", MyViewPager.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // A second unbind throws an exception instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.imgBack = null;
    target.tvTitle = null;
    target.imgUser = null;
    target.tvStory = null;
    target.llStory = null;
    target.tvFollow = null;
    target.llFollow = null;
    target.tvFans = null;
    target.llFans = null;
    target.llMessage = null;
    target.imgFollow = null;
    target.magicIndicator = null;
    target.vpContainer = null;
    target.tvIntroduce = null;

    // Listeners are detached through the saved views, because the target fields were already set
    // to null above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgFollowView.setOnClickListener(null);
    imgFollowView = null;
  }
}
