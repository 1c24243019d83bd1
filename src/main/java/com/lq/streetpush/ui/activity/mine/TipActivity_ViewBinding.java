/*
 * Connects a TipActivity to its layout. Each field is looked up by id under a source view and cast
 * to its declared type. The back image and the two comment rows get debounced click listeners, and
 * all three forward to the activity's onViewClicked. Those three views are also kept here so that
 * unbind can detach their listeners after it clears the activity's fields. unbind may run only
 * once per binding.
 */
package com.lq.streetpush.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class TipActivity_ViewBinding implements Unbinder {
  private TipActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose for their rows.
   */
  private View imgBackView;

  private View llStoryCommentView;

  private View llCommentReplyView;

  @UiThread
  public TipActivity_ViewBinding(TipActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipActivity_ViewBinding(final TipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from this description, if the id is
    // absent, so binding stops at the first missing view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvStoryComment = Utils.findRequiredViewAsType(source, R.id.tv_story_comment, "field 'tvStoryComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_story_comment, "field 'llStoryComment' and method 'onViewClicked'");
    target.llStoryComment = Utils.castView(view, R.id.ll_story_comment, "field 'llStoryComment'", LinearLayout.class);
    llStoryCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'tvCommentReply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment_reply, "field 'llCommentReply' and method 'onViewClicked'");
    target.llCommentReply = Utils.castView(view, R.id.ll_comment_reply, "field 'llCommentReply'", LinearLayout.class);
    llCommentReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvStoryComment = null;
    target.llStoryComment = null;
    target.tvCommentReply = null;
    target.llCommentReply = null;
    target.recycler = null;
    target.smart = null;

    // Detaching the listeners drops their hold on the activity through the anonymous listener
    // classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llStoryCommentView.setOnClickListener(null);
    llStoryCommentView = null;
    llCommentReplyView.setOnClickListener(null);
    llCommentReplyView = null;
  }
}
