package com.minofen.papa.datamanager;

import android.content.Context;

import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.canstants.PapaConstants.LocationUploadPriority;
import com.minofen.papa.canstants.PapaConstants.ProtectType;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.ApiType;
import com.minofen.papa.protocol.RequestSign;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.Contacts;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.PreferenceUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The data manager of the older screens: each request goes through the app's request pipeline
 * (ApiRequestSender over the shared ProtocolClient), and its result is told to the listeners under
 * the request's EventID.
 */
class ServiceDataMgr implements IServiceDataMgr, ProtocolClient.EventCallback {
    /** Requests whose sender takes a request id are sent under this plus the EventID's ordinal. */
    private static final int ID_BASE = 600;

    private final List<DataEventListener> listeners = new ArrayList<DataEventListener>();
    private final Map<Integer, LinkedList<EventID>> pending = new HashMap<Integer, LinkedList<EventID>>();
    private ProtocolClient client;
    private Context context;

    @Override
    public void init() {
        client();
    }

    @Override
    public void release() {
        if (client != null) {
            client.removeCallback(this);
        }
        client = null;
        pending.clear();
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(DataEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(DataEventListener listener) {
        listeners.remove(listener);
    }

    /** The app's client, joined again when the app made a new one. */
    private ProtocolClient client() {
        ProtocolClient current = ClientHolder.getInstance();
        if (current != client) {
            if (client != null) {
                client.removeCallback(this);
            }
            client = current;
            client.addCallback(this);
        }
        return client;
    }

    /** Notes that the next result of requestId is the event's; returns the client to send it with. */
    private ProtocolClient expect(int requestId, EventID event) {
        ProtocolClient c = client();
        LinkedList<EventID> queue = pending.get(requestId);
        if (queue == null) {
            queue = new LinkedList<EventID>();
            pending.put(requestId, queue);
        }
        queue.add(event);
        return c;
    }

    private ProtocolClient expect(EventID event) {
        return expect(ID_BASE + event.ordinal(), event);
    }

    private static ApiRequestSender sender() {
        return ApiRequestSender.getInstance();
    }

    private String nationCode() {
        return PreferenceUtil.getString(context, "user_nationCode", "3166-2:CN");
    }

    private String mobilePrefix() {
        return PreferenceUtil.getString(context, "user_mobilePrefix", "86");
    }

    @Override
    public boolean eventCallback(int requestId, int status, String msg, Object reply) {
        LinkedList<EventID> queue = pending.get(requestId);
        if (queue == null || queue.isEmpty()) {
            return false;
        }
        EventID event = queue.poll();
        Object data = reply;
        if (reply instanceof Contacts) {
            data = ((Contacts) reply).getContacts();
        } else if (reply instanceof byte[]) {
            data = new ByteArrayInputStream((byte[]) reply);
        }
        List<DataEventListener> told = new ArrayList<DataEventListener>(listeners);
        for (int i = told.size() - 1; i >= 0; i--) {
            if (told.get(i).onServiceCallback(event, status, msg, data)) {
                break;
            }
        }
        // the screens' own callbacks still see the result (a 101 signs the user out there)
        return false;
    }

    @Override
    public void modifyUser(UserInfo user) {
        sender().modifyUser(expect(101, EventID.MODIFY_USER), user);
    }

    @Override
    public void modifyUsername(String name) {
        UserInfo user = new UserInfo();
        user.setUsername(name);
        sender().modifyUser(expect(101, EventID.MODIFY_USERNAME), user);
    }

    @Override
    public void uploadLocations(List<LocationBean> listLocations, ProtectType type, LocationUploadPriority priority) {
        EventID event = type == ProtectType.TIMER ? EventID.TIMER_UPLOAD_LOCATIONS : EventID.EMERGENCY_UPLOAD_LOCATIONS;
        sender().uploadLocationsInService(expect(119, event), listLocations);
    }

    @Override
    public void addContact(ContactInfo contact) {
        sender().addContact(expect(103, EventID.ADD_CONTACTS), contact);
    }

    @Override
    public void updateContact(ContactInfo contact) {
        sender().updateContact(expect(104, EventID.UPDATE_CONTACTS), contact);
    }

    @Override
    public void deleteContact(ContactInfo contact) {
        sender().deleteContact(expect(105, EventID.DELETE_CONTACTS), contact);
    }

    @Override
    public void queryContact(ContactInfo contact) {
        throw new UnsupportedOperationException("the app has no request that looks up one contact");
    }

    /** The contacts for the main screen's check before a call for help. */
    @Override
    public void getContacts() {
        sender().getContactsAlt(expect(102, EventID.GET_INDEX_CONTACTS));
    }

    @Override
    public void createWarning(WarningInfo warning) {
        ProtectType type = warning.getScene() == null ? ProtectType.CRITICAL : warning.getScene();
        sender().createWarning(expect(EventID.ALARM_CREATE_WARNING), ID_BASE + EventID.ALARM_CREATE_WARNING.ordinal(),
                type, PapaConstants.WARNING_SOURCE, nationCode(), mobilePrefix(), "0");
    }

    @Override
    public void createWarning(ProtectType type, int duration) {
        EventID event = type == ProtectType.TIMER ? EventID.TIMER_CREATE_WARNING : EventID.ALARM_CREATE_WARNING;
        sender().createWarning(expect(event), ID_BASE + event.ordinal(), type, duration, nationCode(),
                mobilePrefix(), "0");
    }

    @Override
    public void updateWarning(WarningInfo warning) {
        throw new UnsupportedOperationException("the app has no request that updates a warning");
    }

    @Override
    public void openTimeCount() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("warningId", PreferenceUtil.getString(context, "warningId")));
        expect(EventID.OPEN_TIME_COUNT).sendRequest(ID_BASE + EventID.OPEN_TIME_COUNT.ordinal(),
                ApiType.OPEN_TIME_COUNT, params, new RequestSign());
    }

