/*
 * initView finds the views, sets a fixed title and wires the back icon. initData builds the
 * adapter over mList and registers a listener whose callbacks both route to loadPage. loadPage
 * sends the token and page number; its reply replaces or extends mList, moves the page counter and
 * sets the footer. finishLoading stops the header or footer as failed. Because the adapter exists
 * before the listener is registered, a reply always has an adapter to notify.
 */
package com.lq.streetpush.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.MyCollectionAdapter;
import com.lq.streetpush.bean.CollectionStoryBean;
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

/**
 * My favourite stories, one page at a time. Pull-to-refresh reloads page 1 and load-more appends
 * the next page to the same list.
 */
public class MyCollectionActivity extends MyActivity {

    /**
     * Filled in initView by findViewById; initData and loadPage use them afterwards.
     */
    ImageView imgBack;
    AppCompatTextView tvTitle;
    RecyclerView recycler;
    SmartRefreshLayout smart;

    /**
     * Built in initData around mList before any page can be requested.
     */
    private MyCollectionAdapter collectionAdapter;

    /** The adapter holds this same list, so refresh and load-more change it in place. */
    List<CollectionStoryBean.DataBeanX.DataBean> mList = new ArrayList<>();
    /** One-based number of the last page loaded. */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        recycler = findViewById(R.id.recycler);
        smart = findViewById(R.id.smart);

        tvTitle.setText("我的收藏");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        collectionAdapter = new MyCollectionAdapter(this, mList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(collectionAdapter);

        // Load-more requests one past the last page that returned rows, while a refresh always
        // restarts at page 1.
        RefreshUtil.initRefresh(smart, this, new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多
                loadPage(page + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新数据
                loadPage(1);
            }
        });
    }

    /**
     * Requests one page. Page 1 replaces the list, a later page is appended; an empty later page
     * tells the footer there is no more.
     */
    private void loadPage(final int requestPage) {
        RequestParams params = new RequestParams();
        // The same token is sent both as a query parameter and in the header set passed alongside.
        RequestParams header = new RequestParams();
        String cookieStr = SPUtil.getCookieStr();
        params.put("token", cookieStr);
        header.put("token", cookieStr);
        // The page number is appended to an empty string so it is sent as text.
        params.put("page", requestPage + "");
        RequestCenter.getRequest1("https://app.example/api/story/favoriteIndex", params, header, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CollectionStoryBean bean = (CollectionStoryBean) responseObj;
                // A reply with another code shows its message and stops the spinner as failed,
                // leaving the list and counter as they were.
                if (bean.getCode() != 1) {
                    toast(bean.getMsg());
                    finishLoading(requestPage);
                    return;
                }
                List<CollectionStoryBean.DataBeanX.DataBean> data = bean.getData().getData();
                if (requestPage == 1) {
                    // Restarting at page 1 also clears any earlier no-more state on the footer, so
                    // scrolling can load further pages again.
                    page = 1;
                    mList.clear();
                    mList.addAll(data);
                    collectionAdapter.notifyDataSetChanged();
                    smart.finishRefresh();
                    smart.resetNoMoreData();
                } else if (data.size() == 0) {
                    smart.finishLoadMoreWithNoMoreData();
                } else {
                    // The counter follows only pages that brought rows. After page 3 succeeds, the
                    // next load-more requests 4.
                    page = requestPage;
                    mList.addAll(data);
                    collectionAdapter.notifyDataSetChanged();
                    smart.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure the counter is untouched, so another pull requests the same page.
                finishLoading(requestPage);
            }
        }, CollectionStoryBean.class);
    }

    /**
     * The finish is marked unsuccessful: refresh for page 1, load-more for any higher page.
     */
    private void finishLoading(int requestPage) {
        if (requestPage == 1) {
            smart.finishRefresh(false);
        } else {
            smart.finishLoadMore(false);
        }
    }
}
