/*
 * Ties SearchActivity's view fields and its onViewClicked handler to the views of its window. The
 * constructor looks up each view by id, passing description strings that name the field and method
 * for the error raised when a view is missing or has the wrong type. The back, clear and
 * tag-toggle views get debouncing click listeners that forward to onViewClicked. unbind undoes
 * this by nulling the fields and detaching the listeners, and throws if it is called a second
 * time.
 */
package com.lq.streetpush.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View imgBackClickView;

  private View tvClearClickView;

  private View imgTagShowClickView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the activity's decor view as the root, so any view in the window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // A debouncing listener filters rapid repeated taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvSignChoose = Utils.findRequiredViewAsType(source, R.id.tv_sign_choose, "field 'tvSignChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerFlow = Utils.findRequiredViewAsType(source, R.id.recycler_flow, "field 'recyclerFlow'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_tag_show, "field 'imgTagShow' and method 'onViewClicked'");
    target.imgTagShow = Utils.castView(view, R.id.img_tag_show, "field 'imgTagShow'", ImageView.class);
    imgTagShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled below, so a second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.rlSearch = null;
    target.tvSignChoose = null;
    target.tvClear = null;
    target.recyclerFlow = null;
    target.recycler = null;
    target.llEmpty = null;
    target.imgTagShow = null;
    target.smart = null;

    // Removing the listeners stops the views from holding the anonymous listeners that refer to
    // the activity.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    tvClearClickView.setOnClickListener(null);
    tvClearClickView = null;
    imgTagShowClickView.setOnClickListener(null);
    imgTagShowClickView = null;
  }
}
