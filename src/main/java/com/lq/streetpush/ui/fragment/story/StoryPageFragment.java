/*
 * Loads one user's homepage and lists that user's stories in a RecyclerView. initData sends the
 * stored token header and type as user_id to the user homepage endpoint. On code 1 it builds a
 * StoryAdapter over the response's story list; on any other code it shows the server message.
 * There is no refresh or paging.
 */
package com.lq.streetpush.ui.fragment.story;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.StoryAdapter;
import com.lq.streetpush.bean.PersonalBean;
import com.lq.streetpush.common.MyLazyFragment;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;

/*
 * 用户主页 文化故事列表 Fragment
 * */
public class StoryPageFragment extends MyLazyFragment {

    /**
     * Read only in initData, so setType must run before it.
     */
    int type;//用户id

    private int request_type;

    @BindView(R.id.recycler)
    RecyclerView recycler;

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
        RequestParams headers = new RequestParams();
        headers.put("token", SPUtil.getCookieStr());
        // Example: setType(42) sends user_id "42".
        requestParams.put("user_id", type + "");
        RequestCenter.getRequest1("https://api.backend.example/api/common/userHomepage", requestParams,
                headers, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        PersonalBean bean = (PersonalBean) responseObj;
                        // Only code 1 fills the list; the adapter and layout manager are set once
                        // here per load.
                        if (bean.getCode() == 1) {
                            StoryAdapter storyAdapter =
                                    new StoryAdapter(getContext(), bean.getData().getStory());
                            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            recycler.setAdapter(storyAdapter);

                        } else {
                            // On an error code no adapter is set, so the list stays empty.
                            toast(bean.getMsg());
                        }
                    }

                    // A failed request shows nothing and leaves the list without an adapter.
                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                }, PersonalBean.class);
    }

    /**
     * The value is used as the user id, not as a category.
     */
    public void setType(int type) {
        this.type = type;
    }
}
