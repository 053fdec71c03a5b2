/*
 * Runs a list screen of sham voices that can be played and unlocked by paying online, spending
 * points, sharing or taking a VIP grant. User actions from the adapter and dialogs send server
 * requests through ApiRequestSender. Each reply comes back into callBack under a numeric id, which
 * either starts the next step or marks the chosen item as purchased. The fields orderResult and
 * purchasePosition carry the current order and row from the buy click through to the final status.
 * Payment and share outcomes also come back as broadcasts, so the list is reloaded or the share
 * unlock continues.
 */
package com.minofen.papa.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.main.activity.NormalTransparentActivity;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.main.activity.ShamVoiceSquareActivity;
import com.minofen.papa.main.activity.SignInActivity;
import com.minofen.papa.main.activity.TemplateSixActivity;
import com.minofen.papa.main.activity.YouZanActivity;
import com.minofen.papa.main.adapter.ShamVoiceAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ActivityContent;
import com.minofen.papa.protocol.bean.ActivityList;
import com.minofen.papa.protocol.bean.AliPayResult;
import com.minofen.papa.protocol.bean.PayResult;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.protocol.bean.ShamVoice;
import com.minofen.papa.protocol.bean.ShamVoiceOrderResult;
import com.minofen.papa.protocol.bean.ShamVoicePayResult;
import com.minofen.papa.protocol.bean.ShamVoiceShareResult;
import com.minofen.papa.protocol.bean.ShameVoiceList;
import com.minofen.papa.protocol.bean.WechatPayResult;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper;
import com.minofen.papa.voice.ShamVoicePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShamVoiceSquareFragment extends ZABaseFragment implements ShamVoiceAdapter.ShamVoiceListener
        , ShareHelper.ShareCallback{

    private View rootView;
    private RecyclerView recyclerView;
    private ShamVoiceAdapter adapter;
    /**
     * Backing list that the adapter was built around. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<ShamVoice> voiceList;
    private CDialog purchaseDialog;

    private ShamVoicePlayer voicePlayer;
    /**
     * Order that onPayClick, onWechatPayClick and ShareResultReceiver read. Only the replies with
     * ids 229 and 258 assign it; the other order replies use a local variable of the same name
     * that shadows it.
     */
    private ShamVoiceOrderResult orderResult;

    private PayResultReceiver payResultReceiver;
    private ShareResultReceiver shareResultReceiver;
    private VipPayReceiver vipPayReceiver;
    /**
     * Points cost shown in the points purchase dialog. It changes only when a buy click uses pay
     * method 2, so until then it stays at 0.
     */
    private int pointsPrice = 0;

    /**
     * Row taken from the last buy click. It is passed to notifyItemChanged as is and mapped
     * through adapter.getDataPosition to index voiceList, so it counts the header row.
     */
    private int purchasePosition = 0;

    /**
     * WeChat API handle. It is created in initViews, so onWechatPayClick and the prepay reply
     * depend on initViews having run.
     */
    IWXAPI wxApi;

    /**
     * Builds the WeChat handle and the vertical list. It must run after rootView is inflated,
     * because it looks up the RecyclerView inside it.
     */
    private void initViews(){
        wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_fragment_sham_square);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        voiceList = new ArrayList<>();
        adapter = new ShamVoiceAdapter(getActivity(), voiceList, this);
        // Tapping the header row sends the full voice list request again, which acts as a manual
        // refresh.
        LinearLayout headView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_sham_head, recyclerView, false);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequestSender.getInstance().getAllShamVoice(serviceDataMgr);
            }
        });
        adapter.setHeaderView(headView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Single entry point for server replies. The id picks the request kind, a nonzero result shows
     * msg as a toast, and data is cast to the bean for that id. For example, a reply with id 229
     * and result 0 stores the order and opens the pay choice dialog. An id with no case is
     * ignored, and the method always returns false.
     */
    @Override
    public boolean callBack(int id, int result, String msg, Object data) {
        switch (id) {
            case 228: // voice list
                if (result == 0) {
                    if (data != null) {
                        // Replaces the list content entirely, so a reload after a payment
                        // broadcast never duplicates entries.
                        voiceList.clear();
                        voiceList.addAll(((ShameVoiceList) data).getVoiceList());
                        LogUtil.debug("((ShameVoiceList)data).getVoiceList().size()==" + ((ShameVoiceList) data).getVoiceList().size());
                        // A new footer view is inflated and set on every successful list load, so
                        // the adapter's previous footer is replaced rather than added to.
                        FrameLayout footView = (FrameLayout) LayoutInflater.from(getActivity())
                                .inflate(R.layout.item_sham_foot, recyclerView, false);
                        adapter.setFooterView(footView);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(msg);
                }
                break;
            case 231: // WeChat prepay
                if (result == 0) {
                    if (data != null) {
                        WechatPayResult wechatPayResult = (WechatPayResult) data;

                        PayReq req = new PayReq();
                        req.appId = wechatPayResult.getAppid();
                        req.partnerId = wechatPayResult.getPartnerid();
                        req.prepayId = wechatPayResult.getPrepayid();
                        // The package value is fixed instead of taken from the server reply. All
                        // other fields of the request come from WechatPayResult.
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = wechatPayResult.getNoncestr();
                        // PayReq wants the timestamp as a string, so the number from the reply is
                        // concatenated with an empty string.
                        req.timeStamp = wechatPayResult.getTimestamp() + "";
                        req.sign = wechatPayResult.getSign();
                        wxApi.sendReq(req);
                        // Stores 0 under the key wxPayType once the request has been handed to
                        // WeChat.
                        PreferenceUtil.putInt(getActivity(), "wxPayType", 0);
                    }
                } else {
                    showToast(msg);
                }
                break;
            case 232: // Alipay prepay

                if (result == 0) {
                    if (data != null) {
                        final AliPayResult aliPayResult = (AliPayResult) data;
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                        // result map travels back to the main-thread handler as message what 1.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                Map<String, String> result = alipay.payV2(aliPayResult.getAliPayOrderString(), true);
                                LogUtil.debugWithTag("msp", result.toString());

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } else {
                    showToast(msg);
                }
                break;
            // Order status codes "0" to "4" each map to a toast. Only "2" marks the row purchased
            // and broadcasts the pay-result action. Any other code shows nothing.
            case 230: // order pay status
                disMissProgressDialog();
                if (result == 0) {
                    if (data != null) {
                        ShamVoicePayResult shamVoicePayResult = (ShamVoicePayResult) data;
                        if ("0".equals(shamVoicePayResult.getPayResult())) {
                            showToast("未支付");
                        } else if ("1".equals(shamVoicePayResult.getPayResult())) {
                            showToast("支付中");
                        } else if ("2".equals(shamVoicePayResult.getPayResult())) {
                            showToast("支付成功");
                            // The list must not be empty here, because the purchased flag is set
                            // on the row chosen at buy time.
                            if (voiceList != null && voiceList.size() != 0) {
                                voiceList.get(adapter.getDataPosition(purchasePosition)).setPurchased("Y");
                                adapter.notifyItemChanged(purchasePosition);
                                //更新广播
                                Intent intent = new Intent();
                                // The com.minofen.papa.sham.pay.result broadcast tells other
                                // receivers that a voice was unlocked. This fragment itself does
                                // not register for that action.
                                intent.setAction("com.minofen.papa.sham.pay.result");
                                getActivity().sendBroadcast(intent);
                            }
                        } else if ("3".equals(shamVoicePayResult.getPayResult())) {
                            showToast("支付失败");
                        } else if ("4".equals(shamVoicePayResult.getPayResult())) {
                            showToast("订单关闭");
                        }
                    }
                } else {
                    showToast(msg);
                }
                break;
            // Same status handling as 230, but for a share unlock. Code "2" unlocks the row chosen
            // at buy time and sends the same pay-result broadcast.
            case 259: // share unlock status
                if (result == 0) {
                    if (data != null) {
                        ShamVoiceShareResult shamVoiceShareResult = (ShamVoiceShareResult) data;
                        if ("0".equals(shamVoiceShareResult.getShareResult())) {
                            showToast("未解锁");
                        } else if ("1".equals(shamVoiceShareResult.getShareResult())) {
                            showToast("解锁中");
                        } else if ("2".equals(shamVoiceShareResult.getShareResult())) {
                            showToast("恭喜您，成功解锁一个新语音");
                            if (voiceList != null && voiceList.size() != 0) {
                                voiceList.get(adapter.getDataPosition(purchasePosition)).setPurchased("Y");
                                adapter.notifyItemChanged(purchasePosition);
                                //更新广播
                                Intent intent = new Intent();
                                intent.setAction("com.minofen.papa.sham.pay.result");
                                getActivity().sendBroadcast(intent);
                            }
                        } else if ("3".equals(shamVoiceShareResult.getShareResult())) {
                            showToast("解锁失败");
                        } else if ("4".equals(shamVoiceShareResult.getShareResult())) {
                            showToast("订单关闭");
                        }
                    }
                } else {
                    showToast(msg);
                }
                break;
            // Status reply for points or VIP grant payments. Its handling is identical to 230.
            case 342: // free / points order pay status
                disMissProgressDialog();
                if (result == 0) {
                    if (data != null) {
                        ShamVoicePayResult shamVoicePayResult = (ShamVoicePayResult) data;
                        if ("0".equals(shamVoicePayResult.getPayResult())) {
                            showToast("未支付");
                        } else if ("1".equals(shamVoicePayResult.getPayResult())) {
                            showToast("支付中");
                        } else if ("2".equals(shamVoicePayResult.getPayResult())) {
                            showToast("支付成功");
                            if (voiceList != null && voiceList.size() != 0) {
                                voiceList.get(adapter.getDataPosition(purchasePosition)).setPurchased("Y");
                                adapter.notifyItemChanged(purchasePosition);
                                //更新广播
                                Intent intent = new Intent();
                                intent.setAction("com.minofen.papa.sham.pay.result");
                                getActivity().sendBroadcast(intent);
                            }
                        } else if ("3".equals(shamVoicePayResult.getPayResult())) {
                            showToast("支付失败");
                        } else if ("4".equals(shamVoicePayResult.getPayResult())) {
                            showToast("订单关闭");
                        }
                    }
                } else {
                    showToast(msg);
                }
                break;
            // Asks the user to confirm spending points before charging them. The dialog text uses
            // pointsPrice, which came from the buy click.
            case 234: // points purchase order
                disMissProgressDialog();
                if (result == 0) {
                    if (data != null) {
                        Analytics.getInstance().onEvent(getActivity(), "伪装语音广场积分购买弹框");
                        final ShamVoiceOrderResult orderResult = (ShamVoiceOrderResult) data;
                        // onConfirm only logs and closes the dialog. onCancel2 submits
                        // payWithPoints for this order, shows progress, and closes the dialog.
                        purchaseDialog = new CDialog(getActivity(), new CDialog.DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                Analytics.getInstance().onEvent(getActivity(), "伪装语音广场积分购买弹框取消");
                                purchaseDialog.dismissDialog();
                            }

                            @Override
                            public void onCancel2() {
                                Analytics.getInstance().onEvent(getActivity(), "伪装语音广场积分购买弹框购买");
                                ApiRequestSender.getInstance().payWithPoints(serviceDataMgr, orderResult.getOrderId());
                                showProgressDialog();
                                purchaseDialog.dismissDialog();
                            }
                        });
                        purchaseDialog.showFourTextDialog("购买需要支付" + pointsPrice + "积分",
                                "支付成功后，将直接从总积分中扣除。", "购买", "取消");
                    }
                } else {
                    showToast(msg);
                }
                break;
            // Turns the first activity in the reply into a clickable banner row. Failures and
            // empty lists are silently ignored, with no toast.
            case 317: // activity banner
                if (result == 0) {
                    if (data != null) {
                        final ActivityList activityList = (ActivityList) data;
                        if (activityList != null && activityList.getActivityList() != null
                                && activityList.getActivityList().size() > 0) {
                            // Only element 0 is used. If the reply holds three activities, the
                            // last two are never shown.
                            final ActivityContent activity = activityList.getActivityList().get(0);

                            FrameLayout footView = (FrameLayout) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.item_sham_active, recyclerView, false);
                            ImageView iv = (ImageView) footView.findViewById(R.id.iv_item_sham_active);
                            Glide.with(getActivity()).load(activity.getPicURL())
                                    .error(R.mipmap.default_share_active)
                                    .into(iv);
                            footView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Analytics.getInstance().onEvent(getActivity(), "伪装语音_广告位");
                                    // The open type picks the target screen. Types "3" and "4"
                                    // pass both url and id, "5" and "6" pass only url, and "1"
                                    // passes nothing. Any other type makes the tap do nothing
                                    // beyond the analytics event.
                                    if ("4".equals(activity.getOpenType())) {
                                        Intent intent = new Intent(getActivity(), NormalTransparentActivity.class);
                                        intent.putExtra("url", activity.getActivityURL());
                                        intent.putExtra("id", activity.getId());

                                        startActivity(intent);
                                    } else if ("3".equals(activity.getOpenType())) {
                                        Intent intent = new Intent(getActivity(), NormalWhiteActivity.class);
                                        intent.putExtra("url", activity.getActivityURL());
                                        intent.putExtra("id", activity.getId());

                                        startActivity(intent);
                                    } else if ("1".equals(activity.getOpenType())) {
                                        Intent intent = new Intent(getActivity(), YouZanActivity.class);

                                        startActivity(intent);
                                    } else if ("5".equals(activity.getOpenType())) {
                                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                                        intent.putExtra("url", activity.getActivityURL());
                                        startActivity(intent);
                                    } else if ("6".equals(activity.getOpenType())) {
                                        Intent intent = new Intent(getActivity(), TemplateSixActivity.class);
                                        intent.putExtra("url", activity.getActivityURL());

                                        startActivity(intent);
                                    }
                                }
                            });
                            adapter.setActivityView(footView);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Saves the order both here and on the host activity, then opens dialog 1009 with this
            // fragment as its callback. The chosen route later reads orderResult.
            case 229: // order to pay, opens pay choice
                disMissProgressDialog();
                if (result == 0) {
                    if (data != null) {
                        // The cast requires the host to be ShamVoiceSquareActivity; any other host
                        // throws ClassCastException.
                        orderResult = (ShamVoiceOrderResult) data;
                        ((ShamVoiceSquareActivity)getActivity()).setOrderResult(orderResult);
                        ShareHelper shareHelper4 = new ShareHelper();
                        shareHelper4.setShareCallback(this);
                        shareHelper4.showShareDialog(
                                getActivity(), 1009);
                    }
                } else {
                    showToast(msg);
                }
                break;
            // Saves the order and starts a share of a fixed product. When the share finishes, the
            // result arrives as the share-result broadcast, and ShareResultReceiver uses this
            // order.
            case 258: // order to unlock by sharing
                disMissProgressDialog();
                if (result == 0) {
                    if (data != null) {
                        orderResult = (ShamVoiceOrderResult) data;
                        ((ShamVoiceSquareActivity)getActivity()).setOrderResult(orderResult);
                        Product product = new Product();
                        product.setProductName("【怕怕】你有一个来自好友的请求，打开看看有什么秘密吧！");
                        product.setProductDesc("怕怕安全出行，希望也可能伴随你安全出行。");
                        product.setShareType("1");
                        product.setShareUrl("http://share.example/static/fakeVoiceShareUnlock/index.html");
                        // The share reports through the host activity's shareHandler, not through
                        // this fragment.
                        product.setShareHandler(((ShamVoiceSquareActivity)getActivity()).shareHandler);
                        new ShareHelper().shareProduct(getActivity(), 1006, product);
                    }
                } else {
                    showToast(msg);
                }
                break;
            // Forwards the new order id straight to the VIP grant request without a confirmation
            // dialog. The outcome is handled under id 342.
            case 341: // VIP free order
                disMissProgressDialog();
                if (result == 0) {
                    if (data != null) {
                        ShamVoiceOrderResult orderResult = (ShamVoiceOrderResult) data;
                        ApiRequestSender.getInstance().getFakeVoiceForVipFree(serviceDataMgr, orderResult.getOrderId());
                        showProgressDialog();
                    }
                } else {
                    showToast(msg);
                }
                break;
            // Same as 234 but with no confirmation dialog: the order id goes straight to
            // payWithPoints.
            case 235: // order paid with points directly
                disMissProgressDialog();
                if (result == 0) {
                    if (data != null) {
                        ShamVoiceOrderResult orderResult = (ShamVoiceOrderResult) data;
                        ApiRequestSender.getInstance().payWithPoints(serviceDataMgr, orderResult.getOrderId());
                        showProgressDialog();
                    }
                } else {
                    showToast(msg);
                }
                break;
        }
        return false;
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the fragment.
     * That is the main thread, which lets it update views and show toasts for the Alipay thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the map returned by payV2, so the cast matches what the pay
                    // thread puts in.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    LogUtil.debug("payResult.toString()==" + payResult.toString());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        Analytics.getInstance().onEvent(getActivity(), "伪装语音广场支付宝支付成功");
                        voiceList.get(adapter.getDataPosition(purchasePosition)).setPurchased("Y");
                        adapter.notifyItemChanged(purchasePosition);
                        //更新广播
                        Intent intent = new Intent();
                        intent.setAction("com.minofen.papa.sham.pay.result");
                        getActivity().sendBroadcast(intent);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Analytics.getInstance().onEvent(getActivity(), "伪装语音广场支付宝支付失败");
                        showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests Alipay prepay for the saved order. The reply is handled under id 232.
     */
    @Override
    public void onPayClick() {
        Analytics.getInstance().onEvent(getActivity(), "伪装语音广场支付宝支付点击");
        if (orderResult != null) {
            ApiRequestSender.getInstance().aliPrePay(serviceDataMgr, orderResult.getOrderId());
        } else {
            showToast("Error happened, try again");
        }
    }

    /**
     * Checks that the WeChat app is installed before asking for a prepay. The reply is handled
     * under id 231.
     */
    @Override
    public void onWechatPayClick() {
        Analytics.getInstance().onEvent(getActivity(), "伪装语音广场微信支付点击");
        if (!wxApi.isWXAppInstalled()) {
            showToast("请先安装微信客户端");
            return;
        }
        if (orderResult != null) {
            ApiRequestSender.getInstance().wxPrePay(serviceDataMgr, orderResult.getOrderId());
        } else {
            showToast("Error happened, try again");
        }
    }

    /**
     * Toggles playback: a voice that reports running is stopped, and any other voice is played on
     * imageView.
     */
    @Override
    public void onPlayClick(ShamVoice shamVoice, ImageView imageView) {
        LogUtil.info("play onClick ~~~~");
        Analytics.getInstance().onEventWithValue(getActivity(), "伪装语音广场点击播放", "语音ID", shamVoice.getId() + "");

        if (shamVoice.getRunning()) {
            voicePlayer.stop();
        } else {
            voicePlayer.play(shamVoice, true, imageView);
        }
    }

    /**
     * Saves the tapped row and, for points payments, the price. It then asks the server for an
     * order matching payMethod, and the reply comes back through callBack.
     */
    @Override
    public void onBuyClick(String shamVoice, int payMethod, int price, int p) {
        // pay method 2 is paying with points
        if (payMethod == 2) {
            pointsPrice = price;
        }
        Analytics.getInstance().onEventWithValue(getActivity(), "伪装语音广场购买点击", "语音ID", shamVoice);
        purchasePosition = p;
        showProgressDialog();
        ApiRequestSender.getInstance().getPayOrderByMethod(serviceDataMgr, shamVoice, payMethod);
    }

    /**
     * Opens the VIP purchase page in NormalWhiteActivity.
     */
    @Override
    public void onVipGuideClick() {
        Analytics.getInstance().onEvent(getActivity(), "3.10.0_伪装语音_vip购买引导");
        Intent intent = new Intent(getActivity(), NormalWhiteActivity.class);
        intent.putExtra("url", "https://share.example/static/vip/index.html");
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sham_square, container, false);

        initViews();

        ApiRequestSender.getInstance().getAllShamVoice(serviceDataMgr);
        //获取广告位。
        int[] dev = DensityUtil2.getScreenSize(getActivity());
        // The first value from getScreenSize picks the banner size: 1080 is above 960 and sends
        // "2", while 720 sends "1".
        ApiRequestSender.getInstance().loadFakeVoiceActivity(serviceDataMgr, dev[0] > 960 ? "2" : "1");

        voicePlayer = new ShamVoicePlayer(getActivity());
        payResultReceiver = new PayResultReceiver();
        // The WeChat payment result arrives as this broadcast, and PayResultReceiver reloads the
        // list when it does.
        IntentFilter payFilter = new IntentFilter("com.minofen.papa.sham.wepay.result");
        getActivity().registerReceiver(payResultReceiver, payFilter);

        shareResultReceiver = new ShareResultReceiver();
        IntentFilter shareFilter = new IntentFilter("com.minofen.papa.sham.share.result");
        getActivity().registerReceiver(shareResultReceiver, shareFilter);

        vipPayReceiver = new VipPayReceiver();
        IntentFilter vipFilter = new IntentFilter("com.minofen.papa.vip.pay.result");
        getActivity().registerReceiver(vipPayReceiver, vipFilter);

        Analytics.getInstance().onEvent(getActivity(), "伪装语音广场");

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops playback and unregisters the three receivers registered in onCreateView.
        super.onDestroy();

        voicePlayer.stop();
        getActivity().unregisterReceiver(payResultReceiver);
        getActivity().unregisterReceiver(shareResultReceiver);
        getActivity().unregisterReceiver(vipPayReceiver);
    }

    /**
     * Stops playback when the fragment is hidden. voicePlayer can still be null if onCreateView
     * has not run yet.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden && voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * Stops playback whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * On the share-result broadcast, asks the server to unlock the order saved by reply 258. The
     * status comes back under id 259.
     */
    public class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (orderResult != null) {
                ApiRequestSender.getInstance().payWithShareUnlock(serviceDataMgr, orderResult.getOrderId());
            } else {
                showToast("Error happened, try again");
            }
        }
    }

    /**
     * Reloads the whole list after a WeChat payment broadcast, so purchased flags come from the
     * server instead of being set locally.
     */
    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ApiRequestSender.getInstance().getAllShamVoice(serviceDataMgr);
        }
    }

    /**
     * Reloads the list after a VIP payment broadcast, so the item states reflect the new VIP
     * status.
     */
    public class VipPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ApiRequestSender.getInstance().getAllShamVoice(serviceDataMgr);
        }
    }
}
