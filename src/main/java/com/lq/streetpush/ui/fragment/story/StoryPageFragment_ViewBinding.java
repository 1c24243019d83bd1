package com.lq.streetpush.ui.fragment.story;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lq.streetpush.R;

/**
 * Binds the fragment's recycler field to the view in the inflated layout. The id is required, so
 * a layout without it fails at bind time.
 */
public class StoryPageFragment_ViewBinding implements Unbinder {
  private StoryPageFragment target;

  @UiThread
  public StoryPageFragment_ViewBinding(StoryPageFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  /**
   * Clears the bound field once. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoryPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
