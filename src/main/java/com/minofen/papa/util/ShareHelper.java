package com.minofen.papa.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;

import com.minofen.papa.R;
import com.minofen.papa.activity.ShareTrackActivity;

import java.io.File;

/**
 * The pay-or-share choice offered with a share: the screen that offers it implements
 * ShareCallback. ShareTrackActivity's picture of the user's track goes out through it too.
 */
public class ShareHelper {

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

    public interface ShareCallback {
        void payByWechat();

        void payByAlipay();

        /** The user closed the choice without paying. */
        void onPayIgnored();
    }
}
