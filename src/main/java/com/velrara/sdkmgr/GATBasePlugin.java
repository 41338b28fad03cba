/*
 * Static bridge that lets the Unity game drive an account and payment SDK (SDKManager), Google's
 * advertising ID service, Facebook sharing and the Bloc service. Each entry point except
 * OnSettingEmail and onDestroy posts its work to the activity's UI thread. Results go back to
 * Unity through UnityPlayer.UnitySendMessage, using the object and method names held in
 * TmskConfig. Init has to run first because it assigns mSdkManager, which Login, pay, onGameStart
 * and the bind, email and destroy calls dereference; it also starts the advertising ID lookup
 * whose value Login later sends. BlocInit configures Bloc and forwards its red-dot and entrance
 * changes, and RoleDataUpload pushes role attributes to Bloc.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.dorlelia.gplay.mmorpg.mu.mobile.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.velrara.tool.TMUtils;
import com.unity3d.player.UnityPlayer;
import com.zz.sdk2.IGooglePlayPromPropId;
import com.zz.sdk2.SDKConfig;
import com.zz.sdk2.SDKManager;
import com.zz.sdk2.listener.FBShareListener;

import java.io.File;

import org.jar.bloc.BlocConfig;
import org.jar.bloc.BlocManager;
import org.jar.bloc.ISDKCallBack;
import org.jar.bloc.IUserBase;
import org.jar.bloc.IUserData;
import org.json.JSONException;
import org.json.JSONObject;

public class GATBasePlugin {
    /**
     * Log tag for every Log.d call here except the two exception logs under "KLP".
     */
    public static String TAG = "HERO_TW";

    /**
     * Assigned only inside Init's UI-thread runnable, so it stays null until that runnable has
     * run.
     */
    private static SDKManager mSdkManager;
    /**
     * chargeCash, prop and itemid are written while pay parses its args and read later by pay's
     * result callback, so they are shared across calls: a second pay before the first callback
     * returns makes that callback see the second order's values.
     */
    private static String chargeCash = "";
    private static String prop = "";
    private static String itemid = "";
    /**
     * Filled by Init's background thread. It stays "" if the lookup fails or has not finished when
     * a login succeeds, and Login then sends deviceID as "".
     */
    private static String advertisingId = "";

    /**
     * Two things start at once here: SDK setup posted to the UI thread and the advertising ID
     * lookup on a new thread, with no ordering between them.
     */
    public static void Init(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Function Init!!!");

                // TmskConfig is initialised before the SDK because Login and the other callbacks
                // read their Unity target names and platform settings from it.
                TmskConfig.init();
                // 1.初始化SDK
                mSdkManager = SDKManager.getInstance(act);
                // 2.修改默认配置
                SDKConfig config = mSdkManager.getConfig();
                config.setLoginBackground(R.drawable.com_zz_sdk_login_background); // 修改登录页背景图
                config.setHotLine(R.string.com_zzsdk2_find_tip_hotline); // 修改联系电话
                config.setServerEmail(R.string.com_zzsdk2_find_tip_email); // 修改联系邮箱
                config.setPhoneChannel(true); // 启用电话通道
                config.setHomePage(""); // 为空代表不启用
                config.setAutoBackupAccount();
            }
        });
        // getAdvertisingIdInfo blocks on Google Play services and may not be called on the main
        // thread, hence the separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(act);
                    advertisingId = adInfo.getId();
                }catch (Exception e){
                    Log.d("KLP","异常信息:"+Log.getStackTraceString(e));
                }
            }
        }).start();
    }

    /**
     * Installs a bind-state listener, then opens the SDK login UI; only a successful login reaches
     * Unity.
     */
    public static void Login(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Function Login!!!");

                // 监听绑定结果
                mSdkManager.setOnBindStateListener(new SDKManager.IBaseListener() {
                    @Override
                    public void onResult(Intent intentData) {
                        String result = "收到绑定状态变更";
                        int statePhone = intentData.getIntExtra("state_tel",0);
                        result += ", statePhone = " + statePhone;
                        int stateEmail = intentData.getIntExtra("state_email",0);
                        result += ", stateEmail = " + stateEmail;
                    }
                });

                // 调用登录接口
                mSdkManager.startLogin(new SDKManager.IBaseListener() {
                    @Override
                    public void onResult(Intent intentData) {
                        // 处理登录结果
                        int state = intentData.getIntExtra("state", Integer.MIN_VALUE);
                        String code = intentData.getStringExtra("code");
                        String fbId = intentData.getStringExtra("fbId");
                        String result;
                        // Success needs both state 0 and a non-null code; state 0 with a null code
                        // falls through to the unknown-state branch.
                        if (state == 0 && code != null) { // 登录成功，拿到Code
                            result = "登录成功";
                            if (fbId != null) {
                                result += ", FacebookId = " + fbId;
                            }

                            // These phone, email, login-type and registration extras only feed the
                            // log line below; none of them is sent to Unity.
                            int statePhone = intentData.getIntExtra("state_tel", 0);
                            result += ", statePhone = " + statePhone;
                            int stateEmail = intentData.getIntExtra("state_email", 0);
                            result += ", stateEmail = " + stateEmail;
                            int loginType = intentData.getIntExtra("login_type", 0);
                            result += ", loginType = " + loginType;
                            boolean isRegister = intentData.getBooleanExtra("is_register", false);
                            result += ", isRegister = " + isRegister;
                            String registerTime = intentData.getStringExtra("register_time");
                            result += ", registerTime = " + registerTime;
                            String lastLoginTime = intentData.getStringExtra("last_login_time");
                            result += ", lastLoginTime = " + lastLoginTime;

                            String cp_platname = TmskConfig.GetPlatName();
                            String cp_gameid = TmskConfig.GetGameId();
                            // imei stays "" if TMUtils.IMEI throws, and the login message is still
                            // sent.
                            String imei = "";
                            try{
                                imei = TMUtils.IMEI();
                            }catch (Exception e){
                                Log.d("KLP","IMEI异常信息:"+Log.getStackTraceString(e));
                            }
                            // Unity receives the authorization code, platform name, app id,
                            // advertising ID, OS and IMEI as one JSON string.
                            JSONObject jsonobj = new JSONObject();
                            try{
                                jsonobj.put("authorization_code",code);
                                jsonobj.put("strPlatName",cp_platname);
                                jsonobj.put("strAppId",cp_gameid);
                                jsonobj.put("deviceID",advertisingId);
                                jsonobj.put("deviceOS","Android");
                                jsonobj.put("imei",imei);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._unityLoginFunc,jsonobj.toString());
                            // The market login event fires only after Unity has been told, and
                            // only on success.
                            GATMarketPlugin.LoginEvent(act);
                            Log.d(TAG,result);
                        } else if (-1 == state) {
                            result = "登录被取消！";
                            Log.d(TAG,result);
                        } else { // 未知状态
                            result = "登录失败！未知状态 state=" + state + (code == null ? "" : (", code=" + code));
                            Log.d(TAG,result);
                        }
                    }
                }, true, true);
            }
        });
    }

    public static void ReLogin(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * args must be JSON with platuid, roleName, orderId, roleId, serverName, goodId, paymoney and
     * itemId. getString throws at the first missing key, so parsing stops there: earlier fields
     * keep their new values, later locals stay "", and later static fields keep the previous
     * order's values. For example, a missing serverName leaves prop, chargeCash and itemid from
     * the last pay.
     */
    public static void pay(final Activity act, final String args) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Function pay!!!");
                String account ="";
                String rolename = "";
                String servername = "";
                String customMsg = "";
                try{
                    JSONObject jsonobj = new JSONObject(args);
                    account = jsonobj.getString("platuid");
                    rolename = jsonobj.getString("roleName");
                    // Joins order and role ids with a pipe, e.g. orderId "A100" and roleId "42"
                    // give "A100|42".
                    customMsg = jsonobj.getString("orderId")+"|"+jsonobj.getString("roleId");
                    servername = jsonobj.getString("serverName");
                    prop = jsonobj.getString("goodId");
                    chargeCash = jsonobj.getString("paymoney");
                    itemid = jsonobj.getString("itemId");
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d(TAG,"account====" + account);
                Log.d(TAG,"rolename====" + rolename);
                Log.d(TAG,"customMsg====" + customMsg);
                Log.d(TAG,"servername====" + servername);
                Log.d(TAG,"prop====" + prop);

                // The callback reads prop, chargeCash and itemid when it fires, not when startPay
                // is called.
                mSdkManager.startPay(new SDKManager.IBaseListener() {
                    @Override
                    public void onResult(Intent intentData) {
                        // Unity receives {"zhigou": itemId, "result": "0"} only for state 0 with a
                        // non-null code; every other outcome, including state 0 with a null code,
                        // sends "result": "1".
                        int state = intentData.getIntExtra("state", Integer.MIN_VALUE);
                        String cmgeOrder = intentData.getStringExtra("code"); // 本次购买的凭证
                        String result;
                        if (state == 0 && cmgeOrder != null) {
                            // 用户付费成功，拿到CmgeOrder
                            result = "交易成功，code=" + cmgeOrder;
                            // Only a confirmed purchase records the market purchase event, using
                            // the paymoney and goodId parsed above.
                            GATMarketPlugin.PurchaseEvent(act,chargeCash,prop);
                            JSONObject jsonobj = new JSONObject();
                            try{
                                jsonobj.put("zhigou",itemid);
                                jsonobj.put("result","0");
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._uintyPayFunc,jsonobj.toString());
                        } else if (-1 == state) {
                            JSONObject jsonobj = new JSONObject();
                            try{
                                jsonobj.put("zhigou",itemid);
                                jsonobj.put("result","1");
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._uintyPayFunc,jsonobj.toString());
                        } else if (-2 == state) {
                            JSONObject jsonobj = new JSONObject();
                            try{
                                jsonobj.put("zhigou",itemid);
                                jsonobj.put("result","1");
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._uintyPayFunc,jsonobj.toString());
                        } else if (1 == state) {
                            result = "交易正在处理！" + (cmgeOrder == null ? "" : (", code=" + cmgeOrder));
                            JSONObject jsonobj = new JSONObject();
                            try{
                                jsonobj.put("zhigou",itemid);
                                jsonobj.put("result","1");
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._uintyPayFunc,jsonobj.toString());
                        } else { // 未知状态
                            result = "交易失败！未知状态 state=" + state + (cmgeOrder == null ? "" : (", code=" + cmgeOrder));
                            JSONObject jsonobj = new JSONObject();
                            try{
                                jsonobj.put("zhigou",itemid);
                                jsonobj.put("result","1");
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._uintyPayFunc,jsonobj.toString());
                        }
                    }
                }, account, rolename, servername, customMsg, prop, true); // 最后一个参数表示是否获取Token
            }
        });
    }

    /**
     * Reports the role to the SDK, then registers for Google Play promotion codes. The SDK's
     * onGameStart takes (login, server, role) while startPay takes (login, role, server), so keep
     * the argument orders apart when editing.
     */
    public static void onGameStart(final Activity act, final String loginName, final String roleName, final String gameServerId, final String customMsg) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Function onGameStart!!!");
                Log.d(TAG,"loginName====" + loginName);
                Log.d(TAG,"roleName====" + roleName);
                Log.d(TAG,"gameServerId====" + gameServerId);
                Log.d(TAG,"customMsg====" + customMsg);

                mSdkManager.onGameStart(loginName, gameServerId, roleName);
                mSdkManager.getGooglePlayPromPropId(new IGooglePlayPromPropId() {
                    @Override
                    public void promBegin(String propId) {
                        // Buys the promoted propId with this call's login, role, server and custom
                        // message. The outcome is only sorted into a local string; Unity is not
                        // told.
                        mSdkManager.startPay(new SDKManager.IBaseListener() {
                            @Override
                            public void onResult(Intent intentData) {
                                int state = intentData.getIntExtra("state", Integer.MIN_VALUE);
                                String cmgeOrder = intentData.getStringExtra("code"); // 本次购买的凭证
                                String result;
                                if (state == 0 && cmgeOrder != null) {
                                    // 用户付费成功，拿到CmgeOrder
                                    result = "交易成功，code=" + cmgeOrder;
                                } else if (-1 == state || -2 == state) {
                                    // 交易被取消，不作处理
                                } else if (1 == state) {
                                    result = "交易正在处理！" + (cmgeOrder == null ? "" : (", code=" + cmgeOrder));
                                } else { // 未知状态
                                    result = "交易失败！未知状态 state=" + state + (cmgeOrder == null ? "" : (", code=" + cmgeOrder));
                                }
                            }
                        }, loginName, roleName, gameServerId, customMsg, propId, true); // 最后一个参数表示是否获取Token
                    }

                    @Override
                    public void promResult(int state) {
                        // Shows the raw redemption state number to the player.
                        Toast.makeText(act, "[兑换结果]:" + state, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Shows a "not yet available" toast; args is ignored.
     */
    public static void ShowUserCenter(final Activity act, final String args) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(act, "暂未开通", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the caller's thread, not the UI thread, and passes a literal address where Init
     * passed a string resource id.
     */
    public static void OnSettingEmail(final String args) {
        mSdkManager.getConfig().setServerEmail(args);
    }

    /**
     * The same SDK role report as the start of onGameStart, without registering for promotions.
     */
    public static void SubmitExtraData(final Activity act, final String loginName, final String gameServerId, final String roleName) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSdkManager.onGameStart(loginName, gameServerId, roleName);
            }
        });
    }

    /**
     * Passes the token straight to the SDK's bind flow; onUnbind below does the same for
     * unbinding.
     */
    public static void onBind(final Activity act, final String access_token) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSdkManager.startBind(access_token);
            }
        });
    }

    public static void onUnbind(final Activity act, final String access_token) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSdkManager.startUnbind(access_token);
            }
        });
    }

    /**
     * finish is requested first, but killProcess ends the process at once, so later lifecycle work
     * such as onDestroy may not run.
     */
    public static void OnAppQuit(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                act.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Called directly on the caller's thread; it needs Init to have run.
     */
    public static void onDestroy() {
        mSdkManager.onDestroy();
    }

    /**
     * The four strings go to the SDK's link-share call unchanged and in order; the result is only
     * shown as a toast.
     */
    public static void FBShareLink(final Activity act, final String args1, final String args2, final String args3, final String args4) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKManager.openFBShareLink(act, args1, args2, args3, args4, new FBShareListener() {
                    @Override
                    public void onShareCallBack(boolean success) {
                        Toast.makeText(act, "链接分享结果：" + success, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public static void FBSharePhoto(final Activity act, final String filePath) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // decodeFile returns null when the path can't be read or decoded, and that null is
                // handed to the SDK as is.
                Bitmap image = BitmapFactory.decodeFile(filePath, null); // 本地游戏截图
                SDKManager.openFBSharePhoto(act, image, new FBShareListener() {
                    @Override
                    public void onShareCallBack(boolean success) {
                        Toast.makeText(act, "图片分享结果：" + success, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public static void FBShareVideo(final Activity act, final String filedir, final String name) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKManager.openFBShareVideo(act, Uri.fromFile(new File(filedir, name)), new FBShareListener() {
                    @Override
                    public void onShareCallBack(boolean success) {
                        // success is shown as "video is uploading", so true means the upload
                        // started, not that it finished.
                        if (success) {
                            Toast.makeText(act, "视频正在上传~", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(act, "视频分享结果：" + false, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the Bloc configuration, initialises Bloc with it, then registers the event callback.
     * The callback ignores recharge and redirect messages and turns red-dot and entrance changes
     * into "1"/"0" messages for Unity.
     */
    public static void BlocInit(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BlocConfig blocConfig = new BlocConfig();
                blocConfig.setAppKey("YOUR_BLOC_APP_KEY");
                blocConfig.setGameId(5);
                blocConfig.setChannelId("googleplay");
                blocConfig.setLog(false);
                blocConfig.setDebugUrlSwitch(false);
                blocConfig.setRefreshSwitch(false);

                BlocManager.init(act, blocConfig);

                BlocManager.setSDKEventCallback(new ISDKCallBack() {
                    @Override
                    public void onMessageRecharge(JSONObject params) {
                    }

                    @Override
                    public void onSdkRedirectMessage(String title, String url) {
                    }

                    @Override
                    public void onReceiveMessage(String type) {
                        //type 是平台推送消息和一些后台配置信息的变化
                        //如果是kfpot 代表红点变化
                        if (type.equals("kfpot")) {
                            // Only the "kfpot" message type is handled; the red dot's visibility
                            // is read back from Bloc instead of being taken from the message.
                            if (BlocManager.isShowRedPot(act, "kfpot")) {
                                //显示红点
                                UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._unityRedPotShow,"1");
                            } else {
                                //隐藏红点
                                UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._unityRedPotShow,"0");
                            }
                        }
                    }

                    @Override
                    public void onEntranceChange() {
                        //入口的变化 是否显示入口
                        if (BlocManager.isShowEntrance(act, "kf")) {
                            // Unity gets "1" to show the customer-service entrance and "0" to hide
                            // it.
                            UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._unityKfShow,"1");
                        } else {
                            UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject,TmskConfig._unityKfShow,"0");
                        }
                    }
                });
            }
        });
    }

    /**
     * args uses the keys platuid, serverName, serverId, roleName, roleId, lv, vipLevel, balance,
     * userId and gold. The upload is skipped when parsing stopped at or before roleName, because
     * RoleName then stays "", or when serverId, lv, vipLevel, balance or gold isn't a number.
     */
    public static void RoleDataUpload(final Activity act, final String args) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"RoleDataUpload args的值??="+args);
                // Every field starts as "", so keys after the first missing one stay empty.
                String platuid="" , RoleId = "", RoleName = "", ServerId = "", ServerName = "", userId = "",RoleLv = "",RoleVipLv = "" ,balance = "" ,gold = "";
                try{
                    JSONObject jsonobj = new JSONObject(args);
                    platuid = jsonobj.getString("platuid");
                    ServerName = jsonobj.getString("serverName");
                    ServerId = jsonobj.getString("serverId");
                    RoleName = jsonobj.getString("roleName");
                    RoleId = jsonobj.getString("roleId");
                    RoleLv = jsonobj.getString("lv");
                    RoleVipLv = jsonobj.getString("vipLevel");
                    balance = jsonobj.getString("balance");
                    userId = jsonobj.getString("userId");
                    gold = jsonobj.getString("gold");

                }catch (JSONException e) {
                    e.printStackTrace();
                }

                // A non-empty RoleName does not mean later keys were read. An empty or non-numeric
                // serverId, lv, vipLevel, balance or gold makes the parse below throw
                // NumberFormatException, which is caught so that nothing is uploaded.
                if(!RoleName.isEmpty() &&  RoleName!="") {
                  try {
                  // The IUserBase setters run before the level and gold parses. A
                  // NumberFormatException at lv leaves those values set but skips
                  // uploadGameRoleAttr.
                  IUserBase mbase = BlocManager.userBase(act);
                  mbase.setChannelUserId(platuid);//渠道用户ID
                  mbase.setGameUserId(userId);//游戏用户ID
                  mbase.setServer(Integer.parseInt(ServerId), ServerName);//设置服务器ID
                  mbase.setRole(RoleId, RoleName);//设置角色ID
                  IUserData muser = BlocManager.userData(act);
                  muser.setLevel(Integer.parseInt(RoleLv));//设置角色等级
                  muser.setVipLevel(Integer.parseInt(RoleVipLv));//设置VIP等级
                  // Long.valueOf lets balance and gold exceed the int range, e.g. "5000000000",
                  // which Integer.parseInt would reject.
                  muser.setGold1(Long.valueOf(balance));//设置货币金额1
                  muser.setGold2(Long.valueOf(gold));//设置货币金额2
                  // The upload runs last, after every setter has succeeded.
                  BlocManager.uploadGameRoleAttr(act);//执行上报
                  }catch (NumberFormatException e) {
                      e.printStackTrace();
                  }
                }
            }
        });
    }

    public static void onShowCustomerService(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens Bloc's "kf" entrance at its "kf/index.html" page.
                BlocManager.showEntrance(activity, "kf", "kf/index.html");
            }
        });
    }
}
