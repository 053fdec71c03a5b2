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
 * A message with two buttons labelled by the caller. The left button reports 1 and the right
 * button reports 2 to the listener; either closes the dialog. The listener is kept only in this
 * instance and is not restored after re-creation.
 */
public class CustomerServiceDialog extends ZABaseDialogFragment implements View.OnClickListener {

    private OnDialogConfirmListener listener;

    public static CustomerServiceDialog newInstance(String content, String leftText, String rightText, OnDialogConfirmListener listener) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("left", leftText);
        args.putString("right", rightText);
        CustomerServiceDialog fragment = new CustomerServiceDialog();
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
        View view = inflater.inflate(R.layout.dialog_customer_service, container, false);
        Bundle args = getArguments();
        TextView left = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        TextView right = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(args.getString("content"));
        left.setText(args.getString("left"));
        right.setText(args.getString("right"));
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm(v.getId() == R.id.tv_dialog_confirm ? 2 : 1);
        }
    }
}
