// Stand-in for the Ares SDK's tools (not on any registry). The time server is the device clock; remote
// switches and redemption codes come from ares-server.properties on the class path (or the file named by
// -Dares.server), which stands in for the SDK's server: switch.<key>=true is on, code.<code>=<order info>.
package com.zeus.sdk.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresPlatform;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class SdkTools
{
    private static final Set<String> usedCodes = new HashSet<String>();

    private static Properties server()
    {
        Properties server = new Properties();
        String file = System.getProperty("ares.server");
        try (InputStream in = file != null ? new FileInputStream(file) : SdkTools.class.getResourceAsStream("/ares-server.properties"))
        {
            server.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        return server;
    }

    public static long getStandardTime()
    {
        return System.currentTimeMillis();
    }

    public static boolean swichState(String key)
    {
        return Boolean.parseBoolean(server().getProperty("switch." + key));
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback)
    {
        String orderInfo = server().getProperty("code." + code);
        if (orderInfo == null || !usedCodes.add(code))
        {
            callback.onFailed(1, "invalid or used code");
        }
        else
        {
            callback.onSuccess(orderInfo);
        }
    }

    public static void gotoMarket(Activity activity)
    {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        ((AresAwardCallback) activity).onAward("market");
    }

    public static boolean joinQQGroup(String key)
    {
        Activity activity = AresPlatform.getInstance().getActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=" + key)));
        if (intent.resolveActivity(activity.getPackageManager()) == null)
        {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
