/*
 * Binds RecommendTopicFragment's recycler and smart fields to views looked up by id in the given
 * layout, and sets them back to null in unbind.
 */
package com.lq.streetpush.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lq.streetpush.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecommendTopicFragment_ViewBinding implements Unbinder {
  private RecommendTopicFragment target;

  @UiThread
  public RecommendTopicFragment_ViewBinding(RecommendTopicFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type, so the layout must match the
    // declared field types.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTopicFragment target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.smart = null;
  }
}
