/*
 * Runs the plug-in as a line-driven host under Robolectric. main runs only the run test through
 * JUnitCore. run starts the activity and then handles one call per input line: it snapshots the
 * threads, calls the matching GATBasePlugin method by reflection, waits for the new threads and
 * drains the main looper, then prints any new toast. startGame, threads and settle are also what
 * PluginCase uses to prepare each test.
 */
package com.velrara.sdkmgr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part: in a Robolectric activity it reads one call a line from standard input, a
 * JSON array of a GATBasePlugin method's name and its String arguments, e.g.
 * ["FBShareVideo","/tmp","clip.mp4"], and calls that method, with the activity first where it
 * takes one. Started by main; Surefire leaves it alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceBitmapFactory.class)
public class UnityHost {
    public static void main(String[] args) {
        // Request.method runs just the run test, under the RobolectricTestRunner named by
        // @RunWith, so Android classes work outside a Surefire run.
        Result result = new JUnitCore().run(Request.method(UnityHost.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only if run finished without a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The game's activity, kept by Unity; the device has an IMEI. */
    static Activity startGame() {
        // setup takes the activity through create, start and resume before any plug-in call.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // TMUtils.IMEI and other UnityPlayer users read the activity from this field.
        UnityPlayer.currentActivity = act;
        shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        return act;
    }

    static Set<Thread> threads() {
        // A copy taken before a call. Threads absent from it must have been started by that call.
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /** Waits for the threads started since before, then runs what was posted to the main thread. */
    static void settle(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // Each new thread is waited for at most 2000 ms. One that is still running after
                // that is passed over, and what it posts later is not drained here.
                thread.join(2000);
            }
        }
        // Runs what those threads and the call posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void call(Activity act, JSONArray call) throws Exception {
        String name = call.getString(0);
        for (Method method : GATBasePlugin.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            boolean withActivity = types.length > 0 && types[0] == Activity.class;
            // A method matches when its name agrees and its parameter count equals the arguments
            // plus one for a leading Activity. For ["FBShareVideo","/tmp","clip.mp4"], a method
            // taking (Activity, String, String) has 3 parameters, and 3 - 1 + 1 = 3, so it
            // matches. The first match in getMethods order is the one called.
            if (method.getName().equals(name) && types.length == call.length() - 1 + (withActivity ? 1 : 0)) {
                List<Object> args = new ArrayList<>();
                if (withActivity) {
                    args.add(act);
                }
                for (int i = 1; i < call.length(); i++) {
                    // Every argument after the name is passed as a String.
                    args.add(call.getString(i));
                }
                try {
                    method.invoke(null, args.toArray());
                } catch (InvocationTargetException e) {
                    // Rethrows the plug-in's own exception instead of the reflection wrapper, so
                    // the failure trace shows it.
                    throw (Exception) e.getCause();
                }
                return;
            }
        }
        // No method has this name with this count of arguments.
        throw new NoSuchMethodException(name + " with " + (call.length() - 1) + " String arguments");
    }

    @Test
    public void run() throws Exception {
        // Sends every Log line, including the Unity and SDK messages, to standard output for
        // whoever drives the host.
        ShadowLog.stream = System.out;
        Activity act = startGame();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // The count before the call, so only a toast shown by this call is printed.
            int toasts = ShadowToast.shownToastCount();
            Set<Thread> before = threads();
            JSONArray request = new JSONArray(line);
            call(act, request);
            settle(before);
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            // After a quit, prints whether the activity is finishing and the process was killed,
            // then stops reading input.
            if ("OnAppQuit".equals(request.getString(0))) {
                System.out.println("finishing=" + act.isFinishing() + " killed=" + ShadowProcess.wasKilled(Process.myPid()));
                break;
            }
        }
    }
}
