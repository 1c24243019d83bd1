/*
 * Shows a paged list of activity topics in a RecyclerView inside a SmartRefreshLayout, with the
 * kind chosen by the type passed to setType. initData hides the hint unless type is 0 and maps
 * type to request_type. On each resume, onResume hands a refresh and load-more listener to
 * RefreshUtil. Both listeners send the token header, request_type and page to the activity index
 * endpoint, plus location when request_type is 3. Refresh resets page to 1, refills mList and
 * rebuilds the adapter, while load-more raises page, appends to mList and notifies the adapter.
 */
package com.lq.streetpush.ui.fragment.topic;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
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

/*
 * 话题 Fragment
 * */
public class TopicItemFragment extends MyLazyFragment<MainActivity> {

    /**
     * Values 0 to 3 become request_type 2 to 5, and only 0 keeps tvHint visible.
     */
    int type;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.tv_hint)
    AppCompatTextView tvHint;

    /**
     * Stays null until a refresh or load-more succeeds, and load-more uses null to decide whether
     * to build it.
     */
    private TopicRecommendAdapter topicRecommendAdapter;

    /**
     * Only cleared and refilled, never replaced, so an adapter built over it sees later appends.
     */
    List<RecommendBean.DataBeanX.DataBean> mList = new ArrayList<>();

    /**
     * Refresh sets this to 1 and load-more raises it first, so it holds the page last asked for.
     */
    private int page = 1;

    /**
     * Stays 0 when type is outside 0 to 3, because the default branch assigns nothing.
     */
    int request_type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The hint is left visible only for type 0.
        if (type != 0) {
            tvHint.setVisibility(View.GONE);
        }

        // Example: setType(1) gives request_type 3, the only value for which the listeners add
        // location fields.
        switch (type) {
            case 0:
                request_type = 2;
                break;
            case 1:
                request_type = 3;
                break;
            case 2:
                request_type = 4;
                break;
            case 3:
                request_type = 5;
                break;
            default:
                break;
        }


    }

    @Override
    public void onResume() {
        // A new listener is handed to RefreshUtil on every resume, but all paging state lives in
        // the fields page, mList and topicRecommendAdapter, so it carries on from the last load.
        super.onResume();
        //初始化刷新
        RefreshUtil.initRefresh(smart, getContext(), new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so the first load-more after a refresh fetches page
                // 2; an error code or a failure moves it back.
                page += 1;

                RequestParams requestParams = new RequestParams();

                RequestParams headers = new RequestParams();
                // The token is sent as a header, separate from the query parameters.
                headers.put("token", SPUtil.getCookieStr());
                requestParams.put("type", request_type + "");
                // 页码...
                requestParams.put("page", page + "");
                // Latitude is sent as location_x and longitude as location_y, but only when
                // request_type is 3.
                if (request_type == 3) {
                    requestParams.put("location_x", SPUtil.getLatitude());
                    requestParams.put("location_y", SPUtil.getLongitude());
                }

                RequestCenter.getRequest1("https://api.backend.example/api/activity/index", requestParams,
                        headers, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {

                                RecommendBean recommendBean = (RecommendBean) responseObj;
                                // Code 1 is the only success case; any other code shows the
                                // server's message.
                                if (recommendBean.getCode() == 1) {
                                    // Logs how many items came back on this page.
                                    Log.d("RecommendTopicFragment", "recommendBean.getData().size():" + recommendBean.getData().getData().size());
                                    List<RecommendBean.DataBeanX.DataBean> list =
                                            recommendBean.getData().getData();
                                    // An empty page ends paging so the layout stops offering
                                    // load-more; page keeps its raised value.
                                    if (list.size() == 0) {
                                        smart.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mList.addAll(list);
                                        // Appending to mList is enough because
                                        // topicRecommendAdapter was built over the same list on
                                        // the last successful refresh; without one it is built here.
                                        if (topicRecommendAdapter == null) {
                                            topicRecommendAdapter = new TopicRecommendAdapter(getContext(), mList);
                                            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                            recycler.setAdapter(topicRecommendAdapter);
                                        } else {
                                            topicRecommendAdapter.notifyDataSetChanged();
                                        }
                                        // The 200 ms delay lets the footer finish before the
                                        // layout accepts the next load.
                                        smart.finishLoadMore(200);
                                    }
                                } else {
                                    toast(recommendBean.getMsg());
                                    // Moves page back so the next load-more retries the same page.
                                    page -= 1;
                                    smart.finishLoadMore(200);
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                page -= 1;
                                // Passing false marks the load as failed in the layout after page
                                // is moved back.
                                smart.finishLoadMore(false);
                            }
                        }, RecommendBean.class);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset first so the request always asks for page 1.
                page = 1;
                RequestParams requestParams = new RequestParams();

                RequestParams headers = new RequestParams();
                headers.put("token", SPUtil.getCookieStr());
                requestParams.put("type", request_type + "");
                // 页码...
                requestParams.put("page", page + "");
                if (request_type == 3) {
                    requestParams.put("location_x", SPUtil.getLatitude());
                    requestParams.put("location_y", SPUtil.getLongitude());
                }

                RequestCenter.getRequest1("https://api.backend.example/api/activity/index", requestParams,
                        headers, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                RecommendBean recommendBean = (RecommendBean) responseObj;
                                if (recommendBean.getCode() == 1) {
                                    // Cleared before adding so the refresh replaces the list
                                    // instead of appending to it, while mList stays the same
                                    // object.
                                    mList.clear();

                                    Log.d("RecommendTopicFragment", "recommendBean.getData().size():" + recommendBean.getData().getData().size());
                                    List<RecommendBean.DataBeanX.DataBean> list =
                                            recommendBean.getData().getData();
                                    mList.addAll(list);
                                    // Rebuilt with a new layout manager on each successful
                                    // refresh, so the list restarts from its top.
                                    topicRecommendAdapter =
                                            new TopicRecommendAdapter(getContext(), mList);
                                    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                    recycler.setAdapter(topicRecommendAdapter);
                                    smart.finishRefresh(200);

                                } else {
                                    // On an error code, mList and the adapter keep what the last
                                    // successful load left.
                                    toast(recommendBean.getMsg());
                                    smart.finishRefresh(200);
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                // A failed refresh leaves page at 1 and the list unchanged.
                                smart.finishRefresh(false);
                            }
                        }, RecommendBean.class);
            }
        });

    }

    /**
     * Type is read in initData for request_type and the hint, so it must be set before that runs.
     */
    public void setType(int type) {
        this.type = type;
    }

}
