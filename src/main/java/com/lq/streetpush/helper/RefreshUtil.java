package com.lq.streetpush.helper;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新/上拉加载 setup shared by the list screens.
 */
public final class RefreshUtil {

    private RefreshUtil() {
    }

    /**
     * Gives the layout a classic header and footer (only the first time), installs the listener
     * (replacing any earlier one) and starts a refresh, which is what loads page 1.
     */
    public static void initRefresh(SmartRefreshLayout smart, Context context,
                                   OnRefreshLoadMoreListener listener) {
        if (smart.getRefreshHeader() == null) {
            smart.setRefreshHeader(new ClassicsHeader(context));
        }
        if (smart.getRefreshFooter() == null) {
            smart.setRefreshFooter(new ClassicsFooter(context));
        }
        smart.setOnRefreshLoadMoreListener(listener);
        smart.autoRefresh();
    }
}
