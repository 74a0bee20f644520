// Stand-in for the Ares SDK's init and account listener (not on any registry).
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener
{
    void onInitResult(int code, String msg);

    void onLoginResult(int code, AresToken token);

    void onLogout();

    void onSwitchAccount(AresToken token);
}
