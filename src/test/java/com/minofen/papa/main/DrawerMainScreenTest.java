package com.minofen.papa.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.activity.FeedBackActivity;
import com.minofen.papa.activity.UserGuideActivity;
import com.minofen.papa.group.activity.FriendListActivity;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.main.activity.ContactsListActivity;
import com.minofen.papa.main.activity.MainActivity;
import com.minofen.papa.main.activity.RemindSettingActivity;
import com.minofen.papa.main.activity.ShareActivity;
import com.minofen.papa.myinfo.activity.SelectWayAddContactActivity;
import com.minofen.papa.myinfo.activity.UpdateUserInfoActivity;

import org.junit.Test;

/** The drawer main screen (main.activity.MainActivity), which the user guide's last step and the older screens open. */
public class DrawerMainScreenTest extends ScreenTest {

    /** Taps the row, opening the drawer first where it is closed. */
    private void tapRow(String row) {
        if (!run("screen").contains("[" + row + "]")) {
            run("tap fl_index_menu", "wait 1");
        }
        run("tap " + row, "wait 1");
    }

    private void opens(String row, Class<? extends Activity> screen) {
        tapRow(row);
        assertFront(screen);
        run("back");
        if (front() instanceof ShareActivity) {
            run("back"); // the first closes its share sheet
        }
        assertFront(MainActivity.class);
    }

    @Test
    public void theDrawerOpensAndEachRowOpensItsScreen() {
        signInInChina("13800138000");
        run("tap tv_dialog_cancel");
        app.startActivity(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(run("screen").contains("[tv_confirm] \"" + app.getString(R.string.i_know)));
        assertTrue(run("tap tv_confirm").contains("[ll_immediate_help]")); // its home panel
        assertFront(MainActivity.class);
        assertTrue(run("tap fl_index_menu", "wait 1").contains("[menu_user_guide]"));
        run("tap fl_index_menu", "wait 1");

        opens("user_info_login", UpdateUserInfoActivity.class);
        opens("menu_set_seekhelp_contact", ContactsListActivity.class);
        opens("menu_set_remind_contact", RemindSettingActivity.class);
        opens("menu_share_friend", ShareActivity.class);
        opens("menu_feedback", FeedBackActivity.class);
        opens("menu_user_guide", UserGuideActivity.class);
        // Without a safe password and an emergency contact both of their rows ask for them first.
        tapRow("menu_set_safe_password");
        run("tap tv_confirm");
        assertFront(SelectWayAddContactActivity.class);
        run("back");
        run("tap fl_title_right_img");
        assertFront(FriendListActivity.class);
        run("back");

        tapRow("ll_login_out");
        run("tap tv_confirm");
        assertFront(GuideActivity.class);
    }
}
