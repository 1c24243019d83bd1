/*
 * Walks TopicDetailActivity's layout under a root view, type-checking each found view and writing
 * it into the activity's field of the same name. Any missing id or wrong type throws immediately
 * and names the field. Six views also get a debounced click listener that passes the tapped view
 * to the activity's single onViewClicked, and they are kept in this object's own fields. unbind()
 * relies on that copy: it nulls every activity field, then detaches the six listeners through the
 * kept views. target marks the binding live; it is set here and nulled on the first unbind.
 */
package com.lq.streetpush.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;
import com.lq.streetpush.widget.flow.TagFlowLayout;

/**
 * Binds TopicDetailActivity's views by id and routes clicks on back, share, comment, like, add
 * to trip and sign-in to onViewClicked. map_view is looked up by the activity itself, not here.
 * unbind() may run only once.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() reads it to tell a first call from a repeat.
   */
  private TopicDetailActivity target;

  /**
   * These view fields exist only so unbind() can reach the clickable views after the activity's
   * own fields are nulled.
   */
  private View imgBackView;

  private View llDiscussView;

  private View llPraiseView;

  private View imgShareView;

  private View tvAddStrokeView;

  private View tvGoSignView;

  /**
   * Main-thread only, like the constructor it delegates to.
   */
  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root can be passed, but every id below must exist under it, or binding stops with an
   * exception partway through.
   */
  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    // Stored so unbind() can find the activity; the listeners below use the final parameter
    // instead.
    this.target = target;

    View view;
    // Plain fields are bound with findRequiredViewAsType, which does the lookup and the type check
    // together.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // findRequiredView throws if the id is absent. The view is kept so unbind() can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // Views with a listener go through findRequiredView and castView separately, because the
    // untyped view is also needed for the listener and for unbind().
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.imgStory = Utils.findRequiredViewAsType(source, R.id.img_story, "field 'imgStory'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llTopicAddress = Utils.findRequiredViewAsType(source, R.id.ll_topic_address, "field 'llTopicAddress'", LinearLayout.class);
    target.tvAddressTopic = Utils.findRequiredViewAsType(source, R.id.tv_address_topic, "field 'tvAddressTopic'", TextView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", TagFlowLayout.class);
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The two lists are separate RecyclerViews, each bound to its own field.
    target.recyclerTopic = Utils.findRequiredViewAsType(source, R.id.recycler_topic, "field 'recyclerTopic'", RecyclerView.class);
    target.recyclerStory = Utils.findRequiredViewAsType(source, R.id.recycler_story, "field 'recyclerStory'", RecyclerView.class);
    // view and v are bound as plain Views, so any view type with these ids is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    target.tvDiscussCount = Utils.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tvDiscussCount'", TextView.class);
    target.imgDiscuss = Utils.findRequiredViewAsType(source, R.id.img_discuss, "field 'imgDiscuss'", ImageView.class);
    // The comment row is clickable as a whole LinearLayout, not only its icon or count.
    view = Utils.findRequiredView(source, R.id.ll_discuss, "field 'llDiscuss' and method 'onViewClicked'");
    target.llDiscuss = Utils.castView(view, R.id.ll_discuss, "field 'llDiscuss'", LinearLayout.class);
    llDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.imgPraise = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'imgPraise'", ImageView.class);
    // Like works the same way: its row, not imgPraise, carries the listener.
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onViewClicked'");
    target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    llPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvAddStroke and tvGoSign are TextViews that act as buttons; both must be TextViews or the
    // cast throws.
    view = Utils.findRequiredView(source, R.id.tv_add_stroke, "field 'tvAddStroke' and method 'onViewClicked'");
    target.tvAddStroke = Utils.castView(view, R.id.tv_add_stroke, "field 'tvAddStroke'", TextView.class);
    tvAddStrokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_sign, "field 'tvGoSign' and method 'onViewClicked'");
    target.tvGoSign = Utils.castView(view, R.id.tv_go_sign, "field 'tvGoSign'", TextView.class);
    tvGoSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llBottom must be a RelativeLayout. Changing its type in the layout breaks binding at run
    // time, not at build time.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llBoss = Utils.findRequiredViewAsType(source, R.id.ll_boss, "field 'llBoss'", LinearLayout.class);
    target.tvBoss = Utils.findRequiredViewAsType(source, R.id.tv_boss, "field 'tvBoss'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvSignUpEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_end_time, "field 'tvSignUpEndTime'", TextView.class);
    target.llSignUpTime = Utils.findRequiredViewAsType(source, R.id.ll_sign_up_time, "field 'llSignUpTime'", LinearLayout.class);
    target.llStartEndTime = Utils.findRequiredViewAsType(source, R.id.ll_start_end_time, "field 'llStartEndTime'", LinearLayout.class);
    // scroll is bound as a ScrollView, so swapping it for another scrolling container also needs
    // this type changed.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled on the next lines.
    TopicDetailActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling it now makes any later call fail the check above.
    this.target = null;

    // All 36 activity fields are cleared, including the plain views that had no listener.
    target.tv = null;
    target.imgBack = null;
    target.rlBar = null;
    target.imgStory = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.tvContent = null;
    target.llTopicAddress = null;
    target.tvAddressTopic = null;
    target.flow = null;
    target.llMobile = null;
    target.tvPhone = null;
    target.recyclerTopic = null;
    target.recyclerStory = null;
    // view and v are cleared like the rest, even though they were bound untyped.
    target.view = null;
    target.v = null;
    target.llFunction = null;
    target.tvDiscussCount = null;
    target.imgDiscuss = null;
    target.llDiscuss = null;
    target.tvPraiseCount = null;
    target.imgPraise = null;
    target.llPraise = null;
    target.imgShare = null;
    target.tvAddStroke = null;
    target.tvGoSign = null;
    target.llBottom = null;
    target.tvEndTime = null;
    target.llBoss = null;
    target.tvBoss = null;
    target.tvStartTime = null;
    target.tvSignUpEndTime = null;
    target.llSignUpTime = null;
    target.llStartEndTime = null;
    target.scroll = null;

    // Detaching the listeners releases their references to the activity.
    imgBackView.setOnClickListener(null);
    // Each listener is removed before its reference is dropped, because the field is the only
    // handle this object has on that view.
    imgBackView = null;
    llDiscussView.setOnClickListener(null);
    llDiscussView = null;
    llPraiseView.setOnClickListener(null);
    llPraiseView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    tvAddStrokeView.setOnClickListener(null);
    tvAddStrokeView = null;
    tvGoSignView.setOnClickListener(null);
    // After the last pair, this object keeps no view and no activity.
    tvGoSignView = null;
  }
}
