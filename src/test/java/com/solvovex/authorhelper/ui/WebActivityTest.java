/*
 * Opens WebActivity with a title and a url extra and checks how its WebView clients answer the
 * page. A tel: link is taken over by the app, and confirming the 拨打 prompt starts ACTION_DIAL for
 * that number. A script alert asking for a verification code leads to IdentiCodeActivity once 确认
 * is tapped. An alert saying the login has expired leads to LoginActivity with errorCode 104.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.IdentiCodeActivity;
import com.solvovex.authorhelper.ui.activity.LoginActivity;
import com.solvovex.authorhelper.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** F2: the in-app web page, its tel: links and the alerts of its pages that open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebView page(String url) {
        Intent intent = new Intent().putExtra("title", "站内消息").putExtra("url", url);
        // Each call opens a new WebActivity and returns its WebView.
        return AppRun.open(WebActivity.class, intent).findViewById(R.id.webview);
    }

    /** The page's script calls alert(message), and the person taps 确认. */
    private static Intent alert(String message) throws ClassNotFoundException {
        // Each alert gets a fresh page, so the intent read afterwards was started by that page's
        // own activity.
        WebView web = page("https://author.example/Message2020.aspx?id=");
        // JsResult's constructor takes the hidden nested ResultReceiver type, so it is looked up
        // by name and given a null proxy whose methods do nothing.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        JsResult result = ReflectionHelpers.callConstructor(JsResult.class,
                ClassParameter.from(receiver, ReflectionHelpers.createNullProxy(receiver)));
        // The chrome client's onJsAlert is called directly, as WebView would when the page's
        // script runs alert.
        shadowOf(web).getWebChromeClient().onJsAlert(web, web.getUrl(), message, result);
        AppRun.tap("确认");
        return AppRun.next((WebActivity) web.getContext());
    }

    @Test
    public void telLinksDialAndAlertsOpenTheCaptchaOrTheLogin() throws ClassNotFoundException {
        AppRun.signIn("web1");
        WebView web = page("https://author.example/help.html");
        // The url extra is loaded exactly as given.
        assertEquals("https://author.example/help.html", shadowOf(web).getLastLoadedUrl());
        // true means the client handled the tel: URL itself, so the WebView does not load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567"));
        AppRun.tap("拨打");
        Intent dial = AppRun.next((WebActivity) web.getContext());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        assertEquals(IdentiCodeActivity.class.getName(), alert("请输入验证码后继续").getComponent().getClassName());
        Intent login = alert("登录已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The expired-login alert passes 104 to the login screen as errorCode.
        assertEquals(104, login.getIntExtra("errorCode", 0));
    }
}
