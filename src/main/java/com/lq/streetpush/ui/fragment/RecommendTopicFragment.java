/*
 * Shows a paged list of recommended entries in a RecyclerView wrapped by a SmartRefreshLayout,
 * fetching pages of type "1" from the server with the saved token sent as a header. onResume hands
 * RefreshUtil one listener for both gestures. Its onRefresh resets page to 1, replaces the
 * contents of mList with the first page and builds a new adapter. Its onLoadMore advances page and
 * appends the next page to the same mList. Every response path ends by closing the matching header
 * or footer animation.
 */
package com.lq.streetpush.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.TopicRecommendAdapter;
import com.lq.streetpush.bean.RecommendBean;
import com.lq.streetpush.common.MyLazyFragment;
import com.lq.streetpush.helper.RefreshUtil;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendTopicFragment extends MyLazyFragment<MainActivity> {


    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Null until the first successful refresh or non-empty load-more; load-more checks for null
     * before choosing between creating it and notifying it.
     */
    private TopicRecommendAdapter topicRecommendAdapter;
   /**
    * Last page number requested. onRefresh sets it to 1, onLoadMore raises it, and a load-more
    * that fails or returns an error code lowers it again.
    */
   int page = 1;
    /**
     * The list handed to every adapter built here. Refresh clears and refills it and load-more
     * appends to it, so this one instance must stay the adapter's data.
     */
    List<RecommendBean.DataBeanX.DataBean> mList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommond_topic;
    }


    @Override
    protected void initData() {


    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both callbacks share page and mList; how and when smart triggers them is left to
        // RefreshUtil.
        RefreshUtil.initRefresh(smart, getContext(), new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Incremented before the request, so the first load-more after a refresh asks for
                // page 2; an error code or a failure moves it back.
                page++;


                RequestParams requestParams = new RequestParams();
                RequestParams headers = new RequestParams();
                // The token goes in a separate headers map, while type and page go in the request
                // parameters; the response is parsed into RecommendBean.
                headers.put("token", SPUtil.getCookieStr());
                requestParams.put("type","1");
                // Sent as a string; after one refresh and two load-mores it reads "3".
                requestParams.put("page",page+"");
                RequestCenter.getRequest1("https://app.example/api/activity/index", requestParams, headers, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        RecommendBean recommendBean = (RecommendBean) responseObj;
                        // Only code 1 counts as success; any other code shows the server's message
                        // instead.
                        if (recommendBean.getCode() == 1) {
                            Log.d("RecommendTopicFragment", "recommendBean.getData().size():" + recommendBean.getData().getData().size());
                            List<RecommendBean.DataBeanX.DataBean> data = recommendBean.getData().getData();
                            // An empty page puts the footer into its no-more-data state, and page
                            // keeps its raised value.
                            if (data.size() == 0) {
                                smart.finishLoadMoreWithNoMoreData();
                            } else {
                                mList.addAll(data);


                                // topicRecommendAdapter is created in onRefresh; if no refresh
                                // has succeeded yet, it is created here over the same list.
                                if (topicRecommendAdapter == null) {
                                    topicRecommendAdapter = new TopicRecommendAdapter(getContext(), mList);
                                    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                    recycler.setAdapter(topicRecommendAdapter);
                                } else {
                                    topicRecommendAdapter.notifyDataSetChanged();
                                }
                                // Closes the footer 200 ms after the list has been updated.
                                smart.finishLoadMore(200);

                            }


                        } else {
                            toast(recommendBean.getMsg());
                            // Undoes the earlier increment so the next pull asks for the same page
                            // again: if page 3 is refused, page drops back to 2 and the next
                            // load-more requests 3.
                            page--;
                            smart.finishLoadMore(200);

                        }

                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        page--;
                        // Page is rolled back just as for an error code, and false closes the
                        // footer as an unsuccessful load.
                        smart.finishLoadMore(false);
                    }
                }, RecommendBean.class);


            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Reset before the parameters are built, so this request asks for page 1 and the
                // next load-more continues from 2.
                page = 1;
                RequestParams requestParams = new RequestParams();
                RequestParams headers = new RequestParams();
                headers.put("token", SPUtil.getCookieStr());
                requestParams.put("type","1");
                requestParams.put("page",page+"");
                RequestCenter.getRequest1("https://app.example/api/activity/index", requestParams, headers, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        RecommendBean recommendBean = (RecommendBean) responseObj;
                        if (recommendBean.getCode() == 1) {
                            // Cleared only once a good response has arrived, so a refresh that
                            // fails keeps the old items on screen.
                            mList.clear();
                            Log.d("RecommendTopicFragment", "recommendBean.getData().size():" + recommendBean.getData().getData().size());
                            List<RecommendBean.DataBeanX.DataBean> data = recommendBean.getData().getData();
                            mList.addAll(data);
                            // Each successful refresh installs a new adapter and layout manager,
                            // both over the same mList.
                            topicRecommendAdapter = new TopicRecommendAdapter(getContext(), mList);
                            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            recycler.setAdapter(topicRecommendAdapter);

                        smart.finishRefresh(200);


                        } else {
                            // mList keeps its old items here even though page has already been
                            // reset to 1.
                            toast(recommendBean.getMsg());
                            smart.finishRefresh(200);

                        }

                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Only the header is closed, as failed; the list and page stay as they
                        // were.
                        smart.finishRefresh(false);
                    }
                }, RecommendBean.class);

            }
        });


    }
}
