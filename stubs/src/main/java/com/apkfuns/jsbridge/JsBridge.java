// Stand-in of apkfuns JsBridge (library not served). The app loads it with no modules, so the page gets no module
// to call: injectJs only remembers the page's WebView until release.
package com.apkfuns.jsbridge;

import android.webkit.WebView;

public final class JsBridge {
    private WebView webView;

    public static JsBridge loadModule() {
        return new JsBridge();
    }

    public void injectJs(WebView webView) {
        this.webView = webView;
    }

    public void release() {
        webView = null;
    }
}
