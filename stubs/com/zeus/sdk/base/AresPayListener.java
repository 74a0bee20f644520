// Stand-in for the Ares SDK's payment listener (not on any registry).
package com.zeus.sdk.base;

public interface AresPayListener
{
    void onPayResult(int code, String msg);

    void onResult(int code, String msg);
}
