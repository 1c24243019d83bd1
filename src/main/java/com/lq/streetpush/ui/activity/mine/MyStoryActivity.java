/*
 * Shows the user's stories in a pull-to-refresh list that is filled by paged GET requests with
 * type 6. The token travels only in a header. onRefresh reloads page 1 and replaces the adapter;
 * onLoadMore raises page, appends the new rows and redraws. The two callbacks share mList, page
 * and myStoryAdapter. When the server refuses a request, its message is shown as a toast. The back
 * image closes the screen.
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
import com.lq.streetpush.adapter.MyStoryAdapter;
import com.lq.streetpush.bean.CulturalStoryBean;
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

public class MyStoryActivity extends MyActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    /**
     * Null until a refresh or a first load-more succeeds. Load-more checks for null before it
     * notifies.
     */
    private MyStoryAdapter myStoryAdapter;

    /**
     * Last page requested. It is reset to 1 on refresh, raised before load-more, and lowered when
     * load-more is refused or fails.
     */
    int page = 1;
    /**
     * The adapter is built over this list object, so refresh clears and refills it in place.
     */
    List<CulturalStoryBean.DataBeanX.DataBean> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_story;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的故事");
    }

    /**
     * Attaches the annotated views and the back-click handler to this activity once super.onCreate
     * has returned.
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
                RequestParams header = new RequestParams();

                // The token goes only in the header here, not in the query.
                header.put("token", SPUtil.getCookieStr());
                // Only type "6" and the page number are sent as query parameters; for example, the
                // first load-more after a refresh sends page "2".
                requestParams.put("type", "6");
                requestParams.put("page", page + "");
                // GET request for the story list; the answer is parsed into CulturalStoryBean.
                RequestCenter.getRequest1("https://api.example/api/story/index", requestParams, header, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object model) {
                        CulturalStoryBean bean = (CulturalStoryBean) model;
                        if (bean.getCode() == 1) {
                            List<CulturalStoryBean.DataBeanX.DataBean> data = bean.getData().getData();
                            // An empty page puts the footer in its no-more-data state and leaves
                            // page raised.
                            if (data.size() == 0) {
                                smart.finishLoadMoreWithNoMoreData();
                            } else {
                                mList.addAll(data);
                                // Redraws the whole list after the append (or sets the adapter if
                                // no refresh has succeeded); the footer closes after 200 ms.
                                if (myStoryAdapter == null) {
                                    myStoryAdapter = new MyStoryAdapter(MyStoryActivity.this, mList);
                                    recycler.setLayoutManager(new LinearLayoutManager(MyStoryActivity.this));
                                    recycler.setAdapter(myStoryAdapter);
                                } else {
                                    myStoryAdapter.notifyDataSetChanged();
                                }
                                smart.finishLoadMore(200);
                            }

                        } else {
                            // Any code other than 1 shows the server message and closes the footer
                            // without touching the list; the page moves back.
                            toast(bean.getMsg());
                            page--;
                            // Unlike a failure, a refusal still closes the footer as a success.
                            smart.finishLoadMore(200);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // With no answer, page steps back with no toast, and the footer closes at
                        // once as failed.
                        page--;
                        smart.finishLoadMore(false);
                    }
                }, CulturalStoryBean.class);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新数据
                page = 1;
                RequestParams requestParams = new RequestParams();
                RequestParams header = new RequestParams();
                header.put("token", SPUtil.getCookieStr());
                requestParams.put("type", "6");
                // page was just reset, so this always asks for "1".
                requestParams.put("page", page + "");
                RequestCenter.getRequest1("https://api.example/api/story/index", requestParams, header, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object model) {
                        CulturalStoryBean bean = (CulturalStoryBean) model;
                        if (bean.getCode() == 1) {
                            // Code 1 replaces the whole list with this page, even when the page is
                            // empty.
                            List<CulturalStoryBean.DataBeanX.DataBean> data = bean.getData().getData();
                            mList.clear();
                            mList.addAll(data);
                            // Each successful refresh replaces the adapter and layout manager.
                            // Load-more uses myStoryAdapter, which is set here.
                            myStoryAdapter = new MyStoryAdapter(MyStoryActivity.this, mList);
                            recycler.setLayoutManager(new LinearLayoutManager(MyStoryActivity.this));
                            recycler.setAdapter(myStoryAdapter);
                            smart.finishRefresh(200);
                        } else {
                            // A refusal keeps the old rows, shows the server message and still
                            // closes the header as a success.
                            toast(bean.getMsg());
                            smart.finishRefresh(200);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // With no answer, the list stays as it was and the header closes at once
                        // as failed.
                        smart.finishRefresh(false);
                    }
                }, CulturalStoryBean.class);

            }
        });

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }
}
