/*
 * Follows an account through the real screens for becoming an author: the author application, the
 * real-name form with its adult and child paths, binding a personal or company bank card, and
 * asking for a contract. Each test signs in its own account and shapes that account's store
 * record, or a book on the server's desk, before opening a screen. The assertions then read back
 * what the server stored. Steps wait on the main thread through MainThread.idleUntil, or through
 * until, which also moves the main thread's clock so that delayed tasks run.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.Captcha;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.BankCardActivity;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.RealNameActivity;
import com.solvovex.authorhelper.ui.activity.RegistAuthorActivity;
import com.solvovex.authorhelper.ui.activity.SignContractActivity;
import com.solvovex.authorhelper.view.AnFQNumEditText;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.BookDesk;
import com.solvovex.stubserver.BookEndpoints;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Becoming an author, the real name, the bank card and the contract. */
@RunWith(RobolectricTestRunner.class)
public class AuthorStatusTest {

    /**
     * Appends to whatever the field holds, so text the screen has already put there stays in
     * front.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).append(text);
    }

    @Test
    public void aUserWhoIsNoAuthorYetAppliesAndGoesOnToTheRealName() throws Exception {
        AccountStore.Account account = AppRun.signIn("ap11");
        // With no author record, the main screen opens with the invitation dialog, and its 确定
        // button leads to the application form.
        account.author = null;
        // The nickname is kept in preferences in Base64, and the server receives it as 青山.
        SpHelper.getDefault().putString("nickname", Base64Utils.getBASE64("青山"));
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        MainThread.idleUntil(AuthorStatusTest::dialogShown);
        AppRun.tap("确定");
        Activity form = AppRun.follow(main);

        type(form, R.id.tv_userName, "李青");
        // This ID number decides the values checked below. Digits 7 to 14 give the birth date
        // 1990-03-07, and the 17th digit, 4, is even, which the national ID standard reads as
        // female.
        type(form, R.id.edit_userIdcard, "110101199003072345");
        type(form, R.id.tv_userOicq, "123456");
        type(form, R.id.tv_userAddress, "北京市东城区");
        type(form, R.id.tv_userPost, "100010");
        ((AnFQNumEditText) form.findViewById(R.id.tv_userPersonalInformation)).editText.append(new String(new char[120]).replace('\0', '山'));
        form.findViewById(R.id.zlbm_bbm).performClick();
        form.findViewById(R.id.chb_regist).performClick();
        form.findViewById(R.id.btn_regist).performClick();

        MainThread.idleUntil(() -> form.isFinishing());
        assertEquals("女", account.author.get("sex"));
        assertEquals("1990-03-07", account.author.get("datetime"));
        assertEquals("青山", account.author.get("nickname"));
        assertEquals("1", account.author.get("userissecret"));
        assertEquals(100, ((String) account.author.get("userpersonalinformation")).length());
        // The form finishes into the real-name screen and hands on the ID number it was given.
        Intent next = AppRun.next(form);
        assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("110101199003072345", next.getStringExtra("userIdcard"));
    }

    @Test
    public void twoQuickTapsOnTheAgreementLeaveTheApplicationDisabled() {
        AppRun.signIn("ap12");
        RegistAuthorActivity form = AppRun.open(RegistAuthorActivity.class, new Intent());
        // Ticked and then unticked at once, the agreement leaves the submit button disabled.
        form.findViewById(R.id.chb_regist).performClick();
        form.findViewById(R.id.chb_regist).performClick();
        assertFalse(form.findViewById(R.id.btn_regist).isEnabled());
    }

    /** Runs the main thread, its clock included, until the condition holds. */
    private static void until(BooleanSupplier condition) {
        MainThread.idleUntil(() -> {
            // Advances the main thread's clock by 10 ms on each check, so tasks posted with a
            // delay also run while waiting.
            AppRun.wait(10);
            return condition.getAsBoolean();
        });
    }

