/*
 * Checks MainActivity under Robolectric by driving it as the launcher and the game's scripts
 * would, then reading what reached the stubs. Each test launches a fresh activity, then either
 * calls its public methods or feeds it the callbacks a payment SDK would send. It then compares
 * the ordered log messages under the tags Unity, AresSDK and AresAnalytics. Started activities are
 * read back from the application's shadow, and alarms and notifications from the shadow
 * AlarmManager and NotificationManager. Expected values follow from the stubs' fixed answers, such
 * as billing always reporting code 11 and switches read from ares-server.properties.
 */
package com.valravio.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;

import com.zeus.sdk.base.AresPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * The same application the activity runs in, so shadowOf(app) sees the activities it starts
     * and the system services it uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch()
    {
        // The package's launcher intent, so the activity starts as from the home screen and its
        // intent carries CATEGORY_LAUNCHER, which the first test checks.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, post-create, resume and visible, so the AresSDK log already
        // holds onCreate, onStart and onResume before a test body begins.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
    }

    private static List<String> logs(String tag)
    {
        // Keeps only the message text, oldest first, so assertions compare exact sequences.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private Intent started()
    {
        // Pops the next activity intent the app started, or null if none is left; each call
        // consumes one, so a second call sees the next start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launchInitsTheSdkAndForwardsTheLifecycle()
    {
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(activity, AresPlatform.getInstance().getActivity());
        controller.configurationChange(new Configuration());
        controller.newIntent(new Intent("again"));
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        controller.pause().stop().restart().destroy();
        // Cutting each message at " {" or " Intent" drops the printed Configuration or Intent,
        // e.g. "onNewIntent Intent { act=again }" becomes "onNewIntent"; onStart appears twice
        // because restart is followed by start.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onConfigurationChanged", "onNewIntent",
                "onActivityResult 1 2 null", "onRequestPermissionResult 3 [p] [0]",
                "onPause", "onStop", "onRestart", "onStart", "onDestroy"),
                logs("AresSDK").stream().map(msg -> msg.split(" \\{| Intent")[0]).collect(Collectors.toList()));
    }

    @Test
    public void payReportsTheAnswerOfBillingToTheGame()
    {
        // The stub's billing answers at once with onPayResult(11, "unpaid"), which is the first
        // expected PayError(11).
        activity.pay(1001, 600, "Gold", "100 gold");
        // as a paying SDK would answer
        activity.onPayResult(10, "{\"productId\":\"1001\"}");
        // With code 10 a JSON answer yields its productId, 1001 above, while this non-JSON one
        // yields an empty PayResult().
        activity.onPayResult(10, "paid");
        // Other codes, here 33, 34 and 99, are each expected as PayError carrying the code itself.
        activity.onPayResult(33, "");
        activity.onPayResult(34, "");
        activity.onPayResult(99, "");
        assertEquals(List.of("Game.PayError(11)", "Game.PayResult(1001)", "Game.PayResult()",
                "Game.PayError(33)", "Game.PayError(34)", "Game.PayError(99)"), logs("Unity"));
    }

    @Test
    public void checkPayDeliversOnlyFinishedOrders()
    {
        // The stub answers onResult(0, ...), which must add no Unity message.
        activity.checkPay();
        // Only code 10 delivers: code 11 is dropped, and a null message still gives an empty
        // PayResult().
        activity.onResult(11, "1001");
        activity.onResult(10, "1002");
        activity.onResult(10, null);
        assertEquals(List.of("Game.PayResult(1002)", "Game.PayResult()"), logs("Unity"));
    }

    @Test
    public void notificationsShowUnderTheirOwnIdsAndCancelOneByOne() throws Exception
    {
        // The last argument picks repeating: the expected intervals are 0 for the one-shot alarm
        // and AlarmReceiver.RepeatInterval for the repeating one, in the listed order.
        activity.RegisterReceiver(1000, 5, "Idle", "Chest", "Open it", false);
        activity.RegisterReceiver(2000, 6, "Idle", "Gold", "Come back", true);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(List.of(0L, (long) AlarmReceiver.RepeatInterval),
                alarms.getScheduledAlarms().stream().map(alarm -> alarm.getIntervalMs()).collect(Collectors.toList()));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
        {
            alarms.fireAlarm(alarm);
        }
        // Firing only sends the alarms' broadcasts; idling the main looper lets the receiver run
        // and post the notifications before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager bar = app.getSystemService(NotificationManager.class);
        assertEquals("Chest", shadowOf(bar).getNotification(5).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open it", shadowOf(bar).getNotification(5).extras.getString(Notification.EXTRA_TEXT));
        // Id 7 is scheduled and then cancelled before it fires, and cancelling 5 removes its shown
        // notification, so only id 6 stays on the bar and only its repeating alarm stays
        // scheduled.
        activity.RegisterReceiver(1000, 7, "Idle", "Later", "Soon", false);
        activity.UnRegisterReceiver(5);
        activity.UnRegisterReceiver(7);
        Notification shown = shadowOf(bar).getNotification(6);
        assertEquals("Gold", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(bar).getNotification(5));
        assertEquals(1, bar.getActiveNotifications().length);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Tapping the notification must start MainActivity.
        shown.contentIntent.send();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void exitAsksTheGame()
    {
        activity.exitSdk();
        assertEquals(List.of("Game.ExitDialog()"), logs("Unity"));
    }

    @Test
    public void serverTimeIsTheClock()
    {
        // getSysTime must come from the device clock, within one second of this test's own
        // reading.
        assertTrue(Math.abs(activity.getSysTime() - System.currentTimeMillis()) < 1000);
    }

    @Test
    public void switchesComeFromTheServer()
    {
        // No ares.server property is set here, so these follow the switch entries in the
        // ares-server.properties on the test class path.
        assertEquals(List.of(false, true, true), List.of(activity.CheckIsPay(), activity.CheckMarket(), activity.CheckQQGroup()));
    }

    @Test
    public void marketOpensOnlyWhileItsSwitchIsOn() throws Exception
    {
        // A temporary server file that turns the market switch off; SdkTools reads the file named
        // by ares.server on every lookup.
        Path off = Files.writeString(Files.createTempFile("ares", ".properties"), "switch.showMarket=false");
        System.setProperty("ares.server", off.toString());
        try
        {
            activity.gotoMarket();
        }
        finally
        {
            // Cleared in finally so the second call and later tests read the class-path file
            // again.
            System.clearProperty("ares.server");
        }
        // With the switch off nothing is started and no Unity message is sent, so the single
        // GotoMarketResult() below comes from the second call.
        assertNull(started());
        activity.gotoMarket();
        // The market URI is built from the package name.
        assertEquals("market://details?id=com.valravio.idle", started().getDataString());
        assertEquals(List.of("Game.GotoMarketResult()"), logs("Unity"));
    }

    @Test
    public void qqGroupOpensOnlyWhereAnAppTakesIt()
    {
        // No installed activity takes the mqqopensdkapi scheme yet, so this call fails and reports
        // JoinQQResult(2).
        activity.joinQQGroup("k1");
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "Jump");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqopensdkapi");
        // Registers an activity with a VIEW filter for that scheme so resolveActivity finds it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        activity.joinQQGroup("k2");
        // The key sits inside the encoded url parameter, so "k=k2" appears as "k%3Dk2".
        assertTrue(started().getDataString().endsWith("k%3Dk2"));
        assertEquals(List.of("Game.JoinQQResult(2)", "Game.JoinQQResult(1)"), logs("Unity"));
    }

    @Test
    public void redemptionCodeWorksOnce()
    {
        // The first use returns the order info from the server file; the second fails because
        // SdkTools keeps used codes in a static set, and an unknown code fails too, each giving an
        // empty result.
        activity.useRedemptionCode("GEMS50");
        activity.useRedemptionCode("GEMS50");
        activity.useRedemptionCode("NOPE");
        activity.useRedemptionCode("");
        assertEquals(List.of("Game.UseRedemptionResult({\"orderId\":\"R1002\",\"reward\":\"gems\",\"amount\":50})",
                "Game.UseRedemptionResult()", "Game.UseRedemptionResult()", "Game.UseRedemptionResult()"), logs("Unity"));
    }

    @Test
    public void customEventReachesAnalytics()
    {
        activity.OnEvent("shop", "item", "sword");
        assertEquals(List.of("onEvent shop {item=sword}"), logs("AresAnalytics"));
    }

    @Test
    public void levelEventsReachAnalytics()
    {
        activity.startLevel("1");
        activity.finishLevel("2");
        activity.failLevel("3");
        activity.playerLevel(4);
        assertEquals(List.of("startLevel 1", "finishLevel 2", "failLevel 3", "onPlayerLevel 4"), logs("AresAnalytics"));
    }

    @Test
    public void economyEventsReachAnalyticsWithTheirValues()
    {
        // Doubles print with a decimal point, so bonus(50, 1) logs "50.0"; the expected pay line
        // holds only the first four values of countPayBuyProps.
        activity.buy("gem", 2, 1.5);
        activity.use("gem", 1, 1.5);
        activity.bonus(50, 1);
        activity.bonusProps("key", 3, 2.0, 2);
        activity.countPay(10, 1.0, 3);
        activity.countPayBuyProps(20, "axe", 1, 2.5, 9);
        assertEquals(List.of("buy gem 2 1.5", "use gem 1 1.5", "bonus 50.0 1", "bonus key 3 2.0 2", "pay 10.0 1.0 3",
                "pay 20.0 axe 1 2.5"), logs("AresAnalytics"));
    }

    @Test
    public void openNetWorkOpensTheSettings()
    {
        activity.openNetWork();
        // openNetWork must open the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
    }
}
