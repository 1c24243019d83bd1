/*
 * Shows the user's profile page inside MainActivity and sends each tapped row to its feature
 * screen. initView first fills the avatar, nickname and bio from values cached in SPUtil. Each
 * onResume then shows either the logged-out panel or the user panel, based on SPUtil.isLogin(),
 * and requests the profile from the server with the stored cookie string as the token. A reply
 * with code 1 redraws the header and writes the fields back into SPUtil, so the next initView
 * starts from them. onViewClicked sends most taps to LoginActivity while logged out and to the
 * matching screen otherwise.
 */
package com.lq.streetpush.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.UserInfoBean;
import com.lq.streetpush.common.MyLazyFragment;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.helper.UmengShare;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.LoginActivity;
import com.lq.streetpush.ui.activity.MainActivity;
import com.lq.streetpush.ui.activity.mine.BindAccountActivity;
import com.lq.streetpush.ui.activity.mine.FollowActivity;
import com.lq.streetpush.ui.activity.mine.InterestTagActivity;
import com.lq.streetpush.ui.activity.mine.MyCollectionActivity;
import com.lq.streetpush.ui.activity.mine.MyCommentActivity;
import com.lq.streetpush.ui.activity.mine.MyStoryActivity;
import com.lq.streetpush.ui.activity.mine.MyStrokeActivity;
import com.lq.streetpush.ui.activity.mine.SettingActivity;
import com.lq.streetpush.ui.activity.mine.TipActivity;
import com.lq.streetpush.ui.activity.mine.UserInfoActivity;
import com.lq.streetpush.widget.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The view fields below are assigned by PersonalFragment_ViewBinding and set back to null by its
 * unbind, so they hold views only between those two calls.
 */
public class PersonalFragment extends MyLazyFragment<MainActivity> {


