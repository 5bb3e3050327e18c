/*
 * On startup the Application keeps a weak reference to itself and classifies the device by its
 * model string into one of the type codes. It then restores a saved media volume and initialises
 * the Umeng SDK with a device type chosen from that classification. The type code and dataVersion
 * are static state read elsewhere: MainActivity sends getType() to the server and keeps
 * dataVersion in step with its saved value.
 */
package net.solmerio.hotel;

import android.content.Context;
import android.media.AudioManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;

import net.solmerio.hotel.base.BaseApplication;
import net.solmerio.hotel.utils.TimeUtil;

public class App extends BaseApplication
{

    /**
     * 调试开关 发布时一定要关闭！！！
     */
    public static final boolean isDebug = true;
    /**
     * Device type codes sent to the server as the type query parameter; type_un (9) marks any
     * model not listed in switchType.
     */
    public static final int type_658 = 0;
    public static final int type_BoxAndTV_V9 = 1;
    public static final int type_TV_GT_201_2 = 2;
    public static final int type_GT_H618 = 3;
    public static final int type_101S = 4;
    public static final int type_818 = 5;
    public static final int type_un = 9;// 其他类型


    /**
     * Starts as type_BoxAndTV_V9, but switchType overwrites it in every case when onCreate runs.
     */
    private static int type = 1;


    /**
     * Only usable after onCreate has assigned weakReference; before that the field is null.
     */
    public static App getInstance()
    {
        return weakReference.get();
    }

    public static int getType()
    {
        return type;
    }


    private static WeakReference<App> weakReference;

    public static boolean isRuning = false;
    /**
     * Data version last received from the server; 0 means none was ever received. Volatile so a
     * write on one thread is seen on others.
     */
    public static volatile int dataVersion = 0;

    @Override
    public void onCreate()
    {
        super.onCreate();
        weakReference = new WeakReference<>(this);

        switchType();

        LogUtils.getConfig().setLogSwitch(true);

        // -1 marks that no volume was saved, so on first run the system volume is left as it is.
        int vol = SPUtils.getInstance().getInt("KEY_VOLUME", -1);
        if (vol != -1)
        {
            setVolume(vol);
        }
        // Known models pass the literal device type 2; any unlisted model uses the phone device
        // type.
        if (getType() != type_un)
        {
            UMConfigure.init(this, 2, null);
        }
        else
        {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);//如果没有准确平台信息，最好不要强制指定
        }
        UMConfigure.setLogEnabled(true);

    }


    private void setVolume(int vol)
    {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
        {
            int maxStream = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // vol is a percentage: with vol 50 and a stream maximum of 15, 15 × 0.5 = 7.5,
            // truncated to 7.
            double volume = vol * 0.01;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxStream * volume), 0);
        }
    }

    private void switchType()
    {
        switch (DeviceUtils.getModel())
        {
            default:
                type = type_un;
                break;
            case "SenMang-S1":
                type = type_101S;
                // Only SenMang-S1, the TV919 pair and GT-TV919-2 start time calibration, and only
                // when TimeUtil reports it has not started yet.
                if (!TimeUtil.getInstance().isStart)
                {
                    TimeUtil.getInstance().startCalibrateTime();
                }
                break;

            case "GT-H618":
                type = type_GT_H618;
                break;

            case "GT-TV919":
            case "HiSi-TV919":
                type = type_BoxAndTV_V9;
                if (!TimeUtil.getInstance().isStart)
                {
                    TimeUtil.getInstance().startCalibrateTime();
                }
                break;
            case "GT-TV919-2":
                type = type_TV_GT_201_2;
                if (!TimeUtil.getInstance().isStart)
                {
                    TimeUtil.getInstance().startCalibrateTime();
                }
                break;
            case "MSD6A658WQ":
                type = type_658;
                break;
            case "HiSi-TV818":
            case "Hi3798MV100":
                type = type_818;
                break;
        }
    }
}
