/*
 * Checks purchases and the game-start promotion against the SDKManager stub. The stub answers a
 * purchase as unpaid (state -1) unless setNextPayState sets the next answer. The plug-in must turn
 * that state into Unity's pay result and, only for a paid answer, a market purchase event first.
 */
package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zz.sdk2.SDKManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends PluginCase {
    /**
     * An order with every field that pay reads.
     */
    private static final String ORDER = "{\"platuid\":\"u1\",\"roleName\":\"Knight\",\"orderId\":\"A100\",\"roleId\":\"42\","
            + "\"serverName\":\"S1\",\"goodId\":\"gem_60\",\"paymoney\":\"30\",\"itemId\":\"7\"}";

    @Test
    public void unpaidPurchaseReportsResultOne() {
        GATBasePlugin.pay(act, ORDER);
        idle();
        // customMsg joins orderId and roleId with "|" (A100|42), and goodId becomes propId. The
        // state is the stub's default of -1.
        assertEquals(Arrays.asList("account=u1 role=Knight server=S1 customMsg=A100|42 propId=gem_60 state=-1"),
                logs("SDKManager", "startPay: "));
        // itemId comes back as zhigou, and an unpaid answer gives result 1 with no purchase event.
        assertEquals(Arrays.asList("{\"zhigou\":\"7\",\"result\":\"1\"}"), unity(TmskConfig._uintyPayFunc));
        assertEquals(Collections.emptyList(), logs(GATBasePlugin.TAG, "MarketEvent purchase"));
    }

    @Test
    public void paidPurchaseFiresTheEventThenReportsResultZero() {
        // Only the next startPay answers paid with a code; the stub then resets to -1.
        SDKManager.setNextPayState(0);
        GATBasePlugin.pay(act, ORDER);
        idle();
        int event = indexOfLog("MarketEvent purchase amount=30 goodId=gem_60");
        assertTrue(event >= 0);
        // The log order proves that the purchase event is logged before Unity gets result 0.
        assertTrue(event < indexOfLog("UnitySendMessage SDKCallback.OnPayResult {\"zhigou\":\"7\",\"result\":\"0\"}"));
    }

    @Test
    public void missingGoodIdKeepsThePreviousPurchaseValues() {
        GATBasePlugin.pay(act, ORDER);
        SDKManager.setNextPayState(0);
        // This second order has no goodId, and its paymoney and itemId differ from the first
        // order.
        GATBasePlugin.pay(act, "{\"platuid\":\"u2\",\"roleName\":\"Mage\",\"orderId\":\"B1\",\"roleId\":\"9\","
                + "\"serverName\":\"S2\",\"paymoney\":\"99\",\"itemId\":\"8\"}");
        idle();
        assertEquals("account=u2 role=Mage server=S2 customMsg=B1|9 propId=gem_60 state=0", logs("SDKManager", "startPay: ").get(1));
        // The first purchase was unpaid, so this is the only event. Its amount 30 and goodId
        // gem_60 come from the first order, not 99.
        assertEquals(Arrays.asList("amount=30 goodId=gem_60"), logs(GATBasePlugin.TAG, "MarketEvent purchase "));
        // zhigou is still 7 from the first order, not 8.
        assertEquals("{\"zhigou\":\"7\",\"result\":\"0\"}", unity(TmskConfig._uintyPayFunc).get(1));
    }

    @Test
    public void gameStartReportsTheRoleAndThePromotionResult() {
        // The arguments are loginName, roleName, serverId and customMsg. With no pending prop, the
        // stub calls only promResult(1), so no purchase starts.
        GATBasePlugin.onGameStart(act, "u1", "Knight", "12", "A100|42");
        idle();
        assertEquals(Arrays.asList("loginName=u1 serverId=12 roleName=Knight"), logs("SDKManager", "onGameStart: "));
        assertEquals("[兑换结果]:1", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), logs("SDKManager", "startPay: "));
    }

    @Test
    public void gameStartBuysABeginningPromotion() {
        SDKManager.setPendingPromPropId("promo_1");
        // The stub calls promBegin("promo_1") and then promResult(0). The expected startPay passes
        // the server id 12 as the server and A100|42 as customMsg.
        GATBasePlugin.onGameStart(act, "u1", "Knight", "12", "A100|42");
        idle();
        assertEquals(Arrays.asList("account=u1 role=Knight server=12 customMsg=A100|42 propId=promo_1 state=-1"),
                logs("SDKManager", "startPay: "));
        assertEquals("[兑换结果]:0", ShadowToast.getTextOfLatestToast());
    }
}
