/*
 * Wraps two private SharedPreferences files. "SPU" holds session values that clearAll empties.
 * "SPUNOTDELETE" keeps values that only clearDataAll removes. The methods named with "Data" use
 * the kept file and all others use "SPU". The getters read SPConstant keys through stringOut and
 * intOut, so anything saved with stringDataIn under those keys is not seen by them.
 */
package com.cydetro.jiwen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetro.jiwen.base.App;

public class SPUtil {


    /**
     * Values here are wiped by clearAll.
     */
    private static SharedPreferences sp = App.getInstance().getSharedPreferences("SPU", Context.MODE_PRIVATE);
    /**
     * Survives clearAll. Both stores are opened when the class loads through App.getInstance(), so
     * that instance must exist before SPUtil is first touched.
     */
    private static SharedPreferences spNoDelete = App.getInstance().getSharedPreferences("SPUNOTDELETE", Context.MODE_PRIVATE);



    public static void stringDataIn(String dataName, String data) {
        SharedPreferences.Editor edit = spNoDelete.edit();
        edit.putString(dataName, data);
        // commit writes synchronously on the calling thread, so the value is on disk before the
        // method returns. Its boolean result is ignored.
        edit.commit();
    }

    public static String stringDataOut(String dataName) {
        // Returns null when the key was never stored.
        return spNoDelete.getString(dataName, null);
    }
    public static void booleanDataIn(String booleanName, boolean data) {
        SharedPreferences.Editor edit = spNoDelete.edit();
        edit.putBoolean(booleanName, data);
        edit.commit();
    }

    public static boolean booleanDataOut(String booleanName) {
        // Returns false when the key is absent, so a flag that was never set reads the same as one
        // set to false.
        return spNoDelete.getBoolean(booleanName, false);
    }
    public static void stringIn(String dataName, String data) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(dataName, data);
        edit.commit();
    }
    public static String stringOut(String dataName) {
        return sp.getString(dataName, null);
    }
    public static void stringClear(String dataName) {
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(dataName);
        edit.commit();
    }

    public static void intIn(String dataName, int data) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(dataName, data);
        edit.commit();
    }

    public static void booleanIn(String dataName, boolean data) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(dataName, data);
        edit.commit();
    }

    public static boolean booleanOut(String dataName) {
        return sp.getBoolean(dataName, false);
    }

    public static int intOut(String dataName) {
        // Returns 0 when the key is absent.
        return sp.getInt(dataName, 0);
    }

    public static void clearAll() {
        // Empties only "SPU". Values in "SPUNOTDELETE" remain.
        sp.edit().clear().commit();
    }

    public static void clearDataAll() {
        spNoDelete.edit().clear().commit();
    }
    public static String getUserId(){
        return stringOut(SPConstant.USER_ID);
    }
    public static String getUserHeadImg() {
        return stringOut(SPConstant.USER_HEAD_URL);
    }

    public static String getBSUId() {
        // Prefixes "s" to the user id. If USER_ID is unset, string concatenation with null yields
        // "snull".
        return "s"+stringOut(SPConstant.USER_ID);
    }

    public static String getUserName() {
        return stringOut(SPConstant.USER_NAME);
    }

    public static String getToken() {
        return stringOut(SPConstant.TOKEN);
    }
    public static String getBSToken() {
        return stringOut(SPConstant.NIM_TOKEN);
    }

    public static String getUserPhone() {
        return stringOut(SPConstant.PHONE);
    }

    public static int getIDCardBindStatus() {
        // Reads 0 both when no status was stored and when 0 was stored.
        return intOut(SPConstant.ID_CARD_BIND_STATUS);
    }

    public static String getTotalAmount() {
        return stringOut(SPConstant.TOTAL_AMOUNT);
    }

}
