/*
 * Shows a paged list of stories in a RecyclerView with pull-to-refresh and load-more. On each
 * resume it hands a refresh and load-more listener to RefreshUtil.initRefresh. Refresh asks the
 * server for page 1 and replaces the list, while load-more asks for the next page and appends to
 * it. Both callbacks share page, mList and culturalStoryAdapter, and the adapter always wraps
 * mList, so a change to the list followed by a notify or a fresh adapter shows on screen. Every
 * response branch ends the running refresh or load-more on smart.
 */
package com.lq.streetpush.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.CulturalStoryAdapter;
import com.lq.streetpush.bean.CulturalStoryBean;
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

public class CulturalStoryFragment extends MyLazyFragment<MainActivity> {

    /**
     * Last page requested: 1 after a refresh, raised by one per load-more. For example, with page
     * at 1 a load-more asks for page 2, and on failure page returns to 1, so the next attempt asks
     * for 2 again.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on refresh and appended to on
     * load-more, but never replaced.
     */
    private List<CulturalStoryBean.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * Null until the first successful refresh or non-empty load-more.
     */
    private CulturalStoryAdapter culturalStoryAdapter;

    /**
     * Filled by CulturalStoryFragment_ViewBinding from the fragment's layout.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cultural_story;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Nothing is loaded here; every request starts from the refresh-layout callbacks set in
     * onResume.
     */
    @Override
    protected void initData() {

    }

    /**
     * The listener is built again on every resume, but it reads and writes the fragment's fields,
     * so page and mList carry over between resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        RefreshUtil.initRefresh(smart, getContext(), new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多  data.size=0就停止刷新
                page = page + 1;
                // page has already been advanced; an error code or a failure moves it back.
                RequestParams params = new RequestParams();
                // The value from SPUtil.getCookieStr() is sent as a token header; type is fixed at
                // 1, and page carries the page number just advanced to.
                RequestParams headers = new RequestParams();
                headers.put("token", SPUtil.getCookieStr());
                //url , params, headers, DisposeDataListener, response class
                params.put("type", "1");
                params.put("page", page + "");
                // The last argument names the response class, and onSuccess casts its result to
                // it.
                RequestCenter.getRequest1("https://streetpush.example/api/story/index", params, headers, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        CulturalStoryBean bean = (CulturalStoryBean) responseObj;
                        // Code 1 is the only value treated as success; any other code shows the
                        // server message.
                        if (bean.getCode() == 1) {
                            List<CulturalStoryBean.DataBeanX.DataBean> data = bean.getData().getData();
                            // An empty page ends paging: the footer is marked as having no more
                            // data, and page keeps the empty page's number until a refresh resets
                            // it to 1.
                            if (data.size() == 0) {
                                smart.finishLoadMoreWithNoMoreData();
                            } else {
                                mList.addAll(data);
                                // culturalStoryAdapter is created in onRefresh; if no refresh has
                                // succeeded yet, it is created here over the same list.
                                if (culturalStoryAdapter == null) {
                                    culturalStoryAdapter = new CulturalStoryAdapter(getContext(), mList);
                                    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                    recycler.setAdapter(culturalStoryAdapter);
                                } else {
                                    culturalStoryAdapter.notifyDataSetChanged();
                                }
                                // The 200 is a delay in milliseconds before the footer closes.
                                smart.finishLoadMore(200);
                            }
                        } else {
                            toast(bean.getMsg());
                            page = page - 1;
                            // An error code still closes the footer as a normal finish, unlike a
                            // request failure, which closes it with success set to false.
                            smart.finishLoadMore(200);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        page = page - 1;
                        smart.finishLoadMore(false);
                    }
                }, CulturalStoryBean.class);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, so the next load-more asks for page 2.
                page = 1;
                RequestParams params = new RequestParams();
                RequestParams headers = new RequestParams();
                headers.put("token", SPUtil.getCookieStr());
                //url , params, headers, DisposeDataListener, response class
                params.put("type", "1");
                params.put("page", page + "");
                RequestCenter.getRequest1("https://streetpush.example/api/story/index", params, headers, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        CulturalStoryBean bean = (CulturalStoryBean) responseObj;
                        if (bean.getCode() == 1) {
                            List<CulturalStoryBean.DataBeanX.DataBean> data = bean.getData().getData();
                            // The list is cleared only after a code-1 response, so an error code
                            // or a failure leaves the old items on screen.
                            mList.clear();
                            mList.addAll(data);
                            // A new adapter and layout manager are set on each successful refresh,
                            // over the same mList.
                            culturalStoryAdapter = new CulturalStoryAdapter(getContext(), mList);
                            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            recycler.setAdapter(culturalStoryAdapter);
                            smart.finishRefresh(200);
                        } else {
                            toast(bean.getMsg());
                            smart.finishRefresh(200);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Ends the refresh with success set to false.
                        smart.finishRefresh(false);
                    }
                }, CulturalStoryBean.class);
            }
        });


    }


}
