package com.lq.streetpush.ui.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.MyStoryAdapter;
import com.lq.streetpush.bean.CulturalStoryBean;
import com.lq.streetpush.request.listener.DisposeDataListener;

/**
 * Puts a story response into the activity's recycler, or shows the server message when the code is
 * not 1, or a failure message when no answer came.
 */
class MyStoryDataListener implements DisposeDataListener {

    final MyStoryActivity activity;

    MyStoryDataListener(MyStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object model) {
        CulturalStoryBean bean = (CulturalStoryBean) model;
        if (bean.getCode() == 1) {
            // Builds a new adapter from bean.getData().getData() and a new layout manager on every success.
            // The activity's mList and page are left untouched.
            MyStoryAdapter adapter = new MyStoryAdapter(activity, bean.getData().getData());
            activity.recycler.setLayoutManager(new LinearLayoutManager(activity));
            activity.recycler.setAdapter(adapter);
        } else {
            activity.toast(bean.getMsg());
        }
    }

    @Override
    public void onFailure(Object reasonObj) {
        activity.toast(R.string.request_failure);
    }
}
