// Stand-in for the account, billing and share SDK: its sign-in, billing and Facebook services are
// not rebuilt. It signs in at once, keeps the bind state in memory, answers every purchase unpaid
// unless a test sets the next answer, and logs each step.
package com.zz.sdk2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.zz.sdk2.listener.FBShareListener;

import java.io.File;
import java.util.UUID;

public class SDKManager {
    private static final String TAG = "SDKManager";
    private static SDKManager instance;
    private static int nextPayState = -1;
    private static String pendingPromPropId;

    private final SDKConfig config = new SDKConfig();
    private IBaseListener bindStateListener;
    private boolean bound;

    public interface IBaseListener {
        void onResult(Intent intentData);
    }

    public static synchronized SDKManager getInstance(Activity act) {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /** Tests only: the state of the next purchase answer; 0 comes with a code. */
    public static void setNextPayState(int state) {
        nextPayState = state;
    }

    /** Tests only: a promotion prop that the next lookup begins. */
    public static void setPendingPromPropId(String propId) {
        pendingPromPropId = propId;
    }

    public SDKConfig getConfig() {
        return config;
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy: released");
        instance = null;
    }

    public void setOnBindStateListener(IBaseListener listener) {
        bindStateListener = listener;
    }

    private Intent bindState() {
        int state = bound ? 1 : 0;
        return new Intent().putExtra("state_tel", state).putExtra("state_email", state);
    }

    public void startLogin(IBaseListener listener, boolean autoLogin, boolean showLogo) {
        String code = UUID.randomUUID().toString();
        Log.d(TAG, "startLogin: signed in, code=" + code);
        listener.onResult(bindState().putExtra("state", 0).putExtra("code", code));
    }

    private void setBound(boolean bound, String token) {
        this.bound = bound;
        Log.d(TAG, "bound=" + bound + " token=" + token);
        if (bindStateListener != null) {
            Log.d(TAG, "bind state to listener: state_tel=" + (bound ? 1 : 0));
            bindStateListener.onResult(bindState());
        }
    }

    public void startBind(String token) {
        setBound(true, token);
    }

    public void startUnbind(String token) {
        setBound(false, token);
    }

    public void startPay(IBaseListener listener, String account, String roleName, String serverName,
                         String customMsg, String propId, boolean getToken) {
        int state = nextPayState;
        nextPayState = -1;
        Log.d(TAG, "startPay: account=" + account + " role=" + roleName + " server=" + serverName
                + " customMsg=" + customMsg + " propId=" + propId + " state=" + state);
        Intent data = new Intent().putExtra("state", state);
        if (state == 0) {
            data.putExtra("code", UUID.randomUUID().toString());
        }
        listener.onResult(data);
    }

    public void onGameStart(String loginName, String serverId, String roleName) {
        Log.d(TAG, "onGameStart: loginName=" + loginName + " serverId=" + serverId + " roleName=" + roleName);
    }

    public void getGooglePlayPromPropId(IGooglePlayPromPropId callback) {
        String propId = pendingPromPropId;
        pendingPromPropId = null;
        if (propId == null) {
            callback.promResult(1);
        } else {
            callback.promBegin(propId);
            callback.promResult(0);
        }
    }

    private static void shared(String what, boolean success, FBShareListener listener) {
        Log.d(TAG, "share " + what + ": " + success);
        listener.onShareCallBack(success);
    }

    public static void openFBShareLink(Activity act, String link, String title, String description,
                                       String picture, FBShareListener listener) {
        shared("link " + link, link != null && !link.isEmpty(), listener);
    }

    public static void openFBSharePhoto(Activity act, Bitmap image, FBShareListener listener) {
        shared("photo", image != null, listener);
    }

    public static void openFBShareVideo(Activity act, Uri video, FBShareListener listener) {
        shared("video " + video, new File(video.getPath()).exists(), listener);
    }
}
