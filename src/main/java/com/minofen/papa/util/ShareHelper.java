package com.minofen.papa.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;

import com.minofen.papa.R;
import com.minofen.papa.activity.ShareTrackActivity;
import com.minofen.papa.protocol.bean.Product;

import java.io.File;

/**
 * The pay-or-share choice offered with a share: the screen that offers it implements
 * ShareCallback. The share choices hand the product to ShareHelper2; ShareTrackActivity's picture
 * of the user's track goes out through it too.
 */
public class ShareHelper {

    /** The share targets offered, as ShareHelper2 names them. */
    private static final String[] SHARE_TYPES = {"wx_friend", "wx_moment", "qq"};

    private ShareTrackActivity activity;

    public ShareHelper() {
    }

    public ShareHelper(ShareTrackActivity activity) {
        this.activity = activity;
    }

    /**
     * Shares the track picture with the phrase to the app the user picks; only the phrase when the
     * picture can't be stored.
     */
    public void share(String word) {
        Bitmap picture = activity.createShareBitmap(R.layout.view_share_track);
        File file = new File(ImageFileUtils.getImageDir(activity) + "share_track.png");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, word);
        if (picture != null && ImageFileUtils.saveBitmap(picture, file)) {
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.minofen.papa.fileprovider", file));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_trace_title)));
    }

    private ShareCallback shareCallback;

    /**
     * The pay choice. A screen implements either pair of pay methods: payByWechat and payByAlipay,
     * or onWechatPayClick and onPayClick; each of a pair stands for the other.
     */
    public interface ShareCallback {
        default void payByWechat() {
            onWechatPayClick();
        }

        default void payByAlipay() {
            onPayClick();
        }

        /** The user closed the choice without paying. */
        default void onPayIgnored() {
        }

        default void onWechatPayClick() {
            payByWechat();
        }

        default void onPayClick() {
            payByAlipay();
        }
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /** The pay choice for the order at hand (kind 1009): WeChat Pay or Alipay. */
    public void showShareDialog(Activity activity, int kind) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_pay_title)
                .setItems(new String[] {activity.getString(R.string.share_pay_wechat), activity.getString(R.string.share_pay_alipay)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (shareCallback == null) {
                                    return;
                                }
                                if (which == 0) {
                                    shareCallback.onWechatPayClick();
                                } else {
                                    shareCallback.onPayClick();
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (shareCallback != null) {
                            shareCallback.onPayIgnored();
                        }
                    }
                })
                .show();
    }

    /** Shares a product of the given kind (e.g. 1008 a recording request): the user picks where. */
    public void share(final Activity activity, int kind, final Product product) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_to)
                .setItems(new String[] {activity.getString(R.string.share_wechat), activity.getString(R.string.share_moments),
                        activity.getString(R.string.share_qq)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ShareHelper2(activity).share(product, SHARE_TYPES[which]);
                    }
                })
                .show();
    }

    /** As share, for a product that unlocks something once shared (kind 1006). */
    public void shareProduct(Activity activity, int kind, Product product) {
        share(activity, kind, product);
    }
}
