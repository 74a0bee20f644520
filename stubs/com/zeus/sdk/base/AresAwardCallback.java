// Stand-in for the Ares SDK's award callback (not on any registry).
package com.zeus.sdk.base;

public interface AresAwardCallback
{
    void onAward(String msg);
}
