/*
 * Initialises the blankj utility library with this application when the process starts, and
 * exposes the application context through getContext.
 */
package net.solmerio.hotel.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
