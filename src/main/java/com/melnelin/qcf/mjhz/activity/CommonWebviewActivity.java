/*
 * Shows a web page in a WebView whose URL is the data string of the Intent that started the
 * activity. WebChromeHandler sends load progress to the progress bar. It answers a page's
 * file-chooser request by opening a single-image picker and parking the WebView callback in
 * filePathCallback. onActivityResult later completes that callback with the picked URIs, or with
 * null. The back button and system back first step back through page history, then close the soft
 * keyboard, and only then leave. onDestroy detaches and destroys the WebView.
 */
package com.melnelin.qcf.mjhz.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.gyf.immersionbar.ImmersionBar;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import app.activity.listener.CommonWebViewClient;

import java.util.EnumSet;
import java.util.List;

public class CommonWebviewActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Pending file-chooser callback from the page. It holds a value from onShowFileChooser until
     * the request-code-100 branch of onActivityResult answers it and sets it back to null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-URI callback answered by results with request code 1, which pass null when the result
     * was cancelled or came back without data.
     */
    public ValueCallback<Uri> uploadMessage;
    
    public WebView webView;
    public ImageView backButton;
    public ProgressBar progressBar;

    /**
     * Declared as an inner class so it can reach the outer progressBar directly. It also keeps its
     * own reference to the activity for the callback fields.
     */
    public class WebChromeHandler extends WebChromeClient {
        
        public CommonWebviewActivity activity;
        
        public WebChromeHandler(CommonWebviewActivity activity){
            this.activity = activity;
        }
   
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
   
            // 暂时只打开 Matisse 相册选择器进行选择
            if (activity.filePathCallback != null) {
                // Any earlier request still waiting is answered with null, as cancelled, before
                // the new callback takes its place. This way no callback is left unanswered.
                activity.filePathCallback.onReceiveValue(null);
                activity.filePathCallback = null;
            }
            activity.filePathCallback = filePathCallback;
   
            // 只选 JPEG / PNG，单选
            // Request code 100 must match the branch in onActivityResult.
            Matisse.from(activity).choose(EnumSet.of(MimeType.JPEG, MimeType.PNG)).maxSelectable(1).forResult(100);
   
            // Returning true tells the WebView that the app will deliver the chooser result
            // through the callback itself.
            return true;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void onBackPressed() {
        // Order of steps: page history first, then the keyboard, then closing the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (isKeyboardVisible()) {
                hideKeyboard();
            } else {
                super.onBackPressed();
            }
        }
    }

    public boolean isKeyboardVisible() {
        // 获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();

        // 获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 若 不可视区域高度大于3 分之一屏幕可用高度，则键盘显示
        if ((screenHeight * 2 / 3) > (rect.bottom + getSoftButtonsBarSizePort())) {
            return true;
        }
        return false;
    }

    // 底部虚拟按键栏的高度
    private int getSoftButtonsBarSizePort() {
        // The same DisplayMetrics object is filled twice, so each height is read right after its
        // own fill. Example: real height 2340 and usable height 2214 give a 126-pixel button bar.
        DisplayMetrics metrics = new DisplayMetrics();
        // 获取屏幕的高度(不包括底部虚拟操作按键)
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        // 获取屏幕的高度(包括底部虚拟操作按键)
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // 计算出虚拟按键的高度
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    // 隐藏软键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (null == uploadMessage) {
                return;
            }
            // Passes null when the user cancelled or no Intent came back, so the page is still
            // told the request ended.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == 100) {
            ValueCallback<Uri[]> callback = filePathCallback;
            // Only a RESULT_OK return reads the picker's selection. A cancel goes to the branch
            // below and answers null.
            if (resultCode == RESULT_OK) {
                if (null == callback) {
                    return;
                }
                // Matisse returns the picked URIs as a list under this extra, which is copied into
                // the array type that the WebView callback expects.
                List<Uri> uris = data.getParcelableArrayListExtra("extra_result_selection");
                if (uris == null || uris.size() == 0) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    return;
                }
                Uri[] results = new Uri[uris.size()];
                for (int i = 0; i < uris.size(); i++) {
                    results[i] = uris.get(i);
                }
                filePathCallback.onReceiveValue(results);
            } else if (callback != null) {
                callback.onReceiveValue(null);
            }
            // Cleared after every outcome, so the next chooser request starts with no pending
            // callback.
            filePathCallback = null;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersionBar mImmersionBar = this.mImmersionBar;
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2F);
        mImmersionBar.init();
        webView = findViewById(R.id.web_base);
        progressBar = findViewById(R.id.pb_web_base);
        backButton = findViewById(R.id.iv_feedback_back);
        backButton.setOnClickListener(this);
        //页面加载后即可显示
        webView.getSettings().setLoadsImagesAutomatically(true);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);                      //设置支持缩放
        settings.setLoadWithOverviewMode(true);             //设置在加载页面时候缩放
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);                  //设置可以访问文件
        settings.setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//设置硬件加速
        settings.setJavaScriptEnabled(true);                //设置支持javascript
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        // The database and app-cache storage share one webcache folder under the app's cache
        // directory.
        String cacheDirPath = getCacheDir().getAbsolutePath() + "/webcache";
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new CommonWebViewClient(this));
        webView.setWebChromeClient(new WebChromeHandler(this));
        // The page to load comes from the starting Intent's data, so callers must put the URL
        // there.
        webView.loadUrl(getIntent().getDataString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_feedback_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (isKeyboardVisible()) {
                    hideKeyboard();
                } else {
                    finish();
                }
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy and then set to null, so later
        // calls skip this block.
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // The base class's onDestroy runs only after the WebView has been torn down.
        super.onDestroy();
    }

}
