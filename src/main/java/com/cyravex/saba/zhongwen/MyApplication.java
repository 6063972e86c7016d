/*
 * Stores the application context in a static field during Application.onCreate, before any
 * activity runs, for Queries and the openDatabases callers.
 */
package com.cyravex.saba.zhongwen;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no activity at hand, such as the queries.
 */
public class MyApplication extends Application {

    public static Context appContext;

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
