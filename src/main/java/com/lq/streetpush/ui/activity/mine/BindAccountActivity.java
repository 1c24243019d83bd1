/*
 * Shows and changes how the signed-in account is bound: a phone number, a login password and a
 * WeChat link. initData loads the profile with the saved token, sets the labels from it, and
 * records the password mode in type and the phone mode in bind_type. The click handler uses the
 * stored profile and bind_type to open the phone or password screen or to start WeChat
 * authorization. That authorization goes through the Umeng SDK, which gets its result via
 * onActivityResult. A successful link posts the WeChat identity, stores the returned user in
 * SPUtil and closes the screen.
 */
package com.lq.streetpush.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.RegisterBean;
import com.lq.streetpush.bean.UserInfoBean;
import com.lq.streetpush.bean.request.WeChatLogin;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.ForgetPassWordActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class BindAccountActivity extends MyActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.next_phone)
    ImageView nextPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.next_login_password)
    ImageView nextLoginPassword;
    @BindView(R.id.rl_login_password)
    RelativeLayout rlLoginPassword;
    @BindView(R.id.img_wechat)
    ImageView imgWechat;
    @BindView(R.id.tv_bind_name)
    TextView tvBindName;
    @BindView(R.id.next_wechat_bind)
    ImageView nextWechatBind;
    @BindView(R.id.rl_wechat_bind)
    RelativeLayout rlWechatBind;
    @BindView(R.id.tv_login_password)
    TextView tvLoginPassword;

    /**
     * Profile from the last successful load. It stays null until then, which is why the WeChat and
     * password rows check it first.
     */
    private UserInfoBean.DataBean data;
    /**
     * 2 when the loaded profile has an empty password, 1 otherwise. It is written only on a
     * successful profile load.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initView() {

    }

    /**
     * Sent to BindPhoneActivity as the "type" extra. It stays 0 until the first profile answer
     * arrives, and a tap before then sends 0.
     */
    private int bind_type;

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("账号绑定");
        // Shows the cached phone at once. The profile answer below may replace it.
        tvPhone.setText(SPUtil.getUserPhone());

        SPUtil.getLoginType().equals("1");

        RequestParams params = new RequestParams();
        params.put("token", SPUtil.getCookieStr());
        // The reply is parsed as UserInfoBean. The token goes into both parameter sets passed to
        // getRequest1.
        RequestCenter.getRequest1("https://server.example/api/user/profile", params, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                final UserInfoBean data = (UserInfoBean) responseObj;
                if (data.getCode() == 1) {
                    // Written through the qualified name because the local variable data hides the
                    // field here.
                    BindAccountActivity.this.data = data.getData();
                    // Only the first linked third-party account is shown, by its open name.
                    if (BindAccountActivity.this.data.getThird().size() > 0) {
                        tvBindName.setText(BindAccountActivity.this.data.getThird().get(0).getOpenname());
                    } else {
                        tvBindName.setText("未关联");
                    }
                    if (!BindAccountActivity.this.data.getMobile().equals("")) {
                        tvPhone.setText(BindAccountActivity.this.data.getMobile());
                    } else {
                        tvPhone.setText("未绑定");
                    }
                    // An empty password shows the set-password label and sets type to 2. Any other
                    // value shows the change label and sets type to 1.
                    if (data.getData().getPassword().equals("")) {
                        tvLoginPassword.setText("设置登录密码");
                        type = 2;
                    } else {
                        tvLoginPassword.setText("修改登录密码");
                        type = 1;
                    }
                } else {
                    toast(data.getMsg());
                }
                // An empty mobile (shown as not bound above) asks BindPhoneActivity to bind; a
                // refused profile leaves the change mode, as before any answer.
                if (data.getCode() == 1 && data.getData().getMobile().equals("")) {
                    bind_type = 2;
                } else {
                    bind_type = 1;
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },UserInfoBean.class);
    }

    /**
     * One handler serves four views. The binding passes the tapped view in, so the switch picks
     * the action by its id.
     */
    @OnClick({R.id.img_back, R.id.rl_phone, R.id.rl_wechat_bind, R.id.rl_login_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_phone:
                // The phone row opens even before the profile arrives, so the mode sent is
                // whatever bind_type holds at tap time.
                Intent intent = new Intent(BindAccountActivity.this, BindPhoneActivity.class);
                intent.putExtra("type", bind_type);
                startActivity(intent);
                break;
            case R.id.rl_wechat_bind:
                // An account that is already linked only refreshes the label and does not
                // authorize again. Before the profile has arrived the row does nothing.
                if (data == null) {
                    break;
                }
                if (data.getThird().size() > 0) {
                    tvBindName.setText(data.getThird().get(0).getOpenname());
                } else {
                    // Asks the Umeng SDK for the WeChat user's info. The answer reaches this
                    // listener once onActivityResult below forwards the activity result to the
                    // SDK.
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.e("lee", "onStart授权开始: ");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            // These values are read by key from the SDK's result map. A missing
                            // key gives null, which is passed on unchanged.
                            String gender = map.get("gender");
                            String uid = map.get("uid");
                            String openId = map.get("openid");
                            String name = map.get("name");
                            String iconUrl = map.get("iconurl");
                            Log.d("LoginActivity", " iconurl:" + iconUrl
                                    + "name:" + name
                                    + "uid:" + uid
                                    + "gender:" + gender
                                    + "openid:" + openId
                            );
                            WeChatLogin wxLogin = new WeChatLogin();
                            WeChatLogin.UserInfoBean userInfo = new WeChatLogin.UserInfoBean();
                            wxLogin.setPlatform("Android");
                            userInfo.setAvatarUrl(iconUrl);
                            userInfo.setOpenId(openId);
                            // The SDK's uid fills the union id, and openid fills the open id.
                            userInfo.setUnionId(uid);
                            userInfo.setNickName(name);
                            wxLogin.setUserInfo(userInfo);

                            // Gson turns the request object into JSON, sent as the single "login"
                            // parameter. The session token goes in the second parameter set.
                            String json = new Gson().toJson(wxLogin);
                            RequestParams params = new RequestParams();
                            params.put("login", json);

                            RequestParams params2 = new RequestParams();
                            params2.put("token", SPUtil.getCookieStr());


                            RequestCenter.postRequestJsonAddHeaders("https://server.example/api/user/third", params, params2, new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    RegisterBean data = (RegisterBean) responseObj;
                                    // On code 1 the returned user replaces the cached profile
                                    // fields, token, login flag and login type in SPUtil, so later
                                    // screens see the linked account. Any other code shows the
                                    // server's message.
                                    if (data.getCode() == 1) {
                                        SPUtil.setAge(data.getData().getUserinfo().getAge());
                                        SPUtil.setUserPhone(data.getData().getUserinfo().getMobile());
                                        SPUtil.setAge(data.getData().getUserinfo().getAge());
                                        SPUtil.setJob(data.getData().getUserinfo().getJob());
                                        SPUtil.setCity(data.getData().getUserinfo().getCity());
                                        SPUtil.setIntroduce(data.getData().getUserinfo().getBio());
                                        SPUtil.setUserName(data.getData().getUserinfo().getNickname());
                                        SPUtil.setHeadImage(data.getData().getUserinfo().getAvatar());
                                        SPUtil.setUserId(data.getData().getUserinfo().getUser_id() + "");
                                        // The returned token replaces the saved one, so later
                                        // requests use the session this reply opened.
                                        SPUtil.saveCookieStr(data.getData().getUserinfo().getToken() + "");
                                        SPUtil.isLogin(true);
                                        SPUtil.setLoginType("2");
                                        // The screen closes only after a successful link. On a
                                        // refused link it stays open with the toast.
                                        finish();
                                    } else {
                                        toast(data.getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Object reasonObj) {

                                }
                            }, RegisterBean.class);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            Log.e("lee", "onError授权失败: " + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            Log.e("lee", "onCancel授权取消: ");
                        }
                    });
                }
                break;

            case R.id.rl_login_password:
                // Changing the password needs a bound mobile, which is passed on as "mobile".
                // Before the profile has arrived the row does nothing.
                if (data == null) {
                    break;
                }
                if (!data.getMobile().equals("")) {
                    Intent intent1 = new Intent(BindAccountActivity.this, ForgetPassWordActivity.class);
                    intent1.putExtra("mobile", data.getMobile());
                    startActivity(intent1);
                } else {
                    toast("请先绑定手机号");
                }
                break;
        }
    }


    /**
     * Passes every activity result to the share SDK, which needs it to finish the WeChat
     * authorization started from the WeChat row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
