/*
 * Runs the certification center hub: the user's name and avatar, the certification status and the
 * deposit status, each with an entry that opens another activity. onCreate fills the header from
 * preferences and sends the penalty-popup and deposit-amount requests. onResume re-reads the
 * cached certification status, which CertificateActivity writes, and requests the service status
 * each time the screen resumes. callBack caches the replies in preferences and updates labels, the
 * VIP view and the deduction dialog, and the deposit entry's onClick routes by the deposit status
 * cached there.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.dialog.DepositDeductionDialog;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.CustomerServiceStatus;
import com.minofen.papa.protocol.bean.DepositAmount;
import com.minofen.papa.protocol.bean.PunishBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.StatusBarUtil;

public class CertificateCenterActivity extends ZAActivityBase implements View.OnClickListener {
    private ImageView backButton;
    private TextView nameView;
    private CircleImageView avatarView;

    private RelativeLayout certificationEntry;
    private RelativeLayout depositEntry;

    private TextView statusView;

    private TextView depositStatusView;

    private TextView vipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is set to the same color in every branch; the extra steps depend on the
        // device.
        StatusBarUtil.setColor(this, Color.parseColor("#6aacff"));

        // Uses dark status-bar icons when the brand check from the push SDK matches. Otherwise,
        // below Android M, a SystemBarTintManager tints the bar.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#6aacff"));
        }

        setContentView(R.layout.layout_certification_center);

        // The base action bar is hidden because the layout has its own back button, btn_back.
        showActionBar(false);

        initView();

        initData();
    }

    /**
     * Shows the real name, or falls back to user_name when none is cached. onResume may overwrite
     * this depending on the status.
     */
    private void initData() {
        String realName = PreferenceUtil.getString(this, "user_realname");
        String practiceName = PreferenceUtil.getString(this, "user_name");
        if (TextUtils.isEmpty(realName)) {
            nameView.setText(practiceName);
        } else {
            nameView.setText(realName);
        }

        loadAvatar(avatarView);

        //获取抽成弹框情况
        ApiRequestSender.getInstance().isPunishPop(dataMgr);

        // Both requests go through dataMgr and nothing here waits on them; results are handled in
        // callBack, by stamp.
        ApiRequestSender.getInstance().getDepositAmount(dataMgr);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        avatarView = (CircleImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.tv_name);

        certificationEntry = (RelativeLayout) findViewById(R.id.rl_certification_entry);
        certificationEntry.setOnClickListener(this);

        depositEntry = (RelativeLayout) findViewById(R.id.rl_deposit_entry);
        depositEntry.setOnClickListener(this);

        statusView = (TextView) findViewById(R.id.tv_certification_status);

        depositStatusView = (TextView) findViewById(R.id.tv_deposit_status);
        vipView = (TextView) findViewById(R.id.tv_vip);
        vipView.setOnClickListener(this);
    }

    /**
     * Loads the avatar URL built from the cached user id and image name into the given view.
     */
    public void loadAvatar(CircleImageView ivAvatar) {
        String userId = PreferenceUtil.getStringWithDefault(this, "user_id", "");
        String imageName = PreferenceUtil.getStringWithDefault(this, "image_name", "");

        int defaultAvatarId;
        String sex = PreferenceUtil.getStringWithDefault(this, "user_sex", "");
        // Any sex value other than "男", including an empty one, gets the woman default icon.
        if (TextUtils.equals("男", sex)) {
            defaultAvatarId = R.drawable.default_icon_man;
        } else {
            defaultAvatarId = R.drawable.default_icon_woman;
        }

        // The same default icon is used as the placeholder while loading and on error, and
        // dontAnimate disables the fade-in.
        DrawableTypeRequest<String> thumbnailRequest = Glide.with(this)
                .load(UrlUtils.getAvatarUrl(userId, imageName));
        thumbnailRequest.dontAnimate();
        thumbnailRequest.placeholder(defaultAvatarId);
        thumbnailRequest.error(defaultAvatarId);
        thumbnailRequest.into(ivAvatar);
    }

    @Override
    public boolean callBack(int stamp, int resultCode, String errorMsg, Object obj) {
        switch (stamp) {
            case 343://获取客服相关状态信息
                disMissProgressDialog();
                if (resultCode == 0) {
                    if (obj instanceof CustomerServiceStatus) {
                        CustomerServiceStatus depositBean = (CustomerServiceStatus) obj;

                        // Caching deposit_status here is what onClick's deposit entry reads, so
                        // the routing follows the last reply.
                        PreferenceUtil.putString(this, "deposit_status", depositBean.getDepositStatus());
                        PreferenceUtil.putInt(this, "deposit_grade", depositBean.getGrade());
                        PreferenceUtil.putInt(this, "deposit_expiredDays", depositBean.getRemainDays());

                        LogUtil.logWithTag("CustomerDepositStatusActivity", "depositBean.getGrade()==" + depositBean.getGrade());

                        String status = depositBean.getDepositStatus();

                        // The VIP view is shown for statuses "2" and "0" and hidden for "3" and
                        // "1". Any other value leaves the label and VIP view unchanged.
                        if ("3".equals(status)) {
                            depositStatusView.setText(getResources().getString(R.string.customer_deposit_broken));
                            depositStatusView.setTextColor(getResources().getColor(R.color.orange_deposit_status_color));
                            vipView.setVisibility(View.GONE);
                        } else if ("2".equals(status)) {
                            depositStatusView.setText(getResources().getString(R.string.customer_deposit_will_expire));
                            depositStatusView.setTextColor(getResources().getColor(R.color.blue_deposit_status_color));
                            vipView.setVisibility(View.VISIBLE);
                        } else if ("1".equals(status)) {
                            depositStatusView.setText(getResources().getString(R.string.customer_deposit_paid));
                            depositStatusView.setTextColor(getResources().getColor(R.color.orange_deposit_status_color));
                            vipView.setVisibility(View.GONE);
                        } else if ("0".equals(status)) {
                            depositStatusView.setText(getResources().getString(R.string.customer_deposit_need_to_pay));
                            depositStatusView.setTextColor(getResources().getColor(R.color.blue_deposit_status_color));
                            vipView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showToast(errorMsg);
                }
                break;

            case 345://查询是否需弹出罚金提示框
                // The deduction dialog is shown only when the call succeeds and isPop is "1".
                if (resultCode == 0) {
                    if (obj instanceof PunishBean) {
                        PunishBean bean = (PunishBean) obj;
                        if ("1".equals(bean.getIsPop())) {
                            new DepositDeductionDialog().show(getSupportFragmentManager(), "DepositDeductionDialog");
                        }
                    }
                }
                return true;

            case 354://押金金额
                if (resultCode == 0) {
                    if (obj instanceof DepositAmount) {
                        DepositAmount addAmount = (DepositAmount) obj;
                        // The amount is only cached here; it is not displayed on this screen.
                        PreferenceUtil.putInt(this, "Deposit_Amount", addAmount.getAmount());
                    }
                }

                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();

                break;
            case R.id.rl_certification_entry:
                Analytics.getInstance().onEvent(this, "3.10.0_认证中心_用户实名认证_点击");
                startActivity(new Intent(this, CertificateActivity.class));
                break;
            case R.id.rl_deposit_entry:
                Analytics.getInstance().onEvent(this, "3.10.0_认证中心_专属人工客服押金_点击");

                // Defaults to "0" when no status has been cached yet, which opens the deposit
                // payment screen.
                String depositStatus = PreferenceUtil.getStringWithDefault(this, "deposit_status", "0");
                // "3" only shows a warning toast, and values other than "0"–"3" do nothing.
                if ("3".equals(depositStatus)) {
                    showToast(getResources().getString(R.string.repeat_pay_warning_hint));
                } else if ("0".equals(depositStatus)) {
                    startActivity(new Intent(this, CustomerDepositActivity.class));
                } else if ("1".equals(depositStatus) || "2".equals(depositStatus)) {
                    startActivity(new Intent(this, CustomerDepositStatusActivity.class));
                }

                break;
            case R.id.tv_vip:
                Analytics.getInstance().onEvent(this, "3.10.0_认证中心_开通VIP_点击");
                startActivity(new Intent(this, VipPayActivity.class));

                break;
        }
    }


    /**
     * Re-reading the status here means the label updates after returning from CertificateActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String certificationStatus = PreferenceUtil.getString(this, "user_certificationStatus");
        // Statuses "0" and "3" always show user_name, even when a real name is cached; "1" prefers
        // the real name. Empty or other values leave the label as it is.
        if (!TextUtils.isEmpty(certificationStatus)) {
            if ("0".equals(certificationStatus)) {
                statusView.setTextColor(getResources().getColor(R.color.blue_deposit_status_color));
                statusView.setText(getResources().getString(R.string.certification_entry_to_certificate));

                String practiceName = PreferenceUtil.getString(this, "user_name");
                nameView.setText(practiceName);
            } else if ("1".equals(certificationStatus)) {
                statusView.setTextColor(getResources().getColor(R.color.orange_deposit_status_color));
                statusView.setText(getResources().getString(R.string.certification_entry_certified));

                String realName = PreferenceUtil.getString(this, "user_realname");
                String practiceName = PreferenceUtil.getString(this, "user_name");
                if (TextUtils.isEmpty(realName)) {
                    nameView.setText(practiceName);
                } else {
                    nameView.setText(realName);
                }
            } else if ("3".equals(certificationStatus)) {
                statusView.setTextColor(getResources().getColor(R.color.blue_deposit_status_color));
                statusView.setText(getResources().getString(R.string.certification_entry_certification_break));

                String practiceName = PreferenceUtil.getString(this, "user_name");
                nameView.setText(practiceName);
            }
        }
        // Sent on every resume, so the deposit label and the cached deposit_status refresh each
        // time the screen is shown.
        ApiRequestSender.getInstance().getCustomerServiceStatus(dataMgr);
    }
}
