/*
 * Declares the data-manager contract: lifecycle (init, release, bindContext), registration of
 * DataEventListener objects, and requests covering the user, contacts, warnings, locations, voice
 * uploads and icon downloads. Every method returns void, so no result comes back through the
 * return value. EventID enumerates operation identifiers, several of them split by the screen or
 * trigger that started the request.
 */
package com.minofen.papa.datamanager;

import android.content.Context;

import com.minofen.papa.canstants.PapaConstants.LocationUploadPriority;
import com.minofen.papa.canstants.PapaConstants.ProtectType;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.WarningInfo;

import java.util.List;

public interface IServiceDataMgr {
    public void init();

    public void release();

    public void bindContext(Context context);

    public void addListener(DataEventListener listener);

    public void removeListener(DataEventListener listener);

    /********
     * update
     ********/
    public void modifyUser(UserInfo user);

    public void modifyUsername(String name);

    /**
     * Takes a batch of locations together with the protection type and an upload priority for that
     * batch.
     */
    public void uploadLocations(List<LocationBean> listLocations,
                                ProtectType type, LocationUploadPriority priority);

    public void addContact(ContactInfo contact);

    public void updateContact(ContactInfo contact);

    public void deleteContact(ContactInfo contact);

    public void queryContact(ContactInfo contact);

    public void getContacts();

    public void createWarning(WarningInfo warning);

    public void updateWarning(WarningInfo warning);

    public void openTimeCount();

    /**
     * Cancelling takes a password, unlike the other warning requests.
     */
    public void cancelWarning(String password);

    public void updateStatus(String extWarningNo, int warningStatus);

    public void checkWarning();

    public void uploadVoice(String uri);

    public void setWarningStatus(String warningId, int warningStatus);

    public void refresh();
    public void logout();

    /************************************************
     * trigger warning
     ************************************************/
    public void triggerWarning();

    public void runWarning();

    /******************
     * start/stop point
     ******************/
    public void startProtection(ProtectType type, long resId);

    public void stopProtection(ProtectType type, long resId);

    public void registerUser(UserInfo object);

    public void login(UserInfo user);

    /********
     * the older screens' requests
     ********/
    public void sendCaptcha(String mobile);

    /**
     * Overloads createWarning(WarningInfo) with a protection type and an int duration.
     */
    public void createWarning(ProtectType type, int duration);

    public void sendHelp(WarningInfo warning);

    public void checkWarningStatus();

    public void checkCancelWarning();

    /**
     * Overloads uploadVoice(String) and also passes a duration.
     */
    public void uploadVoice(String path, int duration);

    public void downloadMenuIcon();

    public void downloadShareTraceIcon();

    /**
     * Several IDs differ only by where a request started, for example the three CHECK_WARNING
     * variants and the three icon-download variants.
     */
    public enum EventID {
	MODIFY_USER, MODIFY_USERNAME, TIMER_UPLOAD_LOCATION, EMERGENCY_UPLOAD_LOCATION,
	GET_CONTACTS, GET_INDEX_CONTACTS, ADD_CONTACTS, UPDATE_CONTACTS, DELETE_CONTACTS, TIMER_CREATE_WARNING, ALARM_CREATE_WARNING, 
	TRIGGER_WARNING, NEED_HELP, RUN_WARNING, CANCEL_WARNING,
	INDEX_CHECK_WARNING, INPUT_PWD_CHECK_WARNING, CANCEL_WARNING_CHECK_WARNING,
	SEND_CAPTCHA, REGISTER, LOGIN, LOGOUT, GET_INFO, TIMER_UPLOAD_LOCATIONS,EMERGENCY_UPLOAD_LOCATIONS, UPLOAD_VOICE,UPLOAD_VOICE_IN_SERVICE,
	MODIFY_ICON, MENU_DOWNLOAD_ICON, DOWNLOAD_ICON, WHAT_TO_DO, REPORT_MSG, TELL_CONTACT, SHARE_TRACE_DOWNLOAD_ICON, OPEN_TIME_COUNT
    }

}
