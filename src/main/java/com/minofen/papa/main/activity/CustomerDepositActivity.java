/*
 * Deposit screen whose continue button, when the agreement box is checked, shows only a notice.
 * Payment runs through the ShareCallback methods payByWechat and payByAlipay, which request an
 * order. callBack then continues in steps: the order result (337 or 338) requests a pre-pay, and
 * the pre-pay result (331 or 332) starts the WeChat PayReq or the Alipay PayTask. Alipay success
 * is handled on the main thread inside the 332 branch. WeChat success arrives as a
 * "com.minofen.papa.deposit.pay.result" broadcast instead, caught by a receiver that is registered
 * in onCreate and unregistered in onDestroy. Both success paths open CustomerDepositStatusActivity
 * and finish this screen.
 */
package com.minofen.papa.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.listener.OnDialogConfirmListener;
import com.minofen.papa.main.dialog.MessageDialog;
import com.minofen.papa.protocol.bean.AliPayResult;
import com.minofen.papa.protocol.bean.ShamVoiceOrderResult;
import com.minofen.papa.protocol.bean.WechatPayResult;
import com.minofen.papa.protocol.bean.PayResult;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.ShareHelper;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.StatusBarUtil;

import java.util.Map;

/**
 * 专属人工客服押金
 */
public class CustomerDepositActivity extends ZAActivityBase implements ShareHelper.ShareCallback {

    private ImageView ivBack;
    private TextView tvVip;
    private Button btnContinue;
    private CheckBox cbAgree;
    /**
     * Used both to check that WeChat is installed and to send the payment request.
     */
    private IWXAPI wxApi;
    private BroadcastReceiver payResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        // Meizu devices use their own helper for dark status bar icons. Below API 23, where the
        // light status bar flag does not exist, the bar is tinted grey instead.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(Color.parseColor("#808080"));
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        setContentView(2131492933);
        showActionBar(false);

