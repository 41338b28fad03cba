// Stand-in for the account SDK's Google Play promotion callback.
package com.zz.sdk2;

public interface IGooglePlayPromPropId {
    void promBegin(String propId);

    void promResult(int state);
}
