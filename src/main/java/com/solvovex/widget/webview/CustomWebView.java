/*
 * A WebView for in-app pages: the constructor turns on JavaScript, DOM storage and page-defined
 * viewport scaling, and setLifecycleOwner ties its teardown to a lifecycle's destroy event.
 */
package com.solvovex.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 应用内网页：打开 JavaScript 和 DOM 存储，并随页面的生命周期销毁
 */
public class CustomWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport honours the page's viewport meta tag, and overview mode zooms out so the
        // content fits the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 页面销毁时停止加载并释放 WebView
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Loading stops and child views are removed before destroy; after destroy this
                // WebView must not be used.
                stopLoading();
                removeAllViews();
                destroy();
            }
        });
    }
}
