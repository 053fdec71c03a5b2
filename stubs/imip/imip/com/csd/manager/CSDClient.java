// Stand-in for the imip video call SDK's CSDClient (imip.com.csd.manager): starts the SDK, registering
// and signing the visitor in to the video call service. That service can't be reached here, so
// starting reports onInitFailed to the listener (on the main thread) and nobody is signed in.
package imip.com.csd.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import imip.com.csd.modle.ImipOptions;

public class CSDClient {

    private static final int ERROR_NO_SERVICE = -1;

    private static final CSDClient instance = new CSDClient();

    public static CSDClient getInstance() {
        return instance;
    }

    public void initWithRegisterAndLogin(ImipOptions options, Context context, VideoCallback videoCallback, final InitListener initListener) {
        if (initListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initListener.onInitFailed(ERROR_NO_SERVICE, "video call service not available here");
            }
        });
    }

    /** Whether the SDK started and the visitor is signed in. */
    public interface InitListener {

        void onInitFailed(int code, String message);

        void onInitSucceed();
    }

    /**
     * The app's handler for the video side of the client, given at start. No call reaches this
     * stand-in, so it never calls the handler: the app calls none of its members either.
     */
    public interface VideoCallback {
    }
}
