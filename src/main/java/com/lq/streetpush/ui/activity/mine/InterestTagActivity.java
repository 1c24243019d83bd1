/*
 * initData clears the static selection sets and then fetches all tags. When they arrive it builds
 * FlowAdapter over them, installs a click listener that flips the tapped chip through setChecked,
 * and only then calls loadUserTags, so data is set before profile ids are matched against it.
 * setChecked updates FlowAdapter.isSelected, the three static sets and the chip's row together.
 * save() walks data and checks each id against checkTYpeIdSet. initView sets up a wrapping flexbox
 * layout with small gaps.
 */
package com.lq.streetpush.ui.activity.mine;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lq.streetpush.R;
import com.lq.streetpush.adapter.FlowAdapter;
import com.lq.streetpush.adapter.OnItemClickLitener;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.InsertTagBean;
import com.lq.streetpush.bean.UserInfoBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lets the user choose the tags they are interested in. All tags are shown as chips, the ones in
 * the profile's tag_ids already selected; a tap toggles a chip, and "save" sends the selected ids.
 */
public class InterestTagActivity extends MyActivity {

    /** Positions of the selected chips. */
    public static Set<Integer> positionSet = new HashSet<>();
    /** Ids (as strings) of the selected tags. */
    public static Set<String> checkTYpeIdSet = new HashSet<>();
    /** Titles of the selected tags. */
    public static Set<String> checkTYpeNameSet = new HashSet<>();

    /**
     * Looked up by id in initView; they are null until it runs.
     */
    ImageView imgBack;
    AppCompatTextView tvTitle;
    RecyclerView recyclerFlow;
    TextView tvSave;

    /**
     * Created only when the tag list arrives. setChecked is reached only from the click listener
     * and loadUserTags, which both run after that point.
     */
    private FlowAdapter flowAdapter;
    /** All tags, in the server's order; null until the tag list arrives. */
    private List<InsertTagBean.DataBean> data;
    /** The user's tag ids from the profile, which the adapter is given. */
    private List<String> tag_id_list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest_tag;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        recyclerFlow = findViewById(R.id.recycler_flow);
        tvSave = findViewById(R.id.tv_save);

        tvTitle.setText("兴趣标签");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // ROW with WRAP places chips left to right and moves to a new line when a row is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
        recyclerFlow.setLayoutManager(manager);
        // The 4 dip gap is converted to pixels with the screen density. At density 2.0 it becomes
        // 8 px, and the int cast drops any fraction.
        recyclerFlow.addItemDecoration(new SpaceItemDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The sets are shared with the adapters, so a new visit starts with nothing selected.
        positionSet.clear();
        checkTYpeIdSet.clear();
        checkTYpeNameSet.clear();

        // The tag list is requested with empty parameters, without the token.
        RequestCenter.postRequest("https://app.example/api/tags/index", InsertTagBean.class, new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                InsertTagBean insertTagBean = (InsertTagBean) responseObj;
                if (insertTagBean.getCode() == 1) {
                    data = insertTagBean.getData();
                    // The adapter gets tag_id_list while it is still empty; loadUserTags later
                    // refills this same list object in place.
                    flowAdapter = new FlowAdapter(data, InterestTagActivity.this, tag_id_list);
                    recyclerFlow.setAdapter(flowAdapter);
                    flowAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The chip's current state is read from FlowAdapter's static
                            // isSelected, keyed by position, and the opposite is passed to
                            // setChecked.
                            setChecked(position, !FlowAdapter.isSelected.get(position));
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                    // The profile is requested only here, because loadUserTags indexes data and
                    // setChecked notifies flowAdapter, and both are set just above.
                    loadUserTags();
                } else {
                    toast(insertTagBean.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }

    /**
     * Reads the profile's comma-separated tag_ids and selects those tags.
     */
    private void loadUserTags() {
        RequestParams params = new RequestParams();
        params.put("token", SPUtil.getCookieStr());
        RequestCenter.getRequest1("https://app.example/api/user/profile", params, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UserInfoBean bean = (UserInfoBean) responseObj;
                // When tag_ids is null, or the code is not 1, no chip is preselected and
                // tag_id_list keeps its earlier contents.
                if (bean.getCode() == 1 && bean.getData().getTag_ids() != null) {
                    tag_id_list.clear();
                    // Pieces are trimmed and blank ones skipped: "3, 5,,7" splits into "3", " 5",
                    // "" and "7", which gives 3, 5 and 7.
                    for (String tagId : bean.getData().getTag_ids().split(",")) {
                        if (tagId.trim().length() > 0) {
                            tag_id_list.add(tagId.trim());
                        }
                    }
                    // Ids are compared as text. A tag whose id 5 becomes "5" is selected, and
                    // profile ids with no matching tag are ignored.
                    for (int i = 0; i < data.size(); i++) {
                        if (tag_id_list.contains(data.get(i).getId() + "")) {
                            setChecked(i, true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, UserInfoBean.class);
    }

    /**
     * Selects or unselects the chip at position, keeping the shared sets in step.
     */
    private void setChecked(int position, boolean checked) {
        // The position indexes data directly, so chip positions must follow the server's order in
        // data.
        InsertTagBean.DataBean bean = data.get(position);
        // The new state is stored before notifyItemChanged, so the rebound chip draws with it.
        FlowAdapter.isSelected.put(position, checked);
        if (checked) {
            positionSet.add(position);
            checkTYpeIdSet.add(bean.getId() + "");
            checkTYpeNameSet.add(bean.getTitle() + "");
        } else {
            // Set has only remove(Object), so the int is boxed and removed as a value, not as an
            // index.
            positionSet.remove(position);
            checkTYpeIdSet.remove(bean.getId() + "");
            checkTYpeNameSet.remove(bean.getTitle() + "");
        }
        // Only the changed chip is rebound, not the whole list.
        flowAdapter.notifyItemChanged(position);
    }

    /**
     * Sends the selected ids, comma-joined in the list's order; code 1 closes the screen.
     */
    private void save() {
        // Nothing to save until the tags are shown.
        if (data == null) {
            return;
        }
        // The string follows data's order, not tap order. With ids 2, 5 and 9 and chips 9 and 2
        // selected, it is "2,9". With nothing selected, an empty string is sent.
        StringBuilder tagIds = new StringBuilder();
        for (InsertTagBean.DataBean bean : data) {
            if (checkTYpeIdSet.contains(bean.getId() + "")) {
                if (tagIds.length() > 0) {
                    tagIds.append(",");
                }
                tagIds.append(bean.getId());
            }
        }
        RequestParams params = new RequestParams();
        params.put("token", SPUtil.getCookieStr());
        params.put("tag_ids", tagIds.toString());
        RequestCenter.postRequest("https://app.example/api/user/tags", BaseBean.class, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseBean baseBean = (BaseBean) responseObj;
                // The server's message is shown whatever the code; only code 1 closes the screen.
                toast(baseBean.getMsg());
                if (baseBean.getCode() == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }
}