    /**
     * Tapping this opens TipActivity, or LoginActivity while logged out.
     */
    @BindView(R.id.img_tip)
    ImageView imgTip;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    /**
     * Avatar view: initView loads the cached URL into it without cropping, and a successful
     * profile fetch redraws it as a circle.
     */
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.next_my_stroke)
    ImageView nextMyStroke;
    @BindView(R.id.rl_my_stroke)
    RelativeLayout rlMyStroke;
    @BindView(R.id.next_my_story)
    ImageView nextMyStory;
    @BindView(R.id.rl_my_story)
    RelativeLayout rlMyStory;
    @BindView(R.id.next_interest_tag)
    ImageView nextInterestTag;
    @BindView(R.id.rl_interest_tag)
    RelativeLayout rlInterestTag;
    @BindView(R.id.next_bind_account)
    ImageView nextBindAccount;
    @BindView(R.id.rl_bind_account)
    RelativeLayout rlBindAccount;
    @BindView(R.id.next_share_friend)
    ImageView nextShareFriend;
    @BindView(R.id.rl_share_friend)
    RelativeLayout rlShareFriend;
    @BindView(R.id.next_setting)
    ImageView nextSetting;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    /**
     * Visible only while logged out; onResume swaps its visibility with llUserInfo.
     */
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    /**
     * Visible only while logged in; tapping it opens UserInfoActivity.
     */
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * The layout must contain every id bound in PersonalFragment_ViewBinding, because those
     * lookups are required and throw on a missing view.
     */
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Fills the header from SPUtil's cached head image, user name and introduction, so the page
     * shows last-known values before the request in onResume returns. The success path in onResume
     * writes that cache.
     */
    protected void initView(Bundle savedInstanceState) {



            ImageLoader.with(getContext()).load(SPUtil.getHeadImage()).into(imgUser);
            tvNickname.setText(SPUtil.getUserName());
            tvIntroduce.setText(SPUtil.getIntroduce());


    }

    protected void initData() {

    }


    @Override
    public void onResume() {
        // This runs on every return to the page, so the panel toggle and the profile request
        // repeat each time the fragment resumes.
        super.onResume();

        if (SPUtil.isLogin()){
            llLogout.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.VISIBLE);
        }else {
            llLogout.setVisibility(View.VISIBLE);
            llUserInfo.setVisibility(View.GONE);
        }
        String url;


        url = "https://app.example/api/user/profile";
        RequestParams params = new RequestParams();
        // The token is the cookie string that SPUtil holds; the reply is parsed into UserInfoBean,
        // the class passed as the last argument, and onSuccess casts it back.
        params.put("token", SPUtil.getCookieStr());
        RequestCenter.getRequest1(url, params, params,
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UserInfoBean userInfo = (UserInfoBean) responseObj;
                        // Only code 1 counts as success; any other code leaves both the views and
                        // the cache unchanged.
                        if (userInfo.getCode()==1){
                            // The avatar comes back as a path under the server root, so the base
                            // address is put in front here and again when caching below. This
                            // keeps SPUtil.getHeadImage a full URL for initView.
                            ImageLoader.with(getContext()).load("https://app.example/"+userInfo.getData().getAvatar()).circle().into(imgUser);
                            tvNickname.setText(userInfo.getData().getNickname());
                            tvIntroduce.setText(userInfo.getData().getBio());
                            SPUtil.setUserName(userInfo.getData().getNickname());
                            SPUtil.setAge(userInfo.getData().getAge());
                            // Gender 1 stores one sex label and any other value stores the other.
                            if(userInfo.getData().getGender()==1){
                                SPUtil.setSex("男");
                            }else{
                                SPUtil.setSex("女");
                            }
                            SPUtil.setAge(userInfo.getData().getAge());
                            SPUtil.setUserPhone(userInfo.getData().getMobile());
                            SPUtil.setJob(userInfo.getData().getJob());
                            SPUtil.setCity(userInfo.getData().getCity());
                            SPUtil.setIntroduce(userInfo.getData().getBio());
                            SPUtil.setHeadImage("https://app.example/"+userInfo.getData().getAvatar());
                        }


                    }

                    // Failures are ignored, so the header keeps the cached values that initView
                    // set.
                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                }, UserInfoBean.class);
    }

    /**
     * Each id listed here gets a debounced click listener in PersonalFragment_ViewBinding that
     * forwards to this method.
     */
    @OnClick({R.id.img_tip, R.id.ll_follow, R.id.ll_collect, R.id.ll_fans, R.id.ll_comment,
            R.id.rl_my_stroke, R.id.rl_my_story, R.id.rl_interest_tag, R.id.rl_bind_account
            , R.id.rl_share_friend, R.id.rl_setting, R.id.ll_logout,
            R.id.ll_user_info})
    public void onViewClicked(View view) {
        // Each case reads SPUtil.isLogin() at tap time rather than relying on the state seen in
        // onResume. A logged-out user is sent to LoginActivity instead of the feature.
        switch (view.getId()) {
            case R.id.img_tip:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

            } else {
                    startActivity(new Intent(getContext(), TipActivity.class));

                }

                break;
            case R.id.ll_follow:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    // FollowActivity serves two lists: the follow row passes type 1 and the fans
                    // row below passes type 2.
                    startActivity(new Intent(getContext(), FollowActivity.class).putExtra("type", 1));
                }
                break;
            case R.id.ll_collect:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getContext(), MyCollectionActivity.class));

                }
                break;
            case R.id.ll_fans:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getContext(), FollowActivity.class).putExtra("type", 2));

                }
                break;
            case R.id.ll_comment:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getContext(), MyCommentActivity.class));

                }
                break;
            case R.id.rl_my_stroke:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getContext(), MyStrokeActivity.class));

                }
                break;
            case R.id.rl_my_story:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getContext(), MyStoryActivity.class));

                }
                break;
            case R.id.rl_interest_tag:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getContext(), InterestTagActivity.class));

                }
                break;
            case R.id.rl_bind_account:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getContext(), BindAccountActivity.class));

                }
                break;
            case R.id.rl_share_friend:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    // The share dialog gets a fixed title, an empty description, the app logo and
                    // a download page URL; its three listener callbacks do nothing.
                    new ShareDialog.Builder(getActivity())
                            .setShareTitle("街推")
                            .setShareDescription("")
                            .setShareLogo(R.mipmap.logo)
                            .setShareUrl("https://app.example/street/index.html#/pages/download-app/index")
                            .setListener(new UmengShare.OnShareListener() {
                                @Override
                                public void onSucceed(SHARE_MEDIA platform) {
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {
                                }
                            })
                            .show();
                }
                break;
            case R.id.rl_setting:
                // Settings opens whatever the login state.
                startActivity(new Intent(getContext(), SettingActivity.class));

                break;
            // This row is visible only while logged out (see onResume), and either branch opens
            // LoginActivity.
            case R.id.ll_logout:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));

                }
                break;
            case R.id.ll_user_info:
                if (!SPUtil.isLogin()) {
                    startActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));

                }
                break;
        }
    }


}
