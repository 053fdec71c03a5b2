package com.minofen.papa.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minofen.papa.R;

/**
 * The drawer main screen's dialogs: a title, a message and one or two buttons. The listener hears
 * which button closed the dialog: 1 the confirming one, 0 the other.
 */
public class CameraHelper {

    public interface OnDialogListener {
        void onDismiss(int which);
    }

    private final Context context;
    private final OnDialogListener listener;
    private Dialog dialog;

    public CameraHelper(Context context, OnDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** A newer version is out; the button gets it. */
    public void showUpdateDialog(String title, String content, String confirm) {
        showTwoButtonDialog(title, content, confirm, context.getString(R.string.cancel));
    }

    /** First use: what the app needs its permissions for. */
    public void show() {
        showTwoButtonDialog(context.getString(R.string.first_use_title), context.getString(R.string.first_use_content),
                context.getString(R.string.i_know), null);
    }

    /** Protection needs a safe password and an emergency contact first; the button sets them. */
    public void showDialog() {
        showTwoButtonDialog(context.getString(R.string.protection_not_ready_title),
                context.getString(R.string.protection_not_ready_content), context.getString(R.string.go_set),
                context.getString(R.string.cancel));
    }

    public void showMessage(String title, String message) {
        showTwoButtonDialog(title, message, context.getString(R.string.confirm), context.getString(R.string.cancel));
    }

    /** Without a cancel text only the confirming button shows. */
    public void showTwoButtonDialog(String title, String message, String confirm, String cancel) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_simple_common, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        button(view, R.id.tv_confirm, confirm, 1);
        button(view, R.id.tv_cancel, cancel, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    private void button(View view, int id, String text, final int which) {
        TextView button = (TextView) view.findViewById(id);
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDismiss(which);
                }
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
