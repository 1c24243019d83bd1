/*
 * Two server calls drive the screen. sendCode and login each validate the number through
 * checkedPhone, build RequestParams and post them with RequestCenter. Only onSuccess acts: it
 * treats code 1 as success and otherwise toasts the server's msg. A confirmed send locks the code
 * button through startCountdown, whose timer is kept in countDownTimer so onDestroy can cancel it.
 * A confirmed login writes the returned user fields and token into SPUtil before finish(). Both
 * onFailure bodies are empty, so a failed request changes nothing on screen.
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
import com.lq.streetpush.bean.RegisterBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;

/**
 * Logs in with a mobile number and an SMS code. "Send code" asks the server to text a code for the
 * event "mobilelogin"; "login" sends the number and the code, and on code 1 stores the returned
 * user and token as the session (login type "1") and closes, going back to the screen that asked.
 */
public class LoginActivity extends MyActivity {

    /**
     * Filled by initView from the layout and null until then, so onViewClicked and the request
     * callbacks depend on initView having run first.
     */
    ImageView imgBack;
    AppCompatTextView tvTitle;
    EditText etPhone;
    EditText etVerificationCode;
    TextView tvGetCode;
    Button btnLogin;

    /** Runs while the "send code" button waits before it may be used again. */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        etPhone = findViewById(R.id.et_phone);
        etVerificationCode = findViewById(R.id.et_verification_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        btnLogin = findViewById(R.id.btn_login);

        tvTitle.setText("手机号登录");
        // One listener serves back, send-code and login, and onViewClicked tells them apart by
        // view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        imgBack.setOnClickListener(listener);
        tvGetCode.setOnClickListener(listener);
        btnLogin.setOnClickListener(listener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Any other id falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    /**
     * The number typed, or null after a toast when it is empty or shorter than 11 digits.
     */
    private String checkedPhone() {
        // Trimming first means surrounding spaces do not count: "  1380 " becomes "1380", length
        // 4, which then fails the 11-character check below.
        String mobile = etPhone.getText().toString().trim();
        if (mobile.length() == 0) {
            toast("请输入手机号");
            return null;
        }
        // Only a minimum length is checked, so a 12-character entry passes unchanged.
        if (mobile.length() < 11) {
            toast("请输入正确的手机号");
            return null;
        }
        return mobile;
    }

    private void sendCode() {
        String mobile = checkedPhone();
        if (mobile == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("event", "mobilelogin");
        RequestCenter.postRequest("https://app.example/api/sms/send", BaseBean.class, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseBean baseBean = (BaseBean) responseObj;
                // Only code 1 counts as sent; any other code shows the server's message and leaves
                // the button usable.
                if (baseBean.getCode() == 1) {
                    toast("验证码已发送");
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

    private void login() {
        String mobile = checkedPhone();
        if (mobile == null) {
            return;
        }
        // The code only has to be non-empty; its length and format are left to the server to
        // judge.
        String captcha = etVerificationCode.getText().toString().trim();
        if (captcha.length() == 0) {
            toast("请输入验证码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        RequestCenter.postRequest("https://app.example/api/user/mobilelogin", RegisterBean.class, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // RegisterBean.class is the response type passed to postRequest, which is why the
                // result is cast to it here.
                RegisterBean data = (RegisterBean) responseObj;
                if (data.getCode() == 1) {
                    // The same session fields BindAccountActivity stores after its login.
                    SPUtil.setAge(data.getData().getUserinfo().getAge());
                    SPUtil.setUserPhone(data.getData().getUserinfo().getMobile());
                    SPUtil.setJob(data.getData().getUserinfo().getJob());
                    SPUtil.setCity(data.getData().getUserinfo().getCity());
                    SPUtil.setIntroduce(data.getData().getUserinfo().getBio());
                    SPUtil.setUserName(data.getData().getUserinfo().getNickname());
                    SPUtil.setHeadImage(data.getData().getUserinfo().getAvatar());
                    // Appending "" turns the id, and on the next line the token, into Strings for
                    // SPUtil.
                    SPUtil.setUserId(data.getData().getUserinfo().getUser_id() + "");
                    SPUtil.saveCookieStr(data.getData().getUserinfo().getToken() + "");
                    SPUtil.isLogin(true);
                    SPUtil.setLoginType("1");
                    // Closing after the stores returns to the activity that started this one.
                    finish();
                } else {
                    toast(data.getMsg());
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
        // Disabled before the timer starts, so a second tap cannot send another code during the
        // wait.
        tvGetCode.setEnabled(false);
        // Runs for 60 000 ms and ticks every 1 000 ms. With 45 300 ms left, onTick shows 45300 /
        // 1000 = 45 as "45S", because long division drops the remainder.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label once the 60 seconds run out.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a confirmed send. Cancelling it stops ticks from updating a
        // view of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
