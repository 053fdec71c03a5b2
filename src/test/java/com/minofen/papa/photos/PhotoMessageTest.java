package com.minofen.papa.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minofen.papa.main.activity.CounterActivity;
import com.minofen.papa.main.photos.activity.PhotoListActivity;
import com.minofen.papa.main.photos.activity.PhotoListSelecterActivity;
import com.minofen.papa.main.photos.activity.UploadPhotoMessageActivity;
import com.minofen.papa.protect.ProtectScreenTest;
import com.minofen.papa.util.PhotoStore;
import com.minofen.papa.util.SelectedPhotos;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import standin.backend.ProtectPaths;

/** Job 9: during a protection, photos from the phone and a message are left for the contacts. */
public class PhotoMessageTest extends ProtectScreenTest {

    /** A user protected by a countdown, with two pictures on the phone, on the photo message screen. */
    private String openPhotoMessage(String mobile) throws Exception {
        // what a new process starts with
        SelectedPhotos.photoPaths.clear();
        PhotoStore.clean();
        AlbumTest.addPicture(app, "a.png");
        AlbumTest.addPicture(app, "b.png");
        signInReadyToProtect(mobile);
        startProtection();
        assertFront(CounterActivity.class);
        return open(UploadPhotoMessageActivity.class, null);
    }

    /** The user's warning on the stand-in: its "images" and its "scenes" (the messages). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> warning() throws Exception {
        Method of = ProtectPaths.class.getDeclaredMethod("of", standin.backend.BackendStandIn.class);
        of.setAccessible(true);
        Field warnings = ProtectPaths.class.getDeclaredField("warnings");
        warnings.setAccessible(true);
        return ((Map<String, Map<String, Object>>) warnings.get(of.invoke(null, backend))).values().iterator().next();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> message() throws Exception {
        return (Map<String, Object>) ((List<Object>) warning().get("scenes")).get(0);
    }

    /** The image ids sent with the message. */
    private Set<String> sent() throws Exception {
        return new TreeSet<>(Arrays.asList(((String) message().get("imageId")).split(",")));
    }

    /** The stand-in's id of the uploaded picture whose name starts so. */
    @SuppressWarnings("unchecked")
    private String imageId(String name) throws Exception {
        for (Object image : (List<Object>) warning().get("images")) {
            if (((String) ((Map<String, Object>) image).get("name")).startsWith(name)) {
                return (String) ((Map<String, Object>) image).get("id");
            }
        }
        return null;
    }

    @Test
    public void picturesPickedFromAnAlbumAreUploadedAndSentWithTheMessage() throws Exception {
        String screen = openPhotoMessage("13800138031");
        assertTrue(screen, screen.contains("[noScrollgridview] list of 1") && screen.contains("最多还能输入200字"));

        run("item noScrollgridview 0", "tap tv_add");
        assertFront(PhotoListActivity.class);
        screen = run("item photo_listview 0");
        assertFront(PhotoListSelecterActivity.class);
        assertTrue(screen, screen.contains("剩余 3 张"));
        screen = run("tap iv_pic 0", "tap iv_pic 1");
        assertTrue(screen, screen.contains("剩余 1 张"));
        run("tap btn_complete");
        assertFront(UploadPhotoMessageActivity.class);
        screen = run("wait 2");
        assertTrue(screen, screen.contains("[noScrollgridview] list of 3"));

        screen = run("type et_leavingmessage Followed since the station", "tap tv_complete");
        assertTrue(screen, screen.contains("toast: \"拍照留言信息上传成功\""));
        assertFront(CounterActivity.class);
        assertEquals("Followed since the station", message().get("leaveMsg"));
        assertEquals(new TreeSet<>(Arrays.asList(imageId("a."), imageId("b."))), sent());
    }

    @Test
    public void atMostThreePhotosEachUploadedOnceAndADeletedOneIsNotSent() throws Exception {
        openPhotoMessage("13800138032");
        AlbumTest.addPicture(app, "c.png");

        run("item noScrollgridview 0", "tap tv_add", "item photo_listview 0", "tap iv_pic 0", "tap iv_pic 1",
                "tap btn_complete", "wait 2");
        String screen = run("item noScrollgridview 2", "tap tv_add", "item photo_listview 0");
        assertTrue(screen, screen.contains("剩余 1 张"));
        screen = run("tap iv_pic 2", "tap iv_pic 0");
        assertTrue(screen, screen.contains("toast: \"You can choose up to 1 pictures\""));
        run("tap btn_complete", "wait 2");
        assertEquals(3, ((List<?>) warning().get("images")).size());

        String deleted = new File(SelectedPhotos.photoPaths.get(1)).getName();
        run("tap iv_photo_delete 1", "type et_leavingmessage Here", "tap tv_complete");
        assertFront(CounterActivity.class);
        assertEquals(2, sent().size());
        assertTrue(sent().contains(imageId("c.")) && !sent().contains(imageId(deleted)));
    }
}
