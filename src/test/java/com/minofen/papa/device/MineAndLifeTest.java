package com.minofen.papa.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.ContactsListActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.MyAlarmActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mine tab and its rows; the life tab's titles and its discovery list, refreshed and loaded on. */
public class MineAndLifeTest extends ScreenTest {

    @Test
    public void theMineTabShowsTheUserAndItsRowsOpenTheirScreens() {
        signInInChina("13800138000");
        String screen = run("tap tv_dialog_cancel", "tap rb_mine");
        assertTrue(screen, screen.contains("\"Alice\""));

        run("tap linkman");
        assertFront(ContactsListActivity.class);
        run("back", "tap alarm", "tap tv_dialog_confirm");
        assertFront(MyAlarmActivity.class);
    }

    @Test
    public void discoveryListsThePagesTheStandInHolds() {
        signInInChina("13800138000");
        String screen = run("tap tv_dialog_cancel", "tap rb_life", "item tab_viewpager 3", "wait 3");
        // the header, then the first page of 15
        assertTrue(screen, screen.contains("[list_view] list of 16") && screen.contains("\"Walking home at night\""));

        pull(-1);
        assertEquals(19, list().getCount());

        pull(1);
        assertEquals(16, list().getCount());
    }

    @Test
    public void theCampaignPageAsksTheStandInAndShowsItHoldsNone() {
        signInInChina("13800138000");
        String screen = run("tap tv_dialog_cancel", "tap rb_life", "item tab_viewpager 2", "wait 3");
        assertTrue(screen, screen.contains("\"No activities yet\"") && !screen.contains("toast:"));
    }

    @Test
    public void theLifeTabShowsEachTitleOnceAndOnlyThePickedOneLarge() {
        signInInChina("13800138000");
        run("tap tv_dialog_cancel", "tap rb_life", "item tab_layout 1", "item tab_layout 2", "item tab_layout 1", "item tab_layout 3");
        List<String> titles = new ArrayList<>();
        shownTitles(front().findViewById(R.id.tab_layout), titles);
        assertEquals(Arrays.asList("Check-ins 14", "Friend days 14", "Activities 14", "Discover 18"), titles);
    }

    /** The texts a user sees in the tab bar, each with its size in sp. */
    private void shownTitles(View view, List<String> titles) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            titles.add(((TextView) view).getText() + " "
                    + Math.round(((TextView) view).getTextSize() / app.getResources().getDisplayMetrics().scaledDensity));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    private ListView list() {
        return (ListView) front().findViewById(R.id.list_view);
    }

    /** A finger drags the discovery list up (-1) from its end, or down (1) from its top, and lets go. */
    private void pull(int direction) {
        list().setSelection(direction < 0 ? list().getCount() - 1 : 0);
        run("screen");
        View layout = front().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + direction * 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + direction * 400, 0));
        run("wait 3");
        assertTrue(front() instanceof MainActivity300);
    }
}
