package com.lq.streetpush.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lq.streetpush.R;

/**
 * Asks the user to accept the user agreement and privacy terms. It cannot be dismissed with
 * back or by tapping outside: it closes only through accept or decline, which are reported to the
 * OnCloseListener.
 */
public class ProtocolDialog extends Dialog implements View.OnClickListener {

    private final OnCloseListener mListener;

    /**
     * @param content the terms to show; null or empty shows the app's own terms
     */
    public ProtocolDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_protocol_dialog);
        setCancelable(false);
        TextView contentView = findViewById(R.id.tv_dialog_content);
        if (TextUtils.isEmpty(content)) {
            contentView.setText(R.string.widget_protocol_content);
        } else {
            contentView.setText(content);
        }
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener != null) {
            mListener.onClick(this, v.getId() == R.id.tv_dialog_confirm);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
