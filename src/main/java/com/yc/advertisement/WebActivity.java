/*
 * Shows either a remote page or an HTML string in one WebView, under a title taken from the
 * "title" extra. A true "isWeb" extra loads the "url" extra with JavaScript on. When that extra is
 * false or missing, the "text" extra is rendered as HTML.
 */
package com.yc.advertisement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.advertisement.tools.activity.BaseActivity;

/**
 * 网页/文本页：isWeb 为 true 时加载 url，否则把 text 当作 HTML 显示，标题为 title
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        nav_title.setText(getIntent().getStringExtra("title"));
        if (getIntent().getBooleanExtra("isWeb", false)) {
            // 链接在本页内打开
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebViewClient(new WebViewClient());
            webview.loadUrl(getIntent().getStringExtra("url"));
        } else {
            // The text extra is passed as page data with MIME type text/html and UTF-8 encoding,
            // so markup in it is rendered rather than shown as plain text.
            webview.loadDataWithBaseURL("", getIntent().getStringExtra("text"), "text/html", "UTF-8", "");
        }
    }
}
