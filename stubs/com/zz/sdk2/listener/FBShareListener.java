// Stand-in for the account SDK's Facebook share callback.
package com.zz.sdk2.listener;

public interface FBShareListener {
    void onShareCallBack(boolean success);
}
