/*
 * Screen template: onCreate sets the layout that the subclass returns from getLayoutId, then calls
 * initPage with the saved state, so subclasses build their views in initPage instead of overriding
 * onCreate.
 */
package com.brirelio.idiommaster.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the layout from getLayoutId, then hands on to initPage.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initPage runs, or its findViewById lookups would
        // return null.
        setContentView(getLayoutId());
        initPage(savedInstanceState);
    }

    protected abstract int getLayoutId();

    public abstract void initPage(Bundle savedInstanceState);
}
