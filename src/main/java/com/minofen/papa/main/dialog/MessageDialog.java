package com.minofen.papa.main.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.common.listener.OnDialogConfirmListener;

/**
 * A message with one confirm button, which closes the dialog and reports 2 to the listener.
 */
public class MessageDialog extends ZABaseDialogFragment {

    private OnDialogConfirmListener listener;

    public static MessageDialog newInstance(String message, OnDialogConfirmListener listener) {
        Bundle args = new Bundle();
        args.putString("message", message);
        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(getArguments().getString("message"));
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(2);
                }
            }
        });
        return view;
    }
}
