package com.minofen.papa.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.myinfo.activity.CompleteInfoActivity;
import com.minofen.papa.util.PreferenceUtil;

import org.junit.Test;

public class CompleteInfoTest extends ScreenTest {

    @Test
    public void theWizardAddsAContactThenSetsTheSafePassword() {
        signInInChina("13800138000");
        // Nothing in the app opens the wizard: it is started as its Intent would.
        front().startActivity(new Intent(front(), CompleteInfoActivity.class));
        assertTrue(run("screen").contains("\"设置紧急联系人\""));

        run("type et_complete_contact_name Bob", "type et_complete_contact_number 13800138000");
        assertTrue(run("tap btn_complete_contact_next").contains("toast: \"You cannot add yourself as a contact\""));
        run("type et_complete_contact_number 13900139000", "tap btn_complete_contact_relation", "tap rl_option_one");
        assertTrue(run("tap user_root 1").contains("[btn_complete_contact_relation] \"Father\""));
        assertTrue(run("tap btn_complete_contact_next").contains("\"设置安全密码\""));

        run("type et_complete_password 1234", "type et_complete_password_again 4321");
        assertTrue(run("tap btn_complete_password_done").contains("toast: \"The passwords do not match\""));
        run("type et_complete_password_again 1234", "tap btn_complete_password_done");
        assertFront(MainActivity300.class);
        assertEquals("1234", PreferenceUtil.getString(app, "safe_password"));
        String contacts = run("tap rb_mine", "tap linkman");
        assertTrue(contacts, contacts.contains("\"Bob\""));
    }
}
