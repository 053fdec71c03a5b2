package com.minofen.papa.main.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.main.activity.VipPayActivity;

/**
 * The fake call rings only for VIP users. The confirm button opens the VIP page for result 101,
 * on which the host queries the payment state again.
 */
public class VipVoiceDialog extends ZABaseDialogFragment implements View.OnClickListener {

    public static VipVoiceDialog newInstance() {
        return new VipVoiceDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip_voice, container, false);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm) {
            getActivity().startActivityForResult(new Intent(getActivity(), VipPayActivity.class), 101);
        }
        dismiss();
    }
}
