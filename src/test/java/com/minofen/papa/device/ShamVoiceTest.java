package com.minofen.papa.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.ShamVoiceRecordActivity;
import com.minofen.papa.main.activity.ShamVoiceSquareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sham voices: recorded, saved, listed, hidden and deleted; the voice square and its pay ways. */
public class ShamVoiceTest extends ScreenTest {

    /** From the discovery tab to the voice square. */
    private void openSquare() {
        signInInChina("13800138000");
        run("tap tv_dialog_cancel", "tap rb_life", "item tab_viewpager 3", "wait 3", "tap ad_layout", "tap user_root 1", "wait 1");
        assertFront(ShamVoiceSquareActivity.class);
    }

    /** Holds the record button for the given seconds. */
    private String hold(int seconds) {
        return run("press layout_content", "wait " + seconds, "release layout_content");
    }

    @Test
    public void aRecordingIsSavedListedHiddenAndDeleted() {
        openSquare();
        run("tap tv_sham_record", "wait 1");
        String screen = hold(5);
        assertTrue(screen, screen.contains("[tv_record_again] \"Record again\"") && screen.contains("\"5''\""));

        run("type et_input_name Dad", "tap tv_save", "wait 1");
        assertFront(ShamVoiceSquareActivity.class);
        screen = run("tap tv_sham_mine", "wait 1");
        assertTrue(screen, screen.contains("\"My recordings\"") && screen.contains("\"Dad\"") && screen.contains("[tv_voice_show] \"Hide\""));

        screen = run("tap tv_voice_show", "wait 1");
        assertTrue(screen, screen.contains("[tv_voice_show] \"Show\""));

        // the delete dialog's left button deletes
        screen = run("tap tv_voice_delete", "tap tv_cancel", "wait 1");
        assertFalse(screen, screen.contains("\"Dad\""));
    }

    @Test
    public void aTakeShorterThanThreeSecondsIsNotKept() {
        openSquare();
        run("tap tv_sham_record", "wait 1");
        String screen = hold(1);

        assertFront(ShamVoiceRecordActivity.class);
        assertTrue(screen, screen.contains("toast: \"录音时间太短了\"") && screen.contains("\"00:30\""));
    }

    @Test
    public void aNameThatStartsWithASpaceIsNotSaved() {
        openSquare();
        run("tap tv_sham_record", "wait 1");
        hold(4);
        ((EditText) front().findViewById(R.id.et_input_name)).setText(" Dad");
        run("tap tv_save");

        assertFront(ShamVoiceRecordActivity.class);
        assertEquals("名字首位不可以是空格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoiceBoughtWithMoneyOrPointsTheUserLacksStaysUnbought() {
        openSquare();
        // money: the pay choice, then Alipay, whose billing answers unpaid
        run("tap tv_sham_buy 0", "item select_dialog_listview 1", "wait 2");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // points the user does not have
        run("tap tv_sham_buy 2");
        assertEquals("You don't have enough points", ShadowToast.getTextOfLatestToast());
        assertEquals("¥1.00", ((android.widget.TextView) front().findViewById(R.id.tv_sham_buy)).getText().toString());
    }
}
