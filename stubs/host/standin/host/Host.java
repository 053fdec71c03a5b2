/*
 * Stands in for the Android host that starts this app, with Robolectric as the device: the Application
 * from the manifest, then the launcher activity. It creates each activity that the app starts (with its
 * Intent and extras) and brings it to the front, hands onActivityResult back to the activity that asked,
 * shows the activity below when the front one finishes, runs the app's services and hands a bound service
 * its binder, grants the permissions the app asks for, and keeps the task list current.
 * After each step it prints the screen in front: the activity, its visible texts, the resource names of
 * the views that take a click or text, dialogs, popups and toasts.
 *
 * The device's GPS reports the position given by locate, once a second while the clock runs.
 *
 * Commands, one a line: tap NAME [N] | type NAME TEXT | item NAME POSITION | hold NAME [POSITION] | press NAME | release NAME | drag NAME DY | back | wait SECONDS | locate LAT LNG
 * | rotate | screen | launch | quit
 * Run: stubs/host/run (starts the backend stand-in on this machine first; see the README).
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendStandIn;

public class Host {

    /** An activity of the task, with who asked for it and how. */
    static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final Activity requester;
        final int requestCode;
        final Intent requestIntent;
        /** The windows open before this activity was created: later ones (dialogs it shows in onCreate too) are its own. */
        final Set<View> windowsBefore = new HashSet<>(openWindows());
        String state = "created";

        Entry(ActivityController<? extends Activity> controller, Activity requester, int requestCode, Intent requestIntent) {
            this.controller = controller;
            this.activity = controller.get();
            this.requester = requester;
            this.requestCode = requestCode;
            this.requestIntent = requestIntent;
        }
    }

    /** A running service, with the connections bound to it. */
    static final class Running {
        ServiceController<? extends Service> controller;
        IBinder binder;
        boolean started;
        int startId;
        final Set<android.content.ServiceConnection> connections = new HashSet<>();
    }

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> task = new ArrayList<>();
    private final Map<String, Running> services = new LinkedHashMap<>();
    private final PrintStream out;
    private int toastsSeen = ShadowToast.shownToastCount();
    private Location position;

    public Host(PrintStream out) {
        this.out = out;
        // The device's media store, where the camera's and the gallery's pictures are.
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Its media player plays any sound the app gives it, for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the launcher activity, as the home screen does, and prints the screen. */
    public Host launch() {
        run("launch");
        return this;
    }

    /** Ends the app as Android ends its process's components: every activity and service is destroyed. */
    public void shutDown() {
        for (Entry entry : task) {
            entry.activity.finish();
        }
        while (!task.isEmpty()) {
            close(task.size() - 1);
        }
        for (Running running : services.values()) {
            running.controller.destroy();
        }
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity in front, or null when the app shows none. */
    public Activity front() {
        return task.isEmpty() ? null : task.get(task.size() - 1).activity;
    }

    /** Runs one command line, lets the app settle and prints the screen; false on quit. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+", 3);
        String verb = words[0];
        try {
            switch (verb) {
                case "":
                case "screen":
                    break;
                case "tap":
                    // "tap NAME N": the Nth (from 0) view of that name, e.g. the right one of two title-bar panels
                    tap(words.length > 2 ? findAll(words[1]).get(Integer.parseInt(words[2])) : find(words[1]));
                    break;
                case "type":
                    EditText edit = (EditText) find(words[1]);
                    edit.requestFocus();
                    edit.setText(words.length > 2 ? words[2] : "");
                    break;
                case "item":
                    item(find(words[1]), Integer.parseInt(words[2]));
                    break;
                case "hold":
                    // "hold NAME [N]": a long press on the view, or on item N of the list NAME
                    if (words.length > 2) {
                        AdapterView<?> list = (AdapterView<?>) find(words[1]);
                        int position = Integer.parseInt(words[2]);
                        list.getOnItemLongClickListener().onItemLongClick(list,
                                list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getAdapter().getItemId(position));
                    } else {
                        find(words[1]).performLongClick();
                    }
                    break;
                case "press":
                case "release":
                    // "press NAME", "wait N", "release NAME": a finger held on the view (a hold-to-record button)
                    long now = SystemClock.uptimeMillis();
                    MotionEvent touch = MotionEvent.obtain(now, now, verb.equals("press") ? MotionEvent.ACTION_DOWN
                            : MotionEvent.ACTION_UP, 1, 1, 0);
                    find(words[1]).dispatchTouchEvent(touch);
                    touch.recycle();
                    break;
                case "drag":
                    // "drag NAME DY": a finger put on the view, moved DY pixels down (up when negative) and lifted (a sheet pulled open)
                    View dragged = find(words[1]);
                    float dy = Float.parseFloat(words[2]);
                    long start = SystemClock.uptimeMillis();
                    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
                    for (int i = 0; i < actions.length; i++) {
                        MotionEvent stroke = MotionEvent.obtain(start, start + i * 10, actions[i], 1, 1 + dy * Math.min(i, 2) / 2, 0);
                        dragged.dispatchTouchEvent(stroke);
                        stroke.recycle();
                    }
                    break;
                case "back":
                    List<View> windows = windows();
                    View top = windows.get(windows.size() - 1);
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "wait":
                    long end = (long) (Double.parseDouble(words[1]) * 1000);
                    for (long ms = 0; ms < end; ms += 100) {
                        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                        for (View root : windows()) {
                            frame(root);
                        }
                        if (ms % 1000 == 900) {
                            gpsFix();
                        }
                        pause(5);
                        step();
                    }
                    break;
                case "launch":
                    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                    app.startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "locate":
                    position = new Location(LocationManager.GPS_PROVIDER);
                    position.setLatitude(Double.parseDouble(words[1]));
                    position.setLongitude(Double.parseDouble(words[2]));
                    position.setAltitude(40);
                    position.setAccuracy(10);
                    Bundle satellites = new Bundle();
                    satellites.putInt("satellites", 8);
                    position.setExtras(satellites);
                    gpsFix();
                    break;
                case "rotate":
                    // the device turns: the activity in front is made anew from its saved state, as Android does
                    Entry turned = task.remove(task.size() - 1);
                    turned.controller.recreate();
                    Entry remade = new Entry(turned.controller, turned.requester, turned.requestCode, turned.requestIntent);
                    remade.windowsBefore.retainAll(turned.windowsBefore);
                    remade.state = "resumed";
                    task.add(remade);
                    break;
                case "quit":
                    return false;
                default:
                    out.println("[host] unknown command: " + verb);
                    return true;
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e) {
            out.println("[host] can't do that: " + e.getMessage());
        }
        settle();
        return true;
    }

    /**
     * Runs the main looper until the app is still: nothing due on the looper, nothing started or finished,
     * and no thread of the app at work (a request on its way), for a moment. A thread that works on for
     * seconds (a reader, a socket) is not waited for.
     */
    public void settle() {
        long start = System.currentTimeMillis();
        long still = start;
        while (System.currentTimeMillis() - start < 20000) {
            boolean due = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = step();
            long now = System.currentTimeMillis();
            if (due || changed || appAtWork(now)) {
                still = now;
            } else if (now - still >= 100) {
                break;
            }
            pause(5);
        }
        print();
    }

    /** When each thread of the app that is at work was first seen at work. */
    private final Map<Long, Long> atWorkSince = new HashMap<>();

    private boolean appAtWork(long now) {
        boolean atWork = false;
        Map<Long, Long> seen = new HashMap<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread() || thread.getKey().getState() != Thread.State.RUNNABLE) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.minofen.") || frame.getClassName().startsWith("com.privinex.")) {
                    long id = thread.getKey().getId();
                    long since = atWorkSince.containsKey(id) ? atWorkSince.get(id) : now;
                    seen.put(id, since);
                    atWork |= now - since < 3000;
                    break;
                }
            }
        }
        atWorkSince.clear();
        atWorkSince.putAll(seen);
        return atWork;
    }

    private boolean step() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            open(started.intent, started.requestCode);
            changed = true;
        }
        changed |= runServices();
        for (int i = task.size() - 1; i >= 0; i--) {
            if (task.get(i).activity.isFinishing()) {
                close(i);
                changed = true;
            }
        }
        if (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            listTasks();
        }
        return changed;
    }

    /** A fix of the device's GPS receiver at the position given by locate, as it reports one (time, satellites). */
    private void gpsFix() {
        if (position != null) {
            Location fix = new Location(position);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
    }

    // ---- activities ----

    private void open(Intent intent, int requestCode) {
        Activity caller = front();
        if (REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app).grantPermissions(names);
            Intent granted = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
            out.println("[host] granted " + String.join(", ", names));
            if (caller != null) {
                shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, granted);
            }
            return;
        }
        Instrumentation.ActivityResult answer;
        try {
            answer = PhoneMedia.answer(app, intent);
        } catch (Exception e) {
            out.println("[host] the phone's own app failed on " + intent.getAction() + ": " + e);
            return;
        }
        if (answer != null && caller != null) {
            // the phone's camera, gallery or crop comes to the front and answers; the caller gets it as it comes back
            Entry front = task.get(task.size() - 1);
            stop(front);
            out.println("[host] the phone's own app answered " + intent.getAction()
                    + (answer.getResultCode() == Activity.RESULT_OK ? "" : " (cancelled)"));
            if (front.state.equals("stopped")) {
                front.controller.restart();
            }
            shadowOf(caller).receiveResult(intent, answer.getResultCode(), answer.getResultData());
            front.controller.resume().topActivityResumed(true);
            front.state = "resumed";
            return;
        }
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null || !app.getPackageName().equals(resolved.activityInfo.packageName)) {
            out.println("[host] outside the app: " + intent.toUri(0));
            return;
        }
        ActivityInfo info = resolved.activityInfo;
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry entry : task) {
                entry.activity.finish();
            }
        }
        int existing = -1;
        for (int i = task.size() - 1; i >= 0; i--) {
            if (task.get(i).activity.getClass().getName().equals(info.name) && !task.get(i).activity.isFinishing()) {
                existing = i;
                break;
            }
        }
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        if (existing >= 0 && (clearTop || (singleTop && existing == task.size() - 1))) {
            for (int i = existing + 1; i < task.size(); i++) {
                task.get(i).activity.finish();
            }
            if (singleTop || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
                Entry target = task.get(existing);
                boolean inFront = existing == task.size() - 1;
                if (inFront) {
                    pause(target);
                }
                target.controller.newIntent(intent);
                if (inFront) {
                    target.controller.resume();
                    target.state = "resumed";
                }
                return;
            }
            task.get(existing).activity.finish();
        }
        Entry previous = task.isEmpty() ? null : task.get(task.size() - 1);
        if (previous != null) {
            pause(previous);
        }
        Entry entry = null;
        try {
            Class<? extends Activity> type = Class.forName(info.name, true, app.getClassLoader()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            entry = new Entry(controller, requestCode >= 0 ? caller : null, requestCode, intent);
            if (entry.requester != null) {
                shadowOf(controller.get()).setCallingActivity(entry.requester.getComponentName());
            }
            task.add(entry);
            listTasks();
            controller.setup();
            entry.state = "resumed";
        } catch (Throwable e) {
            out.println("[host] " + info.name + " failed to start: " + e);
            printCause(e);
            task.remove(entry);
            if (previous != null && !previous.activity.isFinishing()) {
                previous.controller.resume();
                previous.state = "resumed";
            }
            return;
        }
        if (previous != null) {
            if (!previous.activity.isFinishing()) {
                previous.controller.saveInstanceState(new Bundle());
            }
            stop(previous);
        }
    }

    private static void pause(Entry entry) {
        if (entry.state.equals("resumed")) {
            entry.controller.pause();
            entry.state = "paused";
        }
    }

    private static void stop(Entry entry) {
        pause(entry);
        if (entry.state.equals("paused")) {
            entry.controller.stop();
            entry.state = "stopped";
        }
    }

    /** As the device does, removes the windows (dialogs) that a destroyed activity left open. */
    private static void closeWindowsOf(Activity activity) {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            Context context = root.getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity) {
                WindowManagerGlobal.getInstance().removeView(root, true);
            }
        }
    }

    private void close(int index) {
        Entry entry = task.remove(index);
        boolean wasFront = index == task.size();
        ShadowActivity shadow = shadowOf(entry.activity);
        try {
            pause(entry);
            Entry below = task.isEmpty() ? null : task.get(task.size() - 1);
            if (wasFront && below != null) {
                if (below.state.equals("stopped")) {
                    below.controller.restart();
                }
                giveResult(entry, shadow);
                below.controller.resume().topActivityResumed(true);
                below.state = "resumed";
            } else {
                giveResult(entry, shadow);
            }
            stop(entry);
            entry.controller.destroy();
            closeWindowsOf(entry.activity);
        } catch (Throwable e) {
            out.println("[host] " + entry.activity.getClass().getName() + " failed while closing: " + e);
            printCause(e);
        }
    }

    private void giveResult(Entry entry, ShadowActivity shadow) {
        if (entry.requester != null && entry.requestCode >= 0 && !entry.requester.isFinishing()) {
            shadowOf(entry.requester).receiveResult(entry.requestIntent, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /** What getRunningTasks answers: this task, its front activity on top. */
    private void listTasks() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!task.isEmpty()) {
            ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
            info.baseActivity = new ComponentName(app, task.get(0).activity.getClass());
            info.topActivity = new ComponentName(app, front().getClass());
            info.numActivities = task.size();
            tasks.add(info);
        }
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(tasks);
    }

    // ---- services ----

    private boolean runServices() {
        boolean changed = false;
        while (!HostServices.requests.isEmpty()) {
            HostServices.Request request = HostServices.requests.remove(0);
            changed = true;
            try {
                if (request.kind.equals("unbind")) {
                    for (Map.Entry<String, Running> s : new ArrayList<>(services.entrySet())) {
                        if (s.getValue().connections.remove(request.connection)) {
                            stopIfIdle(s.getKey(), s.getValue());
                        }
                    }
                    continue;
                }
                ResolveInfo resolved = app.getPackageManager().resolveService(request.intent, 0);
                if (resolved == null || !app.getPackageName().equals(resolved.serviceInfo.packageName)) {
                    continue;
                }
                String name = resolved.serviceInfo.name;
                Running running = services.get(name);
                if (request.kind.equals("stop")) {
                    if (running != null) {
                        running.started = false;
                        stopIfIdle(name, running);
                    }
                    continue;
                }
                if (running == null) {
                    running = new Running();
                    Class<? extends Service> type = Class.forName(name, true, app.getClassLoader()).asSubclass(Service.class);
                    running.controller = Robolectric.buildService(type, request.intent).create();
                    services.put(name, running);
                }
                if (request.kind.equals("start")) {
                    running.started = true;
                    running.controller.get().onStartCommand(request.intent, 0, ++running.startId);
                } else {
                    if (running.binder == null) {
                        running.binder = running.controller.get().onBind(request.intent);
                    }
                    running.connections.add(request.connection);
                    request.connection.onServiceConnected(new ComponentName(app, name), running.binder);
                }
            } catch (Throwable e) {
                out.println("[host] service " + request.intent + " failed: " + e);
                printCause(e);
            }
        }
        for (Map.Entry<String, Running> s : new ArrayList<>(services.entrySet())) {
            if (s.getValue().started && shadowOf(s.getValue().controller.get()).isStoppedBySelf()) {
                s.getValue().started = false;
                stopIfIdle(s.getKey(), s.getValue());
            }
        }
        return changed;
    }

    private void stopIfIdle(String name, Running running) {
        if (!running.started && running.connections.isEmpty()) {
            services.remove(name);
            running.controller.destroy();
        }
    }

    // ---- the screen ----

    /** The windows in front: the front activity's and those shown after it (dialogs, popups), bottom first. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        Activity front = front();
        for (View root : openWindows()) {
            boolean own = front == null || !task.get(task.size() - 1).windowsBefore.contains(root);
            if (own && root.getVisibility() == View.VISIBLE) {
                shown.add(front != null && root == front.getWindow().getDecorView() ? 0 : shown.size(), root);
            }
        }
        return shown;
    }

    /** What drawing a frame does for a view's scroll (a drawer or list gliding on): nothing draws here. */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static List<View> openWindows() {
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
    }

    private View find(String name) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), name);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view named " + name + " on the screen");
    }

    private List<View> findAll(String name) {
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            findAll(windows.get(i), name, found);
        }
        return found;
    }

    private void findAll(View view, String name, List<View> found) {
        if (seen(view) && name.equals(nameOf(view))) {
            found.add(view);
        }
        if (seen(view) && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }

    private View find(View view, String name) {
        if (!seen(view)) {
            return null;
        }
        if (name.equals(nameOf(view))) {
            return view;
        }
        if (view instanceof ViewPager) {
            View page = currentPage((ViewPager) view);
            return page == null ? null : find(page, name);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown with a size, as a user sees it: a view laid out to no width or height shows nothing. */
    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static void tap(View view) {
        View target = view;
        while (!takesClick(target) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!takesClick(target)) {
            throw new IllegalArgumentException("nothing there takes a tap");
        }
        if (!target.isEnabled()) {
            throw new IllegalArgumentException("it is disabled");
        }
        target.performClick();
    }

    private static void item(View view, int position) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            tap(list.findViewHolderForAdapterPosition(position).itemView);
        } else if (view instanceof ViewPager) {
            // at once: a smooth scroll would wait for frames that are never drawn here
            ((ViewPager) view).setCurrentItem(position, false);
        } else if (view instanceof TabLayout) {
            ((TabLayout) view).getTabAt(position).select();
        } else {
            throw new IllegalArgumentException("not a list or pager");
        }
    }

    private static boolean takesClick(View view) {
        return view.isClickable() || view.hasOnClickListeners();
    }

    private String nameOf(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(id);
        }
    }

    /** Prints the windows in front, toasts shown since the last print, and what the app has left. */
    public void print() {
        Activity front = front();
        if (front == null) {
            out.println("[host] the app shows no screen");
        } else {
            out.println("=== " + front.getClass().getName().replace(app.getPackageName() + ".", ""));
            for (View root : windows()) {
                if (root != front.getWindow().getDecorView()) {
                    out.println("--- " + windowKind(root));
                }
                print(root, "  ");
            }
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts != toastsSeen) {
            toastsSeen = toasts;
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            if (text == null && toast.getView() != null) {
                StringBuilder texts = new StringBuilder();
                collectTexts(toast.getView(), texts);
                text = texts.toString().trim();
            }
            out.println("toast: \"" + text + "\"");
        }
        out.flush();
    }

    private static String windowKind(View root) {
        // a popup's root has no window of its own
        Object window = root instanceof com.android.internal.policy.DecorView ? ReflectionHelpers.getField(root, "mWindow") : null;
        if (window instanceof android.view.Window) {
            Object callback = ((android.view.Window) window).getCallback();
            return "dialog " + (callback == null ? "" : callback.getClass().getSimpleName());
        }
        return "popup";
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        String name = nameOf(view);
        StringBuilder line = new StringBuilder();
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            line.append("[").append(name).append("] edit \"").append(edit.getText()).append("\"");
            if (edit.getHint() != null) {
                line.append(" hint \"").append(edit.getHint()).append("\"");
            }
        } else {
            boolean named = name != null && (takesClick(view) || view instanceof AdapterView
                    || view instanceof RecyclerView || view instanceof ViewPager || view instanceof TabLayout);
            if (named) {
                line.append("[").append(name).append("]");
            }
            if (view instanceof CompoundButton) {
                line.append(((CompoundButton) view).isChecked() ? " on" : " off");
            }
            if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
                line.append(" list of ").append(((AdapterView<?>) view).getAdapter().getCount());
            } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                line.append(" list of ").append(((RecyclerView) view).getAdapter().getItemCount());
            } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
                line.append(" page ").append(((ViewPager) view).getCurrentItem())
                        .append(" of ").append(((ViewPager) view).getAdapter().getCount());
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(line.length() > 0 ? " " : "").append('"')
                        .append(((TextView) view).getText().toString().replace("\n", " / ")).append('"');
            }
        }
        if (line.length() > 0) {
            out.println(indent + line.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (view instanceof ViewPager) {
                View page = currentPage((ViewPager) view);
                if (page != null) {
                    print(page, indent + "  ");
                }
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (line.length() > 0 ? "  " : ""));
            }
        }
    }

    /** The page a pager shows: the child of its current item (where a smooth scroll ends). */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (!(child.getLayoutParams() instanceof ViewPager.LayoutParams) || ((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            Object info = ReflectionHelpers.callInstanceMethod(pager, "infoForChild", ReflectionHelpers.ClassParameter.from(View.class, child));
            if (info != null && pager.getCurrentItem() == (int) ReflectionHelpers.getField(info, "position")) {
                return child;
            }
        }
        return null;
    }

    private void printCause(Throwable e) {
        Throwable root = e;
        while (root.getCause() != null) {
            root = root.getCause();
        }
        for (StackTraceElement frame : root.getStackTrace()) {
            if (frame.getClassName().startsWith("com.minofen") || frame.getClassName().startsWith("com.privinex")) {
                out.println("[host]   " + root + " at " + frame);
                return;
            }
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- the terminal session ----

    /** The session on Robolectric's main thread: launch, then one command a line from standard input. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void drive() throws Exception {
            Host host = new Host(System.out).launch();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            System.out.print("> ");
            System.out.flush();
            while ((line = in.readLine()) != null) {
                System.out.println(line);
                if (!host.run(line)) {
                    break;
                }
                System.out.print("> ");
                System.out.flush();
            }
        }
    }

    /** Starts the backend stand-in on this machine, points the app at it, and runs the session. */
    public static void main(String[] args) throws Exception {
        BackendStandIn backend = BackendStandIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("papa.backend", backend.url());
        System.out.println("[host] backend stand-in at " + backend.url());
        Result result = new JUnitCore().run(Request.method(Session.class, "drive"));
        for (Failure failure : result.getFailures()) {
            System.out.println("[host] " + failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
