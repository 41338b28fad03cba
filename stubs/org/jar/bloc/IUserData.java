// Stand-in for the customer-service SDK's role data.
package org.jar.bloc;

public interface IUserData {
    void setLevel(int level);

    void setVipLevel(int vipLevel);

    void setGold1(long gold);

    void setGold2(long gold);
}
