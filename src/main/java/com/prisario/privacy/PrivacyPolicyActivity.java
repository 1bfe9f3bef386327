/*
 * A static starter packs a PrivacyLinks into the intent under "links", and onCreate reads it back
 * under the same key. The page is then shown in a WebView that fills the screen.
 */
package com.prisario.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.Locale;

import policy.PrivacyLinks;

/**
 * Shows the privacy policy page.
 */
public class PrivacyPolicyActivity extends Activity {

    /**
     * Opens the privacy policy screen with the given page.
     */
    public static void b(Context context, PrivacyLinks links) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra("links", links);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyLinks links = getIntent().getParcelableExtra("links");
        WebView webView = new WebView(this);
        setContentView(webView);
        // Without links the WebView stays blank and the activity keeps its default title.
        if (links != null) {
            setTitle(links.title);
            boolean chinese = Locale.getDefault().getLanguage().equals("zh");
            // Under a Chinese default locale the cnUrl is used when present; any other language,
            // or a missing cnUrl, falls back to url.
            webView.loadUrl(chinese && links.cnUrl != null ? links.cnUrl : links.url);
        }
    }
}
