/*
 * A dialog fragment whose whole view is a WebView with JavaScript on, loading the page named by
 * the HTML_URL argument; TaskDialog reuses it by filling that argument first.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

/**
 * The lucky draw's web page (argument "HTML_URL") in a dialog.
 */
public class LuckyDrawWebDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(requireContext());
        web.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        web.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString("HTML_URL");
        // With no arguments or no URL, the WebView stays blank.
        if (url != null) web.loadUrl(url);
        return web;
    }
}
