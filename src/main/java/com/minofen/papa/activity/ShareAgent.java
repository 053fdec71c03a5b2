/*
 * Sends a product's share link, title, description and thumbnail to the WX or QQ clients.
 * shareProduct stores the product, checks again which clients are installed, then picks a send
 * method by a type string, or shows a toast when the needed client is missing. The thumbnail comes
 * from an app icon chosen by the product's share type: the QQ paths write it to a file and pass
 * the path, while the WX paths pass JPEG bytes from bitmapToJpegBytes. onImageDownloaded is a
 * second path that finishes a share once a downloaded image arrives. getQqListener exposes the
 * listener that every QQ call reports to.
 */
package com.minofen.papa.activity;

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
import com.minofen.appbasemodule.AppLog;
import com.minofen.appbasemodule.ImageCacheManager;
import com.minofen.appbasemodule.ImageDownloadListener;
import com.minofen.papa.R;
import com.minofen.papa.utils.ImageFileUtils;
import com.minofen.papa.datatransaction.beans.Product;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareAgent implements ImageDownloadListener {
    Activity activity;
    Product product;
    ImageCacheManager settings;
    /**
     * Shared across calls. The WX paths recycle it through bitmapToJpegBytes, and a share type
     * other than "1", "2" or "3" leaves whatever the previous call stored here.
     */
    Bitmap shareBitmap;
    /**
     * Path of the last icon file written by saveBitmapToFile. An unmatched share type keeps the
     * previous value, which is null before the first match.
     */
    String shareImagePath;
    /**
     * Replaced on each createAgent call, so it always holds the most recently created agent.
     */
    private static ShareAgent agent;
    IWXAPI wxApi;
    Tencent tencentApi;
    private boolean wxInstalled;
    private boolean qqInstalled;
    int settingValue;

    /**
     * Built once per agent and passed to every shareToQQ and shareToQzone call. getQqListener
     * hands it out so the hosting screen can route results to it.
     */
    private IUiListener qqListener = new ShareUiListener(this);

    /**
     * Leaves activity, wxApi and tencentApi null. Only the Activity constructor prepares what
     * shareProduct needs.
     */
    public ShareAgent() {
    }

    public ShareAgent(Activity baseActivity) {
        activity = baseActivity;
        // Both SDK handles are built from the application context. The WX handle registers the app
        // id before any sendReq.
        wxApi = WXAPIFactory.createWXAPI(baseActivity.getApplicationContext(), "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", baseActivity.getApplicationContext());
        initSettings();
    }

    public static ShareAgent createAgent(Activity baseActivity) {
        agent = new ShareAgent(baseActivity);
        return agent;
    }

    private void initSettings() {
        settings = ImageCacheManager.getInstance();
        settingValue = settings.getSettingValue();
    }

    /**
     * Install status is read again on every call, so a client installed or removed since the last
     * share is noticed. A type string matching none of the five branches does nothing and shows no
     * toast.
     */
    public void shareProduct(Product product, String type) {
        this.product = product;
        wxInstalled = wxApi.isWXAppInstalled();
        qqInstalled = isQqInstalled();
        if ("wx_friend".equals(type)) {
            if (wxInstalled) {
                shareToWxFriend(product.getShareUrl(), product.getProductName(), product.getProductDesc(),product.getShareType());
            } else {
                Toast.makeText(activity, R.string.no_wx_share, Toast.LENGTH_SHORT).show();
            }
        } else if ("qq".equals(type)) {
            if (qqInstalled) {
                shareToQq(product.getShareUrl(), product.getProductName(), product.getProductDesc(),product.getShareType());
            } else {
                Toast.makeText(activity, R.string.no_qq_share, Toast.LENGTH_SHORT).show();
            }
        } else if ("wx_moment".equals(type)) {
            if (wxInstalled) {
                shareToWxMoments(product.getShareUrl(), product.getProductName(), product.getProductDesc(),product.getShareType());
            } else {
                Toast.makeText(activity, R.string.no_wx_share, Toast.LENGTH_SHORT).show();
            }
        } else if ("qq_space".equals(type)) {
            if (qqInstalled) {
                shareToQqZone(product.getShareUrl(), product.getProductName(), product.getProductDesc(),product.getShareType());
            } else {
                Toast.makeText(activity, R.string.no_qq_share, Toast.LENGTH_SHORT).show();
            }
        } else if ("weixin_text".equals(type)) {
            if (wxInstalled) {
                // The plain-text branch sends only the product name and ignores the URL and
                // description.
                shareTextToWx(product.getProductName());
            } else {
                Toast.makeText(activity, R.string.no_wx_share, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 判断手机是否安装某个应用
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 已安装时为 true
     */
    private final boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Lists installed packages, including those flagged by GET_UNINSTALLED_PACKAGES, and
        // compares names one by one. It logs each name and returns false when none match.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo info : packageInfos) {
            AppLog.log("uninstalled package name = " + info.packageName);
            if (info.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    private boolean isQqInstalled() {
        return isPackageInstalled(activity, "com.tencent.mobileqq");
    }

    private void shareToQq(String url, String title, String content,String type) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl",url);

        // The QQ SDK takes an image path, so the chosen icon is written to its own PNG file first.
        // Types "1", "2" and "3" map to three mipmap icons; any other type reuses shareImagePath.
        if("1".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_menu);
            shareImagePath = saveBitmapToFile(shareBitmap, "share_image_menu.png");
        }else if("2".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_warn);
            shareImagePath = saveBitmapToFile(shareBitmap, "share_image_warm.png");
        }else if("3".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.papa_icon);
            shareImagePath = saveBitmapToFile(shareBitmap, "share_image_papa.png");
        }

        params.putString("imageUrl",shareImagePath);
        tencentApi.shareToQQ(activity, params, qqListener);
    }

    private void shareToQqZone(String url, String title, String content, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("summary", content);
        bundle.putString("targetUrl", url);

        if("1".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_menu);
            shareImagePath = saveBitmapToFile(shareBitmap, "share_image_menu.png");
        }else if("2".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_warn);
            shareImagePath = saveBitmapToFile(shareBitmap, "share_image_warm.png");
        }else if("3".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.papa_icon);
            shareImagePath = saveBitmapToFile(shareBitmap, "share_image_papa.png");
        }

        // Qzone reads "imageUrl" as a list of paths, so the single path is wrapped in a list.
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(shareImagePath);
        bundle.putStringArrayList("imageUrl", imgList);
        tencentApi.shareToQzone(activity, bundle, qqListener);
    }

    private void shareToWxFriend(String url, String title, String content,String type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        if("1".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_menu);
        }else if("2".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_warn);
        }else if("3".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.papa_icon);
        }

        // The isRecycled check matters because bitmapToJpegBytes recycles shareBitmap. After one
        // WX share with an unmatched type, the next one goes out with no thumbnail instead of
        // failing on a recycled bitmap.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            msg.thumbData = bitmapToJpegBytes(shareBitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request so each send gets its own transaction
        // string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends to a chat. shareToWxMoments differs only in using WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void shareToWxMoments(String url, String title, String content,String type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        if("1".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_menu);
        }else if("2".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon_warn);
        }else if("3".equals(type)){
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.papa_icon);
        }

        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            msg.thumbData = bitmapToJpegBytes(shareBitmap, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    private void shareTextToWx(String msg) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = msg;

        WXMediaMessage msgObj = new WXMediaMessage();
        msgObj.mediaObject = textObj;
        msgObj.description = msg;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "weixintext" prefix plus a timestamp keeps text requests apart from the webpage
        // ones, which use the bare timestamp.
        req.transaction = "weixintext" + System.currentTimeMillis();
        req.message = msgObj;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    public void onImageDownloaded(String imageFilePath, boolean isDownloadSuccess, Bitmap resource, Object params) {
        // A failed download or null bitmap only shows a toast. Otherwise params must be a
        // ShareParams whose data matches its type: WeiXinShareParams for the two WX types and a
        // Bundle for QQ and QQZone. Any other class throws ClassCastException.
        if (isDownloadSuccess && resource != null) {
            ShareParams shareParams = (ShareParams) params;
            Object dataObj = shareParams.data;
            if (shareParams.type == ShareType.WeiXinMoments || shareParams.type == ShareType.WeiXin) {
                WeiXinShareParams wxShareParams = (WeiXinShareParams) dataObj;
                int height = resource.getHeight();
                // Scales to a height of 100 and keeps the aspect ratio. For example, 400x200 gives
                // scale 2.0 and a 200x100 thumbnail.
                float scale = resource.getWidth() / (float) height;
                Bitmap bitmap = Bitmap.createScaledBitmap(resource, (int) (100 * scale), 100, true);
                // Only the scaled copy is recycled; resource stays untouched.
                wxShareParams.message.thumbData = bitmapToJpegBytes(bitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = wxShareParams.message;
                req.scene = wxShareParams.scene;
                wxApi.sendReq(req);
            } else if (shareParams.type == ShareType.QQ) {
                int height = resource.getHeight();
                float scale = resource.getWidth() / (float) height;
                Bitmap bitmap = Bitmap.createScaledBitmap(resource, (int) (100 * scale), 100, true);
                byte[] bitmapBytes = bitmapToJpegBytes(bitmap, true);
                // The compressed thumbnail is saved through the cache manager under imageFilePath.
                // The returned path becomes the QQ "imageUrl".
                String imagePath = ImageCacheManager.getInstance().saveImage(imageFilePath, bitmapBytes);
                Bundle qqParams = (Bundle) dataObj;
                qqParams.putString("imageUrl", imagePath);
                tencentApi.shareToQQ(activity, qqParams, qqListener);
            } else if (shareParams.type == ShareType.QQZone) {
                int height = resource.getHeight();
                float scale = resource.getWidth() / (float) height;
                Bitmap bitmap = Bitmap.createScaledBitmap(resource, (int) (100 * scale), 100, true);
                byte[] bitmapBytes = bitmapToJpegBytes(bitmap, true);
                String imagePath = ImageCacheManager.getInstance().saveImage(imageFilePath, bitmapBytes);
                Bundle qqParams = (Bundle) dataObj;
                ArrayList<String> list = new ArrayList<>();
                list.add(imagePath);
                qqParams.putStringArrayList("imageUrl", list);
                tencentApi.shareToQzone(activity, qqParams, qqListener);
            }
        } else {
            Toast.makeText(activity, R.string.share_image_download_faild, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the source onto a same-size RGB_565 bitmap, which has no alpha channel, and compresses
     * that to JPEG at quality 100. The working copy is recycled after compression; the caller's
     * bitmap is recycled only when recycle is true, so it must not be used afterwards.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap, boolean recycle) {
        Bitmap shareBitmap = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        shareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(shareBitmap);
        // Repeats the conversion when closing the stream fails
        while (true) {
            c.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
            if (recycle)
                bitmap.recycle();
            ByteArrayOutputStream output;
            output = new ByteArrayOutputStream();
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            shareBitmap.recycle();

            byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                width = bitmap.getHeight();
                height = bitmap.getHeight();
            }
        }
    }

    public IUiListener getQqListener() {
        return qqListener;
    }

    private String saveBitmapToFile(Bitmap bitmap,String filePathName){
        String pathName = null;
        // The file name is appended to the directory string as is, with no separator added. The
        // return value of saveBitmap is not checked, and the built path is returned either way.
        pathName = ImageFileUtils.getImageDir(activity);
        pathName += filePathName;
        File file = new File(pathName);
        ImageFileUtils.saveBitmap(bitmap, file);
        return pathName;
    }

    /**
     * Selects the branch in onImageDownloaded. WeiXin and WeiXinMoments share one branch and
     * differ only by the scene carried in their params.
     */
    enum ShareType {
        WeiXin,WeiXinMoments,QQ, QQZone;
    }

}
