/*
 * Builds a Product holding a share's title, description, share type and URL, stores it in the
 * product field, and shows one of several bottom-anchored dialogs whose tappable items all use
 * this object as their click listener. onClick maps the tapped view id to a channel: it writes
 * preference flags, logs analytics events, hands product to a new ShareHelper2 or starts an SMS or
 * call intent, then dismisses the dialog. Each public show method pairs a product builder with a
 * dialog builder, so onClick relies on one of them having set both product and dialog first.
 */
package com.minofen.papa.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.Product;

import java.net.URLEncoder;

public class ShareDialogHelper implements View.OnClickListener {
    /**
     * Number dialed by dialPhone through a tel: URI.
     */
    private String phoneNumber = "01000000000";
    /**
     * Called after the facebook, messenger and twitter entries, and only when non-null.
     */
    private ShareCallback listener;
    private Activity activity;
    /**
     * Shared between the show methods, which replace it, and onClick, which reads it and in the
     * article cases changes its share type.
     */
    private Product product;
    /**
     * Replaced by every dialog builder; onClick dismisses whichever dialog was built last.
     */
    private Dialog dialog;

    /**
     * Lets the caller learn that an overseas share entry was tapped; it fires right after the
     * share or SMS intent is launched, not after the other app reports success.
     */
    public interface ShareCallback{
        public void onShared();
    }