    @Override
    public void cancelWarning(String password) {
        sender().cancelWarningWithBody(expect(209, EventID.CANCEL_WARNING), password);
    }

    @Override
    public void updateStatus(String extWarningNo, int warningStatus) {
        throw new UnsupportedOperationException("the app has no request that sets a warning's status");
    }

    @Override
    public void checkWarning() {
        sender().checkWarningByCode(expect(EventID.INPUT_PWD_CHECK_WARNING),
                ID_BASE + EventID.INPUT_PWD_CHECK_WARNING.ordinal());
    }

    @Override
    public void checkWarningStatus() {
        sender().checkWarningByCode(expect(EventID.INDEX_CHECK_WARNING),
                ID_BASE + EventID.INDEX_CHECK_WARNING.ordinal());
    }

    @Override
    public void checkCancelWarning() {
        sender().checkWarningByCode(expect(EventID.CANCEL_WARNING_CHECK_WARNING),
                ID_BASE + EventID.CANCEL_WARNING_CHECK_WARNING.ordinal());
    }

    @Override
    public void uploadVoice(String uri) {
        uploadVoice(uri, 0);
    }

    @Override
    public void uploadVoice(String path, int duration) {
        sender().uploadVoice(expect(120, EventID.UPLOAD_VOICE), path, duration);
    }

    @Override
    public void setWarningStatus(String warningId, int warningStatus) {
        throw new UnsupportedOperationException("the app has no request that sets a warning's status");
    }

    @Override
    public void refresh() {
        throw new UnsupportedOperationException("the app has no request that refreshes the data manager");
    }

    @Override
    public void logout() {
        sender().logout(expect(117, EventID.LOGOUT));
    }

    @Override
    public void triggerWarning() {
        sender().triggerWarning(expect(EventID.TRIGGER_WARNING), ID_BASE + EventID.TRIGGER_WARNING.ordinal(),
                ProtectType.CRITICAL, PapaConstants.WARNING_SOURCE, nationCode(), mobilePrefix(), "0");
    }

    @Override
    public void sendHelp(WarningInfo warning) {
        sender().triggerWarning(expect(EventID.NEED_HELP), ID_BASE + EventID.NEED_HELP.ordinal(),
                warning.getScene(), PapaConstants.WARNING_SOURCE, nationCode(), mobilePrefix(), "0");
    }

    @Override
    public void runWarning() {
        WarningInfo warning = new WarningInfo();
        warning.setScene(ProtectType.CRITICAL);
        sender().runWarning(expect(108, EventID.RUN_WARNING), warning, "0");
    }

    @Override
    public void startProtection(ProtectType type, long resId) {
        throw new UnsupportedOperationException("the app has no request that starts a protection by id");
    }

    @Override
    public void stopProtection(ProtectType type, long resId) {
        throw new UnsupportedOperationException("the app has no request that stops a protection by id");
    }

    @Override
    public void registerUser(UserInfo user) {
        sender().registerAccount(expect(115, EventID.REGISTER), user, nationCode(), mobilePrefix(), "0");
    }

    @Override
    public void login(UserInfo user) {
        sender().registerAccount(expect(115, EventID.LOGIN), user, nationCode(), mobilePrefix(), "0");
    }

    @Override
    public void sendCaptcha(String mobile) {
        sender().sendCaptcha(expect(114, EventID.SEND_CAPTCHA), mobile, "1");
    }

    @Override
    public void downloadMenuIcon() {
        downloadIcon(EventID.MENU_DOWNLOAD_ICON);
    }

    @Override
    public void downloadShareTraceIcon() {
        downloadIcon(EventID.SHARE_TRACE_DOWNLOAD_ICON);
    }

    /** The signed-in user's head image, handed to the listeners as a stream. */
    private void downloadIcon(EventID event) {
        ApiType.DOWNLOAD_ICON.setHttpRequestType(ApiType.HttpRequestType.DOWNLOAD_FILE);
        expect(event).sendRequest(ID_BASE + event.ordinal(), ApiType.DOWNLOAD_ICON,
                new ArrayList<NameValuePair>(), new RequestSign());
    }
}
