package com.minofen.papa.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.myinfo.activity.PersonalInformationActivity;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PersonalInfoTest extends ProfileScreenTest {

    /** The name of the avatar picture that the view asks Glide for. */
    private String avatarShown(int view) {
        return String.valueOf(ReflectionHelpers.<Object>getField(front().findViewById(view).getTag(), "model"));
    }

    @Test
    public void theNicknameIsSaved() {
        signIn("2025550123");
        run("tap rb_home_mine", "tap ll_personal_info", "type et_name Alicia");
        String mine = run("tap user_root 1");
        assertFront(MainActivityOversea.class);
        assertTrue(mine, ShadowToast.showedToast("Saved") && mine.contains("\"Alicia\""));
    }

    @Test
    public void theAvatarFromTheCameraAndFromTheAlbumIsCroppedUploadedAndShown() {
        signInInChina("13800138000");
        run("tap tv_dialog_cancel", "tap rb_mine", "tap avatar", "tap rl_head");
        String screen = run("tap tv_first_option");
        assertTrue(screen, screen.contains("toast: \"Profile photo updated\""));
        String fromCamera = (String) backend.user("13800138000").get("imageName");
        assertTrue(avatarShown(R.id.civ_head), avatarShown(R.id.civ_head).endsWith("/" + fromCamera));
        Bitmap cropped = BitmapFactory.decodeFile(AppHelper.getImagesDir() + "head.png");
        assertEquals(150, cropped.getWidth());

        run("tap rl_head");
        screen = run("tap tv_add");
        assertTrue(screen, screen.contains("toast: \"Profile photo updated\""));
        String fromAlbum = (String) backend.user("13800138000").get("imageName");
        assertFalse(fromAlbum.equals(fromCamera));
        assertTrue(avatarShown(R.id.civ_head), avatarShown(R.id.civ_head).endsWith("/" + fromAlbum));
        run("back");
        assertFront(MainActivity300.class);
        assertTrue(avatarShown(R.id.avatar), avatarShown(R.id.avatar).endsWith("/" + fromAlbum));
    }

    @Test
    public void aNicknameIsRefusedWhenEmptyMalformedOrTooShort() {
        signIn("2025550123");
        run("tap rb_home_mine", "tap ll_personal_info", "type et_name  ");
        assertTrue(run("tap user_root 1").contains("toast: \"Please enter your name\""));
        run("type et_name Al!ce");
        assertTrue(run("tap user_root 1").contains("toast: \"The name contains characters that are not allowed\""));
        run("type et_name A");
        assertTrue(run("tap user_root 1").contains("toast: \"The name must be 2 to 32 characters long\""));
        assertFront(PersonalInformationActivity.class);
    }

    @Test
    public void aNicknameTheServerDidNotSaveStillAsksWhetherToSave() {
        signIn("2025550123");
        run("tap rb_home_mine", "tap ll_personal_info", "type et_name Alicia");
        backend.stop();
        run("tap user_root 1");
        assertFront(PersonalInformationActivity.class);
        String dialog = run("tap user_root");
        assertTrue(dialog, dialog.contains("\"Save your changes?\""));
    }

    @Test
    public void aToastAskedForOnAThreadWithoutALooperShowsAndTheThreadEnds() throws Exception {
        signIn("2025550123");
        run("tap rb_home_mine");
        ZABaseFragment mine = null;
        for (Fragment fragment : ((FragmentActivity) front()).getSupportFragmentManager().getFragments()) {
            mine = fragment instanceof ZABaseFragment ? (ZABaseFragment) fragment : mine;
        }
        final ZABaseFragment tab = mine;
        Thread worker = new Thread(() -> tab.showToast("Answer arrived"));
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
        run("wait 1");
        assertTrue(ShadowToast.showedToast("Answer arrived"));
    }

    @Test
    public void leavingWithAChangedNicknameAsksWhetherToSave() {
        signIn("2025550123");
        run("tap rb_home_mine", "tap ll_personal_info", "type et_name Alicia");
        String dialog = run("tap user_root");
        assertTrue(dialog, dialog.contains("\"Save your changes?\"") && dialog.contains("[tv_cancel] \"Yes\""));
        assertFalse(run("tap tv_confirm").contains("\"Alicia\""));

        run("tap ll_personal_info", "type et_name Alicia", "tap user_root");
        String saved = run("tap tv_cancel");
        assertTrue(saved, ShadowToast.showedToast("Saved") && saved.contains("\"Alicia\""));
    }

    @Test
    public void theEmergencyFileIsSavedAndShownAgain() throws Exception {
        signIn("2025550123");
        run("tap rb_home_mine", "tap ll_aid_data", "type et_id_name Alice Smith");
        run("tap rl_sex", "item lv_za_items 1", "tap rl_height", "item lv_za_items 5", "tap rl_weight", "item lv_za_items 6");
        run("tap rl_blood", "item lv_za_items 3", "tap rl_birthday", "tap tv_picker_submit");
        run("tap rl_allergy", "tap tagview_content 0", "tap tagview_content 2", "type allergyInput penicillin");
        String filled = run("tap user_root 1");
        run("tap rl_avatar", "tap tv_first_option");
        assertTrue(PreferenceUtil.getString(app, "user_realImageName").endsWith(".png"));
        run("tap user_root 1");
        assertTrue(ShadowToast.showedToast("Information saved"));

        String file = run("tap ll_aid_data");
        assertEquals(rows(filled), rows(file));
        for (String shown : new String[] {"edit \"Alice Smith\"", "\"Female\"", "\"145cm\"", "\"Type O\"", "\"Dust,Seafood\""}) {
            assertTrue(shown + " in " + file, file.contains(shown));
        }
        assertEquals("penicillin", PreferenceUtil.getString(app, "user_allergies"));
    }

    private static String rows(String screen) {
        return screen.substring(screen.indexOf("[et_id_name]"), screen.indexOf("[rl_special]"));
    }

    @Test
    public void aRealNameIsRefusedWhenMalformedOrTooShortAndChangesAreKeptOnlyWhenSaved() {
        signIn("2025550123");
        run("tap rb_home_mine", "tap ll_aid_data", "type et_id_name Alice1");
        assertTrue(run("tap user_root 1").contains("toast: \"Please enter your real name\""));
        run("type et_id_name A");
        assertTrue(run("tap user_root 1").contains("toast: \"The name must be 2 to 32 characters long\""));

        run("type et_id_name Alice", "tap rl_blood", "item lv_za_items 0");
        assertTrue(run("tap user_root").contains("\"Save your changes?\""));
        run("tap tv_confirm");
        assertFront(MainActivityOversea.class);
        assertFalse(run("tap ll_aid_data").contains("Type A"));
    }
}
