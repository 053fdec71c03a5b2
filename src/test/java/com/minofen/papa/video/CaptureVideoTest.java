package com.minofen.papa.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.privinex.dg.gdlibrary.camera.CaptureVideoActivity;
import com.privinex.dg.gdlibrary.camera.VideoPreviewActivity;

import org.junit.Test;

import java.io.File;

/** Job 7: the embedded camera module records a clip, previews it and hands it back to the screen that asked. */
public class CaptureVideoTest extends ScreenTest {

    private Activity openCapture() {
        app.startActivity(new Intent(app, CaptureVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run("screen");
        assertFront(CaptureVideoActivity.class);
        return front();
    }

    @Test
    public void aRecordedClipIsPreviewedAndHandedBack() {
        Activity capture = openCapture();
        String screen = run("tap gd_record", "wait 3");
        assertTrue(screen, screen.contains("\"00:00\"") && !screen.contains("[gd_switch_camera]"));

        run("tap gd_record");
        assertFront(VideoPreviewActivity.class);
        run("tap gd_select_video");

        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        File clip = new File(shadowOf(capture).getResultIntent().getData().getPath());
        assertTrue(clip.getPath(), clip.isFile());
    }

    @Test
    public void aClipEndsAtItsMinuteAndRecordAgainKeepsTheCamera() {
        Activity capture = openCapture();
        run("tap gd_record", "wait 61");
        assertFront(VideoPreviewActivity.class);

        run("tap gd_clear_video");
        assertFront(CaptureVideoActivity.class);
        assertFalse(capture.isFinishing());
        run("tap gd_record", "tap gd_record");
        assertFront(VideoPreviewActivity.class);
    }
}
