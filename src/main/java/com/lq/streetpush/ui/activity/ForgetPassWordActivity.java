/*
 * Lets the user set a login password for the mobile number passed in the intent. A tap on
 * send-code posts that number and the stored token to the SMS endpoint; on code 1 it starts a
 * 60-second countdown that blocks repeat sends. A tap on confirm posts the code, number, token and
 * new password together, and any answer other than code 1 shows the server's message. onDestroy
 * cancels the timer so its ticks stop touching the views.
 */
package com.lq.streetpush.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lq.streetpush.R;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;

/**
 * Sets or changes the login password of the bound mobile (extra "mobile"): an SMS code for the
 * event "resetpwd" is sent to that number, and the code and the new password are submitted
 * together. Code 1 closes the screen.
 */
public class ForgetPassWordActivity extends MyActivity {

    ImageView imgBack;
    AppCompatTextView tvTitle;
    TextView tvPhone;
    EditText etVerificationCode;
    TextView tvGetCode;
    EditText etPassword;
    Button btnSure;

    /** The bound mobile the code goes to. */
    private String mobile;

    /** Runs while the "send code" button waits before it may be used again. */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass_word;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        tvPhone = findViewById(R.id.tv_phone);
        etVerificationCode = findViewById(R.id.et_verification_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        etPassword = findViewById(R.id.et_password);
        btnSure = findViewById(R.id.btn_sure);

        tvTitle.setText("设置登录密码");
        // One listener serves all three clickable views and dispatches on the view id in
        // onViewClicked.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        imgBack.setOnClickListener(listener);
        tvGetCode.setOnClickListener(listener);
        btnSure.setOnClickListener(listener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mobile = getIntent().getStringExtra("mobile");
        // A missing extra becomes "", so sendCode's length check refuses to send instead of
        // throwing a NullPointerException.
        if (mobile == null) {
            mobile = "";
        }
        tvPhone.setText(mobile);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.btn_sure:
                submit();
                break;
        }
    }

    private void sendCode() {
        // An empty number means none is bound: the toast asks the user to bind one and no request
        // is sent.
        if (mobile.length() == 0) {
            toast("请先绑定手机号");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("event", "resetpwd");
        // The token is "" when no one is logged in, because SPUtil never returns null;
        // RequestParams keeps an empty value.
        params.put("token", SPUtil.getCookieStr());
        RequestCenter.postRequest("https://app.example/api/sms/send", BaseBean.class, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseBean baseBean = (BaseBean) responseObj;
                // onSuccess fires for any parsed answer, so the code must be checked here; only 1
                // counts as a sent SMS.
                if (baseBean.getCode() == 1) {
                    toast("验证码已发送");
                    // The countdown starts only after the server confirms, so a refused request
                    // leaves the button usable.
                    startCountdown();
                } else {
                    toast(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }

    private void submit() {
        String captcha = etVerificationCode.getText().toString().trim();
        // Both inputs are trimmed, so a password made only of spaces counts as empty and is
        // refused.
        String password = etPassword.getText().toString().trim();
        if (captcha.length() == 0) {
            toast("请输入验证码");
            return;
        }
        if (password.length() == 0) {
            toast("请输入新密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", SPUtil.getCookieStr());
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        // mobile is the same intent value that sendCode used, so the code and password are sent
        // for the number the code went to.
        params.put("newpassword", password);
        RequestCenter.postRequest("https://app.example/api/user/resetpwd", BaseBean.class, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseBean baseBean = (BaseBean) responseObj;
                if (baseBean.getCode() == 1) {
                    toast("密码设置成功");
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

    /**
     * Disables "send code" for 60 seconds, showing the seconds left.
     */
    private void startCountdown() {
        // A disabled view receives no clicks, so a second send cannot start a second timer while
        // one is running.
        tvGetCode.setEnabled(false);
        // Runs 60 ticks of one second each; onTick shows whole seconds by integer division, so
        // 59400 ms left shows "59S". onFinish restores the label and enables the view again.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // countDownTimer is null if no code was ever sent; cancelling it keeps ticks from reaching
        // the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
