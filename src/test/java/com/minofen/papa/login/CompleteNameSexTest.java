package com.minofen.papa.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.fragment.MainFragment;
import com.minofen.papa.login.activity.CompleteNameSexActivity;
import com.minofen.papa.main.activity.MainActivity;

import org.junit.Test;

/** Nothing in the app starts this screen now (the older phone login opens the older copy): it is opened by its Intent. */
public class CompleteNameSexTest extends ScreenTest {

    @Test
    public void anEmptyWrongOrShortNameIsRefusedAndNameAndSexAreSentBeforeTheDrawerMainScreen() {
        signInInChina("13800138002");
        run("tap tv_dialog_cancel");
        app.startActivity(new Intent(app, CompleteNameSexActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run("screen");
        assertFront(CompleteNameSexActivity.class);

        assertTrue(run("tap btn_complete").contains("toast: \"" + app.getString(R.string.null_username)));
        run("type et_name Bo!");
        assertTrue(run("tap btn_complete").contains("toast: \"" + app.getString(R.string.input_wrong_type)));
        run("type et_name B");
        assertTrue(run("tap btn_complete").contains("toast: \"" + app.getString(R.string.correct_length_name)));
        assertFront(CompleteNameSexActivity.class);
        run("type et_name Bobby", "tap ll_sex_boy", "tap btn_complete");

        assertFront(MainActivity.class);
        assertEquals("Bobby", backend.user("13800138002").get("username"));
        assertEquals("男", backend.user("13800138002").get("gender"));
        Fragment home = ((MainActivity) front()).getSupportFragmentManager().findFragmentByTag("MainFragment");
        assertTrue(home instanceof MainFragment && home.isVisible());
    }
}
