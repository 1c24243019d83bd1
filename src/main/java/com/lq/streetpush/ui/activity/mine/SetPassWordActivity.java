/*
 * Shows the activity_set_pass_word layout. Its initView and initData hooks are empty, so no data
 * is loaded and no handlers are attached here.
 */
package com.lq.streetpush.ui.activity.mine;

import android.os.Bundle;

import com.lq.streetpush.R;
import com.lq.streetpush.common.MyActivity;

public class SetPassWordActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pass_word;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
