package com.minofen.papa.protect;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.minofen.papa.FakeProvider;
import com.minofen.papa.main.activity.CounterActivity;
import com.minofen.papa.main.activity.PaPaAlbumActivity;
import com.minofen.papa.main.activity.ProtectScenesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Job 4: during a protection the user leaves a place, a message and photos for the contacts. */
public class ScenesTest extends ProtectScreenTest {

    /** The phone's gallery: one photo in its Camera folder. */
    public static class Gallery extends FakeProvider {
        static String photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"1", photo, "Camera"});
            return cursor;
        }
    }

    private void protectInChina(String mobile) throws Exception {
        File photo = new File(app.getCacheDir(), "IMG_0001.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.photo = photo.getPath();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        signInReadyToProtect(mobile);
        startProtection();
        run("tap iv_sence");
    }

    @Test
    public void placeMessageAndPhotoAreUploadedAndShownAgain() throws Exception {
        protectInChina("13800138011");
        run("tap tab_other_people", "tap tv_fps_go", "type cet_area_key Central Park cafe", "tap tv_pio_use_text",
                "type et_fps_msg Meeting Bob at six", "tap iv_photo", "tap tv_add");
        assertFront(PaPaAlbumActivity.class);
        run("item albumList 0", "tap iv_pic");
        String screen = run("tap tv_done");
        assertFront(ProtectScenesActivity.class);
        assertTrue(screen, screen.contains("[gridview] list of 2"));

        screen = run("tap upload_msg");
        assertFront(CounterActivity.class);
        screen = run("tap iv_sence");
        assertTrue(screen, screen.contains("[tab_other_people] on") && screen.contains("\"Central Park cafe\"")
                && screen.contains("edit \"Meeting Bob at six\"") && screen.contains("[gridview] list of 2"));
    }

    @Test
    public void nothingToSaveShowsItsDialog() throws Exception {
        protectInChina("13800138012");
        String screen = run("tap upload_msg");
        assertFront(ProtectScenesActivity.class);
        assertTrue(screen, screen.contains("--- dialog") && screen.contains("\"Add an address, a message or a photo first.\""));
    }
}
