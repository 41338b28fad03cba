// Stand-in for the Unity engine's UnityPlayer: the engine is not rebuilt. The host sets the
// activity, and a message to the game is logged.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d("Unity", "UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }
}
