package com.minofen.papa.main.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;

/**
 * Notice shown when a Huawei ad asks for its dialog: type 1 from the start-up ad, type 2 from the
 * protect-tab banner. The button closes it.
 */
public class HaweiDialog extends ZABaseDialogFragment {

    public static HaweiDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        HaweiDialog fragment = new HaweiDialog();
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
        View view = inflater.inflate(R.layout.dialog_huawei, container, false);
        int type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(type == 1 ? R.string.huawei_ad_splash : R.string.huawei_ad_banner);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
