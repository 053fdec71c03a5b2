/*
 * Stands in for Android's part in starting, stopping and binding the app's services (under Robolectric,
 * which records these calls and runs no service): each call is queued here, and Host runs it as Android
 * would, on the main looper (onCreate, onStartCommand, onBind and onServiceConnected with the service's
 * own binder, onUnbind, onDestroy). A broadcast carries its Intent as it was when it was sent, as on a
 * device (Robolectric hands on the same object, which the sender may have changed meanwhile).
 * Registered for every Robolectric run in robolectric.properties.
 */
package standin.host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostServices extends ShadowContextImpl {

    /** One call: start, stop, bind or unbind. */
    static final class Request {
        final String kind;
        final Intent intent;
        final ServiceConnection connection;

        Request(String kind, Intent intent, ServiceConnection connection) {
            this.kind = kind;
            this.intent = intent;
            this.connection = connection;
        }
    }

    /** The app calls from any of its threads; the host takes the calls on the main thread. */
    static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    /** Between two runs: the calls of the app that ran before are not this app's. */
    @Resetter
    public static void reset() {
        ShadowContextImpl.reset();
        requests.clear();
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        requests.add(new Request("start", new Intent(intent), null));
        return super.startService(intent);
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent intent) {
        requests.add(new Request("start", new Intent(intent), null));
        return super.startForegroundService(intent);
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        requests.add(new Request("stop", new Intent(intent), null));
        return super.stopService(intent);
    }

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        super.sendBroadcast(new Intent(intent));
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        requests.add(new Request("bind", new Intent(intent), connection));
        return true;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        requests.add(new Request("unbind", null, connection));
    }
}
