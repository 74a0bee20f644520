// Stand-in for the Ares SDK's exit listener (not on any registry).
package com.zeus.sdk.base;

public interface AresExitListener
{
    void onGameExit();
}
