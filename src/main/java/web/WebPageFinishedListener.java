/*
 * A callback interface with one method taking a WebView, so a lambda can implement it.
 */
package web;

import android.webkit.WebView;

public interface WebPageFinishedListener {
    void onPageFinished(WebView webView);
}