        // Created without an app ID, so registerApp must follow before the API is used to pay.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        ivBack = (ImageView) findViewById(2131296434);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(2131296564).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerDepositActivity.this, CustomerDepositManualActivity.class));
            }
        });


        btnContinue = (Button) findViewById(2131296361);
        btnContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent(CustomerDepositActivity.this, "3.10.0_专属人工客服押金_继续_点击");

                // The confirm listener does nothing, so this dialog only informs the user and
                // starts no payment.
                MessageDialog.newInstance("系统暂时中止收取押金", new OnDialogConfirmListener() {
                    @Override
                    public void onConfirm(int confrimType) {

                    }
                }).show(CustomerDepositActivity.this.getSupportFragmentManager(), "PPDialog");

            }
        });

        cbAgree = (CheckBox) findViewById(2131296784);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The continue button's enabled state simply follows the agreement checkbox.
                if (b) {
                    btnContinue.setEnabled(true);
                } else {
                    btnContinue.setEnabled(false);
                }
            }
        });


        tvVip = (TextView) findViewById(2131296648);
        tvVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent(CustomerDepositActivity.this, "3.10.0_专属人工客服押金_开通VIP_点击");
                Intent intent = new Intent(CustomerDepositActivity.this, NormalWhiteActivity.class);
                intent.putExtra("url", "https://app.example/static/vip/index.html");
                startActivity(intent);
            }
        });

        // Any broadcast with this action is treated as a WeChat payment success, since the
        // receiver does not look at the intent's contents.
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Analytics.getInstance().onEvent(CustomerDepositActivity.this, "3.10.0_专属人工客服押金_支付成功", "支付方式", "微信");
                startActivity(new Intent(CustomerDepositActivity.this, CustomerDepositStatusActivity.class));
                CustomerDepositActivity.this.finish();
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.minofen.papa.deposit.pay.result");
        this.registerReceiver(payResultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        this.unregisterReceiver(payResultReceiver);
    }


    @Override
    public boolean callBack(int methodCode, int errorCode, String errorString, Object bean) {
        // Returns true for the four payment codes and false for anything else, leaving it to the
        // caller.
        switch (methodCode) {

            case 337:
                disMissProgressDialog();
                if (errorCode == 0) {
                    if (bean instanceof ShamVoiceOrderResult) {
                        ShamVoiceOrderResult sr = (ShamVoiceOrderResult) bean;
                        String orderId = sr.getOrderId();
                        // An empty order ID ends the flow with the progress dialog dismissed and
                        // no toast shown.
                        if (!TextUtils.isEmpty(orderId)) {
                            // If WeChat is not installed, only a toast is shown and no pre-pay
                            // request is made.
                            if (this.wxApi.isWXAppInstalled()) {
                                ApiRequestSender.getInstance().wxPrePayAlt(dataMgr, orderId);
                            } else {
                                showToast("请先安装微信客户端");
                            }
                        }
                    }
                } else {
                    showToast(errorString);
                }


                return true;
            case 338:
                disMissProgressDialog();
                if (errorCode == 0) {
                    if (bean instanceof ShamVoiceOrderResult) {
                        ShamVoiceOrderResult sr = (ShamVoiceOrderResult) bean;
                        String orderId = sr.getOrderId();
                        if (!TextUtils.isEmpty(orderId)) {
                            ApiRequestSender.getInstance().aliPrePayAlt(dataMgr, orderId);
                        }
                    }
                } else {
                    showToast(errorString);
                }
                return true;
            case 331:
                // No progress dialog is dismissed in 331 or 332, because the order step already
                // did that.
                if (errorCode == 0) {
                    if (bean instanceof WechatPayResult) {
                        WechatPayResult result = (WechatPayResult) bean;
                        PayReq request = new PayReq();
                        request.appId = result.getAppid();
                        request.partnerId = result.getPartnerid();
                        request.prepayId = result.getPrepayid();
                        // packageValue is the fixed "Sign=WXPay", and the numeric timestamp is
                        // turned into the string that PayReq expects.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = result.getNoncestr();
                        request.timeStamp = result.getTimestamp() + "";
                        request.sign = result.getSign();
                        this.wxApi.sendReq(request);
                        // Stores 3 under the wxPayType preference once the request has been handed
                        // to WeChat.
                        PreferenceUtil.putInt(this, "wxPayType", 3);
                    }
                } else {
                    showToast(errorString);
                }
                return true;
            case 332:
                if (errorCode == 0) {
                    if (bean instanceof AliPayResult) {
                        final AliPayResult result = (AliPayResult) bean;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(CustomerDepositActivity.this);
                                // payV2 returns only when the payment flow ends, so it runs on its
                                // own thread. Its result map is posted back to the main looper for
                                // the toasts and the activity change.
                                final Map<String, String> resultMap = alipay.payV2(result.getAliPayOrderString(), true);
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PayResult payResult = new PayResult(resultMap);
                                        LogUtil.d("payResult.toString()==" + payResult.toString());
                                        String resultStatus = payResult.getResultStatus();
                                        // Only status "9000" counts as success; every other status
                                        // shows the failure toast and keeps this screen open.
                                        if (TextUtils.equals(resultStatus, "9000")) {
                                            showToast("支付成功");
                                            Analytics.getInstance().onEvent(CustomerDepositActivity.this, "3.10.0_专属人工客服押金_支付成功", "支付方式", "支付宝");
                                            startActivity(new Intent(CustomerDepositActivity.this, CustomerDepositStatusActivity.class));
                                            finish();
                                        } else {
                                            showToast("支付失败");
                                        }
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } else {
                    showToast(errorString);
                }
                return true;
        }
        return false;
    }


    @Override
    public void payByWechat() {
        // The progress dialog shown here is dismissed by the 337 or 338 branch of callBack.
        showProgressDialog();
        Analytics.getInstance().onEvent(this, "3.10.0_专属人工客服押金_去支付_点击", "支付方式", "微信");
        // 支付类型：0 微信，1 支付宝
        ApiRequestSender.getInstance().getPayOrderByTypeAlt(dataMgr, "1", "0");
    }

    @Override
    public void payByAlipay() {
        showProgressDialog();
        Analytics.getInstance().onEvent(this, "3.10.0_专属人工客服押金_去支付_点击", "支付方式", "支付宝");
        // Same request as payByWechat except for the second argument, which selects the payment
        // type.
        ApiRequestSender.getInstance().getPayOrderByTypeAlt(dataMgr, "1", "1");
    }

    @Override
    public void onPayIgnored() {

    }
}
