/*
 * Reads three device identifiers (the telephony device id, the wlan0 hardware address and the
 * Settings.Secure ANDROID_ID), each on its own with no shared state. A null result or any
 * exception becomes "", so no method here returns null. Only the address lookup logs its failure.
 */
package com.cydetro.jiwen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers; each returns "" when it cannot be read.
 */
public class MobileInfoUtil {

    /**
     * Needs READ_PHONE_STATE, and newer systems refuse it to ordinary apps, so "" is common.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service gives null here, which the next line turns into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff".
     */
    public static String getAndroidMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The name match ignores case; every other interface is skipped, and with no wlan0
                // at all the loop ends and "" is returned below.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                // A wlan0 with no readable address ends the search with "" at once.
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mac.length; i++) {
                    if (i > 0) {
                        sb.append(":");
                    }
                    // The mask stops sign extension, so the byte 0xAB (-85) prints as "ab"; %02x
                    // pads 0x0A to "0a".
                    sb.append(String.format("%02x", mac[i] & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Only logged; execution falls through to the "" return.
            LogUtil.e("MobileInfoUtil", "mac: " + e);
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
