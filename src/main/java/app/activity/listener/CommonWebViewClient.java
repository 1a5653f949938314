/*
 * Drives a progress bar on the owning web-view activity: the bar is shown when a page starts
 * loading and hidden when it finishes, when automatic image loading is also switched on. URL loads
 * stay inside the WebView, and visited-history updates go to the default handling.
 */
package app.activity.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melnelin.qcf.mjhz.activity.CommonWebviewActivity;

public class CommonWebViewClient extends WebViewClient {
    /**
     * Read on every page event for its webView and progressBar fields; progressBar is checked for
     * null each time.
     */
    public final CommonWebviewActivity activity;

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.activity.webView.getSettings().setLoadsImagesAutomatically(true);
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public CommonWebViewClient(CommonWebviewActivity commonWebviewActivity) {
        this.activity = commonWebviewActivity;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }
}
