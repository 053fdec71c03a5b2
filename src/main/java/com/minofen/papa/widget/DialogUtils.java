package com.minofen.papa.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.minofen.papa.R;

/**
 * Short notices.
 */
public class DialogUtils {

    /**
     * Shows message as a long toast. It goes through the application context, so it stays up
     * when the calling screen finishes right after.
     */
    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Dialog with a title, a message and an OK button that closes it.
     */
    public static void showTipDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_tip, null);
        ((TextView) view.findViewById(R.id.tv_tip_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_tip_message)).setText(message);
        view.findViewById(R.id.tv_tip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
