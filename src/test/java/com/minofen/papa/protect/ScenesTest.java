package com.minofen.papa.protect;

import static org.junit.Assert.assertTrue;

import com.minofen.papa.main.activity.CounterActivity;
import com.minofen.papa.main.activity.PaPaAlbumActivity;
import com.minofen.papa.main.activity.ProtectScenesActivity;
import com.minofen.papa.photos.AlbumTest;

import org.junit.Test;

/** Job 4: during a protection the user leaves a place, a message and photos for the contacts. */
public class ScenesTest extends ProtectScreenTest {

    private void protectInChina(String mobile) {
        signInReadyToProtect(mobile);
        startProtection();
        run("tap iv_sence");
    }

    @Test
    public void photosTakenAreUploadedShownAgainAndListedInTheAlbum() {
        protectInChina("13800138013");
        run("tap iv_photo", "tap tv_first_option", "tap iv_photo 1");
        String screen = run("tap tv_first_option");
        assertTrue(screen, screen.contains("[gridview] list of 3"));
        run("tap upload_msg");
        assertFront(CounterActivity.class);

        screen = run("tap iv_sence");
        assertTrue(screen, screen.contains("[gridview] list of 3"));
        screen = run("tap iv_photo 2", "tap tv_add");
        assertFront(PaPaAlbumActivity.class);
        assertTrue(screen, screen.contains("\"images (2)\""));
    }

    @Test
    public void placeMessageAndPhotoAreUploadedAndShownAgain() throws Exception {
        AlbumTest.addPicture(app, "IMG_0001.png");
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
    public void aMessageTypedAfterTheScreenTurnedIsUploaded() {
        protectInChina("13800138014");
        run("rotate", "type et_fps_msg Home by nine");
        run("tap upload_msg");
        assertFront(CounterActivity.class);
        assertTrue(run("tap iv_sence").contains("edit \"Home by nine\""));
    }

    @Test
    public void nothingToSaveShowsItsDialog() {
        protectInChina("13800138012");
        String screen = run("tap upload_msg");
        assertFront(ProtectScenesActivity.class);
        assertTrue(screen, screen.contains("--- dialog") && screen.contains("\"Add an address, a message or a photo first.\""));
    }
}
