package com.minofen.papa.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.zxing.activity.CaptureActivity;
import com.minofen.papa.zxing.decoding.BitmapLuminanceSource;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

/** The scanner from the domestic "mine" tab: my code, and a friend's code scanned from a picture. */
public class ScanTest extends ScreenTest {

    private int pictures() {
        Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** A picture of the code in the media store, as a photo of a friend's screen would be. */
    private Uri codePicture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // ZXing's reader misses a few percent of sharp, drawn codes (the backend's port changes the
        // text each run), so the picture is the first level of redundancy that a reader reads.
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                    Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, level));
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            try {
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
                break;
            } catch (ReaderException missed) {
                // draw it with the next level
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "code.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    /** The system's picture picker answers with the picture the user chose. */
    private String pick(Uri picture) {
        shadowOf(front()).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(picture));
        return run("wait 1");
    }

    @Test
    public void myCodeIsShownAndSavedAndAFriendsCodeFromAPictureSendsThemARequest() throws Exception {
        String bobId = backend.addUser("13900139000", "Bob", "1");
        signInInChina("13800138000");
        String screen = run("tap rb_mine", "tap iv_scan");
        assertFront(CaptureActivity.class);
        ImageView code = (ImageView) front().findViewById(R.id.iv_code);
        assertTrue(screen, code.getDrawable() instanceof BitmapDrawable);

        int before = pictures();
        screen = run("tap ll_title_share_qr_file");
        assertTrue(screen, screen.contains("toast: \"Saved to the gallery\""));
        assertEquals(before + 1, pictures());

        // the gallery offered by the chooser answers the newest picture: a photo of Bob's code
        codePicture(backend.url() + "/invite?u=" + bobId);
        screen = run("tap alb_qr", "wait 1");
        assertTrue(screen, screen.contains("--- dialog") && screen.contains("\"Bob\""));

        screen = run("tap tv_dialog_confirm");
        assertTrue(screen, screen.contains("toast: \"Friend request sent\""));
    }

    @Test
    public void aPictureWithoutACodeAndACodeOfNoUserAreToldApart() throws Exception {
        signInInChina("13800138000");
        run("tap rb_mine", "tap iv_scan");
        Uri blank = codePicture("x");
        Cursor row = app.getContentResolver().query(blank, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        // Overwrite the picture with a file that is no picture at all, then with a white one: no code in either.
        try (FileOutputStream out = new FileOutputStream(row.getString(0))) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        // as on a phone, a file that is no picture decodes to nothing
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        String screen = pick(blank);
        assertTrue(screen, screen.contains("toast: \"No code found in this picture\""));
        run("wait 3");
        try (FileOutputStream out = new FileOutputStream(row.getString(0))) {
            Bitmap white = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
            white.eraseColor(0xFFFFFFFF);
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        row.close();

        screen = pick(blank);
        assertTrue(screen, screen.contains("toast: \"No code found in this picture\""));
        // the thread that looked for a code has ended
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith(CaptureActivity.class.getName() + "$")) {
                    thread.getKey().join(2000);
                    assertFalse(frame.toString(), thread.getKey().isAlive());
                }
            }
        }

        screen = pick(codePicture(backend.url() + "/invite?u=999999"));
        assertTrue(screen, screen.contains("toast: \"This code has expired\""));
        assertNotNull(front());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen = pick(codePicture(backend.url() + "/invite?u=999999"));
        assertTrue(screen, screen.contains("toast: \"No network connection\""));
    }
}
