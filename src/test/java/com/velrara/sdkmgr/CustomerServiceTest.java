/*
 * Checks the customer-service side against the BlocManager stub. BlocInit must pass the game and
 * channel from TmskConfig. The entrance and red-dot state must reach Unity. A role JSON from the
 * game must become one upload, or none when a field is missing or not numeric.
 */
package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CustomerServiceTest extends PluginCase {
    /**
     * A role with all ten fields. Its gold of 5000000000 is above the int range, so it only fits
     * through the long setter setGold2.
     */
    private static final String ROLE = "{\"platuid\":\"u1\",\"serverName\":\"S1\",\"serverId\":\"12\",\"roleName\":\"Knight\","
            + "\"roleId\":\"42\",\"lv\":\"30\",\"vipLevel\":\"2\",\"balance\":\"600\",\"userId\":\"88\",\"gold\":\"5000000000\"}";

    @Test
    public void blocInitShowsTheEntranceAndRedDotInUnity() {
        GATBasePlugin.BlocInit(act);
        idle();
        // gameId=5 and channelId=googleplay are the values that TmskConfig.init sets.
        assertEquals(Arrays.asList("appKey=YOUR_BLOC_APP_KEY gameId=5 channelId=googleplay log=false debugUrl=false refresh=false"),
                logs("BlocManager", "init: "));
        // BlocManager.init posts the adding of the kf entrance and its red dot. Only after idle do
        // the callbacks fire, and Unity gets "1" for each.
        assertEquals(Arrays.asList("1"), unity(TmskConfig._unityKfShow));
        assertEquals(Arrays.asList("1"), unity(TmskConfig._unityRedPotShow));
    }

    @Test
    public void customerServiceOpensKfAndClearsTheRedDot() {
        GATBasePlugin.BlocInit(act);
        idle();
        GATBasePlugin.onShowCustomerService(act);
        idle();
        assertEquals(Arrays.asList("kf kf/index.html"), logs("BlocManager", "showEntrance: "));
        // showEntrance for kf removes the red dot and calls onReceiveMessage again, so Unity gets
        // "0" after the earlier "1".
        assertEquals(Arrays.asList("1", "0"), unity(TmskConfig._unityRedPotShow));
    }

    @Test
    public void roleDataUploadSendsAllTenValuesOnce() {
        GATBasePlugin.RoleDataUpload(act, ROLE);
        idle();
        // The JSON keys map as userId to gameUserId, balance to gold1 and gold to gold2, while lv
        // gives level.
        assertEquals(Arrays.asList("channelUserId=u1 gameUserId=88 serverId=12 serverName=S1 roleId=42 roleName=Knight"
                + " level=30 vipLevel=2 gold1=600 gold2=5000000000"), logs("BlocManager", "uploadGameRoleAttr: "));
    }

    @Test
    public void roleDataUploadIsSkippedWithoutRoleName() {
        GATBasePlugin.RoleDataUpload(act, "{\"platuid\":\"u1\",\"serverName\":\"S1\",\"serverId\":\"12\"}");
        idle();
        // Without roleName, nothing is uploaded.
        assertEquals(Collections.emptyList(), logs("BlocManager", "uploadGameRoleAttr: "));
    }

    @Test
    public void roleDataUploadIsSkippedOnNonNumericLevel() {
        GATBasePlugin.RoleDataUpload(act, ROLE.replace("\"lv\":\"30\"", "\"lv\":\"thirty\""));
        idle();
        // A level that does not parse as a number also stops the upload.
        assertEquals(Collections.emptyList(), logs("BlocManager", "uploadGameRoleAttr: "));
    }
}
