/*
 * Shows the user's trips in a pull-to-refresh list that is filled by paged POST requests. Each
 * request sends the stored cookie string as a "token" parameter together with the page number.
 * onRefresh reloads page 1 and sets a new adapter; onLoadMore raises page, appends the rows and
 * redraws. The two callbacks share mList, page and myStrokeAdapter. No server message is shown on
 * refusal; only the header or footer state changes. The back image closes the screen.
 */
package com.lq.streetpush.ui.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.MyStrokeAdapter;
import com.lq.streetpush.bean.StrokeBean;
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

public class MyStrokeActivity extends MyActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Null until a refresh or a first load-more succeeds. Load-more checks it before notifying.
     */
    private MyStrokeAdapter myStrokeAdapter;

    /**
     * Last page requested. Refresh sets it to 1, load-more raises it first, and a refused or
     * failed load-more lowers it again.
     */
    int page = 1;
    /**
     * Rows shown by the adapter. The adapter is built over this same list object.
     */
    List<StrokeBean.DataBeanX.DataBean> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_stroke;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的行程");
    }

    /**
     * Attaches the annotated views and the back-click handler once super.onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RefreshUtil.initRefresh(smart, this, new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多
                page++;
                RequestParams requestParams = new RequestParams();
                // The token is sent only as a request parameter; there is no header here.
                String cookieStr = SPUtil.getCookieStr();
                requestParams.put("token", cookieStr);
                // Example: after a refresh, this sends page "2". If that fails, page returns to 1,
                // so the next attempt sends "2" again.
                requestParams.put("page", page + "");
                // POST request; the result type StrokeBean is passed before the parameters, and
                // the answer arrives as that type.
                RequestCenter.postRequest("https://api.example/api/activity/userActivityIndex",
                        StrokeBean.class,requestParams, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object model) {
                                StrokeBean bean = (StrokeBean) model;

                                // Only code 1 changes the list; other codes leave the list as it
                                // is, close the footer and move the page back.
                                if (bean.getCode() == 1){
                                    List<StrokeBean.DataBeanX.DataBean> data = bean.getData().getData();
                                    if (data.size() == 0){
                                        // An empty page puts the footer in its no-more-data state
                                        // and leaves page raised.
                                        smart.finishLoadMoreWithNoMoreData();
                                    }else {
                                        mList.addAll(data);
                                        // Redraws the whole list after the append; 200 is the
                                        // footer's close delay in milliseconds. Without a refresh
                                        // that succeeded, the adapter is created here.
                                        if (myStrokeAdapter == null) {
                                            myStrokeAdapter = new MyStrokeAdapter(MyStrokeActivity.this, mList);
                                            recycler.setLayoutManager(new LinearLayoutManager(MyStrokeActivity.this));
                                            recycler.setAdapter(myStrokeAdapter);
                                        } else {
                                            myStrokeAdapter.notifyDataSetChanged();
                                        }
                                        smart.finishLoadMore(200);
                                    }


                                } else {
                                    page--;
                                    smart.finishLoadMore(false);
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                // With no answer, the request is treated like a refusal: page
                                // steps back and the footer closes as failed.
                                page--;
                                smart.finishLoadMore(false);
                            }
                        });
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新数据
                page = 1;
                RequestParams requestParams = new RequestParams();
                String cookieStr = SPUtil.getCookieStr();
                requestParams.put("token", cookieStr);
                // page was just reset, so this always sends "1".
                requestParams.put("page", page + "");
                RequestCenter.postRequest("https://api.example/api/activity/userActivityIndex",
                        StrokeBean.class,requestParams, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object model) {
                                StrokeBean bean = (StrokeBean) model;

                                if (bean.getCode() == 1){
                                    // The same list object is cleared and refilled, because
                                    // load-more keeps appending to mList.
                                    mList.clear();
                                    mList.addAll(bean.getData().getData());
                                    // Load-more uses myStrokeAdapter, which is created here.
                                    myStrokeAdapter = new MyStrokeAdapter(MyStrokeActivity.this, mList);
                                    recycler.setLayoutManager(new LinearLayoutManager(MyStrokeActivity.this));
                                    recycler.setAdapter(myStrokeAdapter);
                                    // The header is closed after 200 ms; a refusal or a failure
                                    // closes it at once as failed.
                                    smart.finishRefresh(200);
                                } else {
                                    smart.finishRefresh(false);
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                smart.finishRefresh(false);
                            }
                        });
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
