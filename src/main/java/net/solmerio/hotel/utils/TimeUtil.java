/*
 * Sets the device clock from the backend: startCalibrateTime raises isStart and sends a HEAD
 * request to the base URL on a new thread.
 */
package net.solmerio.hotel.utils;

import android.os.SystemClock;

import com.blankj.utilcode.util.LogUtils;

import java.util.Date;

import net.solmerio.hotel.network.Retrofit2Source;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TimeUtil {
    private static final TimeUtil INSTANCE = new TimeUtil();

    /**
     * Set true on each call and never cleared here; volatile so that other threads see the change.
     */
    public volatile boolean isStart = false;

    public static TimeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the box's clock to the time that the backend's Date header gives.
     */
    public void startCalibrateTime() {
        isStart = true;
        new Thread(() -> {
            Request request = new Request.Builder().url(Retrofit2Source.getBaseUrl()).head().build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    // Runs only when the header parses; otherwise, and on any request failure, the
                    // clock is left unchanged.
                    SystemClock.setCurrentTimeMillis(date.getTime());
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }).start();
    }
}
