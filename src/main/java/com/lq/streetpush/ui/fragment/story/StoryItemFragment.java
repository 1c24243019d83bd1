/*
 * Shows a paged list of cultural stories in a RecyclerView inside a SmartRefreshLayout, with the
 * category chosen by the type given to setType. initData maps type to request_type and registers
 * refresh and load-more listeners through RefreshUtil. Both listeners send the stored token header
 * plus request_type and page to the story index endpoint. Refresh resets page to 1, refills mList
 * and rebuilds the adapter, while load-more raises page, appends to mList and notifies the
 * adapter. Both paths share mList, page and culturalStoryAdapter, and the adapter is always built
 * over mList itself.
 */
package com.lq.streetpush.ui.fragment.story;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 文化故事 模块Fragment
 * */
public class StoryItemFragment extends MyLazyFragment {

    /**
     * Read only in initData, so setType has to run before it: 0, 1 and 2 become request_type 2, 3
     * and 4.
     */
    int type;//从哪个页面进入
    
    /**
     * Sent as the type query parameter on every request; it stays 0 when type is outside 0 to 2,
     * because the default branch assigns nothing.
     */
    private int request_type;
    
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    
    private CulturalStoryAdapter culturalStoryAdapter;

    /**
     * Refresh sets this back to 1 and load-more raises it before each request, so it holds the
     * page last asked for.
     */
    int page = 1;

    /**
     * Only ever cleared and refilled, never replaced, so an adapter built over it sees later
     * appends after notifyDataSetChanged.
     */
    List<CulturalStoryBean.DataBeanX.DataBean> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_story_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        
        RequestParams requestParams = new RequestParams();
        

        // Example: setType(2) gives request_type 4, the only value for which the location fields
        // below are added.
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
            default:
                break;
        }

        // Latitude is stored under location_x and longitude under location_y.
        if(request_type == 4){
            requestParams.put("location_x", SPUtil.getLatitude());
            requestParams.put("location_y", SPUtil.getLongitude());
        }

        //初始化刷新
        RefreshUtil.initRefresh(smart, getContext(), new OnRefreshLoadMoreListener() {

            // Load-more appends the next page to mList, creating culturalStoryAdapter if no refresh
            // has succeeded yet.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is raised before the request, so the first load-more after a refresh asks
                // for page 2; an error code or a failure moves it back.
                page++;
                RequestParams params = new RequestParams();
                RequestParams headers = new RequestParams();

                // The token read from SPUtil goes in a header, not in the query parameters.
                headers.put("token",
                        SPUtil.getCookieStr());

                // 文化故事列表
                params.put("type", request_type + "");
                // The page is sent as a string, so after one refresh and two load-mores this sends
                // "3".
                params.put("page", page + "");

                RequestCenter.getRequest1("https://api.backend.example/api/story/index", params,
                        headers, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {

                                CulturalStoryBean bean = (CulturalStoryBean) responseObj;
                                // Code 1 is the only success case; any other code shows the
                                // server's message instead of list data.
                                if (bean.getCode() == 1) {
                                    List<CulturalStoryBean.DataBeanX.DataBean> list =
                                            bean.getData().getData();
                                    // An empty page ends paging, so the layout stops offering
                                    // load-more; page keeps its raised value here.
                                    if (list.size() == 0) {
                                        smart.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mList.addAll(list);
                                        // With no adapter yet (no refresh has succeeded), one is
                                        // built over mList here, together with its layout manager.
                                        if (culturalStoryAdapter == null) {
                                            culturalStoryAdapter = new CulturalStoryAdapter(getContext(), mList);
                                            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                            recycler.setAdapter(culturalStoryAdapter);
                                        } else {
                                            culturalStoryAdapter.notifyDataSetChanged();
                                        }
                                        // The 200 ms delay lets the footer animation finish before
                                        // the layout accepts another load.
                                        smart.finishLoadMore(200);
                                    }

                                } else {
                                    toast(bean.getMsg());
                                    // Undoes the raise, so the next load-more asks for the same
                                    // page again.
                                    page--;
                                    smart.finishLoadMore(200);
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                page--;
                                // Passing false marks the load as failed in the layout; page was
                                // already moved back.
                                smart.finishLoadMore(false);
                            }
                        }, CulturalStoryBean.class);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before building params, so the refresh always asks for the first page.
                page = 1;

                RequestParams params = new RequestParams();
                RequestParams headers = new RequestParams();

                headers.put("token",
                        SPUtil.getCookieStr());

                // 文化故事列表

                
                params.put("type", request_type + "");
                params.put("page", page + "");

                RequestCenter.getRequest1("https://api.backend.example/api/story/index", params,
                        headers, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                CulturalStoryBean bean = (CulturalStoryBean) responseObj;
                                if (bean.getCode() == 1) {
                                    List<CulturalStoryBean.DataBeanX.DataBean> list =
                                            bean.getData().getData();
                                    // Clearing before adding makes the refresh replace the list
                                    // instead of appending to it, while mList stays the same
                                    // object.
                                    mList.clear();
                                    mList.addAll(list);
                                    // Rebuilt on every successful refresh, together with a new
                                    // layout manager, so the view shows the new first page from
                                    // the top.
                                    culturalStoryAdapter =
                                            new CulturalStoryAdapter(getContext(),
                                                    mList);
                                    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                    recycler.setAdapter(culturalStoryAdapter);
                                    smart.finishRefresh(200);
                                } else {
                                    // On an error code, mList and the adapter keep whatever the
                                    // last successful load left.
                                    toast(bean.getMsg());
                                    smart.finishRefresh(200);
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                smart.finishRefresh(false);
                            }
                        }, CulturalStoryBean.class);
            }
        });

    }

    /**
     * Has to be called before initData runs, because type is read only there.
     */
    public void setType(int type) {
        this.type = type;
    }
}
