package com.minofen.papa.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.main.activity.CreateDayActivity;
import com.minofen.papa.main.activity.MainActivity300;

import org.junit.Test;

public class FriendDaysTest extends ProfileScreenTest {

    /** The last cell of the photo grid adds a photo: from the phone's camera, or the newest picture of its gallery. */
    private String addPhoto(String option) {
        run("tap iv_create_day_image " + (((ViewGroup) front().findViewById(R.id.gv_create_day_images)).getChildCount() - 1));
        return run("tap " + option);
    }

    @Test
    public void aDayWithTextPlaceAndPhotosFromTheCameraAndTheGalleryShowsInTheFeedOnceLocated() throws Exception {
        signInInChina("13800138000");
        run("tap rb_life", "item tab_layout 1", "tap tv_friend_day_create", "type et_create_day_msg Out for a walk");
        run("tap tv_create_day_send");
        assertFront(CreateDayActivity.class);
        run("locate 39.9087 116.3975", "wait 12");
        addPhoto("tv_first_option");
        addPhoto("tv_first_option");
        assertTrue(addPhoto("tv_add").contains("list of 4"));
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
