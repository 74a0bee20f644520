/*
 * Reads the calls file line by line and splits each line into words. Each line either advances
 * alarm time or invokes, by reflection, the public MainActivity method of that name. After every
 * step it prints new log lines, any change to the notification bar and every activity started.
 * Fields carry state between steps: how many log items were already printed, the total time waited
 * and the last printed bar, so the output shows only what changed.
 */
package com.valravio.idle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: does the engine's part and no more. Launches MainActivity as Android's launcher does, then
 * calls its public methods as the game's scripts do, one line of the file named by -Dcalls at a time
 * ("wait MS" lets MS milliseconds pass), and prints what the game and the phone then see.
 * Run: mvn -q test -Dtest=UnityHost -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost
{
    /**
     * A word is a double-quoted run without its quotes, or a run of non-space characters; e.g. pay
     * 1001 "100 gold" gives pay, 1001 and 100 gold. A quote inside a quoted word cannot be
     * written.
     */
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index of the first ShadowLog item not yet printed.
     */
    private int logsShown;
    /**
     * Sum of all waits, since alarms are compared against the current clock plus everything waited
     * so far.
     */
    private long waited;
    /**
     * Last printed bar text; it starts empty, so an empty bar at launch prints nothing.
     */
    private String bar = "";

    @Test
    public void run() throws Exception
    {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Prints what launching logged before any call.
        show();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
        {
            List<String> words = new ArrayList<String>();
            Matcher word = WORD.matcher(line);
            while (word.find())
            {
                words.add(word.group(1) != null ? word.group(1) : word.group(2));
            }
            // Blank lines and lines whose first word starts with # are skipped without echo.
            if (words.isEmpty() || words.get(0).startsWith("#"))
            {
                continue;
            }
            System.out.println("> " + line);
            if (words.get(0).equals("wait"))
            {
                // A wait line needs a number after it; a missing or non-numeric value throws and
                // ends the run.
                waitFor(Long.parseLong(words.get(1)));
            }
            else
            {
                call(activity, words.get(0), words.subList(1, words.size()));
            }
            show();
        }
    }

    private void call(MainActivity activity, String name, List<String> args) throws Exception
    {
        // getMethods includes public methods inherited from Activity; the first one matching name
        // and argument count is called, and among same-count overloads that depends on getMethods'
        // unspecified order.
        for (Method method : MainActivity.class.getMethods())
        {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == args.size())
            {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++)
                {
                    String arg = args.get(i);
                    // int, long, double and boolean arguments are parsed, anything else is passed
                    // as the raw String; Boolean.valueOf gives false for any text but "true" in
                    // any case, and a bad number throws NumberFormatException.
                    values[i] = types[i] == int.class ? Integer.valueOf(arg)
                            : types[i] == long.class ? Long.valueOf(arg)
                            : types[i] == double.class ? Double.valueOf(arg)
                            : types[i] == boolean.class ? (Object) Boolean.valueOf(arg) : arg;
                }
                Object result = method.invoke(activity, values);
                // Running pending main-looper work lets posted callbacks and broadcasts finish
                // before show prints.
                shadowOf(Looper.getMainLooper()).idle();
                if (method.getReturnType() != void.class)
                {
                    // Printed for non-void methods only; a null result prints "returns null".
                    System.out.println("returns " + result);
                }
                return;
            }
        }
        // No match stops the run here, so later lines are not executed.
        throw new IllegalArgumentException("MainActivity has no public " + name + " with " + args.size() + " arguments");
    }

    // The alarms were set from the device's clock: each one due within the wait fires, in order, as the device fires it.
    private void waitFor(long ms)
    {
        waited += ms;
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm;
        // Fires the earliest due alarm first, idling after each so its receiver runs, until the
        // next one is due after the waited time; e.g. waits of 1000 and 2000 fire every alarm due
        // within 3000 ms of the clock.
        while ((alarm = alarms.peekNextScheduledAlarm()) != null && alarm.getTriggerAtMs() <= System.currentTimeMillis() + waited)
        {
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void show()
    {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++)
        {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Only the game's messages and the SDK stubs' tags, such as AresSDK and AresAnalytics,
            // are shown.
            if (item.tag.equals("Unity") || item.tag.startsWith("Ares"))
            {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        StringBuilder now = new StringBuilder();
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications())
        {
            now.append("notification ").append(posted.getId()).append(": ")
                    .append(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)).append(" / ")
                    .append(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        // The bar is printed only when its text differs from the last printed one.
        if (!now.toString().equals(bar))
        {
            bar = now.toString();
            System.out.print(bar.isEmpty() ? "notification bar empty\n" : bar);
        }
        Intent started;
        // Drains every start since the last show; an unset action, data or component prints as
        // null.
        while ((started = shadowOf(app).getNextStartedActivity()) != null)
        {
            System.out.println("activity started: " + started.getAction() + " " + started.getData() + " " + started.getComponent());
        }
    }
}
