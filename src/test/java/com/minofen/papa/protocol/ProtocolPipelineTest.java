package com.minofen.papa.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.minofen.papa.R;
import com.minofen.papa.common.account.AppSessionHelper;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.Contacts;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.protocol.transaction.DataTransaction;
import com.minofen.papa.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import standin.backend.BackendStandIn;

/**
 * The request pipeline as the app joins it: ApiRequestSender -> ProtocolClient -> DataTransaction ->
 * HttpRequester -> the backend stand-in on this machine -> the reply envelope -> the EventCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolPipelineTest {

    private BackendStandIn backend;
    private Application app;
    private ProtocolClient client;
    private final ApiRequestSender sender = ApiRequestSender.getInstance();

    /** What the callback got for one request id. */
    static class Reply {
        int status;
        String msg;
        Object data;
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        System.setProperty("papa.backend", backend.url());
        app = RuntimeEnvironment.getApplication();
        client = ClientHolder.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("papa.backend");
        backend.stop();
        // The client and the transaction are process-wide singletons bound to the first Application;
        // Robolectric makes a new Application for each test, so the next test must build them anew.
        for (Class<?> holder : new Class<?>[] {ClientHolder.class, DataTransaction.class}) {
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Registers a callback, sends, and runs the main looper until the reply for requestId arrives. */
    private Reply await(final int requestId, Runnable send) throws InterruptedException {
        final Reply[] box = new Reply[1];
        ProtocolClient.EventCallback callback = new ProtocolClient.EventCallback() {
            @Override
            public boolean eventCallback(int id, int status, String msg, Object reply) {
                if (id != requestId) {
                    return false;
                }
                Reply r = new Reply();
                r.status = status;
                r.msg = msg;
                r.data = reply;
                box[0] = r;
                return false;
            }
        };
        client.addCallback(callback);
        try {
            send.run();
            long end = System.currentTimeMillis() + 15000;
            while (box[0] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            client.removeCallback(callback);
        }
        assertNotNull("no reply for request " + requestId, box[0]);
        return box[0];
    }

    /** Logs in as the login screen does and keeps the session as it does; returns the user. */
    private UserInfo logIn(final String mobile) throws InterruptedException {
        Reply sent = await(114, () -> sender.sendCaptchaWithPrefix(client, mobile, "", "3166-2:CN", "86"));
        assertEquals(0, sent.status);
        final UserInfo user = new UserInfo();
        user.setMobile(mobile);
        user.setVcode(backend.captchaFor(mobile));
        Reply login = await(115, () -> sender.registerAccount(client, user, "3166-2:CN", "86", "0"));
        assertEquals(login.msg, 0, login.status);
        UserInfo info = (UserInfo) login.data;
        AppSessionHelper.saveUserInfo(app, info);
        return info;
    }

    @Test
    public void logInWithTheCodeTheBackendSent() throws Exception {
        UserInfo info = logIn("13800000001");

        assertEquals("13800000001", info.getMobile());
        assertFalse(info.getToken().isEmpty());
        assertEquals(info.getToken(), PreferenceUtil.getString(app, "token", ""));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheBackendsStatusAndMessage() throws Exception {
        final String mobile = "13800000002";
        await(114, () -> sender.sendCaptchaWithPrefix(client, mobile, "", "3166-2:CN", "86"));
        final UserInfo user = new UserInfo();
        user.setMobile(mobile);
        user.setVcode(backend.captchaFor(mobile).equals("000000") ? "111111" : "000000");

        Reply login = await(115, () -> sender.registerAccount(client, user, "3166-2:CN", "86", "0"));

        assertEquals(113, login.status);
        assertEquals("The verification code is wrong", login.msg);
    }

    @Test
    public void aReplyThatCantBeParsedComesBackAsMinus5() throws Exception {
        HttpServer garbage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbage.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        garbage.start();
        System.setProperty("papa.backend", "http://127.0.0.1:" + garbage.getAddress().getPort());
        try {
            Reply reply = await(114, () -> sender.sendCaptchaWithPrefix(client, "13800000003", "", "3166-2:CN", "86"));

            assertEquals(-5, reply.status);
            assertEquals(app.getString(R.string.return_msg_failure), reply.msg);
        } finally {
            garbage.stop(0);
        }
    }

    @Test
    public void anUnknownTokenIsAnsweredWith101AndTheAppGoesBackToTheGuide() throws Exception {
        PreferenceUtil.putString(app, "token", "no-such-session");

        Reply reply = await(102, () -> sender.getContactsAlt(client));

        assertEquals(101, reply.status);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PreferenceUtil.getString(app, "token", ""));
    }

    @Test
    public void emergencyContactsAreAddedListedUpdatedAndDeleted() throws Exception {
        logIn("13800000004");
        final ContactInfo contact = new ContactInfo();
        contact.setContactName("Mum");
        contact.setMobile("13900000001");
        contact.setRelation("mother");
        contact.setIsContacted("1");
        contact.setNationCode("3166-2:CN");
        contact.setMobilePrefix("86");

        Reply added = await(103, () -> sender.addContact(client, contact));
        assertEquals(added.msg, 0, added.status);
        final ContactInfo stored = (ContactInfo) added.data;
        assertEquals("13900000001", stored.getMobile());

        Contacts list = (Contacts) await(102, () -> sender.getContactsAlt(client)).data;
        assertEquals(1, list.getContacts().size());
        assertEquals("Mum", list.getContacts().get(0).getContactName());

        stored.setContactName("Mother");
        assertEquals(0, await(104, () -> sender.updateContact(client, stored)).status);
        list = (Contacts) await(102, () -> sender.getContactsAlt(client)).data;
        assertEquals("Mother", list.getContacts().get(0).getContactName());

        assertEquals(0, await(105, () -> sender.deleteContact(client, stored)).status);
        list = (Contacts) await(102, () -> sender.getContactsAlt(client)).data;
        assertTrue(list.getContacts().isEmpty());
    }
}
