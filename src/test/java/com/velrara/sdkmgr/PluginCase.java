package com.velrara.sdkmgr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as UnityHost does and runs Init; reads what Unity and the SDKs were told. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceBitmapFactory.class)
public abstract class PluginCase {
    protected Activity act;

    @Before
    public void startGame() throws Exception {
        act = UnityHost.startGame();
        Set<Thread> before = UnityHost.threads();
        GATBasePlugin.Init(act);
        UnityHost.settle(before);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages of tag, in order, that start with prefix, less the prefix. */
    protected static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    /** What Unity's method func received, in order. */
    protected static List<String> unity(String func) {
        return logs("Unity", "UnitySendMessage " + TmskConfig._BackUnityObject + "." + func + " ");
    }

    /** The position of the first log line whose message is msg, or -1. */
    protected static int indexOfLog(String msg) {
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).msg.equals(msg)) {
                return i;
            }
        }
        return -1;
    }
}
