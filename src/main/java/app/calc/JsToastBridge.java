/*
 * Exposes showToast to JavaScript running in a WebView, showing the page's message as a short
 * toast with the held ActWebView as Context.
 */
package app.calc;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.common.kip.ActWebView;

public final class JsToastBridge {
	public final ActWebView webView;

	public JsToastBridge(ActWebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public void showToast(String message) {
		Toast.makeText(webView, message, Toast.LENGTH_SHORT).show();
	}
}
