/*
 * Bridges a Unity game to the Ares platform SDK. onCreate starts the platform with this activity
 * as its init listener, and every lifecycle callback is passed to AresSDK first and to Unity
 * second. Public methods take plain ints, strings and doubles and hand them to payment, analytics,
 * switch and notification helpers. Results come back through SDK callbacks and are sent to the
 * Unity object named "Game" with UnitySendMessage, under method names such as PayResult, PayError,
 * ExitDialog and JoinQQResult. Unity has to answer on those names, because failures arrive only as
 * codes or empty strings.
 */
package com.valravio.idle;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresExitListener;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements AresInitListener, AresAwardCallback, AresExitListener, AresPayListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers this activity as the init listener. onInitResult below is empty, so the result
        // of init is never sent to Unity.
        AresPlatform.getInstance().init(this, this);
        AresSDK.getInstance().onCreate();
    }

    @Override
    public void onAward(String s) {
        try {
            // Tells Unity with an empty message. If the send throws, the error is shown as a long
            // toast.
            UnityPlayer.UnitySendMessage ("Game", "GotoMarketResult", "");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        // As in the other lifecycle methods, the SDK receives the event before the Unity activity
        // handles it.
        AresSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onRestart() {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onResume() {
        AresSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        AresSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        AresSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        AresSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AresSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        AresSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes only to the SDK. super is not called here.
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void OnEvent(String eventId, String key, String value)
    {
        // Each call records exactly one key/value pair under eventId.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        AresAnalyticsAgent.onEvent(eventId, map);
    }

    public void RegisterReceiver(long vDelay, int vID, String vName, String vTitle, String vMsg, boolean vRepeat)
    {
        // Delegates to the static helper, which takes its context from UnityPlayer.currentActivity
        // rather than from this instance.
        AlarmReceiver.RegisterReceiver(vDelay, vID, vName, vTitle, vMsg, vRepeat);
    }

    public void UnRegisterReceiver(int vID)
    {
        AlarmReceiver.UnRegisterReceiver(vID);
    }

    @Override
    public void onPayResult(int code, String msg) {
        try {
            // Only code 10 counts as success. Every other code, whether 11, 33, 34 or unlisted,
            // goes to PayError unchanged.
            switch (code) {
                case 10:
                    String productId = "";
                    try {
                        // getString throws when msg is not JSON or has no productId key. productId
                        // then stays "", and Unity still receives PayResult with an empty value.
                        productId = new JSONObject(msg).getString("productId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    productId = productId == null ? "" : productId;
                    Log.i("info","=====支付成功回掉unity=开始======");
                    callPayResult(productId); //这里返回的是productId
                    Log.i("info","=====支付成功回掉unity完成=======");
                    break;
                case 11:
                    callPayError(code);
                    break;
                case 33:
                    callPayError(code);
                    break;
                case 34:
                    callPayError(code);
                    break;
                default:
                    callPayError(code);
                    break;
            }
        } catch (Exception e) {
            // Any other exception while notifying Unity is only logged, so Unity gets neither
            // result nor error.
            Log.e("error", e.getMessage());
        }

    }

    @Override
    public void onInitResult(int code, final String msg) {
    }

    @Override
    public void onLoginResult(int i, AresToken aresToken) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onSwitchAccount(AresToken aresToken) {

    }

    @Override
    public void onGameExit() {
        // The exit request goes to Unity as ExitDialog with an empty message.
        UnityPlayer.UnitySendMessage("Game", "ExitDialog","");
    }

    @Override
    public void onResult(int code, String msg) {

        // Only code 10 is handled: msg, with null turned into "", is sent as PayResult. Any other
        // code sends nothing.
        switch (code) {
            case 10:
                msg = msg == null ? "" : msg;
                callPayResult(msg);
                break;
        }
    }

    public void exitSdk() {
        AresPlatform.getInstance().exitSDK(this);
    }

    public void callPayResult(String value)
    {
        UnityPlayer.UnitySendMessage ("Game", "PayResult", value);
    }

    public void callPayError(int code)
    {
        Log.i("info","=====支付失败回掉unity=开始======");
        // The code is sent as its decimal text, so 33 arrives as "33".
        UnityPlayer.UnitySendMessage ("Game", "PayError", ""+code);
        Log.i("info","=====支付失败回掉unity=结束======");
    }

    public void pay(int productId, int price, String productName, String productDesc)
    {
        Log.i("info","请求sdk支付开始======");
        PayParams params = new PayParams();
        // Every request buys one item with a coin count of 100, whatever the product.
        params.setBuyNum(1);
        params.setCoinNum(100);
        params.setExtraMessage("");//透传参数
        // The numeric ID is sent as text, so 1005 becomes "1005". That is the value onPayResult
        // later reads back from the productId JSON field.
        params.setProductId(productId+"");//产品ID
        params.setProductName(productName);//商品名称
        params.setPrice(price);
        params.setProductDesc(productDesc);//商品描述
        AresPlatform.getInstance().pay(this, params);
        Log.i("info","请求sdk支付结束======");
    }

    public long getSysTime()
    {
        return SdkTools.getStandardTime();
    }

    public void checkPay()
    {
        AresPlatform.getInstance().checkPay(this);
    }

    //检查是否需要观察支付流程，支付屏蔽
    public boolean CheckIsPay()
    {
        // Each Check method returns the state of a named switch from SdkTools.
        return SdkTools.swichState("pay_estimate");
    }

    //检查跳转应用市场，评价
    public boolean CheckMarket()
    {
        return SdkTools.swichState("showMarket");
    }

    //检查加入QQ群
    public boolean CheckQQGroup()
    {
        return SdkTools.swichState("qqgroup");
    }

    //去应用市场评价
    public void gotoMarket()
    {
        // Uses the same switch as CheckMarket, so the call does nothing while that switch is off.
        if(SdkTools.swichState("showMarket"))
        {
            SdkTools.gotoMarket(this);
        }
    }

    //加入qq群
    public void joinQQGroup(String key)
    {
        // Unity gets "1" when joinQQGroup returns true and "2" otherwise.
        String result = SdkTools.joinQQGroup(key) ? "1":"2";
        UnityPlayer.UnitySendMessage("Game", "JoinQQResult", result);
    }

    /*
     * 数据统计********************************************************
     * 数据统计********************************************************
     * 数据统计********************************************************
     */

    /**
     * 开始关卡事件
     * @param startLevel 开始关卡
     */
    public void startLevel(String startLevel){
        AresAnalyticsAgent.startLevel(startLevel);
    }

    /**
     * 过关事件
     * @param finishLevel 通过关卡
     */
    public void finishLevel(String finishLevel){
        AresAnalyticsAgent.finishLevel(finishLevel);
    }

    /**
     * 关卡失败事件
     * @param failLevel 失败关卡
     */
    public void failLevel(String failLevel){
        AresAnalyticsAgent.failLevel(failLevel);
    }

    /**
     * 玩家等级
     * @param level 玩家等级
     */
    public void playerLevel(int level){
        AresAnalyticsAgent.onPlayerLevel(level);
    }

    /**
     * 购买物品(外币)
     * @param item 金币名称
     * @param number 数量
     * @param price 价格
     */
    public void buy(String item,int number,double price){
        AresAnalyticsAgent.buy(item, number, price);
    }

    /**
     * 使用物品
     * @param item 物品名称
     * @param number 数量
     * @param price 价格
     */
    public void use(String item,int number,double price){
        AresAnalyticsAgent.use(item, number, price);
    }

    /**
     * 获得物品(金币)
     * @param bonusCoin 金币数
     * @param bonusType 类型
     */
    public void bonus(double bonusCoin,int bonusType){
        AresAnalyticsAgent.bonus(bonusCoin, bonusType);
    }

    /**
     * 获得物品
     * @param item 物品名称
     * @param number 数量
     * @param price 价格
     * @param bonusType 类型
     */
    public void bonusProps(String item,int number,double price,int bonusType){
        AresAnalyticsAgent.bonus(item, number, price, bonusType);
    }

    /**
     * 币支付
     * @param cCount 支付金币数
     * @param cType 支付类型
     * @param price 价格
     */
    public void countPay(double cCount,double price,int cType){
        AresAnalyticsAgent.pay(cCount, price, cType);
    }

    /**
     * 币支付，买非玩款道具
     * @param cCount 支付金币数量
     * @param item 道具名称
     * @param number 数量
     * @param price 价格
     * @param payType 未使用
     */
    public void countPayBuyProps(double cCount,String item,int number,double price,int payType){
        AresAnalyticsAgent.pay(cCount, item, number, price);
    }

    /**
     * 打开设置
     */
    public void openNetWork(){
        // Opens the system settings screen as a new activity.
        Intent settings = new Intent (Settings.ACTION_SETTINGS);
        startActivity (settings);
    }

    public void useRedemptionCode(String redemptionCode)
    {
        // The result arrives asynchronously through the callback rather than as a return value.
        SdkTools.useRedemptionCode(redemptionCode, new DataCallback<String>()
        {
            @Override
            public void onFailed(int i, String s)
            {
                // Failure sends an empty string, so Unity cannot tell it apart from a success that
                // returned null.
                UnityPlayer.UnitySendMessage("Game", "UseRedemptionResult", "");
            }

            @Override
            public void onSuccess(String orderInfo)
            {
                String result = orderInfo == null ? "" : orderInfo;
                UnityPlayer.UnitySendMessage("Game", "UseRedemptionResult", result);
            }
        });
    }
}
