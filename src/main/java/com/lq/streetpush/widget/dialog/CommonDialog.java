package com.lq.streetpush.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lq.streetpush.R;

/**
 * A question with cancel and confirm buttons. Both buttons report to the OnCloseListener; cancel
 * also closes the dialog, confirm leaves closing to the listener.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private final OnCloseListener mListener;
    private final TextView mTitleView;

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        this(context, themeResId, content, null, listener);
    }

    /**
     * @param subContent a smaller second line under content; null or empty shows none
     */
    public CommonDialog(Context context, int themeResId, String content, String subContent, OnCloseListener listener) {
        super(context, themeResId);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_common_dialog);
        mTitleView = findViewById(R.id.tv_dialog_title);
        TextView contentView = findViewById(R.id.tv_dialog_content);
        contentView.setText(content);
        if (!TextUtils.isEmpty(subContent)) {
            TextView subContentView = findViewById(R.id.tv_dialog_sub_content);
            subContentView.setText(subContent);
            subContentView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    /**
     * Shows title above the question.
     */
    public CommonDialog setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.tv_dialog_confirm;
        if (mListener != null) {
            mListener.onClick(this, confirm);
        }
        if (!confirm) {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
