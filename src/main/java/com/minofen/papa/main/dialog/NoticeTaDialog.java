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
import com.minofen.papa.protocol.dispatch.ClientHolder;

/**
 * "Poke them?" with the pokes left today: poke asks the friend's phone for its place (368, answered to the
 * friend card panel); cancel closes.
 */
public class NoticeTaDialog extends ZABaseDialogFragment implements View.OnClickListener {

    public static NoticeTaDialog newInstance(String memberId, int num) {
        NoticeTaDialog dialog = new NoticeTaDialog();
        Bundle args = new Bundle();
        args.putString("memberId", memberId);
        args.putInt("num", num);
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
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(
                getString(R.string.h8a_poke_question, getArguments().getInt("num")));
        ((TextView) view.findViewById(R.id.tv_dialog_confirm)).setText(R.string.h8a_poke);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm) {
            ApiRequestSender.getInstance().poketa(ClientHolder.getInstance(), getArguments().getString("memberId"));
        }
        dismiss();
    }
}
