/*
 * Binds CulturalStoryFragment's recycler and smart fields to the RecyclerView and
 * SmartRefreshLayout found under the given root view, and clears them again in unbind. Each lookup
 * throws if the id is missing or the view has another type. unbind throws on a second call,
 * because it clears target first.
 */
package com.lq.streetpush.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lq.streetpush.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CulturalStoryFragment_ViewBinding implements Unbinder {
    private CulturalStoryFragment target;

    @UiThread
    public CulturalStoryFragment_ViewBinding(CulturalStoryFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CulturalStoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.smart = null;
    }
}
