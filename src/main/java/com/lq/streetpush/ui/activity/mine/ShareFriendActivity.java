/*
 * Activity that shows the activity_share_friend layout and does no view or data setup of its own.
 */
package com.lq.streetpush.ui.activity.mine;

import android.os.Bundle;

import com.lq.streetpush.R;
import com.lq.streetpush.common.MyActivity;

public class ShareFriendActivity extends MyActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_friend;
    }
}
