package com.minofen.papa.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.minofen.papa.R;
import com.minofen.papa.common.image.util.CacheDirs;
import com.minofen.papa.protocol.bean.Product;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shares a Product (title = productName, text = productDesc, link = shareUrl) to WeChat, QQ,
 * Weibo, Facebook or Twitter. The thumbnail follows product.getShareType(): "1" menu icon, "2"
 * warning icon, "3" app icon, any other the product's own bitmap.
 * <p>
 * share types: "wx_friend", "wx_moment", "weixin_text" (text only), "weixinMiniProgram", "qq",
 * "qq_space", "weibo_share" (through the product's WbShareHandler), "facebook", "twitter".
 * WeChat's answer arrives in WXEntryActivity, QQ's through getUiListener() (the screen passes it to
 * Tencent.onActivityResultData), Weibo's to the screen's WbShareCallback.
 */
public class ShareHelper2 {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WX_MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";
    private static final int THUMB_SIZE = 100;

    private final Activity activity;
    private final IWXAPI wxApi;
    private final Tencent tencent;

    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            toast(R.string.share_success);
        }

        @Override
        public void onError(UiError error) {
            toast(R.string.share_failed);
        }

        @Override
        public void onCancel() {
            toast(R.string.share_canceled);
        }
    };

    public ShareHelper2(Activity activity) {
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
    }

    /** Told the QQ share result. */
    public IUiListener getUiListener() {
        return uiListener;
    }

    public boolean isWeChatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public boolean isQQInstalled() {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A picture to a QQ chat; QQ takes it as a file. */
    public void shareToQQ(Bitmap bitmap) {
        String path = saveBitmap(bitmap, "share_picture.png");
        if (path == null) {
            toast(R.string.share_failed);
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", path);
        tencent.shareToQQ(activity, params, uiListener);
    }

    /** A picture to a WeChat chat, with its thumbnail. */
    public void shareToWeChat(Bitmap bitmap) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        message.thumbData = out.toByteArray();
        sendToWx(message, SendMessageToWX.Req.WXSceneSession, "img");
    }

    public void share(Product product, String shareType) {
        if ("wx_friend".equals(shareType) || "wx_moment".equals(shareType)
                || "weixin_text".equals(shareType) || "weixinMiniProgram".equals(shareType)) {
            if (!wxApi.isWXAppInstalled()) {
                toast(R.string.no_wx_share);
                return;
            }
            if ("weixin_text".equals(shareType)) {
                shareTextToWx(product.getProductName());
            } else if ("weixinMiniProgram".equals(shareType)) {
                shareMiniProgram(product);
            } else {
                shareWebpageToWx(product, "wx_moment".equals(shareType)
                        ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
            }
        } else if ("qq".equals(shareType)) {
            tencent.shareToQQ(activity, qqParams(product, false), uiListener);
        } else if ("qq_space".equals(shareType)) {
            tencent.shareToQzone(activity, qqParams(product, true), uiListener);
        } else if ("weibo_share".equals(shareType)) {
            shareToWeibo(product);
        } else if ("facebook".equals(shareType)) {
            shareByApp(product, "com.facebook.katana");
        } else if ("twitter".equals(shareType)) {
            shareByApp(product, "com.twitter.android");
        }
    }

    private void shareWebpageToWx(Product product, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = product.getShareUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = product.getProductName();
        message.description = product.getProductDesc();
        message.thumbData = thumbBytes(product);
        sendToWx(message, scene, "webpage");
    }

    private void shareMiniProgram(Product product) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        // older WeChat versions open this page instead
        program.webpageUrl = product.getShareUrl();
        program.userName = WX_MINI_PROGRAM_ID;
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = product.getProductName();
        message.description = product.getProductDesc();
        message.thumbData = thumbBytes(product);
        sendToWx(message, SendMessageToWX.Req.WXSceneSession, "miniProgram");
    }

    private void shareTextToWx(String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage(textObject);
        message.description = text;
        sendToWx(message, SendMessageToWX.Req.WXSceneSession, "text");
    }

    private void sendToWx(WXMediaMessage message, int scene, String kind) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    private Bundle qqParams(Product product, boolean qzone) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", product.getProductName());
        params.putString("summary", product.getProductDesc());
        params.putString("targetUrl", product.getShareUrl());
        String imagePath = saveThumb(product);
        if (qzone) {
            // Qzone takes a list of images
            ArrayList<String> images = new ArrayList<>();
            if (imagePath != null) {
                images.add(imagePath);
            }
            params.putStringArrayList("imageUrl", images);
        } else if (imagePath != null) {
            params.putString("imageUrl", imagePath);
        }
        return params;
    }

    private void shareToWeibo(Product product) {
        if (product.getShareHandler() == null) {
            toast(R.string.share_failed);
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = product.getProductName() + " " + product.getProductDesc() + " " + product.getShareUrl();
        message.textObject = text;
        Bitmap thumb = thumbnail(product);
        if (thumb != null) {
            ImageObject image = new ImageObject();
            image.setImageObject(thumb);
            message.imageObject = image;
        }
        product.getShareHandler().shareMessage(message, false);
    }

    /** Facebook and Twitter: their app's own share screen with the text and link. */
    private void shareByApp(Product product, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, product.getProductName());
        intent.putExtra(Intent.EXTRA_TEXT, product.getProductDesc() + " " + product.getShareUrl());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toast(R.string.share_app_not_installed);
        }
    }

    private Bitmap thumbnail(Product product) {
        String type = product.getShareType();
        if ("1".equals(type)) {
            return BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_menu);
        } else if ("2".equals(type)) {
            return BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_warn);
        } else if ("3".equals(type)) {
            return BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_papa_icon);
        }
        return product.getBitmap();
    }

    /** WeChat's thumbnail: at most 100 px, as JPEG bytes. */
    private byte[] thumbBytes(Product product) {
        Bitmap thumb = thumbnail(product);
        if (thumb == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** QQ takes the thumbnail as a file. */
    private String saveThumb(Product product) {
        Bitmap thumb = thumbnail(product);
        if (thumb == null) {
            return null;
        }
        return saveBitmap(thumb, "share_thumb_" + product.getShareType() + ".png");
    }

    private String saveBitmap(Bitmap bitmap, String name) {
        File file = new File(CacheDirs.dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void toast(int textId) {
        Toast.makeText(activity, textId, Toast.LENGTH_SHORT).show();
    }
}
