package com.lq.streetpush.widget.flow;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a {@link TagFlowLayout}, one per item of a list.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /** Number of tags; a null list has none. */
    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Creates the view of the tag at position. The view may be inflated with parent for its layout
     * parameters but must not be attached: the layout adds it.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
