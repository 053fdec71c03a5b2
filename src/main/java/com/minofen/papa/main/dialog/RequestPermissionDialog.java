package com.minofen.papa.main.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.util.ToastUtils;

/** A friend stopped sharing their place: ask them to share it again (142), or not. */
public class RequestPermissionDialog extends ZABaseDialogFragment implements View.OnClickListener {

    public static RequestPermissionDialog newInstance(Group group) {
        RequestPermissionDialog dialog = new RequestPermissionDialog();
        Bundle args = new Bundle();
        args.putSerializable("group", group);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_friend_ask, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(R.string.h8a_ask_location_question);
        ((TextView) view.findViewById(R.id.tv_dialog_confirm)).setText(R.string.h8a_ask);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm) {
            Group group = (Group) getArguments().getSerializable("group");
            ApiRequestSender.getInstance().remind(ClientHolder.getInstance(), group.getGroupId());
            ToastUtils.show(R.string.h8a_asked);
        }
        dismiss();
    }
}
