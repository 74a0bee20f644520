// Stand-in for the Ares SDK's analytics service (not on any registry): writes each event and all its
// values to the log (tag AresAnalytics).
package com.zeus.sdk;

import android.util.Log;

import java.util.Map;

public class AresAnalyticsAgent
{
    private static void log(String event, Object... values)
    {
        StringBuilder line = new StringBuilder(event);
        for (Object value : values)
        {
            line.append(' ').append(value);
        }
        Log.i("AresAnalytics", line.toString());
    }

    public static void onEvent(String eventId, Map<String, String> map) { log("onEvent", eventId, map); }

    public static void startLevel(String level) { log("startLevel", level); }

    public static void finishLevel(String level) { log("finishLevel", level); }

    public static void failLevel(String level) { log("failLevel", level); }

    public static void onPlayerLevel(int level) { log("onPlayerLevel", level); }

    public static void buy(String item, int number, double price) { log("buy", item, number, price); }

    public static void use(String item, int number, double price) { log("use", item, number, price); }

    public static void bonus(double coin, int type) { log("bonus", coin, type); }

    public static void bonus(String item, int number, double price, int type) { log("bonus", item, number, price, type); }

    public static void pay(double count, double price, int type) { log("pay", count, price, type); }

    public static void pay(double count, String item, int number, double price) { log("pay", count, item, number, price); }
}
