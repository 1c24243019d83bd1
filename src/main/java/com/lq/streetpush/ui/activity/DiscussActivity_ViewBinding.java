/*
 * Looks up each of DiscussActivity's bound views by ID under a root view, casts it to its field
 * type and stores it on the activity. The back arrow and the bottom bar also get a debounced click
 * listener that calls target.onViewClicked, where the activity switches on the view ID. Binding
 * happens entirely in the constructor, on the UI thread. unbind may run once: it nulls the fields
 * and detaches both listeners.
 */
package com.lq.streetpush.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscussActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; cleared by unbind so a second call is detected and rejected.
   */
  private DiscussActivity target;

  /**
   * These two fields keep the views that got click listeners so unbind can detach them.
   */
  private View view7f090103;

  private View view7f0901d0;

  /**
   * Uses the window's decor view as the root, so IDs are searched across the whole window.
   */
  @UiThread
  public DiscussActivity_ViewBinding(DiscussActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscussActivity_ViewBinding(final DiscussActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID throws at construction, naming both the field and the click method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090103 = view;
    // Repeat clicks arriving before an earlier one is handled are dropped, so one tap gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    // The field v is typed as a plain View, so no cast is needed.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.recyclerDiscuss = Utils.findRequiredViewAsType(source, R.id.recycler_discuss, "field 'recyclerDiscuss'", RecyclerView.class);
    target.tvDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tvDiscuss'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field view is bound as a RelativeLayout in this activity.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", RelativeLayout.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussActivity target = this.target;
    // A second unbind throws instead of touching already-null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.layoutTitle = null;
    target.v = null;
    target.recyclerDiscuss = null;
    target.tvDiscuss = null;
    target.rlBottom = null;
    target.view = null;
    target.smart = null;

    // Listeners come off before the references are dropped, so the views no longer reach the
    // activity through them.
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
  }
}
