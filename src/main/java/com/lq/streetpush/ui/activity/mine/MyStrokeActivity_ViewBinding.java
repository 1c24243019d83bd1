/*
 * Connects MyStrokeActivity to its layout. The constructor finds the four views by id, stores them
 * in the activity's fields and routes back-image clicks to onViewClicked. unbind nulls those
 * fields and removes the click listener. It can run only once; a second call throws
 * IllegalStateException.
 */
package com.lq.streetpush.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyStrokeActivity_ViewBinding implements Unbinder {
  private MyStrokeActivity target;

  private View imgBackView;

  @UiThread
  public MyStrokeActivity_ViewBinding(MyStrokeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStrokeActivity_ViewBinding(final MyStrokeActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and the method if no view with this id exists in the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    imgBackView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been let
    // through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStrokeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind fails the check above.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.recycler = null;
    target.smart = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
