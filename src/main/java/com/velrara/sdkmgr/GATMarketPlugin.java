package com.velrara.sdkmgr;

import android.app.Activity;
import android.util.Log;

/**
 * The marketing events of a sign-in and a paid purchase. No marketing SDK is named, so each event
 * is reported as one log line.
 */
public class GATMarketPlugin {
    public static void LoginEvent(final Activity act) {
        Log.d(GATBasePlugin.TAG, "MarketEvent login");
    }

    public static void PurchaseEvent(final Activity act, final String amount, final String goodId) {
        Log.d(GATBasePlugin.TAG, "MarketEvent purchase amount=" + amount + " goodId=" + goodId);
    }
}
