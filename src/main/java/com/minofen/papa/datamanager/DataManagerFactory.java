package com.minofen.papa.datamanager;

import android.content.Context;

/**
 * Hands out the app's one data manager of the older screens.
 */
public class DataManagerFactory {
    static IServiceDataMgr manager;

    public static synchronized IServiceDataMgr getDataManager(Context context) {
        if (manager == null) {
            manager = new ServiceDataMgr();
            manager.bindContext(context.getApplicationContext());
            manager.init();
        }
        return manager;
    }
}
