/*
 * Same tap and long-press callback shape, with lowercase method names.
 */
package com.lq.streetpush.adapter;

import android.view.View;

public interface OnItemClickLitener {
    void onItemClick(View view,int position);
    void onItemLongClick(View view,int position);
}
