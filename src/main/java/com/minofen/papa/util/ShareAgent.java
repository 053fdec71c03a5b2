/*
 * Sends a product to WeChat chats, WeChat Moments, QQ or Qzone, or sends plain text to a WeChat
 * chat, through the Tencent SDKs. The constructor registers both SDK clients against an activity,
 * and share() then checks that the target app is present and sends to a per-target method. Those
 * methods pick a bundled icon by the product's share type and either embed it as JPEG bytes for
 * WeChat or save it to a file whose path is passed to QQ. onImageLoaded finishes a share the same
 * way when the thumbnail comes from a loaded image instead. The thumbnail and imagePath fields are
 * overwritten by each share call.
 */
package com.minofen.papa.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.minofen.appbasemodule.ConfigManager;
import com.minofen.appbasemodule.ImageLoadListener;
import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.Product;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as an image-load callback: onImageLoaded expects its source argument to be a
 * ShareParams whose payload was built for the matching target.
 */
public class ShareAgent implements ImageLoadListener {

    /**
     * Set by create(); each call replaces it with a new agent bound to the given activity.
     */
    private static ShareAgent instance;

    /**
     * WeChat client, registered once in the constructor; the no-arg constructor leaves it and
     * tencentApi null, so share() must not be called on such an instance.
     */
    IWXAPI wxApi;
    Tencent tencentApi;

    /**
     * Re-read on every share() call rather than cached, so installing or removing an app between
     * shares is picked up.
     */
    private boolean wxInstalled;
    private boolean qqInstalled;

    /**
     * One listener object is handed to every QQ and Qzone share, from both the icon path and the
     * loaded-image path.
     */
    private IUiListener qqListener = new QqShareListener(this);

    Activity activity;

    ConfigManager configManager;
    int configId;

    Product product;

    //分享图片：1为menu图标，2为warn图标，3为papa图标
    Bitmap thumbnail;
    /**
     * Path of the last icon file written by saveBitmap; only the QQ and Qzone paths set and read
     * it.
     */
    String imagePath;

    public ShareAgent() {

    }

    public ShareAgent(Activity activity) {
        this.activity = activity;
        // Uses the application context so the client does not keep the activity itself.
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        initConfig();
    }

    /**
     * Builds a new agent each time instead of reusing the stored one, so the latest activity is
     * the one used for toasts and SDK calls.
     */
    public static ShareAgent create(Activity activity) {
        instance = new ShareAgent(activity);
        return instance;
    }

    private void initConfig() {
        configManager = ConfigManager.getInstance();
        configId = configManager.getConfigId();
    }

