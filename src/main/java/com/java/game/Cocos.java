/*
 * Exposes static methods that the game's script layer can call. Most of them pass straight through
 * to Global, while shake and jumpShop call the system directly and send pushes a string back into
 * the script engine. The class keeps no state of its own, and all of its work runs against the
 * context that Global.getActivity returns.
 */
package com.java.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Cocos {

    public static String getSystemInfo() { return Global.getSystemInfo(); }

    public static String getVerInfo() {return Global.getVerInfo();}

    /**
     * Length is passed to Vibrator.vibrate as a duration in milliseconds, so shake(200) vibrates
     * for a fifth of a second.
     */
    public static void shake(int length) {
        Vibrator vibrator = (Vibrator) Global.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(length);
    }

    public static void openUrl(String url) {
        Global.openUrl(url);
    }

    public static void copy(String text) {
        Global.copy(text);
    }

    /**
     * Follows the same steps as Global.launchAppDetail but with the store package fixed. A null or
     * empty package id returns early, and any failure to open the store page, such as no app
     * handling the market URI, is caught and only printed.
     */
    public static void jumpShop(String mPackage) {
        try {
            if(TextUtils.isEmpty(mPackage)){
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + mPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            String shop = "com.android.vending";
            if (!TextUtils.isEmpty(shop)) {
                intent.setPackage(shop);
            }
            // Starting an activity from a context that is not an activity requires the new-task
            // flag, and getActivity's return type allows such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openShare(String text) { Global.openShare(text); }

    /**
     * Hands str to the engine bridge to be evaluated as script code, so the caller must pass a
     * complete expression rather than plain data.
     */
    public static void send(String str){
        Cocos2dxJavascriptJavaBridge.evalString(str);
    }

    public static String getSKey() { return Config.C_KEY; }

    public static void UmengOnEvent(String eventType, String value) {
        Global.UmengOnEvent(eventType, value);
    }

    public static void sendEmail(String person,String subject,String text){
        Global.sendEmail(person, subject, text);
    }

    public static void setMaxUID(String jsonStr){

    }

    public static void closeBanner(){

    }

    public static void openApp(String path){

    }

    public static void openBanner(String key){

    }

    public static void openInters(){

    }

    public static void preloadInters(String key){

    }




    /**
     * Ends the process at once with status zero, and lifecycle callbacks such as onPause and
     * onDestroy do not run first.
     */
    public static void exitApp(){
        System.exit(0);
    }

    public static int isLoadInters(){
        return Global.isLoadInters();
    }

    public static void openVideo(){

    }

    public static void preloadVideo(String key){

    }
}
