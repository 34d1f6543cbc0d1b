/*
 * Static helpers that each read one device identifier from the platform and never return null.
 * Missing values, an absent service and the caught exceptions all end in the empty string, so
 * callers can send the results without null checks. The helpers share no state and can be called
 * in any order.
 */
package com.brirelio.idiommaster.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device identifiers sent with the visitor login. Each gives "" when the device does not tell.
 */
public class DeviceInfoUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * Needs READ_PHONE_STATE; without it, or without telephony, the result is "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can return null where telephony is absent, so this is checked
            // before getImei is called.
            String imei = telephonyManager == null ? null : telephonyManager.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * The hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when there is none.
     */
    public static String getMac() {
        try {
            // Walks every interface and returns at the first one named wlan0 that reports a
            // hardware address. Interfaces without an address, such as loopback, are passed over.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if ("wlan0".equals(networkInterface.getName()) && address != null) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address) {
                        // Each byte becomes two lowercase hex digits, with a colon before every
                        // byte except the first, so the bytes {0x0A, 0xFF} give "0a:ff".
                        mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return mac.toString();
                }
            }
        } catch (SocketException e) {
            return "";
        }
        // Reached when no interface named wlan0 has a hardware address.
        return "";
    }
}
