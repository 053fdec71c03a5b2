package com.privinex.dg.gdlibrary.base;

import android.support.v7.app.AppCompatActivity;
import android.webkit.PermissionRequest;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen that shows the module's web pages: it holds the subscriptions it makes until it closes,
 * and the page's request for the camera or microphone until the app has them.
 */
public class BaseWebActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** What the page asked for, set by its chrome client; granted once the app holds the permissions. */
    public PermissionRequest pendingPermissionRequest;

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** Ends a subscription made earlier, if any. */
    protected void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }

    /** The app holds the permissions: the page gets what it asked for. */
    protected void proceedAfterPermission() {
        if (pendingPermissionRequest != null) {
            pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
            pendingPermissionRequest = null;
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
