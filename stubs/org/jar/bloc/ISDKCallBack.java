// Stand-in for the customer-service SDK's event callback.
package org.jar.bloc;

import org.json.JSONObject;

public interface ISDKCallBack {
    void onMessageRecharge(JSONObject params);

    void onSdkRedirectMessage(String title, String url);

    void onReceiveMessage(String type);

    void onEntranceChange();
}
