package com.lq.streetpush.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lq.streetpush.R;
import com.lq.streetpush.common.MyActivity;

/**
 * Opens the privacy policy (extra "type" 0) or the user agreement (extra "type" 1) in WebActivity
 * and closes itself; it has no screen of its own.
 */
public class ProtocolPrivateActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol_private;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type", 0);
        Intent intent = new Intent(this, WebActivity.class);
        if (type == 1) {
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", "https://app.example/street/index.html#/pages/agreement/index");
        } else {
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "https://app.example/street/index.html#/pages/privacy/index");
        }
        startActivity(intent);
        finish();
    }
}
