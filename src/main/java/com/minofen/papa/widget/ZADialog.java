package com.minofen.papa.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.R;

/**
 * Bottom list dialog: tapping an item reports it and closes the dialog. Below the list are up
 * to two buttons that only close it.
 */
public class ZADialog extends Dialog {
    private final ListView listView;
    private final TextView leftButton;
    private final TextView rightButton;

    public ZADialog(Context context) {
        super(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_za_list, null);
        listView = (ListView) view.findViewById(R.id.lv_za_items);
        leftButton = (TextView) view.findViewById(R.id.tv_za_left);
        rightButton = (TextView) view.findViewById(R.id.tv_za_right);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        leftButton.setOnClickListener(close);
        rightButton.setOnClickListener(close);
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    public void setItems(String[] items, final OnItemClickListener listener) {
        listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_za_dialog, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(view, position, id);
                }
                dismiss();
            }
        });
    }

    /**
     * Shows or hides the left and right buttons and sets their text.
     */
    public void setButtons(boolean showLeft, int leftText, boolean showRight, int rightText) {
        leftButton.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        leftButton.setText(leftText);
        rightButton.setVisibility(showRight ? View.VISIBLE : View.GONE);
        rightButton.setText(rightText);
    }

    public void showDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        show();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }
}
