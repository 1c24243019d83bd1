/*
 * Shows the user's comments in a pull-to-refresh list that is filled by paged GET requests.
 * initData gives RefreshUtil one listener: onRefresh reloads page 1, and onLoadMore asks for the
 * next page. Both send the stored cookie string as "token" in the query and in a header, along
 * with model_id 1 and type 2. The two callbacks share mList, page and discussAdapter: refresh
 * replaces the list contents and the adapter, while load-more appends and redraws. Tapping the
 * back image closes the screen.
 */
package com.lq.streetpush.ui.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.MyDiscussAdapter;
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

public class MyCommentActivity extends MyActivity {

    /**
     * The binding class assigns these views directly, so they need package access. They stay null
     * until binding has run.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    /**
     * Null until the first successful response, from a refresh or from a load-more that comes
     * first. Load-more checks for null before it notifies.
     */
    private MyDiscussAdapter discussAdapter;

    /**
     * Rows shown by the adapter. The adapter is built over this same list object, so edits appear
     * only after a notify or a new adapter.
     */
    List<MyDiscussBean.DataBeanXX.DataBeanX> mList = new ArrayList<>();
    /**
     * Last page requested. A refresh sets it to 1, and each load-more raises it before sending. It
     * is lowered again when that request is refused or fails, so a retry asks for the same page.
     */
    int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的评论");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The recycler gets its adapter in the refresh success path, or in load-more when no
        // refresh has succeeded.
        RefreshUtil.initRefresh(smart, this, new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多

                page++;
                // Example: after a refresh, page goes from 1 to 2, so this request asks for "2".
                // If it fails, page drops back to 1 and the next load-more asks for "2" again.
                RequestParams requestParams = new RequestParams();
                RequestParams header = new RequestParams();
                // The same stored string is sent under "token" twice, once in the query parameters
                // and once in the header.
                String cookieStr = SPUtil.getCookieStr();
                requestParams.put("token", cookieStr);
                header.put("token", cookieStr);
                requestParams.put("model_id", "1");
                requestParams.put("type", "2");
                requestParams.put("page", page + "");
                // GET request; the answer is parsed into MyDiscussBean and handed to the listener
                // below.
                RequestCenter.getRequest1("https://api.example/api/user_comment/index", requestParams,
                        header,new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object model) {
                                MyDiscussBean bean = (MyDiscussBean) model;
                                // Only code 1 changes the list; any other response leaves the list
                                // as it is, closes the footer and moves the page back.
                                if (bean.getCode() == 1) {
                                    List<MyDiscussBean.DataBeanXX.DataBeanX> data = bean.getData().getData();
                                    // An empty page marks the end: the footer switches to its
                                    // no-more-data state, and page is not lowered.
                                    if (data.size() == 0) {
                                        smart.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mList.addAll(data);
                                        if (discussAdapter == null) {
                                            discussAdapter = new MyDiscussAdapter(MyCommentActivity.this, mList);
                                            recycler.setLayoutManager(new LinearLayoutManager(MyCommentActivity.this));
                                            recycler.setAdapter(discussAdapter);
                                        } else {
                                            // notifyDataSetChanged rebinds every row, not only the
                                            // appended ones.
                                            discussAdapter.notifyDataSetChanged();
                                        }
                                        // The footer closes 200 ms later as a success.
                                        smart.finishLoadMore(200);
                                    }
                                } else {
                                    page--;
                                    smart.finishLoadMore(false);
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                // A request with no answer is treated like a refusal: page steps
                                // back and the footer closes as failed.
                                page--;
                                smart.finishLoadMore(false);
                            }
                        }, MyDiscussBean.class);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新数据
                page = 1;
                // page was just reset, so this request always asks for "1", and a later load-more
                // continues from "2".
                RequestParams requestParams = new RequestParams();
                RequestParams header = new RequestParams();
                String cookieStr = SPUtil.getCookieStr();
                requestParams.put("token", cookieStr);
                header.put("token", cookieStr);
                requestParams.put("model_id", "1");
                requestParams.put("type", "2");
                requestParams.put("page", page + "");
                RequestCenter.getRequest1("https://api.example/api/user_comment/index", requestParams,
                        header,new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object model) {
                                MyDiscussBean bean = (MyDiscussBean) model;
                                // Only code 1 replaces the rows. On any other code, or on failure
                                // (onFailure is empty), the old rows stay.
                                if (bean.getCode() == 1) {
                                    // The same list object is cleared and refilled rather than
                                    // replaced, because load-more appends to mList.
                                    mList.clear();
                                    mList.addAll(bean.getData().getData());
                                    // Every successful refresh sets a fresh adapter and layout
                                    // manager, so the list is rebuilt from scratch.
                                    discussAdapter = new MyDiscussAdapter(MyCommentActivity.this, mList);
                                    recycler.setLayoutManager(new LinearLayoutManager(MyCommentActivity.this));
                                    recycler.setAdapter(discussAdapter);
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {

                            }
                        }, MyDiscussBean.class);
                // This runs after getRequest1 returns, outside the callbacks. The header therefore
                // closes 200 ms later as a success, whatever the answer turns out to be.
                smart.finishRefresh(200);
            }
        });
    }

    /**
     * Wired to the back image by the binding class; closes this activity.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
