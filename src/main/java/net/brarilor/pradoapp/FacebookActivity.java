/*
 * Opens a WebView with JavaScript enabled on one fixed social media page; the activity does
 * nothing else.
 */
package net.brarilor.pradoapp;

import android.os.Bundle;
import android.webkit.WebView;

import utils.actionbars.ActionBarContact;

public class FacebookActivity extends ActionBarContact {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);

        WebView mWebView = (WebView) findViewById(R.id.facebook_webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("https://social.example/pages/store-page");
    }
}
