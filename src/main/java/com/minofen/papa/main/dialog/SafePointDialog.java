package com.minofen.papa.main.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;

/**
 * A police station or hospital tapped on the protect map: name, address and phone. The call
 * button, shown only when the place has a phone number, opens the dialer with it.
 */
public class SafePointDialog extends ZABaseDialogFragment implements View.OnClickListener {

    private PoiItem poiItem;

    public static SafePointDialog newInstance(PoiItem poiItem) {
        Bundle args = new Bundle();
        args.putParcelable("poi", poiItem);
        SafePointDialog fragment = new SafePointDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        poiItem = getArguments().getParcelable("poi");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_safe_point, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(poiItem.getTitle());
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(poiItem.getSnippet());
        TextView call = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        if (TextUtils.isEmpty(poiItem.getTel())) {
            call.setVisibility(View.GONE);
        } else {
            call.setText(getString(R.string.safe_point_call, poiItem.getTel()));
        }
        call.setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm) {
            // A place may list several numbers separated by ";"; the first one is dialled.
            String tel = poiItem.getTel().split(";")[0];
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }
        dismiss();
    }
}
