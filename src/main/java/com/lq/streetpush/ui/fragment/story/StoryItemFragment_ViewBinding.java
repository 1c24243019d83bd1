/*
 * Connects StoryItemFragment's recycler and smart fields to views found by id in the given source
 * view, and clears them again on unbind. The constructor stores target, and unbind reads it back
 * and sets it to null. A second unbind therefore throws IllegalStateException rather than clearing
 * the fields twice.
 */
package com.lq.streetpush.ui.fragment.story;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lq.streetpush.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StoryItemFragment_ViewBinding implements Unbinder {
  private StoryItemFragment target;

  @UiThread
  public StoryItemFragment_ViewBinding(StoryItemFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.smart = null;
  }
}
