/*
 * Checks that MoreGameActivity loads the game list into its WebView with a size parameter that
 * depends on screen width, and that its back button finishes it. A 480dp-wide portrait screen must
 * request size=2 and a 1080dp-wide one size=3.
 */
package com.alnenex.fishtouch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MoreGameActivityTest {

    @Test
    @Config(qualifiers = "w480dp-h800dp-port-mdpi")
    public void loadsGameListForDisplayAndBackFinishes() {
        MoreGameActivity activity = Robolectric.setupActivity(MoreGameActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.moreGameWebView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure prints what was actually
        // loaded.
        assertTrue(url, url.startsWith("http://m.gamesite.example/gamelist/?") && url.contains("&size=2&"));

        // The click is handled synchronously, so isFinishing can be checked right after it.
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-port-mdpi")
    public void aFullHdWidthAsksForTheLargestList() {
        MoreGameActivity activity = Robolectric.setupActivity(MoreGameActivity.class);
        String url = shadowOf((WebView) activity.findViewById(R.id.moreGameWebView)).getLastLoadedUrl();
        assertTrue(url, url.contains("&size=3&"));
    }
}
