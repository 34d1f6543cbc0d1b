/*
 * Runs the launch screen. It makes sure a visitor token exists, prefetches a daily question batch,
 * and opens MainActivity with that batch after 2000 ms. Without a token it logs in first, retrying
 * every 2000 ms until the server returns code 0. While the stored isFirst value is 1 (its
 * default), a welcome popup is shown instead, and its callback checks storage permissions before
 * navigating. The prefetch runs alongside the delay, so MainActivity may get a null batch and then
 * fetch one itself.
 */
package com.brirelio.idiommaster;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.zhima.winner.R;
import com.brirelio.idiommaster.network.ApiClient;
import com.brirelio.idiommaster.base.BaseActivity;
import com.brirelio.idiommaster.config.Constants;
import com.brirelio.idiommaster.config.AppConstants;
import com.brirelio.idiommaster.network.entity.ReqListQuestion;
import com.brirelio.idiommaster.network.entity.ReqVisitorLogin;
import com.brirelio.idiommaster.network.entity.RespListQuestion;
import com.brirelio.idiommaster.ui.WelcomePopup;
import com.brirelio.idiommaster.utils.DeviceInfoUtils;
import com.brirelio.idiommaster.utils.MMKVUtils;
import com.brirelio.idiommaster.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    /**
     * Requested together; the grant results come back in this same order.
     */
    private final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Set by preloadIdioms only on code 0; it is passed on as the "idiom_list" extra and is null
     * until then.
     */
    private RespListQuestion idiomList;
    private RelativeLayout splashLayout;
    /**
     * Holds pending login retries so that onDestroy can cancel them together.
     */
    private final Handler retryHandler = new Handler();
    /**
     * Each login attempt overwrites this. Earlier attempts have already finished, since a retry is
     * posted only from their callbacks.
     */
    private Disposable loginDisposable;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showSplashTip() {
        WelcomePopup welcomePopup = new WelcomePopup(this, splashLayout, () -> checkStoragePermissions());
        // 等布局就绪后再弹出
        splashLayout.post(() -> welcomePopup.showAtLocation(splashLayout, Gravity.CENTER, 0, 0));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkLoginAndNavigate() {
        if (TextUtils.isEmpty(MMKVUtils.getInstance().getString(AppConstants.tokenKey, ""))) {
            loginVisitor();
        } else {
            preloadIdioms();
            if (MMKVUtils.getInstance().getInt("isFirst", 1) == 1) {
                showSplashTip();
            } else {
                navigateToMainDelayed();
            }
        }
    }

    /**
     * Gives preloadIdioms up to 2000 ms to finish before the batch is handed over.
     */
    private void navigateToMainDelayed() {
        new Handler().postDelayed(this::navigateToMain, 2000);
    }

    /**
     * The "splash_ui" token makes MainActivity.onResume skip its refresh. finish removes this
     * screen from the back stack, and overridePendingTransition(0, 0) drops the switch animation.
     */
    private void navigateToMain() {
        Constants.token = "splash_ui";
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("idiom_list", idiomList);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_new;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initPage(Bundle savedInstanceState) {
        splashLayout = findViewById(R.id.layout_splash);
        checkLoginAndNavigate();

    }

    @SuppressLint("CheckResult")
    public void preloadIdioms() {
        ReqListQuestion reqListQuestion = new ReqListQuestion();
        reqListQuestion.setContent_type("daily");
        ApiClient
                .getInstance()
                .apiService
                .listQuestion(reqListQuestion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getCode() == 0) {
                        idiomList = resp;
                    } else {
                        ToastUtils.showShort(this,resp.getMessage());
                    }
                }, Throwable::printStackTrace);
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1000;

    /**
     * Requests both storage permissions if either one is missing, and navigation then happens in
     * onRequestPermissionsResult. If both are already held, it navigates directly.
     */
    public void checkStoragePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(storagePermissions, REQUEST_EXTERNAL_STORAGE);
            }
        } else {
            navigateToMainDelayed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int readStorageResult = grantResults[1];
            }
            navigateToMainDelayed();
        }

    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loginVisitor() {

        ReqVisitorLogin vl = new ReqVisitorLogin();
        vl.setAndroid_id(DeviceInfoUtils.getAndroidId(this));
        vl.setChannel("winner");
        vl.setImei(DeviceInfoUtils.getImei(this));
        vl.setMac(DeviceInfoUtils.getMac());
        vl.setOaid(MMKVUtils.getInstance().getString("oaid", ""));
        vl.setDistinct_id(DeviceInfoUtils.getAndroidId(this) + "idiom");

        loginDisposable = ApiClient.getInstance().apiService.visitorLogin(vl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp.getCode() == 0) {
                MMKVUtils.getInstance().putString(AppConstants.tokenKey, resp.getData().getToken());
                MMKVUtils.getInstance().putString(AppConstants.userIdKey, String.valueOf(resp.getData().getUser_id()));
                preloadIdioms();
                if (MMKVUtils.getInstance().getInt("isFirst", 1) == 1) {
                    showSplashTip();
                } else {
                    navigateToMainDelayed();
                }
            } else {
                // A non-zero code sends the login again after 2000 ms, as a failed request does.
                retryHandler.postDelayed(this::loginVisitor, 2000);
            }
        }, throwable -> {
            throwable.printStackTrace();
            retryHandler.postDelayed(this::loginVisitor, 2000);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending login or retry would otherwise go on for the destroyed screen.
        retryHandler.removeCallbacksAndMessages(null);
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onPause, onResume and onStop add nothing beyond the superclass behaviour.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
