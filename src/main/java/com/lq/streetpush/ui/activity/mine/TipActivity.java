/*
 * Message screen that lists the user's comments in one of two tabs, chosen by the type field (2 or
 * 3), with pull-to-refresh and paged loading. updateData registers a refresh and load-more
 * listener on the SmartRefreshLayout through RefreshUtil. Both callbacks send the same request
 * with token, model_id, type and page, and parse the reply as MyDiscussBean. A refresh replaces
 * the contents of mList and installs a new adapter for the current type, while load more appends
 * to mList and notifies the existing adapter. Tapping a tab restyles both tab views, sets type and
 * calls updateData again.
 */
package com.lq.streetpush.ui.activity.mine;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.ReplyCommentAdapter;
import com.lq.streetpush.adapter.StoryCommentAdapter;
import com.lq.streetpush.bean.MyDiscussBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.RefreshUtil;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class TipActivity extends MyActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_story_comment)
    TextView tvStoryComment;
    @BindView(R.id.ll_story_comment)
    LinearLayout llStoryComment;
    @BindView(R.id.tv_comment_reply)
    TextView tvCommentReply;
    @BindView(R.id.ll_comment_reply)
    LinearLayout llCommentReply;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Each adapter is created by a successful refresh for its type, or by onLoadMore when no
     * refresh for that type has succeeded.
     */
    private StoryCommentAdapter discussAdapter;
    private ReplyCommentAdapter replyCommentAdapter;

    /**
     * Number of the last page requested; a refresh sets it to 1 and load more raises it before
     * sending.
     */
    int page = 1;
    /**
     * Single list behind whichever adapter is current; both adapters are built on this same
     * instance, so clearing or appending here changes what the shown adapter displays after it is
     * notified.
     */
    List<MyDiscussBean.DataBeanXX.DataBeanX> mList = new ArrayList<>();
    /**
     * Tab value sent as the "type" parameter: 2 for the story-comment tab, 3 for the comment-reply
     * tab, and 2 at start.
     */
    int type = 2;

    /**
     * Converts dp to pixels with the display density and truncates the result, so at density 3.0,
     * 10 dp gives 30 px.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的消息");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        updateData();
    }

    private void updateData() {
        // Each call gives RefreshUtil.initRefresh a new listener for the same layout; the
        // callbacks read type, page and mList when they run, so they follow the tab chosen last.
        RefreshUtil.initRefresh(smart, this, new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the number sent is the next unread
                // page; an error code or a failure moves it back.
                page++;
                // The token goes both into the request params and into the header set passed to
                // getRequest1.
                RequestParams params = new RequestParams(), header = new RequestParams();
                params.put("token", SPUtil.getCookieStr());
                header.put("token", SPUtil.getCookieStr());
                params.put("model_id", "2");
                params.put("type", type + "");
                params.put("page", page + "");
                RequestCenter.getRequest1("https://app-server.example/api/user_comment/index", params, header, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        MyDiscussBean myDiscussBean = (MyDiscussBean) obj;
                        if (myDiscussBean.getCode() == 1) {
                            // An empty page marks the end of the list: the footer switches to
                            // no-more-data and page keeps its raised value.
                            if (myDiscussBean.getData().getData().size() == 0) {
                                smart.finishLoadMoreWithNoMoreData();
                            } else {
                                // type is read when the reply arrives, not when the request was
                                // sent, so this branch follows the tab that is current at that
                                // moment.
                                if (type == 2) {
                                    mList.addAll(myDiscussBean.getData().getData());
                                    if (discussAdapter == null) {
                                        discussAdapter = new StoryCommentAdapter(TipActivity.this, mList);
                                        recycler.setLayoutManager(new LinearLayoutManager(TipActivity.this));
                                        recycler.setAdapter(discussAdapter);
                                    } else {
                                        discussAdapter.notifyDataSetChanged();
                                    }
                                    // finishLoadMore(200) ends the loading footer as a success
                                    // after a 200 ms delay.
                                    smart.finishLoadMore(200);
                                } else {
                                    mList.addAll(myDiscussBean.getData().getData());
                                    if (replyCommentAdapter == null) {
                                        replyCommentAdapter = new ReplyCommentAdapter(TipActivity.this, mList);
                                        recycler.setLayoutManager(new LinearLayoutManager(TipActivity.this));
                                        recycler.setAdapter(replyCommentAdapter);
                                    } else {
                                        replyCommentAdapter.notifyDataSetChanged();
                                    }
                                    smart.finishLoadMore(200);
                                }
                            }
                        } else {
                            // For example, if the request for page 3 returns a non-1 code, page
                            // goes back to 2 and the next load more asks for page 3 again.
                            page--;
                            // finishLoadMore(false) ends loading in the failed state.
                            smart.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        page--;
                        smart.finishLoadMore(false);
                    }
                }, MyDiscussBean.class);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so the next load more asks for page 2.
                page = 1;
                RequestParams params = new RequestParams(), header = new RequestParams();
                params.put("token", SPUtil.getCookieStr());
                header.put("token", SPUtil.getCookieStr());
                params.put("model_id", "2");
                params.put("type", type + "");
                params.put("page", page + "");
                RequestCenter.getRequest1("https://app-server.example/api/user_comment/index", params, header, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        MyDiscussBean myDiscussBean = (MyDiscussBean) obj;
                        // Only code 1 replaces the list; any other code, like a failure, leaves
                        // the rows shown before the refresh.
                        if (myDiscussBean.getCode() == 1) {
                            if (type == 2) {
                                // mList is cleared and refilled in place, and a new adapter is
                                // built on it, which drops rows from either tab; the reply branch
                                // below does the same with ReplyCommentAdapter.
                                mList.clear();
                                mList.addAll(myDiscussBean.getData().getData());
                                discussAdapter = new StoryCommentAdapter(TipActivity.this, mList);
                                recycler.setLayoutManager(new LinearLayoutManager(TipActivity.this));
                                recycler.setAdapter(discussAdapter);
                            } else {
                                mList.clear();
                                mList.addAll(myDiscussBean.getData().getData());
                                replyCommentAdapter = new ReplyCommentAdapter(TipActivity.this, mList);
                                recycler.setLayoutManager(new LinearLayoutManager(TipActivity.this));
                                recycler.setAdapter(replyCommentAdapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                }, MyDiscussBean.class);
                // finishRefresh(200) is outside both callbacks, so it runs whether the reply is a
                // success, an error code or a failure.
                smart.finishRefresh(200);
            }
        });
    }

    /**
     * One handler for the back button and the two tab layouts; each tab case restyles both tabs,
     * sets type and calls updateData again.
     */
    @OnClick({R.id.img_back, R.id.ll_comment_reply, R.id.ll_story_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_story_comment:
                // Both drawables go in the right-hand slot. The selected tab
                // gets tip_white with white text, and the other gets tip_red_wine with dark text.
                Drawable unselectedDrawable = getResources().getDrawable(R.drawable.tip_red_wine);
                Drawable selectedDrawable = getResources().getDrawable(R.drawable.tip_white);
                tvStoryComment.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedDrawable, null);
                tvCommentReply.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectedDrawable, null);
                // A padding of 10 dp, converted by UIUtil.dip2px, separates each label from its
                // right-hand drawable.
                tvStoryComment.setCompoundDrawablePadding(UIUtil.dip2px(this, 10));
                tvCommentReply.setCompoundDrawablePadding(UIUtil.dip2px(this, 10));
                tvStoryComment.setTextColor(Color.parseColor("#ffffff"));
                tvCommentReply.setTextColor(Color.parseColor("#333333"));
                // The left and right backgrounds swap between the selected and unselected images,
                // mirrored in the reply case below.
                llStoryComment.setBackgroundResource(R.mipmap.tip_selected_left);
                llCommentReply.setBackgroundResource(R.mipmap.tip_unselected_right);
                // type is set before updateData, so the new listener and any request it starts use
                // this tab's value.
                type = 2;
                updateData();
                break;
            case R.id.ll_comment_reply:
                // The locals declared in the story case are reused here because the cases of a
                // switch share one scope; both are assigned again before use.
                unselectedDrawable = getResources().getDrawable(R.drawable.tip_red_wine);
                selectedDrawable = getResources().getDrawable(R.drawable.tip_white);
                tvStoryComment.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectedDrawable, null);
                tvCommentReply.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedDrawable, null);
                tvStoryComment.setTextColor(Color.parseColor("#333333"));
                tvCommentReply.setTextColor(Color.parseColor("#ffffff"));
                llStoryComment.setBackgroundResource(R.mipmap.tip_unselected_left);
                llCommentReply.setBackgroundResource(R.mipmap.tip_selected_right);
                // 3 is the value sent as "type" while this tab is selected.
                type = 3;
                tvStoryComment.setCompoundDrawablePadding(UIUtil.dip2px(this, 10));
                tvCommentReply.setCompoundDrawablePadding(UIUtil.dip2px(this, 10));
                updateData();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound by @BindView and @OnClick in this class.
        return R.layout.activity_tip;
    }
}
