/*
 * Connects TopicItemFragment's tvHint, recycler and smart fields to views found by id in the given
 * source view, and sets them to null on unbind. The constructor stores target, and unbind reads it
 * back and clears it. A second unbind therefore throws IllegalStateException instead of clearing
 * the fields twice. Each lookup names its field, so a missing view or a view of the wrong type can
 * be traced to the field that needed it.
 */
package com.lq.streetpush.ui.fragment.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lq.streetpush.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicItemFragment_ViewBinding implements Unbinder {
  private TopicItemFragment target;

  @UiThread
  public TopicItemFragment_ViewBinding(TopicItemFragment target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AppCompatTextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.recycler = null;
    target.smart = null;
  }
}
