// Stand-in for the account SDK's configuration: it keeps and logs what is set.
package com.zz.sdk2;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SDKConfig {
    private final Map<String, Object> values = new HashMap<>();

    private void set(String name, Object value) {
        values.put(name, value);
        Log.d("SDKConfig", name + "=" + value);
    }

    public void setLoginBackground(int resId) {
        set("loginBackground", resId);
    }

    public void setHotLine(int resId) {
        set("hotLine", resId);
    }

    public void setServerEmail(int resId) {
        set("serverEmail", resId);
    }

    public void setServerEmail(String email) {
        set("serverEmail", email);
    }

    public void setPhoneChannel(boolean on) {
        set("phoneChannel", on);
    }

    public void setHomePage(String url) {
        set("homePage", url);
    }

    public void setAutoBackupAccount() {
        set("autoBackupAccount", true);
    }
}
