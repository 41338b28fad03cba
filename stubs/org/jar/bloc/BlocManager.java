// Stand-in for the customer-service SDK: its platform server can't be had. Entrances, red dots
// and role values are kept in memory, and each step is logged.
package org.jar.bloc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class BlocManager {
    private static final String TAG = "BlocManager";
    private static final Set<String> entrances = new HashSet<>();
    private static final Set<String> redPots = new HashSet<>();
    private static final RoleAttr roleAttr = new RoleAttr();
    private static BlocConfig config;
    private static ISDKCallBack callBack;

    /** Keeps the config; once the platform's settings have loaded, "kf" shows with its red dot. */
    public static void init(Context context, BlocConfig blocConfig) {
        config = blocConfig;
        Log.d(TAG, "init: " + config);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                entrances.add("kf");
                redPots.add("kfpot");
                if (callBack != null) {
                    callBack.onEntranceChange();
                    callBack.onReceiveMessage("kfpot");
                }
            }
        });
    }

    public static void setSDKEventCallback(ISDKCallBack sdkCallBack) {
        callBack = sdkCallBack;
    }

    public static boolean isShowEntrance(Context context, String name) {
        return entrances.contains(name);
    }

    public static boolean isShowRedPot(Context context, String name) {
        return redPots.contains(name);
    }

    public static IUserBase userBase(Context context) {
        return roleAttr;
    }

    public static IUserData userData(Context context) {
        return roleAttr;
    }

    public static void uploadGameRoleAttr(Context context) {
        Log.d(TAG, "uploadGameRoleAttr: " + roleAttr);
    }

    public static void showEntrance(Context context, String name, String page) {
        Log.d(TAG, "showEntrance: " + name + " " + page);
        if ("kf".equals(name) && redPots.remove("kfpot") && callBack != null) {
            callBack.onReceiveMessage("kfpot");
        }
    }
}
