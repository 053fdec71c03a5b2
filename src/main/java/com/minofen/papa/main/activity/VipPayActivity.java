package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.AliPayResult;
import com.minofen.papa.protocol.bean.PayMentBean;
import com.minofen.papa.protocol.bean.PayResult;
import com.minofen.papa.protocol.bean.PaymentOrder;
import com.minofen.papa.protocol.bean.PaymentStatus;
import com.minofen.papa.protocol.bean.WechatPayResult;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开通VIP: the VIP items and the user's VIP state (request 330, reloaded on each resume; the state
 * is kept in pref "vip_paymentStatus"). Pick an item, then pay by WeChat or Alipay: order (305),
 * then the payment request (306 WeChat / 307 Alipay); after an Alipay payment the state is asked
 * again (309).
 */
public class VipPayActivity extends ZAActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Payment ways as the server takes them: 0 WeChat, 1 Alipay.
     */
    private static final String PAY_WECHAT = "0";
    private static final String PAY_ALIPAY = "1";

    private TextView statusText;
    private ListView itemList;
    private List<PayMentBean.ItemsListBean> items = new ArrayList<>();
    private ArrayAdapter<PayMentBean.ItemsListBean> adapter;
    private PayMentBean.ItemsListBean selectedItem;
    private String payWay;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        setActionBarTitle(getResources().getString(R.string.vip_pay_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        wxApi = WXAPIFactory.createWXAPI(this, null);
        statusText = (TextView) findViewById(R.id.tv_vip_status);
        itemList = (ListView) findViewById(R.id.lv_vip_items);
        adapter = new ArrayAdapter<PayMentBean.ItemsListBean>(this, R.layout.item_screensa_text, R.id.tv_item_text, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PayMentBean.ItemsListBean item = getItem(position);
                // Prices come in fen; 1800 shows as 18.00.
                String text = getResources().getString(R.string.vip_item, item.getItemName(),
                        String.format("%.2f", item.getItemPrice() / 100.0));
                ((TextView) view.findViewById(R.id.tv_item_text)).setText(item == selectedItem
                        ? getResources().getString(R.string.vip_item_selected, text) : text);
                return view;
            }
        };
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(this);
        findViewById(R.id.tv_vip_pay_wechat).setOnClickListener(this);
        findViewById(R.id.tv_vip_pay_alipay).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiRequestSender.getInstance().queryVipItems(dataMgr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItem = items.get(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (selectedItem == null) {
            showToast(R.string.vip_choose_item);
            return;
        }
        if (v.getId() == R.id.tv_vip_pay_wechat) {
            if (!wxApi.isWXAppInstalled()) {
                showToast(R.string.vip_wechat_missing);
                return;
            }
            payWay = PAY_WECHAT;
        } else if (v.getId() == R.id.tv_vip_pay_alipay) {
            payWay = PAY_ALIPAY;
        } else {
            return;
        }
        showProgressDialog();
        ApiRequestSender.getInstance().getPaymentOrder(dataMgr, payWay, String.valueOf(selectedItem.getItemId()));
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        switch (requestCode) {
            case 330:
                if (resultCode == 0 && data instanceof PayMentBean) {
                    PayMentBean bean = (PayMentBean) data;
                    PreferenceUtil.putString(this, "vip_paymentStatus", bean.getPaymentStatus());
                    statusText.setText("1".equals(bean.getPaymentStatus()) ? R.string.vip_status_on : R.string.vip_status_off);
                    items.clear();
                    if (bean.getItemsList() != null) {
                        items.addAll(bean.getItemsList());
                    }
                    selectedItem = null;
                    adapter.notifyDataSetChanged();
                } else if (resultCode != 0) {
                    showToast(msg);
                }
                return true;
            case 305:
                if (resultCode == 0 && data instanceof PaymentOrder
                        && !TextUtils.isEmpty(((PaymentOrder) data).getOrderId())) {
                    String orderId = ((PaymentOrder) data).getOrderId();
                    if (PAY_WECHAT.equals(payWay)) {
                        ApiRequestSender.getInstance().wxPrePaySubscribe(dataMgr, orderId);
                    } else {
                        ApiRequestSender.getInstance().aliPrePaySubscribe(dataMgr, orderId);
                    }
                } else {
                    disMissProgressDialog();
                    showToast(msg);
                }
                return true;
            case 306:
                disMissProgressDialog();
                if (resultCode == 0 && data instanceof WechatPayResult) {
                    WechatPayResult result = (WechatPayResult) data;
                    PayReq request = new PayReq();
                    request.appId = result.getAppid();
                    request.partnerId = result.getPartnerid();
                    request.prepayId = result.getPrepayid();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = result.getNoncestr();
                    request.timeStamp = result.getTimestamp() + "";
                    request.sign = result.getSign();
                    wxApi.sendReq(request);
                } else {
                    showToast(msg);
                }
                return true;
            case 307:
                disMissProgressDialog();
                if (resultCode == 0 && data instanceof AliPayResult) {
                    payByAlipay(((AliPayResult) data).getAliPayOrderString());
                } else {
                    showToast(msg);
                }
                return true;
            case 309:
                disMissProgressDialog();
                if (resultCode == 0 && data instanceof PaymentStatus) {
                    String status = ((PaymentStatus) data).getPaymentStatus();
                    PreferenceUtil.putString(this, "vip_paymentStatus", status);
                    statusText.setText("1".equals(status) ? R.string.vip_status_on : R.string.vip_status_off);
                } else if (resultCode != 0) {
                    showToast(msg);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Alipay's payV2 blocks, so it runs on its own thread; "9000" is a completed payment.
     */
    private void payByAlipay(final String orderString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> resultMap = new PayTask(VipPayActivity.this).payV2(orderString, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(new PayResult(resultMap).getResultStatus(), "9000")) {
                            showToast(R.string.vip_pay_done);
                            showProgressDialog();
                            ApiRequestSender.getInstance().queryPaymentStatus(dataMgr);
                        } else {
                            showToast(R.string.vip_pay_failed);
                        }
                    }
                });
            }
        }).start();
    }
}
