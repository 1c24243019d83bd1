/*
 * setChecked and toggle change mChecked and call refreshDrawableState. That makes the framework
 * call onCreateDrawableState again, and the override there adds state_checked while the layout is
 * checked.
 */
package com.lq.streetpush.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can be checked. The checked state is part of its drawable state, so a
 * selector background (and children with duplicateParentState) show it.
 */
public class CheckableLayout extends LinearLayout implements Checkable {

    /**
     * A one-element array merged into the view's state whenever the layout is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public CheckableLayout(Context context) {
        super(context);
    }

    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again does nothing, so no needless redraw happens.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asking for one extra slot leaves room for state_checked; mergeDrawableStates writes into
        // that free space of the returned array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
