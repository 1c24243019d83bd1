/*
 * initView looks up the four views, sets a fixed title, and wires the back icon to finish() and
 * the button to commit(). commit() checks the typed text, posts it with the stored token, and
 * reacts to the server's reply. initData is empty, so nothing is loaded before the user types.
 */
package com.lq.streetpush.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lq.streetpush.R;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;

/**
 * Sends a feedback text to the server. Empty text is refused; code 1 closes the screen.
 */
public class FeedBackActivity extends MyActivity {

    /**
     * Looked up by id in initView, not bound by annotation, so they stay null until initView has
     * run.
     */
    ImageView imgBack;
    AppCompatTextView tvTitle;
    EditText etContent;
    Button btnCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        etContent = findViewById(R.id.et_content);
        btnCommit = findViewById(R.id.btn_commit);

        tvTitle.setText("意见反馈");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void commit() {
        // Trimming first means whitespace-only input such as "   " has length 0 and is refused
        // before any request is made.
        String content = etContent.getText().toString().trim();
        if (content.length() == 0) {
            toast("请输入反馈内容");
            return;
        }
        RequestParams params = new RequestParams();
        // The token is the string kept by SPUtil and goes as an ordinary form value next to the
        // content.
        params.put("token", SPUtil.getCookieStr());
        params.put("content", content);
        RequestCenter.postRequest("https://app.example/api/common/feedback", BaseBean.class, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseBean baseBean = (BaseBean) responseObj;
                // Any code other than 1 shows the server's msg and keeps the screen open, so the
                // text can be edited and sent again.
                if (baseBean.getCode() == 1) {
                    toast("感谢您的反馈");
                    finish();
                } else {
                    toast(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }
}
