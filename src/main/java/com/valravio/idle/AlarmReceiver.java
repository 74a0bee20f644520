/*
 * Schedules local notifications through AlarmManager and posts them when the alarm broadcast comes
 * back to this receiver. RegisterReceiver packs the text, ID and repeat flag into extras on an
 * intent aimed at this class, and onReceive reads those extras back to build the notification. The
 * same ID is used as the PendingIntent request code and as the notification ID. That lets
 * UnRegisterReceiver cancel the alarm and remove a shown notification with one number. Both static
 * methods read UnityPlayer.currentActivity, so a live activity must exist when they are called.
 */
package com.valravio.idle;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class AlarmReceiver extends BroadcastReceiver
{
    static final int NotificationCount = 10;
    /**
     * Interval for repeating alarms in milliseconds: 60*60*24*1000 = 86,400,000, which still fits
     * in an int.
     */
    static final int RepeatInterval = 60 * 60 * 24 * 1000;//24小时

    /**
     * vDelay is milliseconds from now. For example, 3,600,000 fires one hour from now and, with
     * vRepeat set, again every 24 hours after that.
     */
    public static void RegisterReceiver(long vDelay, int vID, String vName, String vTitle, String vMsg, boolean vRepeat)
    {
        Activity vActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(vActivity, AlarmReceiver.class);
        intent.putExtra("name", vName);	//文字大标
        intent.putExtra("title", vTitle);//消息标题
        intent.putExtra("content", vMsg);//消息内容
        intent.putExtra("id", vID);//当前消息ID
        intent.putExtra("repeat", vRepeat);//是否重复推送

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this vID, so registering an ID
        // again replaces its extras and alarm rather than keeping the old text.
        PendingIntent vAlarmIntent = PendingIntent.getBroadcast(vActivity, vID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager)vActivity.getSystemService(Context.ALARM_SERVICE);
        if (vRepeat)
        {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + vDelay, RepeatInterval, vAlarmIntent);
        }
        else
        {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + vDelay, vAlarmIntent);
        }
    }

    public static void UnRegisterReceiver(int vID)
    {
        Activity vActivity = UnityPlayer.currentActivity;

        Intent intent = new Intent(vActivity, AlarmReceiver.class);
        // Extras do not take part in intent matching, so this bare intent with the same class and
        // request code matches the alarm set in RegisterReceiver.
        PendingIntent sCurPendingIntent = PendingIntent.getBroadcast(vActivity, vID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager sAlarmManager = (AlarmManager)vActivity.getSystemService(Context.ALARM_SERVICE);
        sAlarmManager.cancel(sCurPendingIntent);

        //取消通知栏消息
        NotificationManager sNotificationManager = (NotificationManager)vActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        sNotificationManager.cancel(vID);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        //新建Intent
        Intent mainIntent = new Intent(context, MainActivity.class);
        // Tapping the notification opens MainActivity, and FLAG_AUTO_CANCEL below removes the
        // notification after that tap.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
        //創建Notification
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(intent.getStringExtra("name"))
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setContentIntent(contentIntent)
                .setNumber(1).getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //獲取通知管理器對象
        //下面我們開啟這個Notification，即手機頂部會出現通知消息
        NotificationManager nManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the id extra is missing it falls back to 1. A later alarm with the same id replaces
        // the earlier notification instead of stacking a second one.
        nManager.notify(intent.getIntExtra("id", 1), notification);		//此处，id为应用通知的ID，用于区分通知
    }
}
