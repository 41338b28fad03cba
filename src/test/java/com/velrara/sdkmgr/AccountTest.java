/*
 * Checks the account side of the plug-in against the stub SDKs: what Init sets in SDKConfig, what
 * Login sends to Unity, the bind state, the role report, destroy and quit. Each test starts from
 * PluginCase's setup, so Init has already run and its log lines are present. The tests read
 * results from the Robolectric log through logs and unity. Most tests call idle after the plug-in
 * call so that work posted to the main looper runs before the asserts read the log.
 */
package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.dorlelia.gplay.mmorpg.mu.mobile.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends PluginCase {
    @Test
    public void initConfiguresTheSdk() {
        // The six SDKConfig setter lines that Init leaves, in this order. The empty prefix keeps
        // every SDKConfig message, so an extra or reordered setter call breaks this test.
        assertEquals(Arrays.asList("loginBackground=" + R.drawable.com_zz_sdk_login_background,
                "hotLine=" + R.string.com_zzsdk2_find_tip_hotline, "serverEmail=" + R.string.com_zzsdk2_find_tip_email,
                "phoneChannel=true", "homePage=", "autoBackupAccount=true"), logs("SDKConfig", ""));
    }

    @Test
    public void loginSendsCodeAndDeviceToUnity() throws Exception {
        GATBasePlugin.Login(act);
        idle();
        List<String> sent = unity(TmskConfig._unityLoginFunc);
        assertEquals(1, sent.size());
        JSONObject json = new JSONObject(sent.get(0));
        // The stub's startLogin makes a new random code on each call and only logs it, so the test
        // reads the code back from the log to compare with authorization_code.
        assertEquals(logs("SDKManager", "startLogin: signed in, code=").get(0), json.getString("authorization_code"));
        assertEquals(TmskConfig.GetPlatName(), json.getString("strPlatName"));
        assertEquals(TmskConfig.GetGameId(), json.getString("strAppId"));
        // The stub's advertising id is one random UUID per process, so it is never empty and the
        // plug-in must send the same one as deviceID.
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(act).getId();
        assertFalse(adId.isEmpty());
        assertEquals(adId, json.getString("deviceID"));
        assertEquals("Android", json.getString("deviceOS"));
        // The device id that UnityHost.startGame gives the shadow TelephonyManager.
        assertEquals("356938035643809", json.getString("imei"));
        // A login also fires exactly one market login event.
        assertEquals(1, logs(GATBasePlugin.TAG, "MarketEvent login").size());
    }

    @Test
    public void loginSendsEmptyImeiWhenItCannotBeRead() throws Exception {
        // Without READ_PHONE_STATE, TMUtils.IMEI throws SecurityException. The test still expects
        // one login message, with an empty imei.
        shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        GATBasePlugin.Login(act);
        idle();
        assertEquals("", new JSONObject(unity(TmskConfig._unityLoginFunc).get(0)).getString("imei"));
    }

    @Test
    public void bindAndUnbindReachTheListenerThatLoginSet() {
        GATBasePlugin.Login(act);
        GATBasePlugin.onBind(act, "token-1");
        GATBasePlugin.onUnbind(act, "token-1");
        idle();
        // The stub logs "bind state to listener" only when a bind-state listener is set, so the
        // second assert proves that Login registered one. It gets state 1 after the bind and 0
        // after the unbind.
        assertEquals(Arrays.asList("true token=token-1", "false token=token-1"), logs("SDKManager", "bound="));
        assertEquals(Arrays.asList("1", "0"), logs("SDKManager", "bind state to listener: state_tel="));
    }

    @Test
    public void submitExtraDataReportsTheRole() {
        GATBasePlugin.SubmitExtraData(act, "u1", "12", "Knight");
        idle();
        // The arguments map as u1 to loginName, 12 to serverId and Knight to roleName.
        assertEquals(Arrays.asList("loginName=u1 serverId=12 roleName=Knight"), logs("SDKManager", "onGameStart: "));
    }

    @Test
    public void settingEmailReplacesTheServiceEmail() {
        // Clears Init's own serverEmail line so that only the line from this call matches.
        ShadowLog.clear();
        GATBasePlugin.OnSettingEmail("help@example.com");
        assertEquals(Arrays.asList("help@example.com"), logs("SDKConfig", "serverEmail="));
    }

    @Test
    public void userCenterIsNotOpenYet() {
        GATBasePlugin.ShowUserCenter(act, "");
        idle();
        // The text of the toast that the plug-in shows for the user centre.
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyReleasesTheSdk() {
        // The stub logs the release and drops its singleton, so a later getInstance builds a new
        // SDKManager.
        GATBasePlugin.onDestroy();
        assertEquals(1, logs("SDKManager", "onDestroy: released").size());
    }

    @Test
    public void quitFinishesAndKillsTheProcess() {
        GATBasePlugin.OnAppQuit(act);
        idle();
        assertTrue(act.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
