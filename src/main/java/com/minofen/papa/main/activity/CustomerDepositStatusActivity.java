package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.CustomerServiceStatus;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 专属人工客服押金 status after paying: the deposit state (request 343, same prefs as
 * CertificateCenterActivity), the amount paid (pref "Deposit_Amount") and the days left. The
 * refund button asks first, then requests the refund (344) and reloads the state.
 */
public class CustomerDepositStatusActivity extends ZAActivityBase implements View.OnClickListener {

    private TextView statusText;
    private TextView amountText;
    private TextView daysText;
    private CDialog refundDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_deposit_status);
        setActionBarTitle(getResources().getString(R.string.deposit_status_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        statusText = (TextView) findViewById(R.id.tv_deposit_status);
        amountText = (TextView) findViewById(R.id.tv_deposit_amount);
        daysText = (TextView) findViewById(R.id.tv_deposit_days);
        findViewById(R.id.tv_deposit_refund).setOnClickListener(this);
        showStatus(PreferenceUtil.getStringWithDefault(this, "deposit_status", "1"),
                PreferenceUtil.getInt(this, "deposit_expiredDays", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiRequestSender.getInstance().getCustomerServiceStatus(dataMgr);
    }

    private void showStatus(String status, int remainDays) {
        if ("2".equals(status)) {
            statusText.setText(R.string.customer_deposit_will_expire);
        } else if ("3".equals(status)) {
            statusText.setText(R.string.customer_deposit_broken);
        } else if ("0".equals(status)) {
            statusText.setText(R.string.customer_deposit_need_to_pay);
        } else {
            statusText.setText(R.string.customer_deposit_paid);
        }
        amountText.setText(getResources().getString(R.string.deposit_status_amount,
                PreferenceUtil.getInt(this, "Deposit_Amount", 0)));
        daysText.setText(getResources().getString(R.string.deposit_status_days, remainDays));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_deposit_refund) {
            return;
        }
        if (refundDialog != null && refundDialog.isDialogShowing()) {
            return;
        }
        refundDialog = new CDialog(this, new CDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                refundDialog.dismissDialog();
                showProgressDialog();
                ApiRequestSender.getInstance().refundDeposit(dataMgr);
            }

            @Override
            public void onCancel2() {
                refundDialog.dismissDialog();
            }
        });
        refundDialog.showTitleDialog(getResources().getString(R.string.deposit_refund_tips),
                getResources().getString(R.string.cancel), getResources().getString(R.string.confirm));
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        switch (requestCode) {
            case 343:
                if (resultCode == 0 && data instanceof CustomerServiceStatus) {
                    CustomerServiceStatus status = (CustomerServiceStatus) data;
                    PreferenceUtil.putString(this, "deposit_status", status.getDepositStatus());
                    PreferenceUtil.putInt(this, "deposit_grade", status.getGrade());
                    PreferenceUtil.putInt(this, "deposit_expiredDays", status.getRemainDays());
                    showStatus(status.getDepositStatus(), status.getRemainDays());
                }
                return false;
            case 344:
                disMissProgressDialog();
                if (resultCode == 0) {
                    showToast(R.string.deposit_refund_done);
                    ApiRequestSender.getInstance().getCustomerServiceStatus(dataMgr);
                } else {
                    showToast(msg);
                }
                return true;
            default:
                return false;
        }
    }
}
