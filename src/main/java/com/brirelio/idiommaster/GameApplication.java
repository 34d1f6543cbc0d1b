/*
 * Application subclass that calls MMKVUtils.init with itself in onCreate, before any activity is
 * created.
 */
package com.brirelio.idiommaster;

import androidx.multidex.MultiDexApplication;

import com.brirelio.idiommaster.utils.MMKVUtils;

public class GameApplication extends MultiDexApplication {

    @ Override public void onCreate() {
        super.onCreate();
        MMKVUtils.init(this);
    }

}
