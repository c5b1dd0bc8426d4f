package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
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

/** B8-B11: the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private MainActivity main;
    private MiFragment mi;
    private View me;

    private AccountStore.Account openMeTab(String author) {
        AccountStore.Account account = AppRun.signIn(author);
        SpHelper.getDefault().putString2("nickname", Base64Utils.getBASE64("笔名" + author));
        SpHelper.getDefault().putString2("userPhotoUrl", StubServer.get().baseUrl() + "/photo/" + author + ".png");
        main = AppRun.open(MainActivity.class, new Intent());
        main.findViewById(R.id.rbMine).performClick();
        AppRun.wait(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiFragment) {
                mi = (MiFragment) f;
                me = f.getView();
            }
        }
        // the chain bank card -> honor -> real name ends in the real-name icon
        MainThread.idleUntil(() -> me.findViewById(R.id.img_verified).getBackground() != null);
        return account;
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsProfileCardLevelAndRealNameAndEventsReloadThem() throws Exception {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        StubServer.get().onPlain("/photo/me81.png", call -> call.respond(200, "image/png", photo.toByteArray()));
        AccountStore.Account account = openMeTab("me81");
        ImageView avatar = me.findViewById(R.id.img_picture);
        MainThread.idleUntil(() -> {
            AppRun.wait(10);
            return avatar.getDrawable() != null; // the photo, loaded from the site
        });
        assertEquals(1, StubServer.get().calls("/photo/me81.png").size());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_verified).getVisibility());
        assertEquals("me81", text(R.id.tv_userName));
        assertEquals("笔名me81", text(R.id.tv_nickName));
        assertEquals(View.VISIBLE, me.findViewById(R.id.bank_caed_view2).getVisibility());

        account.bankCard = new HashMap<>();
        account.bankCard.put("A_Type", 1);
        account.bankCard.put("A_UserName4Bank", "张三");
        account.bankCard.put("A_BankNum", "6222000011112222");
        account.bankCard.put("AddressProvince", "浙江");
        EventBus.getDefault().post("10005");
        MainThread.idleUntil(() -> text(R.id.mi_tv_bank_num).equals("6222000011112222"));
        assertEquals("姓名：张三", text(R.id.mi_tv_bank_name));

        account.author.put("score", 1500);
        account.author.put("score4month", 300);
        account.realName = "1";
        EventBus.getDefault().post("10001");
        MainThread.idleUntil(() -> text(R.id.tv_dqfs).equals("1500")
                && me.findViewById(R.id.tv_verified).getVisibility() == View.GONE);
        assertEquals("2", text(R.id.tv_yygh));
        assertEquals("300", text(R.id.tv_syyy));
        assertEquals("/2000", text(R.id.tv_mfz));
        SeekBar bar = me.findViewById(R.id.mi_seekbar);
        assertEquals(1500, bar.getProgress());
        assertEquals(2000, bar.getMax());
    }

    private String pageOpened(int id) throws Exception {
        me.findViewById(id).performClick();
        WebActivity web = AppRun.follow(main);
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void contactMyEditorShowsOnlyWithTheServersUrlAndOpensItsPage() throws Exception {
        AccountStore.Account account = openMeTab("me91");
        assertEquals(View.GONE, me.findViewById(R.id.mi_linear_lxzb).getVisibility());

        account.contracts.add(new HashMap<>());
        mi.onRefresh(); // pulled down
        MainThread.idleUntil(() -> me.findViewById(R.id.mi_linear_lxzb).getVisibility() == View.VISIBLE);
        assertEquals(StubServer.get().baseUrl() + "/ContactEditor.aspx?userid=me91", pageOpened(R.id.mi_linear_lxzb));
    }

    @Test
    public void siteMessagesAndTheGuidesOpenTheirPages() throws Exception {
        openMeTab("me10");
        String inbox = pageOpened(R.id.img_znxx);
        assertTrue(inbox, inbox.startsWith("https://author.example/Message2020.aspx?id=&userId=me10&Password=pwd-me10"));

        me.findViewById(R.id.tv_read).performClick();
        Activity guides = AppRun.follow(main);
        guides.findViewById(R.id.liear_line0).performClick();
        WebActivity web = AppRun.follow(guides);
        assertEquals("https://author.site.example/AuthorHelper/h5/AuthorHelp07.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
