/*
 * Runs a two-step phone number change screen. The user first proves they hold the current number:
 * a code is requested for it, and a correct code sent back for checking swaps the first panel for
 * a second one. In the second panel a code is requested for the new number, and the new number is
 * submitted with that code; on success stored preferences are cleared and the login screen opens.
 * Each step has its own timer, counter and handler, so the two resend buttons count down
 * independently. Timer threads only post messages, and the handlers change the views.
 */
package com.lq.streetpush.ui.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.streetpush.R;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号码绑定
 */
public class BindPhoneActivity extends MyActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ll_update_phone)
    LinearLayout llUpdatePhone;
    @BindView(R.id.et_phone_new)
    EditText etPhoneNew;
    @BindView(R.id.ll_change_phone)
    LinearLayout llChangePhone;
    @BindView(R.id.v1_new)
    View v1New;
    @BindView(R.id.et_verification_code_new)
    EditText etVerificationCodeNew;
    @BindView(R.id.v_new)
    View vNew;
    @BindView(R.id.tv_get_code_new)
    TextView tvGetCodeNew;
    @BindView(R.id.btn_bind)
    Button btnBind;
    /**
     * Timer for the first resend countdown. It is null until the first code is sent and is
     * replaced on every send.
     */
    private Timer mtimer;

    private Timer mtimer2;
    /**
     * Seconds left on each countdown. Each tick lowers the count by one, and it is set back to 60
     * once the countdown runs out.
     */
    private int timeCount = 60;
    private int timeCount2 = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Only the title and hint depend on type 2 (no number bound yet, as BindAccountActivity
        // sends it); the requests sent are the same either way.
        if (getIntent().getIntExtra("type", 0) == 2) {
            tvTitle.setText("绑定手机号");
            tvHint.setText("绑定手机号");
        } else {
            tvTitle.setText("修改手机号");
            tvHint.setText("修改手机号");
        }


        // Both first-step watchers apply the same rule: the number needs at least 11 characters
        // and the code at least 4. Each field checks the other because either can be edited last.
        // For example, an 11-digit number with a 3-character code keeps btnSure unclickable until
        // a fourth character is typed.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the edited field's new text; the other field is read directly from its
                // EditText.
                if (s.length() >= 11 && etVerificationCode.getText().toString().length() >= 4) {
                    btnSure.setClickable(true);
                    btnSure.setBackgroundResource(R.drawable.btn_clickable);
                } else {
                    btnSure.setClickable(false);
                    btnSure.setBackgroundResource(R.drawable.btn_unselected);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 4 && etPhone.getText().toString().length() >= 11) {
                    btnSure.setClickable(true);
                    btnSure.setBackgroundResource(R.drawable.btn_clickable);
                } else {
                    btnSure.setClickable(false);
                    btnSure.setBackgroundResource(R.drawable.btn_unselected);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The second-step watchers use the same 11/4 rule, driving btnBind from the new number and
        // its code.
        etPhoneNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 11 && etVerificationCodeNew.getText().toString().length() >= 4) {
                    btnBind.setClickable(true);
                    btnBind.setBackgroundResource(R.drawable.btn_clickable);
                } else {
                    btnBind.setClickable(false);
                    btnBind.setBackgroundResource(R.drawable.btn_unselected);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etVerificationCodeNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 4 && etPhoneNew.getText().toString().length() >= 11) {
                    btnBind.setClickable(true);
                    btnBind.setBackgroundResource(R.drawable.btn_clickable);
                } else {
                    btnBind.setClickable(false);
                    btnBind.setBackgroundResource(R.drawable.btn_unselected);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /** The countdowns stop with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either timer may never have been created if no code was sent.
        if (mtimer != null) {
            mtimer.cancel();
        }
        if (mtimer2 != null) {
            mtimer2.cancel();
        }
    }

    public void startCountdown() {
        // 启动定时器; one still running from an earlier code is stopped, so only one ticks.
        if (mtimer != null) {
            mtimer.cancel();
        }
        // A cancelled Timer cannot schedule again, so each countdown needs a new one.
        mtimer = new Timer();
        // Shows the current count at once, before the first tick arrives.
        changeSmsButton();
        if (tvGetCodeNew != null) {
            tvGetCode.setClickable(false);
        }
        setTimerTask();
    }

    public void startCountdown2() {
        // 启动定时器; one still running from an earlier code is stopped, so only one ticks.
        if (mtimer2 != null) {
            mtimer2.cancel();
        }
        mtimer2 = new Timer();
        changeSmsButton2();
        if (tvGetCodeNew != null) {
            tvGetCodeNew.setClickable(false);
        }
        setTimerTask2();
    }

    /**
     * 设置定时器任务
     */
    public void setTimerTask() {
        // Fixed-delay schedule: the first run is immediate, then roughly every 1000 ms. The task
        // runs on the Timer's own thread, so it only sends a message and leaves view changes to
        // the handler.
        mtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = new Message();
                message.what = 1;
                if (timerHandler != null)
                    timerHandler.sendMessage(message);
            }
        }, 0, 1000);
    }


    public void setTimerTask2() {
        mtimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = new Message();
                message.what = 1;
                if (timerHandler2 != null)
                    timerHandler2.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * Built without a Looper argument, so it is tied to the thread that creates the activity, and
     * handleMessage can touch views. Trace from 60: the immediate tick shows 59S and the sixtieth
     * tick shows 0S. The sixty-first tick drops the count to -1, stops the timer and offers a
     * resend, so a countdown lasts about a minute.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                timeCount--;
                if (timeCount >= 0) {
                    changeSmsButton();
                } else {
                    mtimer.cancel();
                    if (tvGetCode != null) {
                        tvGetCode.setClickable(true);
                        tvGetCode.setText("重发验证码");
                        timeCount = 60;
                    }
                }
            }
        }
    };

    /**
     * Same countdown logic for the new number's resend button, using timeCount2 and mtimer2.
     */
    private Handler timerHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                timeCount2--;
                if (timeCount2 >= 0) {
                    changeSmsButton2();
                } else {
                    mtimer2.cancel();
                    if (tvGetCodeNew != null) {
                        tvGetCodeNew.setClickable(true);
                        tvGetCodeNew.setText("重发验证码");
                        timeCount2 = 60;
                    }
                }
            }
        }
    };

    /**
     * The null check skips the update when the view field is null, as after the bindings are
     * cleared.
     */
    public void changeSmsButton() {
        if (tvGetCode != null)
            tvGetCode.setText(timeCount + "S");
    }

    public void changeSmsButton2() {
        if (tvGetCodeNew != null)
            tvGetCodeNew.setText(timeCount2 + "S");
    }

    /**
     * One handler serves all five clickable views. Each network branch posts its form with the
     * stored token and acts only when the response code is 1. Any other code, and any failure,
     * leaves the screen as it is.
     */
    @OnClick({R.id.img_back, R.id.tv_get_code, R.id.btn_sure, R.id.tv_get_code_new, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Requests a code for the current number under event check. The countdown starts only
            // after the server accepts, so a rejected request leaves the button clickable.
            case R.id.tv_get_code:
                RequestParams params2 = new RequestParams();
                params2.put("mobile", etPhone.getText().toString().trim());
                params2.put("event", "check");
                params2.put("token", SPUtil.getCookieStr());
                RequestCenter.postRequest("https://service.example/api/sms/send", BaseBean.class, params2, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseBean baseBean = (BaseBean) responseObj;
                        if (baseBean.getCode() == 1) {
                            startCountdown();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                });
                break;
            // Checks the code for the current number, using the same event value as the send
            // request above. On success the second panel replaces the first.
            case R.id.btn_sure:
                RequestParams requestParams = new RequestParams();
                requestParams.put("mobile", etPhone.getText().toString().trim());
                requestParams.put("event", "check");
                requestParams.put("token", SPUtil.getCookieStr());
                requestParams.put("captcha", etVerificationCode.getText().toString());
                RequestCenter.postRequest("https://service.example/api/sms/check", BaseBean.class, requestParams, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseBean baseBean = (BaseBean) responseObj;
                        if (baseBean.getCode() == 1) {
                            llUpdatePhone.setVisibility(View.GONE);
                            llChangePhone.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                });

                break;
            // Requests a code for the new number under event changemobile and starts the second
            // countdown only on success.
            case R.id.tv_get_code_new:
                RequestParams param = new RequestParams();
                param.put("mobile", etPhoneNew.getText().toString().trim());
                param.put("event", "changemobile");
                param.put("token", SPUtil.getCookieStr());
                RequestCenter.postRequest("https://service.example/api/sms/send", BaseBean.class, param, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseBean baseBean = (BaseBean) responseObj;
                        if (baseBean.getCode() == 1) {
                            startCountdown2();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                });
                break;
            // Submits the new number with its code. Success clears stored preferences and opens
            // the login screen, and finish closes this screen.
            case R.id.btn_bind:
                RequestParams params = new RequestParams();
                params.put("mobile", etPhoneNew.getText().toString().trim());
                params.put("event", "changemobile");
                params.put("token", SPUtil.getCookieStr());
                params.put("captcha", etVerificationCodeNew.getText().toString());
                RequestCenter.postRequest("https://service.example/api/user/changemobile", BaseBean.class, params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseBean baseBean = (BaseBean) responseObj;
                        if (baseBean.getCode() == 1) {
                            SPUtil.clear();
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                });
                break;
        }
    }
}
