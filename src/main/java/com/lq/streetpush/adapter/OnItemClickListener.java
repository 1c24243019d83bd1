/*
 * Callback for a tap or long press on a row, given the view and position.
 */
package com.lq.streetpush.adapter;

import android.view.View;

public interface OnItemClickListener{
    void OnItemClick(View view,int position);
    void OnItemLongClick(View view,int position);
}
