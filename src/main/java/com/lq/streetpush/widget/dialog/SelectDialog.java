/*
 * Builds a bottom sheet from a list of strings and passes row taps to the caller's listener once
 * the sheet has closed. The constructor does all the setup, so the dialog is ready to show once it
 * is built; the cancel row only closes it.
 */
package com.lq.streetpush.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lq.streetpush.R;

import java.util.List;

/**
 * A sheet at the bottom of the screen listing names, with a cancel row under them. Tapping a name
 * closes the sheet and reports the row to the SelectDialogListener; row n is names.get(n).
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Activity activity, int themeResId, final SelectDialogListener listener, List<String> names) {
        super(activity, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_select_dialog);
        // The window can be null, hence the check; when there is one, it is pinned to the bottom
        // and stretched to full width, and its height follows the content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);

        ListView listView = findViewById(R.id.lv_dialog_items);
        // ArrayAdapter given only a layout id needs that layout's root to be a TextView; its item
        // ids equal positions, so id repeats position.
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.widget_select_dialog_item, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // A null listener still lets a tap close the sheet.
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
