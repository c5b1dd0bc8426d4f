// Part of the stand-in for the app's server: sign-in and sign-up: password,
// captcha, QQ/WeChat and one-tap logins, third-party binding, e-mail and phone registration with
// its activation mail, SMS codes, account deletion, the captcha image it draws, and the authors' photos.
package com.solvovex.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvovex.stubserver.AccountStore.Account;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static com.solvovex.stubserver.AccountStore.REFUSED;

public class AccountEndpoints implements Endpoints {
    private static final String DO_INFO = "/App4DoInfoNewPage.aspx";
    /** Segments a-g of each digit, as bits 1, 2, 4 ... 64. */
    private static final int[] SEGMENTS = {63, 6, 91, 79, 102, 109, 125, 7, 127, 111};
    private final AccountStore store = AccountStore.get();
    /** Signs of SMS requests whose captcha was right, with their phone: the send that follows. */
    private final Map<String, String> smsVerified = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private StubServer server;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on(DO_INFO, "num", "0", this::passwordLogin);
        server.on(DO_INFO, "num", "2", this::captchaLogin);
        server.on(DO_INFO, "t", "41", this::platformLogin);
        server.on(DO_INFO, "t", "40", this::bindPlatform);
        server.on(DO_INFO, "t", "2", this::emailRegister);
        server.on(DO_INFO, "t", "45", this::deleteAccount);
        server.on("/App4SendRegistEmail.aspx", this::resendMail);
        server.on("/regist/Xml4SMSRegisterVerify.aspx", this::smsVerify);
        server.on("/regist/Xml4SMSRegisterSend.aspx", this::smsSend);
        server.on("/regist/Xml4SMSRegisterPwd.aspx", this::phoneRegister);
        server.on("/regist/Xml4SMSOneKeyLogin.aspx", this::oneKeyLogin);
        server.onPlain("/validateimage.aspx", this::captchaImage);
        server.onPlain("/photo/", call -> {
            Account account = store.account(call.path.substring("/photo/".length()).replace(".png", ""));
            if (account != null && account.photo != null) {
                call.respond(200, "image/png", account.photo);
            }
        });
        server.onPlain("/regist/ActivateEmail.aspx", call -> page(call,
                store.activate(call.query.get("key")) != null ? "账号已激活，请登录" : "激活链接无效或已使用"));
    }

    // The password travels AES-encrypted under ts; the captcha only inside the sign.
    private void passwordLogin(StubCall call) throws Exception {
        Account account = store.account(call.text("userid"));
        long ts = Long.parseLong(call.param("ts"));
        String cipher = call.text("password");
        if (account == null || !account.password.equals(decrypt(cipher, String.valueOf(ts)))) {
            call.answer(REFUSED, "用户名或密码错误");
            return;
        }
        String captcha = server.code("captcha", account.id);
        if (captcha == null || !AccountStore.signedBy(call, account.id, cipher, captcha, ts, ts)) {
            call.answer(REFUSED, "验证码错误");
        } else if (!account.activated) {
            call.answer(REFUSED, "账号未激活，请点击激活邮件中的链接");
        } else {
            call.answerEncrypted(200, "登录成功", store.login(account, captcha));
        }
    }

    // The re-login the server asks for with 500/301, with the session's password and a captcha.
    private void captchaLogin(StubCall call) throws Exception {
        Account account = store.account(call.text("userid"));
        String captcha = account == null ? null : server.code("captcha", account.id);
        if (account == null || account.pwd == null || !account.pwd.equals(call.text("password"))) {
            call.answer(102, "密码已修改，请重新登录");
        } else if (captcha == null || !AccountStore.signedBy(call, account.id, account.pwd, captcha)) {
            call.answer(REFUSED, "验证码错误");
        } else {
            call.answerEncrypted(200, "验证成功", store.login(account, captcha));
        }
    }

    // A QQ/WeChat id the server knows logs in; one it doesn't is answered 302 (bind a phone).
    private void platformLogin(StubCall call) throws Exception {
        Account account = store.byThirdId(call.param("userthirdid"));
        if (account == null) {
            call.answer(302, "该账号未绑定手机号，请先绑定");
        } else {
            call.answerEncrypted(200, "登录成功", store.login(account, null));
        }
    }

    // Binds the id to the phone's account; with no account, 302 until a password is sent.
    private void bindPlatform(StubCall call) throws Exception {
        String phone = call.text("userid");
        String sms = server.code("sms", phone);
        if (sms == null || !sms.equals(call.param("code"))) {
            call.answer(REFUSED, "短信验证码错误");
            return;
        }
        Account account = store.byPhone(phone);
        String password = call.text("password");
        if (account == null && (password == null || password.isEmpty())) {
            call.answer(302, "请为新账号设置密码");
            return;
        }
        if (account == null) {
            account = store.add(phone, password, phone);
            String nickname = call.text("nickname");
            account.nickname = nickname == null || nickname.isEmpty() ? phone : nickname;
        }
        account.thirdIds.add(call.param("userthirdid"));
        call.answerEncrypted(200, "绑定成功", store.login(account, null));
    }

    // The account waits for its activation mail; msg names the mail (the app opens its page).
    private void emailRegister(StubCall call) throws Exception {
        String id = call.text("userid");
        String password = call.text("password");
        String email = call.text("Email");
        String ts = call.param("ts");
        String check = md5("ENPASSWORD_OUTER_SALT_PLACEHOLDER"
                + md5("ENPASSWORD_INNER_SALT_PLACEHOLDER" + id + password + email + ts));
        String captcha = server.code("captcha", id.toLowerCase());
        if (!check.equals(call.param("enpassword"))) {
            call.answer(REFUSED, "注册信息校验失败");
        } else if (!password.equals(call.text("Repassword"))) {
            call.answer(REFUSED, "两次输入的密码不一致");
        } else if (captcha == null || !AccountStore.signedBy(call, id, password, captcha, Long.parseLong(ts), Long.parseLong(ts))) {
            call.answer(REFUSED, "验证码错误");
        } else if (store.account(id) != null) {
            call.answer(REFUSED, "用户名已存在");
        } else {
            Account account = store.add(id, password, null);
            account.email = email;
            account.activated = false;
            String nickname = call.text("nickname");
            account.nickname = nickname == null || nickname.isEmpty() ? id : nickname;
            store.mailActivation(account, server.baseUrl());
            call.answer(200, "注册成功，激活邮件已发送至" + email + "，请查收邮件完成激活");
        }
    }

    // The activation mail sent again to the address the account registered with.
    private void resendMail(StubCall call) {
        Account account = store.account(call.text("userid"));
        if (account == null || account.email == null || !account.email.equals(call.text("Email"))) {
            call.answer(REFUSED, "账号或邮箱不正确");
        } else if (account.activated) {
            call.answer(REFUSED, "账号已激活，请直接登录");
        } else {
            store.mailActivation(account, server.baseUrl());
            call.answer(200, "激活邮件已重新发送，请查收");
        }
    }

    private void deleteAccount(StubCall call) {
        Account account = store.session(call);
        if (account != null) {
            store.remove(account);
            call.answer(200, "账号已注销");
        }
    }

    // The phone's captcha, inside the sign; the send repeats this call's token and body.
    private void smsVerify(StubCall call) {
        String phone = call.text("userid");
        String captcha = server.code("captcha", phone.toLowerCase());
        if (captcha == null || !AccountStore.signedBy(call, phone, null, captcha)) {
            call.answer(REFUSED, "图形验证码错误");
        } else {
            smsVerified.put(call.sign, phone);
            call.answer(200, "验证成功");
        }
    }

    // The SMS code, to the phone whose captcha was checked; a run reads it with code("sms", phone).
    private void smsSend(StubCall call) {
        String phone = smsVerified.remove(call.sign);
        if (phone == null) {
            call.answer(REFUSED, "请先输入图形验证码");
        } else {
            server.newCode("sms", phone, 6);
            call.answer(200, "验证码已发送");
        }
    }

    private void phoneRegister(StubCall call) throws Exception {
        String phone = call.text("userid");
        String sms = server.code("sms", phone);
        if (sms == null || !sms.equals(call.param("code"))) {
            call.answer(REFUSED, "短信验证码错误");
        } else if (store.byPhone(phone) != null || store.account(phone) != null) {
            call.answer(REFUSED, "该手机号已注册");
        } else {
            Account account = store.add(phone, call.text("password"), phone);
            call.answerEncrypted(200, "注册成功", store.login(account, null));
        }
    }

    // The carrier's token (from the one-tap result) names the phone.
    private void oneKeyLogin(StubCall call) throws Exception {
        String msg = call.param("msg");
        JsonObject result = msg == null || !msg.startsWith("{") ? null : JsonParser.parseString(msg).getAsJsonObject();
        String phone = result == null || !result.has("token") ? null : store.phoneOfToken(result.get("token").getAsString());
        Account account = phone == null ? null : store.byPhone(phone);
        if (phone == null) {
            call.answer(REFUSED, "一键登录校验失败，请使用其他方式登录");
        } else if (account == null) {
            call.answer(REFUSED, "该手机号未注册");
        } else {
            call.answerEncrypted(200, "登录成功", store.login(account, null));
        }
    }

    // A new code for the user id each time, drawn as seven-segment digits over noise.
    private void captchaImage(StubCall call) throws Exception {
        String user = call.query.get("userid");
        String code = server.newCode("captcha", user == null ? "" : user.toLowerCase(), 4);
        BufferedImage image = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 80, 32);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(80), random.nextInt(32), random.nextInt(80), random.nextInt(32));
        }
        for (int i = 0; i < code.length(); i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            int x = 6 + i * 18;
            int y = 4 + random.nextInt(3);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            int[][] boxes = {{x, y, 12, 3}, {x + 9, y, 3, 12}, {x + 9, y + 12, 3, 12}, {x, y + 21, 12, 3},
                    {x, y + 12, 3, 12}, {x, y, 3, 12}, {x, y + 11, 12, 3}};
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    g.fillRect(boxes[s][0], boxes[s][1], boxes[s][2], boxes[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.respond(200, "image/png", png.toByteArray());
    }

    private static String decrypt(String cipher, String key) {
        try {
            return StubCrypto.aesDecrypt(cipher, key);
        } catch (Exception e) {
            return null;
        }
    }

    /** MD5 in hex over the low byte of each char, as the app's MD5 class makes it. */
    private static String md5(String text) throws Exception {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static void page(StubCall call, String text) {
        call.respond(200, "text/html;charset=utf-8",
                ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
