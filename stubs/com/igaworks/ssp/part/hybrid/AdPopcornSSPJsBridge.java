// Stand-in for com.igaworks.ssp.part.hybrid.AdPopcornSSPJsBridge (IGAWorks AdPopcorn SSP ad SDK),
// which is not served by the Maven registry here. Plain stand-in written from the app's calls: the
// object the app adds to its web views as the "apssp" JavaScript interface. It exposes no methods
// to the page, so no ad is requested or shown.
package com.igaworks.ssp.part.hybrid;

import android.content.Context;
import android.webkit.WebView;

public class AdPopcornSSPJsBridge {
    private final Context context;
    private final WebView webView;

    public AdPopcornSSPJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
