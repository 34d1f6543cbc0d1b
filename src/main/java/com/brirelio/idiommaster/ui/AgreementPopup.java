/*
 * Shows the user agreement or privacy page in a full-screen WebView inside a popup, with a back
 * button that dismisses it. The constructor inflates the layout. setupWebView then configures the
 * WebView, registers a JavaScript bridge named java_obj and starts loading the page chosen by the
 * page argument. When a page finishes, AgreementWebViewClient runs script that hands the page
 * markup to the bridge and turns body text white. It also keeps clicked links inside the same
 * WebView.
 */
package com.brirelio.idiommaster.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.zhima.winner.R;
import com.brirelio.idiommaster.config.AppConstants;

public class AgreementPopup extends PopupWindow {

    @SuppressLint("InflateParams")
    public AgreementPopup(Activity context, String page) {
        super(context);
        activity = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            contentView = mLayoutInflater.inflate(R.layout.dialog_useragreement, null);
        }
        backButton = contentView.findViewById(R.id.agreement_back);
        webView = contentView.findViewById(R.id.agreement_webview);
        // Must stay after the activity assignment, because setupWebView loads the font through the
        // activity field.
        setupWebView(context, page);
        backButton.setOnClickListener(view -> dismiss());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off, the popup may extend past the screen edges, such as under the status
        // bar.
        setClippingEnabled(false);
        // Not focusable, so key events such as the hardware back key go to the activity; the back
        // button is what closes this popup.
        setFocusable(false);
        // A translucent black backdrop that shows through the transparent WebView set in
        // setupWebView.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // The flag goes on the host activity's window, not on the popup's own window.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private final AppCompatImageView backButton;

    private final WebView webView;

    private View contentView;

    private Activity activity;

    /**
     * 相应webview基本设置
     */
    private void setupWebView(Activity context, String page) {
        // A transparent background lets the popup's dark backdrop show behind the white text that
        // onPageFinished applies.
        webView.setBackgroundColor(Color.TRANSPARENT);
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface mTypeface = ResourcesCompat.getFont(activity, R.font.fangzhengcuyuan);
        mPaint.setTypeface(mTypeface);
        webView.setLayerType(View.LAYER_TYPE_NONE, mPaint);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        //使JavaScript有权限访问Android中的方法，这里的方法是指被@JavascriptInterface注解的方法
        webView.addJavascriptInterface(new JsBridge(), "java_obj");
        // Any page value other than "useragreement", including "privacy", loads the privacy page;
        // a null page throws NullPointerException here.
        if (page.equals("useragreement")) {
            webView.loadUrl(AppConstants.agreementUrl);
        } else {
            webView.loadUrl(AppConstants.privacyUrl);
        }
        // Set on the main thread in the same pass as loadUrl, before that load's page events are
        // delivered, so the first page still gets onPageFinished.
        webView.setWebViewClient(new AgreementWebViewClient());

        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        webView.scrollTo(width, 0);

    }

    static class JsBridge {

        @JavascriptInterface
        public void getSource(String html) {
        }
    }

    static class AgreementWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Wraps the document's inner HTML in head tags and passes it to JsBridge.getSource
            // through the registered bridge.
            view.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                    "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            // Runs after every finished page, including pages reached through links, so all text
            // stays white.
            view.loadUrl("javascript:document.body.style.setProperty('color', 'white');");
            super.onPageFinished(view, url);
        }

        /**
         * 设置点击url页面均不跳转且正常显示
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every clicked link in this same WebView and reports it handled, so navigation
            // never leaves for another app.
            view.loadUrl(url);
            return true;
        }
    }


}
