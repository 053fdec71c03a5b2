package com.minofen.papa.main.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.dispatch.ClientHolder;

/**
 * Asks before a safe area is deleted. Confirm sends disbandSafeArea (168) on the shared client;
 * the edit screen that opened the dialog handles the reply.
 */
public class SafeAreaDeleteDialog extends ZABaseDialogFragment implements View.OnClickListener {

    public static SafeAreaDeleteDialog newInstance(String safeAreaId) {
        Bundle args = new Bundle();
        args.putString("safeAreaId", safeAreaId);
        SafeAreaDeleteDialog fragment = new SafeAreaDeleteDialog();
        fragment.setArguments(args);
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
        View view = inflater.inflate(R.layout.dialog_safe_area_delete, container, false);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm) {
            ApiRequestSender.getInstance().disbandSafeArea(ClientHolder.getInstance(), getArguments().getString("safeAreaId"));
        }
        dismiss();
    }
}
