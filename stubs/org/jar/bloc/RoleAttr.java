// Part of the customer-service SDK stand-in: the role values that the next upload sends.
package org.jar.bloc;

class RoleAttr implements IUserBase, IUserData {
    private String channelUserId, gameUserId, serverName, roleId, roleName;
    private int serverId, level, vipLevel;
    private long gold1, gold2;

    public void setChannelUserId(String id) {
        channelUserId = id;
    }

    public void setGameUserId(String id) {
        gameUserId = id;
    }

    public void setServer(int serverId, String serverName) {
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public void setRole(String roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGold1(long gold) {
        gold1 = gold;
    }

    public void setGold2(long gold) {
        gold2 = gold;
    }

    @Override
    public String toString() {
        return "channelUserId=" + channelUserId + " gameUserId=" + gameUserId + " serverId=" + serverId
                + " serverName=" + serverName + " roleId=" + roleId + " roleName=" + roleName + " level=" + level
                + " vipLevel=" + vipLevel + " gold1=" + gold1 + " gold2=" + gold2;
    }
}
