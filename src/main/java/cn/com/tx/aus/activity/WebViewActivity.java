/*
 * Shows the page named by the intent's "url" extra in a full-screen WebView, with the "title"
 * extra as the window title.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getIntent().getStringExtra("title"));
    WebView webView = new WebView(this);
    setContentView(webView);
    webView.loadUrl(getIntent().getStringExtra("url"));
  }
}
