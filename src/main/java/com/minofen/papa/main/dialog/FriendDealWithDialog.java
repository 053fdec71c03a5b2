package com.minofen.papa.main.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.protocol.bean.CheakFriendBean;

/**
 * What to do with a checked phone user: type 1 already a friend (protect, passes the user id),
 * type 2 a registered user (add, passes mobile and role), type 3 not registered (invite, passes
 * mobile and role). The role tells the listener where the check came from. Closing reports
 * onClose.
 */
public class FriendDealWithDialog extends ZABaseDialogFragment implements View.OnClickListener {

    private FriendDealListener listener;
    private int type;
    private CheakFriendBean bean;
    private String role;

    public static FriendDealWithDialog newInstance(int type, CheakFriendBean bean, String role) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("bean", bean);
        args.putString("role", role);
        FriendDealWithDialog fragment = new FriendDealWithDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFriendDealListener(FriendDealListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        type = getArguments().getInt("type");
        bean = (CheakFriendBean) getArguments().getSerializable("bean");
        role = getArguments().getString("role");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_friend_deal_with, container, false);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_friend_avatar);
        int defaultAvatar = "男".equals(bean.getGender()) ? R.mipmap.default_male : R.mipmap.default_female;
        Glide.with(this).load(bean.getIcon()).placeholder(defaultAvatar).error(defaultAvatar).into(avatar);
        String name = TextUtils.isEmpty(bean.getUserName()) ? bean.getMobile() : bean.getUserName();
        ((TextView) view.findViewById(R.id.tv_friend_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_friend_mobile)).setText(bean.getMobile());
        TextView tip = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView action = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        switch (type) {
            case 1:
                tip.setText(R.string.dialog_added_friend);
                action.setText(R.string.dialog_protect_ta);
                break;
            case 2:
                tip.setText(R.string.dialog_add_ta_tip);
                action.setText(R.string.dialog_add_ta);
                break;
            default:
                tip.setText(R.string.dialog_invite_ta_tip);
                action.setText(R.string.dialog_invite_ta);
                break;
        }
        action.setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() != R.id.tv_dialog_confirm) {
            listener.onClose();
        } else if (type == 1) {
            listener.protectTa(bean.getUserId());
        } else if (type == 2) {
            listener.addTa(bean.getMobile(), role);
        } else {
            listener.inviteTa(bean.getMobile(), role);
        }
    }

    public interface FriendDealListener {
        void addTa(String phone, String role);

        void inviteTa(String phone, String role);

        void protectTa(String userId);

        void onClose();
    }
}