    /**
     * Dials only when CALL_PHONE is already granted; otherwise it either opens this app's system
     * settings page or asks for the permission, and in both of those cases no call is placed from
     * here.
     */
    private void checkCallPermissionAndCall() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //若当前Activity无法响应申请权限，则跳转到系统设置中手动打开
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                //跳转到手机设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            } else {
                // Request code 1 identifies this request in the activity's permission result
                // callback.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                        1);
            }
        } else {
            dialPhone();
        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why it is only
     * reached from the granted branch above.
     */
    private void dialPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    public ShareDialogHelper(Activity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Friend dialog with WeChat, QQ, WeChat moments, QQ space, Weibo and close entries; also logs
     * a page-view event once shown.
     */
    private void showFriendShareDialog() {
        dialog = new Dialog(activity, R.style.vpBaseDialog);

        View view = View.inflate(activity, R.layout.dialog_share_friend, null);
        LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        LinearLayout ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        LinearLayout ll_wechat_circle = (LinearLayout) view.findViewById(R.id.ll_wechat_circle);
        LinearLayout ll_qq_space = (LinearLayout) view.findViewById(R.id.ll_qq_space);
        LinearLayout ll_sina = (LinearLayout) view.findViewById(R.id.ll_sina);
        ImageView close = (ImageView) view.findViewById(R.id.close);

        ll_wechat.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_wechat_circle.setOnClickListener(this);
        ll_qq_space.setOnClickListener(this);
        ll_sina.setOnClickListener(this);
        close.setOnClickListener(this);
        // A tap outside dismisses the dialog without going through onClick.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // A margin of 0 makes the dialog as wide as the screen.
        ShareDialogHelper.setDialogWidth(dialog, activity, 0);
        // Runs after setDialogWidth; both read the current window attributes and write them back,
        // so the width set here survives the gravity change.
        ShareDialogHelper.setBottomDialogStyle(dialog, Gravity.BOTTOM, R.style.vpBottomDialog);
        dialog.show();

        Analytics.getInstance().onEvent(activity,"3.2.0_分享给好友分享页记载pv");
    }

    /**
     * Overseas dialog with facebook, twitter and messenger entries; the messenger entry gets its
     * listener inline.
     */
    private void showOverseasShareDialog() {
        dialog = new Dialog(activity, R.style.vpBaseDialog);

        View view = View.inflate(activity, R.layout.dialog_share_friend_overseas, null);
        LinearLayout facebook = (LinearLayout) view.findViewById(R.id.facebook);
        LinearLayout twitter = (LinearLayout) view.findViewById(R.id.twitter);
        ((LinearLayout) view.findViewById(R.id.messenger)).setOnClickListener(this);

        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        ShareDialogHelper.setDialogWidth(dialog, activity, 0);
        ShareDialogHelper.setBottomDialogStyle(dialog, Gravity.BOTTOM, R.style.vpBottomDialog);
        dialog.show();
    }


    /**
     * Only the URL WeChat and URL QQ entries exist here; onClick writes 2 to their share-type
     * preferences.
     */
    private void showSimpleShareDialog() {
        dialog = new Dialog(activity, R.style.vpBaseDialog);

        View view = View.inflate(activity, R.layout.dialog_share_product, null);
        view.findViewById(R.id.ll_url_wechat).setOnClickListener(this);
        view.findViewById(R.id.ll_url_qq).setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        ShareDialogHelper.setDialogWidth(dialog, activity, 0);
        ShareDialogHelper.setBottomDialogStyle(dialog, Gravity.BOTTOM, R.style.vpBottomDialog);
        dialog.show();
    }

    /**
     * Article dialog; its item ids route to the article cases in onClick, which override the
     * product's share type before sharing.
     */
    private void showArticleShareDialog() {
        dialog = new Dialog(activity, R.style.vpBaseDialog);

        View view = View.inflate(activity, R.layout.dialog_share_article, null);
        LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.item_wx);
        LinearLayout ll_qq = (LinearLayout) view.findViewById(R.id.item_qq);
        LinearLayout ll_sina = (LinearLayout) view.findViewById(R.id.item_wb);
        LinearLayout  ll_wechat_friend= (LinearLayout) view.findViewById(R.id.item_wx_circle);
        LinearLayout ll_qq_space= (LinearLayout) view.findViewById(R.id.item_qq_space);

        ll_wechat.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_sina.setOnClickListener(this);
        ll_wechat_friend.setOnClickListener(this);
        ll_qq_space.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        ShareDialogHelper.setDialogWidth(dialog, activity, 0);
        ShareDialogHelper.setBottomDialogStyle(dialog, Gravity.BOTTOM, R.style.vpBottomDialog);
        dialog.show();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 8dp at density 2.0 gives
     * 16.5 and becomes 16, and 5dp at density 1.5 gives 8.0 and stays 8.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * 设置位于底部的dialog的属性
     *
     */
    public static void setBottomDialogStyle(Dialog dialog, int gravity, int animStyle) {
        // Changes the window attributes in place and writes them back, keeping the width set
        // earlier.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = gravity;
        // Replaces the default window background with the transprant color resource, so only the
        // inflated layout is drawn.
        dialogWindow.setBackgroundDrawableResource(R.color.transprant);
        dialogWindow.setWindowAnimations(animStyle);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 准备好dialog，设置dialog内容宽度
     *
     */
    public static void setDialogWidth(Dialog dialog, Context context, int marginDp) {
        Window dialogWindow = dialog.getWindow();
        // With a null context the width is left untouched.
        if(context == null)
        {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int with = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The margin is applied on both sides, e.g. a 1080px screen, marginDp 16 and density 2.0
        // gives 1080 - dpToPx(32) = 1080 - 64 = 1016px.
        lp.width = with - dpToPx(context, marginDp * 2);
        // Height follows the content, so each layout decides how tall its sheet is.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Warning share for the overseas dialog; it matches createWarningProduct except for the page
     * path and the last query parameter.
     */
    public Product createForeignWarningProduct() {
        product = new Product();
        product.setProductName(activity.getResources().getString(
                R.string.share_warning_title));
        product.setProductDesc(activity.getResources().getString(R.string.share_warning_desc));
        product.setShareType("3");
        try {
            String warningId = PreferenceUtil.getString(activity, "warningId",
                    "");
            // The stored warning id is encrypted, turned back into a String and URL-encoded; if
            // any step throws, the stack trace is printed and the product is returned without a
            // share URL.
            byte[] warningIdCrypt = CryptoUtil.encrypt(warningId.getBytes(), "WARN_KEY");
            String shareUrl = "http://share.example/static/foreignShare/sharep.html?warningId=" + URLEncoder.encode(new String(warningIdCrypt), "UTF-8") + "&v=" + DensityUtil.getClientVersion(activity)+ "&client_type=3";
            product.setShareUrl(shareUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }
    /**
     * 创建APP信息分享
     *
     */
    public Product createAppProduct() {
        // Built only from string resources, so unlike the warning and safety builders there is no
        // failure path that leaves the URL unset.
        product = new Product();
        product.setProductName(activity.getResources().getString(R.string.app_share_title));
        product.setProductDesc(activity.getResources().getString(R.string.app_share_desc));
        product.setShareType("1");
        product.setShareUrl(activity.getResources().getString(R.string.app_share_url));

        return product;
    }
    /**
     * 创建跳转URL分享
     *
     */
    public Product createShareUrlProduct(String url) {
        // The given url is stored unchanged.
        product = new Product();
        product.setProductName(activity.getResources().getString(R.string.share_url_title));
        product.setProductDesc(activity.getResources().getString(R.string.share_url_desc));
        product.setShareType("1");
        product.setShareUrl(url);
        return product;
    }

    public Product createSafetyProduct(int caseType) {
        // The share URL carries caseType and the encrypted user id; the share type is set after
        // the try block so it is "3" even when building the URL fails.
        product = new Product();
        // With no stored user name the title is just the resource text.
        String userName = PreferenceUtil.getString(activity,"user_name","");
        product.setProductName(userName +activity.getResources().getString(R.string.safety_share_custom_title));
        product.setProductDesc(activity.getResources().getString(R.string.safety_share_desc));
        try {
            String userId = PreferenceUtil.getString(activity, "user_id",
                    "");
            // Any exception from encryption or encoding is printed, and the product keeps no share
            // URL.
            byte[] userIdCrypt = CryptoUtil.encrypt(userId.getBytes(), "USER_KEY");
            String shareUrl = "http://share.example/static/safetyShare/index.html?icon=" + caseType + "&id=" + URLEncoder.encode(new String(userIdCrypt), "UTF-8");
            product.setShareUrl(shareUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        product.setShareType("3");
        return product;
    }

    /**
     * 创建跳转微博分享
     *
     */
    public Product createWeiboProduct(String url, WbShareHandler handler) {
        // Same as createShareUrlProduct but with Weibo title and description strings and the given
        // share handler attached.
        product = new Product();
        product.setProductName(activity.getResources().getString(R.string.share_weibo_title));
        product.setProductDesc(activity.getResources().getString(R.string.share_weibo_desc));
        product.setShareType("1");
        product.setShareUrl(url);
        product.setShareHandler(handler);
        return product;
    }

    /**
     * 创建预警分享内容
     */
    public Product createWarningProduct() {
        // The stored warning id goes through the same encrypt-and-encode steps as in
        // createForeignWarningProduct; on failure the product has no share URL.
        product = new Product();
        product.setProductName(activity.getResources().getString(
                R.string.share_warning_title));
        product.setProductDesc(activity.getResources().getString(R.string.share_warning_desc));
        product.setShareType("3");
        try {
            String warningId = PreferenceUtil.getString(activity, "warningId",
                    "");
            byte[] warningIdCrypt = CryptoUtil.encrypt(warningId.getBytes(), "WARN_KEY");
            String shareUrl = "http://share.example/static/share/sharep.html?warningId=" + URLEncoder.encode(new String(warningIdCrypt), "UTF-8") + "&v=" + DensityUtil.getClientVersion(activity)+ "&rqlang=cn";
            product.setShareUrl(shareUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * Builds the safety product for caseType and shows a dialog whose WeChat, QQ and SMS entries
     * map to the img_ cases in onClick.
     */
    public void showSafetyShareDialog(int caseType) {
        this.product = createSafetyProduct(caseType);
        dialog = new Dialog(activity, R.style.vpBaseDialog);

        View view = View.inflate(activity, R.layout.dialog_share_safety, null);
        View wx = view.findViewById(R.id.img_wx);
        View qq = view.findViewById(R.id.img_qq);
        View sms = view.findViewById(R.id.img_sms);
        wx.setOnClickListener(this);
        qq.setOnClickListener(this);
        sms.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        ShareDialogHelper.setDialogWidth(dialog, activity, 0);
        ShareDialogHelper.setBottomDialogStyle(dialog, Gravity.BOTTOM, R.style.vpBottomDialog);
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        // A new ShareHelper2 is created on every click, bound to the same activity.
        ShareHelper2 shareHelper = new ShareHelper2(activity);
        // Ids without a case fall to default and leave the dialog open.
        switch (v.getId())
        {

            // These four button cases differ only in the preference key, the value written (3 or
            // 2) and the channel name passed to share.
            case R.id.btn_share_qq:
                PreferenceUtil.putInt(activity, "papa_share_type_qq", 3);
                shareHelper.share(product, "qq");
                dialog.dismiss();
                break;
            case R.id.ll_url_qq:
                PreferenceUtil.putInt(activity, "papa_share_type_qq", 2);
                shareHelper.share(product, "qq");
                dialog.dismiss();
                break;
            case R.id.btn_share_wechat:
                PreferenceUtil.putInt(activity, "papa_share_type_wechat", 3);
                shareHelper.share( product, "wx_friend");
                dialog.dismiss();
                break;
            case R.id.ll_url_wechat:
                PreferenceUtil.putInt(activity, "papa_share_type_wechat", 2);
                shareHelper.share( product, "wx_friend");
                dialog.dismiss();
                break;
            // Opens the SMS app addressed to the product's mobile number with description plus URL
            // as the body.
            case R.id.btn_share_sms:
                Uri mobileSmsUri = Uri.parse("smsto:" + product.getMobile());
                Intent mobileSmsIntent = new Intent(Intent.ACTION_SENDTO,
                        mobileSmsUri);
                mobileSmsIntent.putExtra(
                        "sms_body",
                        product.getProductDesc() +product.getShareUrl());
                activity.startActivity(mobileSmsIntent);
                dialog.dismiss();
                break;
            // The dialog closes whether the call was placed or permission handling took over.
            case R.id.call:
                checkCallPermissionAndCall();
                dialog.dismiss();
                break;
            case R.id.close:
                dialog.dismiss();
                break;
            // The friend-dialog cases set the tasktype flag and log a per-channel event before
            // sharing; QQ space and Weibo write no share-type integer.
            case R.id.ll_wechat:
                PreferenceUtil.putBoolean(activity, "tasktype", Boolean.valueOf(true));
                Analytics.getInstance().onEvent(activity, "3.2.0_分享给好友分享方式微信");
                PreferenceUtil.putInt(activity, "papa_share_type_wechat", 3);
                shareHelper.share(product, "wx_friend");
                dialog.dismiss();
                break;
            case R.id.ll_wechat_circle:
                PreferenceUtil.putBoolean(activity, "tasktype", Boolean.valueOf(true));
                Analytics.getInstance().onEvent(activity, "3.2.0_分享给好友分享方式朋友圈");
                PreferenceUtil.putInt(activity, "papa_share_type_wechat", 3);
                shareHelper.share( product, "wx_moment");
                dialog.dismiss();
                break;
            case R.id.ll_qq:
                PreferenceUtil.putBoolean(activity, "tasktype", Boolean.valueOf(true));
                Analytics.getInstance().onEvent(activity, "3.2.0_分享给好友分享方式QQ");
                PreferenceUtil.putInt(activity, "papa_share_type_qq", 3);
                shareHelper.share(product, "qq");
                dialog.dismiss();
                break;
            case R.id.ll_qq_space:
                PreferenceUtil.putBoolean(activity, "tasktype", Boolean.valueOf(true));
                Analytics.getInstance().onEvent(activity, "3.2.0_分享给好友分享方式QQ空间");
                shareHelper.share( product, "qq_space");
                dialog.dismiss();
                break;
            case R.id.ll_sina:
                PreferenceUtil.putBoolean(activity, "tasktype", Boolean.valueOf(true));
                Analytics.getInstance().onEvent(activity, "3.2.0_分享给好友分享方式微博");
                PreferenceUtil.putBoolean(activity, "tasktype", Boolean.valueOf(true));
                shareHelper.share( product, "weibo_share");
                dialog.dismiss();
                break;
            // The safety dialog cases write 7 to the share-type preference, unlike the friend
            // dialog's 3.
            case R.id.img_wx:
                Analytics.getInstance().onEvent(activity, "3.5.0_报平安_分享到微信_点击");
                PreferenceUtil.putInt(activity, "papa_share_type_wechat", 7);
                shareHelper.share( product, "wx_friend");
                dialog.dismiss();
                break;
            case R.id.img_qq:
                Analytics.getInstance().onEvent(activity, "3.5.0_报平安_分享到QQ_点击");
                PreferenceUtil.putInt(activity, "papa_share_type_qq", 7);
                shareHelper.share( product, "qq");
                dialog.dismiss();
                break;
            // An empty smsto: leaves the recipient for the user to pick; the body joins title,
            // description and URL.
            case R.id.img_sms:
                Analytics.getInstance().onEvent(activity, "3.5.0_报平安_分享到短信_点击");
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        smsToUri);
                intent.putExtra(
                        "sms_body",
                        product.getProductName() + product.getProductDesc() +product.getShareUrl());
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.iv_close:
                dialog.dismiss();
                break;
            // These cases set the share type on the product itself; after showArticleShare this is
            // the caller's own Product object.
            case R.id.item_qq:
                Analytics.getInstance().onEvent(activity, "3.2.0_文章中心_分享_QQ");
                product.setShareType("7");
                shareHelper.share( product, "qq");
                dialog.dismiss();
                break;
            case R.id.item_qq_space:
                Analytics.getInstance().onEvent(activity, "3.2.0_文章中心_分享_QQ空间");
                product.setShareType("7");
                shareHelper.share( product, "qq_space");
                dialog.dismiss();
                break;
            // Weibo gets share type "2" while the other article channels get "7".
            case R.id.item_wb:
                Analytics.getInstance().onEvent(activity, "3.2.0_文章中心_分享_微博");
                product.setShareType("2");
                shareHelper.share( product, "weibo_share");
                dialog.dismiss();
                break;
            case R.id.item_wx:
                Analytics.getInstance().onEvent(activity, "3.2.0_文章中心_分享_微信");
                product.setShareType("7");
                shareHelper.share( product, "wx_friend");
                dialog.dismiss();
                break;
            case R.id.item_wx_circle:
                Analytics.getInstance().onEvent(activity, "3.2.0_文章中心_分享_朋友圈");
                product.setShareType("7");
                shareHelper.share( product, "wx_moment");
                dialog.dismiss();
                break;
            // The listener hears of the share right after ShareHelper2 is handed the product.
            case R.id.facebook:
                shareHelper.share(product, "facebook");
                if(listener!=null){
                    listener.onShared();
                }
                dialog.dismiss();
                break;
            // Messenger is sent as an SMS with an empty recipient and description plus URL as the
            // body.
            case R.id.messenger:
                Uri smsUri = Uri.parse("smsto:");
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
                        smsUri);
                smsIntent.putExtra(
                        "sms_body",
                        product.getProductDesc() +product.getShareUrl());
                activity.startActivity(smsIntent);
                if(listener!=null){
                    listener.onShared();
                }
                dialog.dismiss();
                break;
            case R.id.twitter:
                shareHelper.share(product, "twitter");
                if(listener!=null){
                    listener.onShared();
                }
                dialog.dismiss();
                break;
            default:
                break;
        }

    }
    /**
     * The handler is attached to the product before the friend dialog shows, so the Weibo entry
     * can use it.
     */
    public void showAppShareDialog( WbShareHandler handler) {
        this.product = createAppProduct();
        product.setShareHandler(handler);
        showFriendShareDialog();
    }
    /**
     * The app product shown with the overseas channels instead of the friend channels.
     */
    public void showAppShareOverseas() {
        this.product = createAppProduct();
        showOverseasShareDialog();
    }
    /**
     * Uses the overseas dialog, so onClick notifies the listener after each share.
     */
    public void showForeignWarningShare(){
        this.product = createForeignWarningProduct();
        showOverseasShareDialog();
    }
    /**
     * The URL product uses the two-entry simple dialog.
     */
    public void showUrlShare(String shareUrl) {
        this.product = createShareUrlProduct(shareUrl);
        showSimpleShareDialog();
    }
    /**
     * Stores the caller's Product without copying, so the share-type changes made in onClick reach
     * the caller's object.
     */
    public void showArticleShare(Product product) {
        this.product = product;
        showArticleShareDialog();
    }
    /**
     * The Weibo product reuses the friend dialog, so all five friend channels are offered.
     */
    public void showWeiboShare(String shareUrl, WbShareHandler handler) {
        this.product = createWeiboProduct(shareUrl, handler);
        showFriendShareDialog();
    }
}
