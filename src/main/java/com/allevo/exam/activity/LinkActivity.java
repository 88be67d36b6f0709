/*
 * Opens the address from the "url" extra in an embedded WebView under a fixed title, with
 * JavaScript turned on.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

/**
 * Shows the page of the "url" extra in a WebView; links inside it stay in this view.
 */
public class LinkActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.wv_link)
    WebView wvLink;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        ButterKnife.bind(this);
        topTitle.setTitle("详情");
        wvLink.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a tapped link would be handed off to another app; a plain one
        // keeps navigation inside this view.
        wvLink.setWebViewClient(new WebViewClient());
        wvLink.loadUrl(getIntent().getStringExtra("url"));
    }
}
