package com.minofen.papa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import standin.backend.BackendStandIn;
import standin.host.Host;

/**
 * A test that uses the app as a user does with the start command: the backend stand-in on this machine,
 * the app under the host from its launcher, and the same commands (tap, type, item, back, wait).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class ScreenTest {

    /**
     * The app's process-wide singletons. Robolectric keeps the app's classes from one test to the next but
     * makes a new Application each time; a new process would start without these.
     */
    private static final String[] SINGLETONS = {
        "protocol.dispatch.ClientHolder", "protocol.transaction.DataTransaction", "protocol.ApiRequestSender",
        "datamanager.DataManagerFactory", "application.BaseApplication", "util.EventBusHelper",
        "util.RequestCodeManager", "util.group.GroupCache", "util.ActionManager",
        "util.location.AMapLocationProvider", "util.location.LocationSwitcher", "util.location.GmsLocationProvider",
        "util.iflytek.VoiceWakeManager", "bluetooth.BleDevice", "service.LocationServiceManager",
        "service.TrackService", "db.WarningDbHelper", "db.PapaDatabaseHelper", "db.ContactDao",
    };

    protected BackendStandIn backend;
    protected Application app;
    protected Host host;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final StringBuilder transcript = new StringBuilder();

    /** A failed test prints the session that led to it. */
    @Rule
    public final TestWatcher transcriptOnFailure = new TestWatcher() {
        @Override
        protected void failed(Throwable e, Description description) {
            System.out.println("==== " + description.getMethodName() + "\n" + transcript);
        }
    };

    @Before
    public void startBackendAndHost() throws Exception {
        forgetSingletons();
        backend = BackendStandIn.start(0);
        System.setProperty("papa.backend", backend.url());
        app = RuntimeEnvironment.getApplication();
        host = new Host(new PrintStream(printed, true, "UTF-8"));
    }

    @After
    public void stopBackend() throws Exception {
        host.shutDown();
        System.clearProperty("papa.backend");
        backend.stop();
    }

    private static void forgetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> holder = Class.forName("com.minofen.papa." + name);
            for (Field field : holder.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && (field.getName().equals("instance") || field.getName().equals("manager"))) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Starts the app from its launcher; returns the screen it shows. */
    protected String launch() {
        printed.reset();
        host.launch();
        transcript.append("> (launch)\n").append(printedText());
        return printedText();
    }

    /** Runs the commands one after the other; returns what the last one printed. */
    protected String run(String... commands) {
        for (String command : commands) {
            printed.reset();
            host.run(command);
            transcript.append("> ").append(command).append('\n').append(printedText());
        }
        return printedText();
    }

    protected Activity front() {
        return host.front();
    }

    protected void assertFront(Class<? extends Activity> expected) {
        assertEquals(expected.getName(), front() == null ? null : front().getClass().getName());
    }

    /**
     * Signs in from the launcher through the phone login, as a user with a complete profile who signed
     * up earlier; ends on the main screen (MainActivityOversea: the test's locale is en_US). Returns the
     * user's id on the stand-in.
     */
    protected String signIn(String mobile) {
        return signIn(mobile, new String[0]);
    }

    /** As signIn, with China chosen in the country picker first: ends on MainActivity300. */
    protected String signInInChina(String mobile) {
        return signIn(mobile, "tap layout_country", "item country_list 0");
    }

    private String signIn(String mobile, String... chooseCountry) {
        String userId = backend.addUser(mobile, "Alice", "0");
        launch();
        run("tap phone_login");
        run(chooseCountry);
        run("type login_phone_edittext " + mobile, "tap btn_send_code");
        run("type login_code_edittext " + backend.captchaFor(mobile), "tap login_btn");
        return userId;
    }

    private String printedText() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }
}
