/*
 * Shows one web page. onCreate inflates the top-bar layout, wires the back button and loads the
 * Intent's "url" extra into the Tencent WebView. All setup runs once, in onCreate.
 */
package com.valnerix.yjw.simulatedfinancialplatform.ui.activity;

import android.os.Bundle;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.smtt.sdk.WebView;

import app.finance.platform.ui.base.BaseActivity;

/**
 * Shows the page at the Intent's "url" in a web view under a top bar with a back button.
 */
public final class StartWebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_top_web);
        QMUITopBarLayout topBar = findViewById(R.id.qtbl_webTop);
        // finish ends the whole activity, so page history inside the web view is not walked back.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.wv_webContent);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
