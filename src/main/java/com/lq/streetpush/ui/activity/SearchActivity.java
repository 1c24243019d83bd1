/*
 * Lets the user search either activities or cultural stories, picked by the "type" extra, by a
 * typed title plus a set of selected tag chips. initData reads the extras, registers the paging
 * listener through updateData and fetches the tag list; when the tags arrive, the chip whose id
 * equals the "id" extra is toggled. The keyboard search action, a chip tap and the clear button
 * each call updateData, and every request built there reads the current title text and tag_id_list
 * at the moment it is sent. Each kind of result is kept in one list that refresh and load-more
 * share, with page as the running page number.
 */
package com.lq.streetpush.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lq.streetpush.R;
import com.lq.streetpush.adapter.CulturalStoryAdapter;
import com.lq.streetpush.adapter.OnItemClickLitener;
import com.lq.streetpush.adapter.SearchFlowAdapter;
import com.lq.streetpush.adapter.TopicRecommendAdapter;
import com.lq.streetpush.bean.CulturalStoryBean;
import com.lq.streetpush.bean.InsertTagBean;
import com.lq.streetpush.bean.RecommendBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.RefreshUtil;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.widget.SpaceItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按标签和标题搜索活动或文化故事
 */
public class SearchActivity extends MyActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_sign_choose)
    TextView tvSignChoose;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.recycler_flow)
    RecyclerView recyclerFlow;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.img_tag_show)
    ImageView imgTagShow;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * 1 selects the activity endpoint, topic_list and TopicRecommendAdapter; any other value,
     * including the default 0 when the extra is absent, selects cultural stories.
     */
    private int type;
    /**
     * Tag id from the launching intent, compared as a string with each tag's id so its chip can be
     * toggled on arrival; if the extra is absent it is null and no chip matches.
     */
    private String id;
    private TopicRecommendAdapter topicRecommendAdapter;
    private CulturalStoryAdapter storyAdapter;
    /**
     * Page number of the most recent request: set to 1 by each refresh and stepped by load-more.
     */
    private int page;
    /**
     * The adapters are built on these same list instances, so refresh clears and refills them and
     * load-more appends to them, then the adapter is rebuilt or notified.
     */
    List<RecommendBean.DataBeanX.DataBean> topic_list=new ArrayList<>();
    List<CulturalStoryBean.DataBeanX.DataBean> story_list=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through SearchActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("搜索");
        etTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    updateData();
                    hideInput();
                    return true;
                }
                return false;
            }
        });
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from, so nothing is done.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Ids of the selected tags as strings, in the order they were selected; also handed to
     * SearchFlowAdapter, and joined by joinedTagIds into the tag_ids parameter.
     */
    public List<String> tag_id_list = new ArrayList<>();
    /**
     * Tags from the server, null until the tag request succeeds; an index here is also the chip's
     * position in the flow list and its key in SearchFlowAdapter.isSelected.
     */
    private List<InsertTagBean.DataBean> data;

    /**
     * Joins tag_id_list with commas and no trailing comma. Example: ["3","7","9"] gives "3," then
     * "3,7," and finally "3,7,9"; a single id "3" gives "3"; an empty list gives "".
     */
    private String joinedTagIds() {
        String tagIds = "";
        for (int i = 0; i < tag_id_list.size(); i++) {
            if (tag_id_list.size() == 1) {
//                只有一个标签
                tagIds = tag_id_list.get(i);
            } else {
                if (tagIds.equals("")) {
//                    第一个
                    tagIds = tag_id_list.get(i) + ",";
                } else {
                    if (i == tag_id_list.size() - 1) {
                        tagIds = tagIds + tag_id_list.get(i);
                    } else {
                        tagIds = tagIds + tag_id_list.get(i) + ",";
                    }
                }
            }
        }
        return tagIds;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        id = intent.getStringExtra("id");
        // Registers the paging listener before the tags arrive, so until then searches send an
        // empty tag_ids.
        updateData();
        // Sent with no parameters; if the response code is not 1 or the request fails, no chips
        // are built and nothing else changes.
        RequestCenter.postRequest("https://app.host.example/api/tags/index", InsertTagBean.class, new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object object) {
                InsertTagBean insertTagBean = (InsertTagBean) object;
                if (insertTagBean.getCode() == 1) {
                    List<String> lableList = new ArrayList<>();
                    data = insertTagBean.getData();
                    for (int i = 0; i < insertTagBean.getData().size(); i++) {
                        lableList.add(insertTagBean.getData().get(i).getTitle());
                    }
                    // Lays chips out left to right, wrapping into new rows; vertical scrolling is
                    // switched off so the chip list does not scroll by itself.
                    FlexboxLayoutManager manager = new FlexboxLayoutManager(SearchActivity.this, FlexDirection.ROW, FlexWrap.WRAP) {
                        @Override
                        public boolean canScrollVertically() {
                            //返回false表示不能竖直滚动
                            return false;
                        }
                    };
                    recyclerFlow.setLayoutManager(manager);
                    // Puts 2 dp of spacing around each chip, converted to pixels by dp2px.
                    recyclerFlow.addItemDecoration(new SpaceItemDecoration(dp2px(2)));
                    // The adapter receives tag_id_list itself, so chip taps below change the same
                    // list that the requests read.
                    flowAdapter = new SearchFlowAdapter(insertTagBean.getData(), getApplicationContext(), tag_id_list);
                    recyclerFlow.setAdapter(flowAdapter);
                    //        点击事件
                    flowAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
//                    标签选择
                            if (!SearchFlowAdapter.isSelected.get(position)) {
//                        没有被选中 去选中
                                SearchFlowAdapter.isSelected.put(position, true);
                                flowAdapter.notifyItemChanged(position);
                                tag_id_list.add(data.get(position).getId() + "");
                            } else {
                                SearchFlowAdapter.isSelected.put(position, false);
                                flowAdapter.notifyItemChanged(position);
                                tag_id_list.remove(data.get(position).getId() + "");
                            }
                            // Registers a fresh listener so the next refresh or load-more uses the
                            // new selection.
                            updateData();
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                    // Toggles the chip whose id matches the "id" extra, using the same logic as a
                    // tap; with no match the selection stays as it was.
                    for (int i = 0; i < data.size(); i++) {
                        if ((data.get(i).getId() + "").equals(id)) {
//                    标签选择
                            if (!SearchFlowAdapter.isSelected.get(i)) {
//                        没有被选中 去选中
                                SearchFlowAdapter.isSelected.put(i, true);
                                flowAdapter.notifyItemChanged(i);
                                tag_id_list.add(data.get(i).getId() + "");
                            } else {
                                SearchFlowAdapter.isSelected.put(i, false);
                                flowAdapter.notifyItemChanged(i);
                                tag_id_list.remove(data.get(i).getId() + "");
                            }
                        }
                    }
                    // Registers the listener again now that the matched tag may be in tag_id_list.
                    updateData();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        });
    }

    private SearchFlowAdapter flowAdapter;

    /**
     * Sends no request by itself; it passes a new OnRefreshLoadMoreListener for smart to
     * RefreshUtil.initRefresh, and requests are made only when refresh or load-more fires. Both
     * callbacks share page, topic_list, story_list and the two adapters.
     */
    private void updateData() {
        RefreshUtil.initRefresh(smart, this, new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request, so after a refresh that asked for page
                // 1, successive load-mores ask for 2, 3, and so on; an error code or a failure
                // moves it back.
                page++;
                // Activities are requested with type "6" and stories with type "5"; appending ""
                // to a String leaves it unchanged.
                if (type==1){
                    //活动
                    RequestParams params = new RequestParams();
                    RequestParams header = new RequestParams();
                    header.put("token", SPUtil.getCookieStr());
                    params.put("type", "6");
                    params.put("tag_ids", joinedTagIds() + "");
                    params.put("title", etTitle.getText().toString() + "");
                    params.put("page", page + "");
                    RequestCenter.getRequest1("https://app.host.example/api/activity/index", params, header, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object object) {
                            RecommendBean recommendBean=(RecommendBean)object;
                            if (recommendBean.getCode()==1){
                                // An empty page ends paging; the list is left as it was and page
                                // keeps the number just requested.
                                if (recommendBean.getData().getData().size()==0){
                                    smart.finishLoadMoreWithNoMoreData();
                                }else {
                                    // This appends into the list behind the adapter built by the
                                    // last successful refresh, or builds it if none has succeeded.
                                    topic_list.addAll(recommendBean.getData().getData());
                                    if (topicRecommendAdapter == null) {
                                        topicRecommendAdapter = new TopicRecommendAdapter(SearchActivity.this, topic_list);
                                        recycler.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                                        recycler.setAdapter(topicRecommendAdapter);
                                    } else {
                                        topicRecommendAdapter.notifyDataSetChanged();
                                    }
                                    // The argument is a delay in milliseconds before the footer
                                    // closes.
                                    smart.finishLoadMore(200);
                                }
                            }else {
                                toast(recommendBean.getMsg());
                                page--;
                                smart.finishLoadMore(200);
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            page--;
                            // false marks the load-more as failed, so the footer shows a failure
                            // instead of success.
                            smart.finishLoadMore(false);
                        }
                    },RecommendBean.class);
                }else {
                    //文化故事
                    RequestParams params = new RequestParams();
                    RequestParams header = new RequestParams();
                    header.put("token", SPUtil.getCookieStr());
                    params.put("type", "5");
                    params.put("tag_ids", joinedTagIds() + "");
                    params.put("title", etTitle.getText().toString() + "");
                    params.put("page", page + "");
                    RequestCenter.getRequest1("https://app.host.example/api/story/index", params, header, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object object) {
                            CulturalStoryBean culturalStoryBean = (CulturalStoryBean) object;
                            if (culturalStoryBean.getCode() == 1) {
                                List<CulturalStoryBean.DataBeanX.DataBean> data = culturalStoryBean.getData().getData();
                                if (data.size()==0){
                                    smart.finishLoadMoreWithNoMoreData();
                                }else {
                                    story_list.addAll(data);
                                    if (storyAdapter == null) {
                                        storyAdapter = new CulturalStoryAdapter(SearchActivity.this, story_list);
                                        recycler.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                                        recycler.setAdapter(storyAdapter);
                                    } else {
                                        storyAdapter.notifyDataSetChanged();
                                    }
                                    smart.finishLoadMore(200);
                                }
                            } else {
                                toast(culturalStoryBean.getMsg());
                                page--;
                                smart.finishLoadMore(200);
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            page--;
                            smart.finishLoadMore(false);
                        }
                    }, CulturalStoryBean.class);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh restarts from page 1, so a later load-more asks for page 2.
                page=1;
                if (type == 1) {
                    //活动
                    RequestParams params = new RequestParams();
                    RequestParams header = new RequestParams();
                    header.put("token", SPUtil.getCookieStr());
                    params.put("type", "6");
                    params.put("tag_ids", joinedTagIds() + "");
                    params.put("title", etTitle.getText().toString() + "");
                    params.put("page", page+"");
                    RequestCenter.getRequest1("https://app.host.example/api/activity/index", params, header, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object object) {
                            RecommendBean recommendBean = (RecommendBean) object;
                            if (recommendBean.getCode() == 1) {
                                // Clears before adding so the list holds only page 1; a new
                                // adapter and layout manager are set on every successful refresh.
                                topic_list.clear();
                                topic_list.addAll(recommendBean.getData().getData());
                                topicRecommendAdapter = new TopicRecommendAdapter(SearchActivity.this, topic_list);
                                recycler.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                                recycler.setAdapter(topicRecommendAdapter);
                            } else {
                                // On an error code the list and adapter stay as they were and page
                                // remains 1.
                                toast(recommendBean.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {

                        }
                    }, RecommendBean.class);
                } else {
                    //文化故事
                    RequestParams params = new RequestParams();
                    RequestParams header = new RequestParams();
                    header.put("token", SPUtil.getCookieStr());
                    params.put("type", "5");
                    params.put("tag_ids", joinedTagIds() + "");
                    params.put("title", etTitle.getText().toString() + "");
                    params.put("page", page+"");
                    RequestCenter.getRequest1("https://app.host.example/api/story/index", params, header, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object object) {
                            CulturalStoryBean culturalStoryBean = (CulturalStoryBean) object;

                            if (culturalStoryBean.getCode() == 1) {
                                story_list.clear();
                                List<CulturalStoryBean.DataBeanX.DataBean> data = culturalStoryBean.getData().getData();
                                story_list.addAll(data);
                                storyAdapter = new CulturalStoryAdapter(SearchActivity.this, story_list);
                                recycler.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                                recycler.setAdapter(storyAdapter);
                            } else {
                                toast(culturalStoryBean.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {

                        }
                    }, CulturalStoryBean.class);
                }

                // Called right after the request is queued, not from its callbacks, so the header
                // closes after 200 ms whatever the response.
                smart.finishRefresh(200);
            }
        });

    }

    private boolean isTagListShown = true;


    /**
     * Handles the three clicks that SearchActivity_ViewBinding wires up, dispatching on the
     * clicked view's id.
     */
    @OnClick({R.id.img_back, R.id.tv_clear, R.id.img_tag_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Resets every tag position to unselected before emptying tag_id_list, so the chips
            // and the query agree. Before the tags have arrived there are no chips to reset.
            case R.id.tv_clear:
//                清空已选标签
                for (int i = 0; data != null && i < data.size(); i++) {
                    SearchFlowAdapter.isSelected.put(i, false);
                    flowAdapter.notifyItemChanged(i);
                }
                // Emptied after the chips are reset so the next request sends an empty tag_ids,
                // then the listener is registered again.
                tag_id_list.clear();
                updateData();

                break;
            case R.id.img_tag_show:
                // isTagListShown tracks whether the tag list is visible. It starts true, matching the
                // "hide" action on the first tap.
                if (isTagListShown) {
                    // Hiding only sets the chip list to GONE; the selected tags remain in
                    // tag_id_list and still filter the results.
                    imgTagShow.setImageResource(R.mipmap.search_hide);
                    recyclerFlow.setVisibility(View.GONE);
                    isTagListShown = false;
                } else {
                    imgTagShow.setImageResource(R.mipmap.search_show);
                    recyclerFlow.setVisibility(View.VISIBLE);
                    isTagListShown = true;
                }
                break;
            default:
        }
    }

    /**
     * The result is truncated toward zero. Example: 2 dp at a density of 2.75 is 5.5 px, returned
     * as 5.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initListener() {

    }

    /**
     * Shows a stories response through a new CulturalStoryAdapter built directly on the response's
     * list, so it does not touch story_list, storyAdapter or page.
     */
    class CulturalStoryListener implements DisposeDataListener {

        @Override
        public void onSuccess(Object object) {
            CulturalStoryBean culturalStoryBean = (CulturalStoryBean) object;
            if (culturalStoryBean.getCode() == 1) {
                CulturalStoryAdapter culturalStoryAdapter = new CulturalStoryAdapter(SearchActivity.this, culturalStoryBean.getData().getData());
                recycler.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                recycler.setAdapter(culturalStoryAdapter);

            } else {
                // On an error code the server's message is shown and the list on screen is left
                // unchanged.
                toast(culturalStoryBean.getMsg());
            }


        }

        @Override
        public void onFailure(Object reasonObj) {

        }
    }
}
