package com.lq.streetpush.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 项目中的 Fragment 基类: inflates {@link #getLayoutId()}, binds the ButterKnife fields, then calls
 * {@link #initView(Bundle)} and {@link #initData()} in that order, before the first onResume.
 * The bindings are not undone when the view is destroyed, so a late server answer only touches the
 * old views instead of null fields; a new view is bound again in onCreateView.
 *
 * @param <A> the activity hosting the fragment
 */
public abstract class MyLazyFragment<A extends MyActivity> extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(savedInstanceState);
        initData();
        return view;
    }

    /** 获取布局 ID */
    protected abstract int getLayoutId();

    /** 初始化控件 */
    protected abstract void initView(Bundle savedInstanceState);

    /** 初始化数据 */
    protected abstract void initData();

    /** Shows a short toast; does nothing once the fragment is detached. */
    public void toast(CharSequence text) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getContext(), cls));
    }
}
