/*
 * Keeps a static handle to the running Application and in-memory session flags that last as long
 * as the process. At start it passes the database URL and project id string resources to
 * d_2.initializeApp.
 */
package com.fenbevio.mirror.pocketmirror;

import android.app.Application;

import i7.d_2;

public class App extends Application {

    public static App instance;
    public final Session session = new Session();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        d_2.initializeApp(getString(R.string.firebase_database_url), getString(R.string.project_id));
    }

    public static class Session {
        public boolean menuUsed;
    }
}