    private static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static String openedInBrowser(Activity screen) {
        // The screen's next intent has to be a browser view; its URL is returned.
        Intent page = AppRun.next(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page.getDataString();
    }

    @Test
    public void anAdultsRealNameIsSentAndTheESignPageOfferedOpensInTheBrowser() throws Exception {
        AccountStore.Account account = AppRun.signIn("rn21");
        AppRun.browser();
        Intent fromApplication = new Intent().putExtra("name", "王五").putExtra("userIdcard", "110101199003072345");
        RealNameActivity screen = AppRun.open(RealNameActivity.class, fromApplication);
        // An adult's ID hides the phone row, so no SMS code is asked for.
        assertEquals(View.GONE, screen.findViewById(R.id.linear_phone_view).getVisibility());
        type(screen, R.id.edit_phone, "13800002121");
        screen.findViewById(R.id.btn_ok).performClick();

        // The server records the name and sets realName to "2", and then a dialog offers to
        // continue in the browser.
        MainThread.idleUntil(() -> "2".equals(account.realName) && dialogShown());
        assertEquals("王五", account.author.get("username"));
        AppRun.tap("去实名");
        String page = openedInBrowser(screen);
        // The e-sign page is on the local server and has a key query, and the screen finishes once
        // it has sent the user there.
        assertTrue(page, page.startsWith(StubServer.get().baseUrl() + "/esign/RealName.aspx?key="));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aChildsFormComesFromTheServerAndNeedsTheSmsCode() throws Exception {
        AccountStore.Account account = AppRun.signIn("rn22");
        // The record carries a 2016 birth date, so the form is filled from the server's data and
        // shows the phone row.
        account.author.put("username", "小明");
        account.author.put("useridcard", "110101201605071234");
        account.author.put("usertelphone", "13800002222");
        AppRun.browser();
        RealNameActivity screen = AppRun.open(RealNameActivity.class, new Intent());
        // The fields are filled by the server's answer, so the test waits until the phone field
        // has text.
        until(() -> ((EditText) screen.findViewById(R.id.edit_phone)).length() > 0);
        assertEquals("小明", ((EditText) screen.findViewById(R.id.edit_userName)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_phone_view).getVisibility());

        until(() -> StubServer.get().code("captcha", "rn22") != null); // the screen's captcha image has come
        // The captcha is typed, then the SMS code is requested, after which the server holds a
        // code for the phone.
        type(screen, R.id.edtvalidatenum, Captcha.read("rn22"));
        screen.findViewById(R.id.tv_get_codes).performClick();
        MainThread.idleUntil(() -> StubServer.get().code("sms", "13800002222") != null);
        // Submitting before the SMS code is typed only brings up a toast.
        screen.findViewById(R.id.btn_ok).performClick();
        AppRun.wait(0);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000); // the button takes one tap a second

        type(screen, R.id.edit_ipone_code, StubServer.get().code("sms", "13800002222"));
        screen.findViewById(R.id.btn_ok).performClick();
        MainThread.idleUntil(() -> "2".equals(account.realName) && dialogShown());
        AppRun.tap("去实名");
        assertTrue(openedInBrowser(screen).contains("/esign/RealName.aspx?key="));
    }

    @Test
    public void aFourteenYearOldsIdAsksForTheSmsCode() {
        AppRun.signIn("rn23");
        java.time.LocalDate today = java.time.LocalDate.now(); // born this month 14 years ago: 14 now
        // The format gives the year 14 years back, the two-digit month, day 01 and the last four
        // digits. The birthday therefore falls on or before today, and the form treats 14 as a
        // child's age, which the phone row shows.
        String id = String.format("110101%d%02d011234", today.getYear() - 14, today.getMonthValue());
        Intent fromApplication = new Intent().putExtra("name", "小红").putExtra("userIdcard", id);
        RealNameActivity screen = AppRun.open(RealNameActivity.class, fromApplication);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_phone_view).getVisibility());
    }

    @Test
    public void aCompanyCardIsBoundFromTheMeTabWhereTheServerAllowsCompanies() throws Exception {
        AccountStore.Account account = AppRun.signIn("bk31");
        // The last argument 1 leads the app to store companyw_witch as 1, which makes the company
        // option show. The finally block sets it back to 0 for the other tests.
        BookEndpoints.desk().setLiveClass(false, "", "", "", "2099-01-01", "", 1);
        try {
            MainActivity main = AppRun.open(MainActivity.class, new Intent());
            // Waits until the main screen has stored that setting before the Me tab is opened.
            until(() -> SpHelper.getDefault().getInt("companyw_witch", 0) == 1);
            AppRun.meTab(main);
            main.findViewById(R.id.bank_caed_view2).performClick();
            BankCardActivity card = AppRun.follow(main);
            assertEquals(View.VISIBLE, card.findViewById(R.id.bk_liear).getVisibility());

            card.findViewById(R.id.rb_qyzh).performClick();
            type(card, R.id.tv_txtName, "青山文化有限公司");
            type(card, R.id.tv_txtbannum, "6222000011113333");
            type(card, R.id.tv_txtBankName, "工商银行");
            type(card, R.id.tv_txtBankName4Net, "东城支行");
            type(card, R.id.tv_txtAddress, "北京");
            card.findViewById(R.id.btn_ok).performClick();
            AppRun.wait(0);
            // The city is still empty at this point, so the form is refused with a toast.
            assertEquals("以上信息为必填项，请检查！", ShadowToast.getTextOfLatestToast());
            Thread.sleep(1000); // the button takes one tap a second
            type(card, R.id.tv_txtAddress4City, "北京市");
            card.findViewById(R.id.btn_ok).performClick();
            until(card::isFinishing);
            // A company card is stored with A_Type 2, and once the card screen finishes, the Me
            // tab shows the company's name.
            assertEquals(2, account.bankCard.get("A_Type"));
            assertEquals("东城支行", account.bankCard.get("BankName4Net"));
            until(() -> "名称：青山文化有限公司".equals(((TextView) main.findViewById(R.id.mi_tv_bank_name)).getText().toString()));
        } finally {
            BookEndpoints.desk().setLiveClass(false, "", "", "", java.time.LocalDate.now().toString(), "", 0);
        }
    }

    @Test
    public void aFirstPersonalCardIsBoundFromTheMeTabsPromptAndShownThere() throws Exception {
        AccountStore.Account account = AppRun.signIn("bk33");
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        AppRun.meTab(main);
        // With no card yet the Me tab shows this prompt; after binding, the prompt hides and the
        // card number shows.
        View prompt = main.findViewById(R.id.bank_caed_view2);
        assertTrue(prompt.isShown());
        prompt.performClick();
        BankCardActivity card = AppRun.follow(main);
        type(card, R.id.tv_txtbannum, "6222000011115555");
        for (int id : new int[]{R.id.tv_txtName, R.id.tv_txtBankName, R.id.tv_txtBankName4Net, R.id.tv_txtAddress, R.id.tv_txtAddress4City}) {
            type(card, id, "杭州");
        }
        card.findViewById(R.id.btn_ok).performClick();
        until(card::isFinishing);
        assertEquals(1, account.bankCard.get("A_Type")); // 个人, as the form shows
        until(() -> main.findViewById(R.id.mi_tv_bank_num).isShown());
        assertFalse(prompt.isShown());
    }

    @Test
    public void aCardIsLockedWhileAContractIsAskedForAndCompaniesStayHidden() {
        AccountStore.Account account = AppRun.signIn("bk32");
        // A card already on record plus one pending contract: the form loads the card and locks
        // its fields and button. With companyw_witch never set, the company option stays hidden.
        account.bankCard = new HashMap<>();
        account.bankCard.put("A_Type", 1);
        account.bankCard.put("A_UserName4Bank", "赵六");
        account.bankCard.put("A_BankNum", "6222000011114444");
        account.contracts.add(new HashMap<>());
        BankCardActivity card = AppRun.open(BankCardActivity.class, new Intent());
        until(() -> ((EditText) card.findViewById(R.id.tv_txtName)).length() > 0);
        assertEquals("6222000011114444", ((EditText) card.findViewById(R.id.tv_txtbannum)).getText().toString());
        assertFalse(card.findViewById(R.id.btn_ok).isEnabled());
        assertFalse(card.findViewById(R.id.tv_txtName).isEnabled());
        assertEquals(View.GONE, card.findViewById(R.id.bk_liear).getVisibility());
    }

    /** A book the author wrote on the site before this run, with this many words in one chapter. */
    private static BookDesk.Book book(AccountStore.Account author, String name, int words) {
        // Creates the book for the author and, only when words > 0, adds one chapter of that many
        // 字 in a volume named 正文. The book is then read back from the desk by its numeric id.
        Shelf shelf = new Shelf(author.id, Shelf.book(author.id, name));
        if (words > 0) {
            shelf.chapter(shelf.volume("正文", 100), "第一章", new String(new char[words]).replace('\0', '字'));
        }
        return BookEndpoints.desk().book(Integer.parseInt(shelf.novelId));
    }

    /** The writing tab with its one book card. */
    private static View card(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Waits until the writing tab's list holds exactly one book.
        until(() -> list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    @Test
    public void aPaperContractIsAskedForFromTheBooksBanner() throws Exception {
        AccountStore.Account account = AppRun.signIn("qy41");
        // The real name is set to "1", and the bank card carries a name and a province, before the
        // contract is asked for; the book has 20000 words.
        account.realName = "1";
        account.bankCard = new HashMap<>();
        account.bankCard.put("A_UserName4Bank", "钱七");
        account.bankCard.put("AddressProvince", "上海");
        BookDesk.Book book = book(account, "长河", 20000);
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        card(main).findViewById(R.id.img_qy).performClick();
        SignContractActivity form = AppRun.follow(main);
        assertEquals("《长河》", ((TextView) form.findViewById(R.id.tv_bookName)).getText().toString());

        // Chooses the paper contract, which is stored as av_type 2.
        form.findViewById(R.id.crb_qy_zzht).performClick();
        type(form, R.id.edit_auther_phone, "13800004141");
        type(form, R.id.edit_mail, "qy41@example.com");
        type(form, R.id.edit_qq, "414141");
        form.findViewById(R.id.stv_fsqysq).performClick();
        until(form::isFinishing);
        Map<String, Object> contract = account.contracts.get(0);
        assertEquals(String.valueOf(book.id), contract.get("novelid"));
        assertEquals(2, contract.get("av_type"));
        // formdata joins the book name, the phone, the pen name 笔名, the mail and the QQ number, in
        // that order, separated by commas.
        assertEquals("作品名称：长河,联系电话：13800004141,云阅昵称：笔名,联系邮箱：qy41@example.com,QQ号码：414141",
                contract.get("formdata"));
        // Afterwards the book card shows the request as awaiting review.
        until(() -> "等待审核".equals(((TextView) card(main).findViewById(R.id.tv_qian_yue_state)).getText().toString()));
    }

    @Test
    public void withoutABankCardTheContractLeadsToTheCardFirst() {
        AppRun.signIn("qy42");
        // The record has no card, so the contract form first sends the user, through a dialog, to
        // the bank card screen.
        SignContractActivity form = AppRun.open(SignContractActivity.class, new Intent().putExtra("bookName", "长河"));
        until(AuthorStatusTest::dialogShown);
        AppRun.tap("确认");
        assertEquals(BankCardActivity.class.getName(), AppRun.next(form).getComponent().getClassName());
    }

    @Test
    public void eSigningContinuesInTheBrowserOnThePageOfTheBooksState() throws Exception {
        AccountStore.Account account = AppRun.signIn("es51");
        BookDesk.Book book = book(account, "远山", 0);
        // These four fields set the book's contract state. With them the card offers 【下载合同】, which
        // opens this book's signing page in the browser.
        book.avType = 1;
        book.avCheck1 = 2;
        book.avCheck2 = 2;
        book.esSignStatus = 3;
        AppRun.browser();
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        TextView link = card(main).findViewById(R.id.tv_download_contract);
        assertEquals("【下载合同】", link.getText().toString());
        link.performClick();
        assertEquals(StubServer.get().baseUrl() + "/AuthorSign2021.aspx?novelid=" + book.id, openedInBrowser(main));
    }
}
