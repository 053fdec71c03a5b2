/*
 * Shows the account ("mine") tab inside MainActivityOversea. onAttach keeps the host activity,
 * onCreateView inflates the layout and wires the click targets, and onActivityCreated sets the
 * safe-password label from preferences. Each onResume refreshes the profile-completion percentage
 * and reloads the avatar. Clicks log an analytics event and then open another activity or start
 * sharing. Sharing is delayed by 180 ms and then takes either the overseas path or the path that
 * uses the host's share handler.
 */
package com.minofen.papa.oversea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.common.account.AppSessionHelper;
import com.minofen.papa.main.activity.SetSafePwdActivity;
import com.minofen.papa.myinfo.activity.CheckContactActivity;
import com.minofen.papa.myinfo.activity.PersonalInformationActivity;
import com.minofen.papa.myinfo.activity.UpdateUserInfoActivity;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareDialogHelper;
import com.minofen.papa.widget.CircleImageView;

public class MineFragmentOversea extends ZABaseFragment implements View.OnClickListener {

    /**
     * Set only on the non-overseas share path, from the host activity, and then passed to the
     * share dialog.
     */
    private com.sina.weibo.sdk.share.WbShareHandler shareHandler;

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView nameText;
    private TextView infoText;
    private CircleImageView avatarView;
    private TextView safePwdStatus;
    /**
     * Holds the "safe_password" preference as last read by updateSafePwdStatus.
     */
    private String safePassword;
    /**
     * Assigned in onAttach and used as the Context for analytics, intents and preference reads, so
     * it is valid only after attach.
     */
    private MainActivityOversea hostActivity;
    private ShareDialogHelper shareHelper;

    /**
     * Shows the "setting" string when no safe password is stored (the preference is missing or
     * empty) and "reset" otherwise. It is called from onActivityCreated and not from onResume, so
     * returning to this tab does not re-read the label.
     */
    private void updateSafePwdStatus() {
        safePassword = PreferenceUtil.getString(hostActivity, "safe_password", "");
        if (TextUtils.isEmpty(safePassword)) {
            safePwdStatus.setText(getResources().getString(R.string.setting));
        } else {
            safePwdStatus.setText(getResources().getString(R.string.reset));
        }
    }

    /**
     * Caches the views that onResume writes to and registers this fragment as the click listener.
     * Both the avatar and the personal-info row lead to the same onClick case.
     */
    private void initViews(View view) {
        avatarView = (CircleImageView) view.findViewById(R.id.header_icon_iv);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        infoText = (TextView) view.findViewById(R.id.tv_prompt_info);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_maximum);
        progressText = (TextView) view.findViewById(R.id.tv_complete_num);
        safePwdStatus = (TextView) view.findViewById(R.id.safe_status);

        avatarView.setOnClickListener(this);
        view.findViewById(R.id.rl_safe_password).setOnClickListener(this);
        view.findViewById(R.id.ll_contact).setOnClickListener(this);
        view.findViewById(R.id.ll_aid_data).setOnClickListener(this);
        view.findViewById(R.id.ll_personal_info).setOnClickListener(this);
        view.findViewById(R.id.rl_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_share).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateSafePwdStatus();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // doShare needs getShareHandler from this host type.
        hostActivity = (MainActivityOversea) context;
    }

    @Override
    public void onClick(View view) {
        // Every handled case logs an analytics event before acting; ll_personal_info falls through
        // to header_icon_iv, so both open PersonalInformationActivity.
        switch (view.getId()) {

            case R.id.ll_personal_info:
            case R.id.header_icon_iv:
                Analytics.getInstance().onEvent(hostActivity, "3.4.0_我的_个人信息");
                startActivity(new Intent(hostActivity, PersonalInformationActivity.class));
                break;

            case R.id.ll_contact:
                Analytics.getInstance().onEvent(hostActivity, "菜单_紧急联系人");
                startActivity(new Intent(hostActivity, CheckContactActivity.class));
                break;
            case R.id.rl_safe_password:// 安全密码
                Analytics.getInstance().onEvent(hostActivity, "安全密码");
                startActivity(new Intent(hostActivity, SetSafePwdActivity.class));
                break;
            case R.id.rl_share:
                Analytics.getInstance().onEvent(hostActivity, "APP分享给好友按钮");
                shareApp();
                break;
            case R.id.rl_setting:// 设置
                Analytics.getInstance().onEvent(hostActivity, "设置_点击");
                startActivity(new Intent(hostActivity, SettingActivityOversea.class));
                break;
            case R.id.ll_aid_data:
                Analytics.getInstance().onEvent(hostActivity, "急救档案");
                startActivity(new Intent(hostActivity, UpdateUserInfoActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(
                R.layout.frag_main_fragment_four, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // updateProfileCompletion fills the name and info texts and returns a rate that drives
        // both the bar and the label; a rate of 60 sets progress 60 and the text "60%".
        int rate = AppSessionHelper.updateProfileCompletion(hostActivity, nameText, infoText);
        progressBar.setProgress(rate);
        progressText.setText(rate + "%");
        // Runs on every resume, so the avatar reflects the current stored user_id, image_name and
        // user_sex.
        loadAvatar(avatarView);
    }


    /**
     * Builds the avatar URL from the stored user_id and image_name through UrlUtils.getAvatarUrl.
     * The placeholder and error image is the male drawable only when user_sex equals the compared
     * literal; any other value, including an unset one, gets the female drawable.
     */
    public void loadAvatar(CircleImageView headerIconIv) {
        String userId = PreferenceUtil.getString(getActivity(), "user_id", "");
        String imageName = PreferenceUtil.getString(getActivity(), "image_name", "");
        int defaultResource;
        if (TextUtils.equals("男", PreferenceUtil.getString(getActivity(), "user_sex", ""))) {
            defaultResource = R.drawable.person_male;
        } else {
            defaultResource = R.drawable.person_female;
        }
        DrawableTypeRequest<String> builder = Glide.with(getActivity()).load(UrlUtils.getAvatarUrl(userId, imageName));
        builder.dontAnimate();
        builder.placeholder(defaultResource);
        builder.error(defaultResource);
        builder.into(headerIconIv);
    }

    @Override
    public boolean callBack(int requestWhat, int resultCode, String errorMsg,
                            Object object) {
        // Returns false because this fragment handles no request results.
        return false;
    }

    public void shareApp() {
        // new Handler() binds to the calling thread's Looper, so when it is called from onClick,
        // doShare runs on the main thread 180 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doShare();
            }
        }, 180);
    }

    public void doShare() {
        // The helper is created lazily on the first share and then reused for later shares.
        if (shareHelper == null) {
            shareHelper = new ShareDialogHelper(getActivity());
        }
        // Overseas users get showAppShareOverseas without a handler. Everyone else gets the host's
        // share handler, fetched again on each share and passed to showAppShareDialog.
        if (AppHelper.isOverseasCountry(getActivity())) {
            shareHelper.showAppShareOverseas();
        } else {
            shareHandler = hostActivity.getShareHandler();
            shareHelper.showAppShareDialog(shareHandler);
        }
    }
}
