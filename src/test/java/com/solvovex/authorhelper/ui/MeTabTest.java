/*
 * Robolectric tests of the Me tab in MainActivity. Each test puts an author's data on StubServer,
 * opens MainActivity on the Me tab and reads views from the MiFragment there. Tests then change
 * that account's record and trigger a reload, either by posting an EventBus string or by calling
 * onRefresh. MainThread.idleUntil waits until the views show the new values, so no step depends on
 * a fixed delay. The helpers share the fields main, mi and me, so openMeTab must run before text
 * or pageOpened.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.WebActivity;
import com.solvovex.authorhelper.ui.fragment.main.MiFragment;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;

/** The Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private MainActivity main;
    private MiFragment mi;
    /**
     * Root view of the MiFragment picked by openMeTab; it stays null until that runs.
     */
    private View me;

    /**
     * Signs the author in and stores a Base64 nickname of "笔名" plus the id in the default SpHelper
     * prefs, which the first test expects to see decoded. Then opens MainActivity on the Me tab.
     * Returns the server account so a test can change its data before a reload.
     */
    private AccountStore.Account openMeTab(String author) {
        AccountStore.Account account = AppRun.signIn(author);
        SpHelper.getDefault().putString("nickname", Base64Utils.getBASE64("笔名" + author));
        main = AppRun.open(MainActivity.class, new Intent());
        AppRun.meTab(main);
        // Scans every attached fragment: with two MiFragments the last one wins, and with none, mi
        // and me keep their old values.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiFragment) {
                mi = (MiFragment) f;
                me = f.getView();
            }
        }
        return account;
    }

    /**
     * Throws ClassCastException if the id is not a TextView under me.
     */
    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsProfileCardLevelAndRealNameAndEventsReloadThem() throws Exception {
        AccountStore.Account account = openMeTab("me81");
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_verified).getVisibility());
        assertEquals("me81", text(R.id.tv_userName));
        assertEquals("笔名me81", text(R.id.tv_nickName));
        assertEquals(View.VISIBLE, me.findViewById(R.id.bank_caed_view2).getVisibility());
        ImageView mark = me.findViewById(R.id.img_verified);
        assertNull(mark.getDrawable()); // nothing covers the mark the code sets
        assertEquals(R.mipmap.verified_off, shadowOf(mark.getBackground()).getCreatedFromResId());

        // A bank card put on the account is shown once "10005" is posted; the wait keys on the
        // card number actually appearing.
        account.bankCard = new HashMap<>();
        account.bankCard.put("A_Type", 1);
        account.bankCard.put("A_UserName4Bank", "张三");
        account.bankCard.put("A_BankNum", "6222000011112222");
        account.bankCard.put("AddressProvince", "浙江");
        EventBus.getDefault().post("10005");
        MainThread.idleUntil(() -> text(R.id.mi_tv_bank_num).equals("6222000011112222"));
        assertEquals("姓名：张三", text(R.id.mi_tv_bank_name));
        assertTrue(me.findViewById(R.id.mi_tv_bank_num).isShown());
        MainThread.settle(); // the honor and real-name loads the reload started, before their data changes

        // Score 1500 against the 2000 read below as the bar's max, and 300 for the month. realName
        // "1" should hide tv_verified and switch the mark's background from verified_off to
        // verified_on.
        account.author.put("score", 1500);
        account.author.put("score4month", 300);
        account.realName = "1";
        EventBus.getDefault().post("10001");
        MainThread.idleUntil(() -> text(R.id.tv_dqfs).equals("1500")
                && me.findViewById(R.id.tv_verified).getVisibility() == View.GONE);
        assertEquals(R.mipmap.verified_on, shadowOf(mark.getBackground()).getCreatedFromResId());
        assertEquals("2", text(R.id.tv_yygh));
        assertEquals("300", text(R.id.tv_syyy));
        assertEquals("/2000", text(R.id.tv_mfz));
        SeekBar bar = me.findViewById(R.id.mi_seekbar);
        assertEquals(1500, bar.getProgress());
        assertEquals(2000, bar.getMax());
    }

    /** Logs in from the login screen as an author with this photo on the server; what the Me tab's avatar shows. */
    private int avatarAfterLogIn(String author, byte[] photo) throws Exception {
        // Adds the account with an empty author map and the given photo bytes, then logs in
        // through the login screen rather than with AppRun.signIn.
        AccountStore.Account account = AccountStore.get().add(author, "secret1", null);
        account.author = new HashMap<>();
        account.photo = photo;
        AppRun.logIn(author, "secret1");
        main = AppRun.open(MainActivity.class, new Intent());
        AppRun.meTab(main);
        // loadedImage gives -1 for a picture loaded from the site and a mipmap id otherwise, as
        // the avatar test compares.
        return AppRun.loadedImage(main.findViewById(R.id.img_picture));
    }

    @Test
    public void theAvatarIsThePhotoOnTheServerElseTheLayoutsImage() throws Exception {
        // An 8×8 PNG encoded with ImageIO, so the server hands back real image bytes.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        assertEquals(-1, avatarAfterLogIn("me82", photo.toByteArray())); // a picture from the site
        // The author's photo path is fetched exactly once.
        assertEquals(1, StubServer.get().calls("/photo/me82.png").size());
        // Kept so the first screen can be checked after the second author logs in.
        MainActivity first = main;
        assertEquals(R.mipmap.author_logo, avatarAfterLogIn("me83", null));
        EventBus.getDefault().post("10001"); // the first screen's tab reloads too: the next author has no photo
        assertEquals(R.mipmap.author_logo, AppRun.loadedImage(first.findViewById(R.id.img_picture)));
    }

    /**
     * Taps a view on the tab, follows to the WebActivity started from main and returns the URL its
     * WebView last loaded.
     */
    private String pageOpened(int id) throws Exception {
        me.findViewById(id).performClick();
        WebActivity web = AppRun.follow(main);
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void contactMyEditorShowsOnlyWithTheServersUrlAndOpensItsPage() throws Exception {
        AccountStore.Account account = openMeTab("me91");
        assertEquals(View.GONE, me.findViewById(R.id.mi_linear_lxzb).getVisibility());

        // Even an empty contract entry is enough for the contact row to appear after a pull-down
        // refresh.
        account.contracts.add(new HashMap<>());
        mi.onRefresh(); // pulled down
        MainThread.idleUntil(() -> me.findViewById(R.id.mi_linear_lxzb).getVisibility() == View.VISIBLE);
        assertEquals(StubServer.get().baseUrl() + "/ContactEditor.aspx?userid=me91", pageOpened(R.id.mi_linear_lxzb));
    }

    @Test
    public void siteMessagesAndTheGuidesOpenTheirPages() throws Exception {
        openMeTab("me10");
        String inbox = pageOpened(R.id.img_znxx);
        // Only the prefix is compared, and the URL is the failure message so a mismatch shows it.
        assertTrue(inbox, inbox.startsWith("https://author.example/Message2020.aspx?id=&userId=me10&Password=pwd-me10"));

        // tv_read opens a guides screen, and its first entry, liear_line0, opens a help page in
        // WebActivity.
        me.findViewById(R.id.tv_read).performClick();
        Activity guides = AppRun.follow(main);
        guides.findViewById(R.id.liear_line0).performClick();
        WebActivity web = AppRun.follow(guides);
        assertEquals("https://author.site.example/AuthorHelper/h5/AuthorHelp07.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
