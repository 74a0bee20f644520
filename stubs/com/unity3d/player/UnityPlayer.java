// Stand-in for Unity's engine player (not on any registry). It keeps the current activity and writes
// each message that the game's scripts would receive to the log (tag Unity); the engine is not rebuilt.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
    public static Activity currentActivity;

    public static void UnitySendMessage(String obj, String method, String value)
    {
        Log.i("Unity", obj + "." + method + "(" + value + ")");
    }
}
