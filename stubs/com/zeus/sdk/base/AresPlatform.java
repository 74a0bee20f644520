// Stand-in for the Ares SDK's platform and its billing service (not on any registry). Billing always
// answers unpaid, no unfinished paid order is ever found, and exit has no dialog of its own.
package com.zeus.sdk.base;

import android.app.Activity;

import com.zeus.sdk.param.PayParams;

public class AresPlatform
{
    private static final AresPlatform instance = new AresPlatform();
    private Activity activity;

    public static AresPlatform getInstance()
    {
        return instance;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void init(Activity activity, AresInitListener listener)
    {
        this.activity = activity;
        listener.onInitResult(1, "init");
    }

    public void pay(Activity activity, PayParams params)
    {
        ((AresPayListener) activity).onPayResult(11, "unpaid");
    }

    public void checkPay(Activity activity)
    {
        ((AresPayListener) activity).onResult(0, "no unfinished order");
    }

    public void exitSDK(Activity activity)
    {
        ((AresExitListener) activity).onGameExit();
    }
}
