package com.minofen.papa.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.PaPaAlbumActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/** The album picker over the pictures in the device's media store, as the protection scenes open it. */
public class AlbumTest extends ScreenTest {

    /** Puts a picture in the media store, as the camera or a download would. */
    public static void addPicture(Application app, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Activity openAlbum(int num) {
        signIn("2025550123");
        front().startActivityForResult(new Intent(front(), PaPaAlbumActivity.class).putExtra("num", num), 7);
        run("screen");
        return front();
    }

    private String tapPicture(int n) {
        GridView grid = (GridView) front().findViewById(R.id.gridview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ((ViewGroup) grid).getChildAt(n).performClick();
        return run("screen");
    }

    @Test
    public void picturesPickedInAnAlbumGoBackUnderImagesWithResult1002() throws Exception {
        addPicture(app, "a.png");
        addPicture(app, "b.png");
        Activity album = openAlbum(9);
        String screen = run("screen");
        assertTrue(screen, screen.contains("[albumList] list of 1"));

        screen = run("item albumList 0");
        assertTrue(screen, screen.contains("[gridview] list of 2"));
        tapPicture(1);
        tapPicture(0);
        run("tap tv_done");

        assertEquals(1002, shadowOf(album).getResultCode());
        String[] picked = shadowOf(album).getResultIntent().getStringArrayListExtra("images").toArray(new String[0]);
        assertEquals(2, picked.length);
        assertTrue(Arrays.toString(picked), picked[0].endsWith("/b.png") && picked[1].endsWith("/a.png"));
    }

    @Test
    public void noMorePicturesThanTheCallerAllowsArePicked() throws Exception {
        addPicture(app, "a.png");
        addPicture(app, "b.png");
        Activity album = openAlbum(1);
        run("item albumList 0");
        tapPicture(0);
        String screen = tapPicture(1);
        assertTrue(screen, screen.contains("\"0\""));
        run("tap tv_done");

        assertEquals(1, shadowOf(album).getResultIntent().getStringArrayListExtra("images").size());
    }

    @Test
    public void backFromAnAlbumShowsTheAlbumsAgainAndBackThereLeavesWithoutResult() throws Exception {
        addPicture(app, "a.png");
        Activity album = openAlbum(9);
        run("item albumList 0");
        String screen = run("back");
        assertTrue(screen, screen.contains("[albumList] list of 1") && !screen.contains("[gridview]"));
        run("tap action_bar_left");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(album).getResultCode());
    }
}
