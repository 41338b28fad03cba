package com.velrara.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

public class TMUtils {
    /**
     * The device id of the activity that Unity keeps. Throws SecurityException without
     * READ_PHONE_STATE.
     */
    public static String IMEI() {
        TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