    /**
     * shareType must be one of "wx_friend", "wx_moment", "weixin_text", "qq" or "qq_space"; any
     * other value, including null, falls through every branch and does nothing. A missing target
     * app only shows a toast.
     */
    public void share(Product product, String shareType) {
        this.product = product;
        wxInstalled = wxApi.isWXAppInstalled();
        qqInstalled = isQqInstalled();

        if ("wx_friend".equals(shareType)) {
            if (wxInstalled) {
                shareWebpageToSession(product.getShareUrl(), product.getProductName(), product.getProductDesc(), product.getShareType());
            } else {
                Toast.makeText(activity, R.string.no_wx_share, Toast.LENGTH_SHORT).show();
            }
        } else if ("qq".equals(shareType)) {
            if (qqInstalled) {
                shareToQq(product.getShareUrl(), product.getProductName(), product.getProductDesc(), product.getShareType());
            } else {
                Toast.makeText(activity, R.string.no_qq_share, Toast.LENGTH_SHORT).show();
            }

        } else if ("wx_moment".equals(shareType)) {
            if (wxInstalled) {
                shareWebpageToTimeline(product.getShareUrl(), product.getProductName(), product.getProductDesc(), product.getShareType());
            } else {
                Toast.makeText(activity, R.string.no_wx_share, Toast.LENGTH_SHORT).show();
            }

        } else if ("qq_space".equals(shareType)) {
            if (qqInstalled) {
                shareToQzone(product.getShareUrl(), product.getProductName(), product.getProductDesc(), product.getShareType());
            } else {
                Toast.makeText(activity, R.string.no_qq_share, Toast.LENGTH_SHORT).show();
            }

        } else if ("weixin_text".equals(shareType)) {
            if (wxInstalled) {
                // Only the product name is sent here; the URL, description and icon are not used
                // for this target.
                shareTextToWx(product.getProductName());
            } else {
                Toast.makeText(activity, R.string.no_wx_share, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Scans every installed package and returns true on the first exact name match. The flag also
     * lists packages removed but with data kept, so such an app counts as installed. Each name
     * seen is logged.
     */
    private final boolean isAppInstalled(Context context, String packageName) {

        List<PackageInfo> packagesInfo = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (int i = 0; i < packagesInfo.size(); i++) {
            PackageInfo info = packagesInfo.get(i);
            LogUtil.log("uninstalled package name = " + info.packageName);
            if (info.packageName.equals(packageName)) return true;
        }
        return false;
    }

    private boolean isQqInstalled() {
        return isAppInstalled(activity, "com.tencent.mobileqq");
    }

    /**
     * 分享到qq
     */
    private void shareToQq(String url, String title, String content, String type) {
        // QQ takes the icon as a single local file path under "imageUrl", unlike Qzone which takes
        // a list.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        //设置分享的内容跳转URL
        params.putString("targetUrl", url);
        // Types "1", "2" and "3" each decode a bundled icon and save it under a fixed file name,
        // so repeated shares overwrite the same file. For any other type imagePath keeps the value
        // from the previous share.
        if ("1".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_menu);
            imagePath = saveBitmap(thumbnail, "share_image_menu.png");
        } else if ("2".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_warn);
            imagePath = saveBitmap(thumbnail, "share_image_warm.png");
        } else if ("3".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_papa_icon);
            imagePath = saveBitmap(thumbnail, "share_image_papa.png");
        }

        params.putString("imageUrl", imagePath);
        tencentApi.shareToQQ(activity, params, qqListener);
    }

    /**
     * 分享到qq空间
     */
    private void shareToQzone(String url, String title, String content, String type) {
        Bundle params = new Bundle();
        params.putString("title", title);
        //分享的消息摘要
        params.putString("summary", content);
        //设置要分享的内容跳转的URL
        params.putString("targetUrl", url);

        if ("1".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_menu);
            imagePath = saveBitmap(thumbnail, "share_image_menu.png");
        } else if ("2".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_warn);
            imagePath = saveBitmap(thumbnail, "share_image_warm.png");
        } else if ("3".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_papa_icon);
            imagePath = saveBitmap(thumbnail, "share_image_papa.png");
        }

        // Qzone expects the image as a list even for one picture, so the single saved path is
        // wrapped here.
        ArrayList<String> imageUrlList = new ArrayList<String>();
        imageUrlList.add(imagePath);

        params.putStringArrayList("imageUrl", imageUrlList);

        tencentApi.shareToQzone(activity, params, qqListener);
    }

    /**
     * 分享网页到微信朋友
     */
    private void shareWebpageToSession(String url, String title, String content, String type) {
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        //消息标题
        msg.title = title;
        //消息描述
        msg.description = content;

        // Only the icon is chosen here; unlike the QQ paths it is not saved to a file but sent
        // inline as thumbData.
        if ("1".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_menu);
        } else if ("2".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_warn);
        } else if ("3".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_papa_icon);
        }

        // bitmapToJpegBytes recycles the bitmap it is given, so a thumbnail left from an earlier
        // share is already recycled; the check sends no thumbnail instead of reading a recycled
        // bitmap.
        byte[] imageBytes = (thumbnail != null && !thumbnail.isRecycled()) ? bitmapToJpegBytes(thumbnail, true) : null;

        msg.thumbData = imageBytes;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds, so two sends in the same
        // millisecond share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareWebpageToTimeline(String url, String title, String content, String type) {
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        //消息标题
        msg.title = title;
        msg.description = content;
        if ("1".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_menu);
        } else if ("2".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_warn);
        } else if ("3".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_papa_icon);
        }
        byte[] imageBytes = (thumbnail != null && !thumbnail.isRecycled()) ? bitmapToJpegBytes(thumbnail, true) : null;

        msg.thumbData = imageBytes;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Identical to shareWebpageToSession except for this scene, which posts to Moments instead
        // of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 分享文本到微信
     *
     * @param content 分享的文本
     */
    private void shareTextToWx(String content) {
        String text = content;

        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text is also set as the description alongside the text object.
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixes the timestamp so text-share transactions can be told apart from webpage shares.
        req.transaction = "weixintext" + System.currentTimeMillis();;
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    @Override
    public void onImageLoaded(String imgUrl, boolean success, Bitmap thumbnail, Object source) {

        // A failed or empty load ends the share with a toast and nothing is sent.
        if (!success || thumbnail == null) {
            Toast.makeText(activity, R.string.share_image_download_faild, Toast.LENGTH_SHORT).show();;
            return;
        }

        ShareParams params = (ShareParams) source;
        Object payload = params.payload;
        // Both WeChat types share this branch; the scene stored in the payload decides chat versus
        // Moments, and the payload's message is sent with the new thumbnail.
        if (params.type == ShareType.WeiXinMoments || params.type == ShareType.WeiXin) {
            WxShareParams wxParams = (WxShareParams) payload;

            int srcWidth = thumbnail.getWidth();
            int srcHeight = thumbnail.getHeight();
            int imageMaxSize = 100;

            // Height is fixed at 100 and width follows the aspect ratio: a 300x200 image becomes
            // 150x100, a 200x400 one 50x100. Only height is capped, so a 1000x100 image stays 1000
            // wide.
            int width = (int) (imageMaxSize * (srcWidth / (float) srcHeight));
            int height = imageMaxSize;

            Bitmap scaledImg = Bitmap.createScaledBitmap(thumbnail, width , height, true);

            byte[] imageBytes = bitmapToJpegBytes(scaledImg, true);

            wxParams.message.thumbData = imageBytes;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxParams.message;
            req.scene = wxParams.scene;
            // 调用api接口发送数据到微信
            wxApi.sendReq(req);
        } else if (params.type == ShareType.QQ) {
            int srcWidth = thumbnail.getWidth();
            int srcHeight = thumbnail.getHeight();
            int imageMaxSize = 100;
            int width = (int) (imageMaxSize * (srcWidth / (float) srcHeight));
            int height = imageMaxSize;
            Bitmap scaledImg = Bitmap.createScaledBitmap(thumbnail, width , height, true);
            byte[] imageBytes = bitmapToJpegBytes(scaledImg, true);
            // The scaled JPEG is written to disk through ConfigManager, keyed by the image URL,
            // because QQ takes a file path rather than bytes.
            String imagePath = ConfigManager.getInstance().saveImage(imgUrl, imageBytes);
            // The payload must be a Bundle already holding the other QQ fields; only "imageUrl" is
            // added here.
            Bundle shareParams = (Bundle) payload;
            shareParams.putString("imageUrl", imagePath);
            tencentApi.shareToQQ(activity, shareParams, qqListener);
        } else if (params.type == ShareType.QQZone) {
            int srcWidth = thumbnail.getWidth();
            int srcHeight = thumbnail.getHeight();
            int imageMaxSize = 100;
            int width = (int) (imageMaxSize * (srcWidth / (float) srcHeight));
            int height = imageMaxSize;
            Bitmap scaledImg = Bitmap.createScaledBitmap(thumbnail, width , height, true);
            byte[] imageBytes = bitmapToJpegBytes(scaledImg, true);
            String imagePath = ConfigManager.getInstance().saveImage(imgUrl, imageBytes);
            Bundle shareParams = (Bundle) payload;
            ArrayList<String> imageUrlList = new ArrayList<String>();
            imageUrlList.add(imagePath);

            // Same scaling and saving as the QQ branch, but the path goes in as a one-item list as
            // Qzone requires.
            shareParams.putStringArrayList("imageUrl", imageUrlList);

            tencentApi.shareToQzone(activity, shareParams, qqListener);
        }
    }

    /**
     * Draws the bitmap onto an RGB_565 copy of the same size, which has no alpha channel, and
     * compresses that at JPEG quality 100. When recyle is true the source bitmap is recycled, so
     * callers must not draw or read it again; the copy is always recycled after compressing.
     */
    public static byte[] bitmapToJpegBytes(Bitmap thumbnail, boolean recyle) {
        int srcWidth = thumbnail.getWidth();
        int srcHeight = thumbnail.getHeight();
        Bitmap rgb = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(rgb);
        canvas.drawBitmap(thumbnail,new Rect(0,0,srcWidth,srcHeight), new Rect(0,0,srcWidth,srcHeight),null);
        if (recyle) {
            thumbnail.recycle();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        rgb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        rgb.recycle();
        byte[] imageBytes = baos.toByteArray();
        // Closing a ByteArrayOutputStream does nothing, so any exception is ignored.
        try {
            baos.close();
        } catch (Exception e) {

        }
        return imageBytes;
    }

    /**
     * Returns the same listener passed to every QQ and Qzone share call.
     */
    public IUiListener getQqListener() {
        return qqListener;
    }

    /**
     * 保存图片到本地
     */
    private String saveBitmap(Bitmap bitmap, String type) {
        // The file name is appended straight to the image directory path, and the path is returned
        // without checking the write.
        String imagePath = ImageFileUtils.getImageDir(activity) + type;
        File imgFile = new File(imagePath);
        ImageFileUtils.saveBitmap(bitmap, imgFile);
        return imagePath;
    }

    /**
     * Values compared against ShareParams.type in onImageLoaded; WeiXin and WeiXinMoments take the
     * same branch.
     */
    enum ShareType {
        WeiXin, WeiXinMoments, QQ, QQZone
    }
}
