// Stand-in for the imip video call SDK's PreferencesUtil (imip.com.csd.util): the SDK's values kept in
// its own preferences file. The user name and the agent's user id are set by the SDK's sign-in, which
// can't happen here, so they read null.
package imip.com.csd.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    private static final String FILE = "imip_csd";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setGaodeLocationKey(Context context, String key) {
        put(context, "gaode_location_key", key);
    }

    public static void setLastCallAgentId(Context context, String agentId) {
        put(context, "last_call_agent_id", agentId);
    }

    public static void setQueueType(Context context, String queueType) {
        put(context, "queue_type", queueType);
    }

    public static void setUserDataString(Context context, String userData) {
        put(context, "user_data", userData);
    }

    public static void setLastIMHangUpTime(Context context, long time) {
        prefs(context).edit().putLong("last_im_hang_up_time", time).apply();
    }

    /** The agent's user id the chat is with. */
    public static String getToUserId(Context context) {
        return prefs(context).getString("to_user_id", null);
    }

    /** The signed-in visitor's user name. */
    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", null);
    }
}
