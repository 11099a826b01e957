package com.jh.brg;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Stand-in for the unidentified third-party BrgWebView: a plain WebView that layouts can inflate. */
public class BrgWebView extends WebView {
    public BrgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
