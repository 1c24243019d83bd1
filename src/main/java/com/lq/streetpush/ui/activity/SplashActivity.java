/*
 * Shows a splash screen and, once its background fade ends, asks for permissions and routes the
 * user onward. The fade's end calls requestPermission, and XXPermissions answers through
 * hasPermission or noPermission. A refusal either retries after one second or opens the settings
 * screen. hasPermission goes straight to MainActivity when SPUtil.isFirst() is true. Otherwise it
 * shows a ProtocolDialog: confirm stores that flag and continues, and cancel finishes the
 * activity. onRestart repeats the check when the user comes back, for example from the settings
 * screen.
 */
package com.lq.streetpush.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import butterknife.BindView;

import com.gyf.immersionbar.BarHide;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lq.streetpush.R;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.AppConfig;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.widget.dialog.ProtocolDialog;

import java.util.List;

/**
 *    desc   : 启动页
 */
public final class SplashActivity extends MyActivity implements OnPermission, Animation.AnimationListener {

    @BindView(R.id.iv_splash_bg)
    View mImageView;

    @BindView(R.id.iv_splash_icon)
    View mIconView;

    @BindView(R.id.iv_splash_name)
    View mNameView;

    /** 调试标识 */
    @BindView(R.id.tv_splash_debug)
    View mDebugView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Base duration in milliseconds: the icon scale and name rotation run 1000 ms, and the
     * background fade runs twice that, 2000 ms.
     */
    private static final int ANIM_TIME = 1000;

    @Override
    protected void initView() {
        // Only this 2000 ms fade has the listener, so the permission request starts when it ends,
        // after the 1000 ms icon and name animations have already finished.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 1f);
        alphaAnimation.setDuration(ANIM_TIME * 2);
        //设置动画监听
        alphaAnimation.setAnimationListener(this);
        mImageView.startAnimation(alphaAnimation);
        // Grows the icon from zero to full size around its own centre, while the name below turns
        // from 180 to 360 degrees around its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(ANIM_TIME);
        mIconView.startAnimation(scaleAnimation);
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(ANIM_TIME);
        mNameView.startAnimation(rotateAnimation);  //把动画应用在哪个控件上

        // 沉浸式状态栏
        getStatusBarConfig().fullScreen(true).hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .transparentNavigationBar().init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 如果当前是调试模式就显示调试图标
        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            mDebugView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 检查权限，没有就申请，有就跳转
     */
    private void requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .request(this);
    }

    private ProtocolDialog protocolDialog;

    /**
     * granted and isAll are never read, which is why onRestart can pass null and true.
     */
    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        if(SPUtil.isFirst()) {
            startActivityFinish(MainActivity.class);
        }else if (protocolDialog == null || !protocolDialog.isShowing()) {
            // A dialog still open from before the app went to the background is kept, not doubled.
            protocolDialog = new ProtocolDialog(this, R.style.dialog, "", new ProtocolDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm){
                        SPUtil.isFirst(true);
                        startActivityFinish(MainActivity.class);
                    }else {
                        finish();
                    }
                }
            });
            protocolDialog.show();
        }
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        // When quick is true the app settings screen is opened and the next check happens in
        // onRestart; otherwise the same request is repeated after 1000 ms.
        if (quick) {
            toast(R.string.common_permission_fail);
            XXPermissions.gotoPermissionSettings(this, true);
        } else {
            toast(R.string.common_permission_hint);
            postDelayed(this::requestPermission, 1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 如果这个 Activity 从后台切换到前台
        if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
            hasPermission(null, true);
        } else {
            requestPermission();
        }
    }

    /**
     * Left empty so the back key cannot leave the splash before the permission and protocol steps
     * decide where to go.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        requestPermission();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
