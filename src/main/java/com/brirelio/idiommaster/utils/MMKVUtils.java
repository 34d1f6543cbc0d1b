/*
 * Process-wide key-value store. init builds the single instance over a private SharedPreferences
 * file and getInstance hands it out, so init must run before any getInstance call or callers get
 * null. Strings and ints are passed straight through. A Parcelable is written into a Parcel,
 * Base64-encoded and stored as a string under its key, and getObject reverses those steps. Writes
 * use apply, so they are visible in memory at once and reach disk later.
 */
package com.brirelio.idiommaster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Key-value store of the app. MMKV's own library is native and cannot load on the JVM, so the
 * values are kept in SharedPreferences; a Parcelable is kept as its marshalled Parcel.
 */
public class MMKVUtils {
    /**
     * Null until the first init call.
     */
    private static MMKVUtils instance;
    private final SharedPreferences preferences;

    private MMKVUtils(Context context) {
        preferences = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    /**
     * Binds the store to the given context each time it is called.
     */
    public static void init(Context context) {
        // Passing the application context means the preferences hold no Activity.
        instance = new MMKVUtils(context.getApplicationContext());
    }

    public static MMKVUtils getInstance() {
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map at once, so a getString right after this sees the value
        // even before the disk write ends.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putParcelable(String key, Parcelable value) {
        // The Parcelable is written with flags 0. The NO_WRAP Base64 keeps the stored string on
        // one line and must match the flag used when decoding in getObject.
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        // Recycled only after marshall has returned its bytes, which are already encoded into the
        // stored string.
        parcel.recycle();
    }

    /**
     * Reads back a Parcelable stored by putParcelable through the class's CREATOR; null when none
     * is stored.
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getObject(String key, Class<T> clazz) {
        // A null default marks an absent key, which returns null before any decoding.
        String stored = getString(key, null);
        if (stored == null) {
            return null;
        }
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data. Rewinding to 0 lets
            // createFromParcel start at the first byte.
            parcel.setDataPosition(0);
            // CREATOR is looked up by reflection as a public static field, so a class whose
            // CREATOR is missing or not public fails here.
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) clazz.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked and name the class, so callers need no
            // checked-exception handling.
            throw new IllegalArgumentException(clazz + " has no CREATOR", e);
        } finally {
            // The Parcel is recycled on both the return path and the throw path.
            parcel.recycle();
        }
    }
}
