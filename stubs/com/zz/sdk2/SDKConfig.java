// Stand-in for the account SDK's configuration: it logs what is set.
package com.zz.sdk2;

import android.util.Log;

public class SDKConfig {
    private void set(String name, Object value) {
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
