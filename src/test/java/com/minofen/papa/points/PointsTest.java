package com.minofen.papa.points;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.minofen.papa.ScreenTest;
import com.minofen.papa.main.activity.IntegralActivity;
import com.minofen.papa.main.activity.LotteryActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The points page, its tasks and the lucky draw, reached from the domestic main screen's "mine" tab. */
public class PointsTest extends ScreenTest {

    private String openTasks() {
        signInInChina("13800138000");
        run("tap rb_mine", "tap integral_layout");
        return run("tap tv_integral_tasks");
    }

    /** Taps the task button of row n (from 0, over all kinds) as the user would. */
    private String tapTask(int n) {
        List<View> buttons = new ArrayList<>();
        collect(front().getWindow().getDecorView(), com.minofen.papa.R.id.tv_task_action, buttons);
        buttons.get(n).performClick();
        return run("screen");
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    @Test
    public void aFinishedTaskIsClaimedAndItsPointsPayForADraw() {
        String screen = openTasks();
        assertFront(IntegralActivity.class);
        assertTrue(screen, screen.contains("\"0/2\""));

        screen = run("tap tv_task_action");
        assertTrue(screen, screen.contains("\"1/2\"") && screen.contains("[tv_task_action] \"Claim\""));
        screen = run("tap tv_task_action");
        assertTrue(screen, screen.contains("\"20\"") && screen.contains("[tv_task_action] \"Done\""));

        screen = run("tap closeButton");
        assertTrue(screen, screen.contains("\"20\"") && screen.contains("\"Today: +20\""));
        screen = run("item lv_integral_draws 0");
        assertFront(LotteryActivity.class);
        assertTrue(screen, screen.contains("[tv_integra] \"10积分\"") && screen.contains("\"0人参与\""));

        screen = run("tap tv_integra");
        assertTrue(screen, screen.contains("--- dialog") && screen.contains("\"1人参与\""));
        screen = run("tap tv_tip_ok", "tap ll_back");
        assertTrue(screen, screen.contains("\"10\""));
    }

    @Test
    public void theToDoFilterHidesClaimedDailyTasksAndAllShowsThemAgain() {
        openTasks();
        tapTask(2);
        String screen = tapTask(2);
        assertTrue(screen, screen.contains("\"5\"") && screen.contains("\"1/3\""));
        assertTrue(screen, !screen.contains("Daily sign-in"));

        screen = run("tap filterAllButton");
        assertTrue(screen, screen.contains("Daily sign-in") && screen.contains("list of 7"));
        screen = run("tap filterUntokenButton");
        assertTrue(screen, !screen.contains("Daily sign-in") && screen.contains("list of 6"));
    }

    @Test
    public void theShareTasksGoOpensTheShareDialogAndAnotherTasksGoOpensNone() {
        openTasks();
        String screen = run("tap tv_task_action 3");
        assertTrue(screen, screen.contains("--- dialog") && screen.contains("[ll_wechat]")
                && screen.contains("\"Share Papa with a friend\"") && screen.contains("[tv_task_action] \"Claim\""));

        screen = run("tap close", "tap tv_task_action 2");
        assertTrue(screen, !screen.contains("--- dialog") && screen.contains("\"2/3\""));
    }

    @Test
    public void aDrawWithTooFewPointsSendsTheUserToEarnThem() {
        signInInChina("13800138000");
        run("tap rb_mine", "tap integral_layout");
        String screen = run("item lv_integral_draws 1");
        assertTrue(screen, screen.contains("[tv_integra] \"积分不足去赚积分\""));

        run("tap tv_integra");
        assertFront(IntegralActivity.class);
    }
}
