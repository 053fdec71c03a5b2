package com.minofen.papa.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.FakeProvider;
import com.minofen.papa.R;
import com.minofen.papa.main.activity.CreateDayActivity;
import com.minofen.papa.main.activity.MainActivity300;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

public class FriendDaysTest extends ProfileScreenTest {

    /** The device's media store, as far as the camera needs it: a file to write to is scanned to a content Uri. */
    public static class MediaStoreOnDevice extends FakeProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
    }

    /** The camera app (outside this one) writes a photo where it was asked to. */
    private String takePhoto() throws Exception {
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, MediaStore.AUTHORITY);
        run("tap iv_create_day_image " + (((ViewGroup) front().findViewById(R.id.gv_create_day_images)).getChildCount() - 1));
        run("tap tv_first_option");
        try (FileOutputStream out = new FileOutputStream((String) ReflectionHelpers.getField(front(), "filePath"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(front()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        return run("screen");
    }

    @Test
    public void aDayWithTextPlaceAndPhotosShowsInTheFeedOnceLocated() throws Exception {
        signInInChina("13800138000");
        run("tap rb_life", "item tab_layout 1", "tap tv_friend_day_create", "type et_create_day_msg Out for a walk");
        run("tap tv_create_day_send");
        assertFront(CreateDayActivity.class);
        run("locate 39.9087 116.3975", "wait 12");
        takePhoto();
        takePhoto();
        assertTrue(takePhoto().contains("list of 4"));
        assertTrue(run("tap iv_create_day_delete 1").contains("list of 3"));

        run("tap tv_create_day_send", "wait 1");
        assertFront(MainActivity300.class);
        ListView feed = (ListView) front().findViewById(R.id.lv_friend_day);
        assertEquals(1, feed.getCount());
        View row = feed.getChildAt(0);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.tv_card_sender_name)).getText().toString());
        assertEquals("Out for a walk", ((TextView) row.findViewById(R.id.item_content)).getText().toString());
        assertEquals("Just now", ((TextView) row.findViewById(R.id.item_time)).getText().toString());
        ViewGroup photos = (ViewGroup) row.findViewById(R.id.item_sign_images);
        assertEquals(2, ((ViewGroup) photos.getChildAt(0)).getChildCount());
    }
}
