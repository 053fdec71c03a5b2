package com.minofen.papa.main.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.main.activity.VipPayActivity;

/**
 * Guide to VIP for a VIP-only feature. Type "0" is the trace history (earlier days); other types
 * show the general VIP text. The confirm button opens the VIP page.
 */
public class VipGuideDialog extends ZABaseDialogFragment implements View.OnClickListener {

    public static VipGuideDialog newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        VipGuideDialog fragment = new VipGuideDialog();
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
        View view = inflater.inflate(R.layout.dialog_vip_guide, container, false);
        String type = getArguments() == null ? null : getArguments().getString("type");
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText("0".equals(type) ? R.string.locus_vip_guide_one : R.string.vip_guide_content);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm) {
            startActivity(new Intent(getActivity(), VipPayActivity.class));
        }
        dismiss();
    }
}
