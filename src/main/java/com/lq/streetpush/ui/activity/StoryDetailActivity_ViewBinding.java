/*
 * Finds each of StoryDetailActivity's views under a root view, checks its type and stores it in
 * the activity's matching field; a missing id or wrong type throws at once, naming the field.
 * Seven views also get a debounced listener that hands the tapped view to the activity's
 * onViewClicked, which must tell them apart by id. Those seven views are kept here too, because
 * unbind() clears the activity's fields first and still needs the views to remove the listeners.
 * target is non-null from construction until the first unbind and null afterwards.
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
import com.lq.streetpush.widget.flow.TagFlowLayout;

/**
 * Binds StoryDetailActivity's views by id and routes clicks on back, the author, follow, like,
 * comment, favourite and share to onViewClicked. unbind() may run only once.
 */
public class StoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() nulls it and uses that null to refuse a second call.
   */
  private StoryDetailActivity target;

  /**
   * Kept only so unbind() can remove the click listener set on it.
   */
  private View imgBackView;

  private View imgUserView;

  private View imgFollowView;

  private View imgShareView;

  private View llPraiseView;

  private View llDiscussView;

  private View llCollectionView;

  /**
   * Must run on the main thread, since it reads views and sets listeners.
   */
  @UiThread
  public StoryDetailActivity_ViewBinding(StoryDetailActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view to search, so the views can be found in something other than the decor
   * view.
   */
  @UiThread
  public StoryDetailActivity_ViewBinding(final StoryDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The view is kept so unbind() can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView checks that the view found above is an ImageView before storing it; the string
    // names the field in the exception text.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onViewClicked receives the back button itself and can switch
        // on its id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call and are kept only on
    // the activity.
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    target.imgStory = Utils.findRequiredViewAsType(source, R.id.img_story, "field 'imgStory'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", ImageView.class);
    imgUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_follow, "field 'imgFollow' and method 'onViewClicked'");
    target.imgFollow = Utils.castView(view, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    imgFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgDiscuss = Utils.findRequiredViewAsType(source, R.id.img_discuss, "field 'imgDiscuss'", ImageView.class);
    target.discussCount = Utils.findRequiredViewAsType(source, R.id.discuss_count, "field 'discussCount'", TextView.class);
    target.imgPraise = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'imgPraise'", ImageView.class);
    target.praiseCount = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCount'", TextView.class);
    target.imgCollection = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    target.collectionCount = Utils.findRequiredViewAsType(source, R.id.collection_count, "field 'collectionCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", RelativeLayout.class);
    target.recycler_content = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recycler_content'", RecyclerView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    // The content container, shown once the detail has loaded; it must be a LinearLayout.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // flow must be this app's TagFlowLayout, not just any ViewGroup, or the type check throws.
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", TagFlowLayout.class);
    // Like, comment and favourite are bound on their whole LinearLayout rows, so a tap anywhere in
    // the row reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onViewClicked'");
    target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    llPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discuss, "field 'llDiscuss' and method 'onViewClicked'");
    target.llDiscuss = Utils.castView(view, R.id.ll_discuss, "field 'llDiscuss'", LinearLayout.class);
    llDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onViewClicked'");
    target.llCollection = Utils.castView(view, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    llCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the clearing below can still reach the
    // activity.
    StoryDetailActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so from here on a repeat call fails the check above.
    this.target = null;

    // After this the activity's view fields read null, so activity code that runs later must not
    // use them.
    target.imgBack = null;
    target.llFunction = null;
    target.imgStory = null;
    target.imgUser = null;
    target.tvUserNickname = null;
    target.imgFollow = null;
    target.tvCreateTime = null;
    target.tvTitle = null;
    target.imgDiscuss = null;
    target.discussCount = null;
    target.imgPraise = null;
    target.praiseCount = null;
    target.imgCollection = null;
    target.collectionCount = null;
    target.imgShare = null;
    target.llUserInfo = null;
    target.recycler_content = null;
    target.rlBar = null;
    target.view = null;
    target.tv = null;
    target.flow = null;
    target.llPraise = null;
    target.llDiscuss = null;
    target.llCollection = null;

    // Detaching the listeners releases their references to the activity.
    imgBackView.setOnClickListener(null);
    // Each view reference is dropped right after its listener is removed, so this object holds no
    // views once unbind returns.
    imgBackView = null;
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    imgFollowView.setOnClickListener(null);
    imgFollowView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    llPraiseView.setOnClickListener(null);
    llPraiseView = null;
    llDiscussView.setOnClickListener(null);
    llDiscussView = null;
    llCollectionView.setOnClickListener(null);
    llCollectionView = null;
  }
}
