// Stand-in for the customer-service SDK's user identity.
package org.jar.bloc;

public interface IUserBase {
    void setChannelUserId(String id);

    void setGameUserId(String id);

    void setServer(int serverId, String serverName);

    void setRole(String roleId, String roleName);
}
