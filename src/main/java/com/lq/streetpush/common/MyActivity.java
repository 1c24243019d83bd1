package com.lq.streetpush.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.lq.streetpush.helper.SPUtil;

import butterknife.ButterKnife;

/**
 * 项目中的 Activity 基类: sets the layout of {@link #getLayoutId()}, binds the ButterKnife fields,
 * then calls {@link #initView()} and {@link #initData(Bundle)} in that order.
 */
public abstract class MyActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ImmersionBar mImmersionBar;

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        SPUtil.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData(savedInstanceState);
    }

    /** 获取布局 ID */
    protected abstract int getLayoutId();

    /** 初始化控件 */
    protected abstract void initView();

    /** 初始化数据 */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * The status bar settings of this screen; call init() on the result to apply them.
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        return mImmersionBar;
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Opens the screen and closes this one. */
    public void startActivityFinish(Class<? extends Activity> cls) {
        startActivity(cls);
        finish();
    }

    /** Runs r on the main thread after delayMillis, unless this screen is destroyed first. */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    /**
     * Shows a spinner dialog over the screen until {@link #hideLoading()}; back closes it.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setGravity(Gravity.CENTER);
            }
        }
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
