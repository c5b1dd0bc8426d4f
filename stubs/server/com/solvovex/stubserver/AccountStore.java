// Part of the stand-in for the app's server: the accounts it keeps in memory for a run (users,
// their sessions and third-party bindings, the mails it sends, author data, bank cards and
// contract applications), and the checks a request made for a user goes through.
package com.solvovex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountStore {
    /** The code of a request the server turns down for what it asks (the app shows msg). */
    public static final int REFUSED = 300;
    private static final AccountStore INSTANCE = new AccountStore();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> carrierTokens = new ConcurrentHashMap<>();
    private final Map<String, List<String>> mails = new ConcurrentHashMap<>();
    private final Map<String, String> activations = new ConcurrentHashMap<>();
    private final Map<String, String> esignKeys = new ConcurrentHashMap<>();

    public static class Account {
        public final String id;
        public String password;
        public String phone;
        public String email;
        public String nickname;
        /** The author's photo as the site keeps it (a PNG file's bytes); null: none. Logins answer its address. */
        public byte[] photo;
        public boolean activated = true;
        /** The password credential a login hands out (UserBean.pwd) and sessions send back. */
        public String pwd;
        /** The current session (UserBean.uit); a new login ends the others. */
        public String identity;
        /** Set by the server's risk control: sessions are answered 301 until the captcha re-login. */
        public boolean mustVerify;
        public final Set<String> thirdIds = ConcurrentHashMap.newKeySet();
        /** The author application (RegistAuthorBean, decoded); null: not an author. */
        public Map<String, Object> author;
        /** Real-name state: "0" none, "2" sent and waiting for the e-sign page, "1" verified. */
        public String realName = "0";
        public Map<String, Object> bankCard;
        public final List<Map<String, Object>> contracts = new CopyOnWriteArrayList<>();

        Account(String id) {
            this.id = id;
        }
    }

    public static AccountStore get() {
        return INSTANCE;
    }

    /** An account as if it had registered before: the starting state of a run. */
    public Account add(String id, String password, String phone) {
        Account account = new Account(id.toLowerCase());
        account.password = password;
        account.phone = phone;
        account.nickname = id;
        accounts.put(account.id, account);
        return account;
    }

    public Account account(String id) {
        return id == null ? null : accounts.get(id.toLowerCase());
    }

    public Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone != null && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    public Account byThirdId(String thirdId) {
        for (Account account : accounts.values()) {
            if (account.thirdIds.contains(thirdId)) {
                return account;
            }
        }
        return null;
    }

    void remove(Account account) {
        accounts.remove(account.id);
    }

    /** A one-tap login token for this phone, as the carrier's service hands it to the phone's app. */
    public String carrierToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        carrierTokens.put(token, phone);
        return token;
    }

    String phoneOfToken(String token) {
        return token == null ? null : carrierTokens.remove(token);
    }

    /** The activation links mailed to this address, oldest first. */
    public List<String> mails(String email) {
        return mails.getOrDefault(email, new ArrayList<>());
    }

    void mailActivation(Account account, String baseUrl) {
        String key = UUID.randomUUID().toString().replace("-", "");
        activations.put(key, account.id);
        mails.computeIfAbsent(account.email, e -> new CopyOnWriteArrayList<>())
                .add(baseUrl + "/regist/ActivateEmail.aspx?key=" + key);
    }

    Account activate(String key) {
        Account account = key == null ? null : account(activations.remove(key));
        if (account != null) {
            account.activated = true;
        }
        return account;
    }

    /** The e-sign page where an author confirms the real name sent (its visit verifies it). */
    String esignUrl(Account account, String baseUrl) {
        String key = UUID.randomUUID().toString().replace("-", "");
        esignKeys.put(key, account.id);
        return baseUrl + "/esign/RealName.aspx?key=" + key;
    }

    Account esigned(String key) {
        Account account = key == null ? null : account(esignKeys.remove(key));
        if (account != null) {
            account.realName = "1";
        }
        return account;
    }

    /** Starts a session and gives the user's data as a login answers it (UserBean). */
    Map<String, Object> login(Account account, String verifyCode) {
        account.pwd = StubCrypto.md5(account.id + "|" + account.password);
        account.identity = UUID.randomUUID().toString().replace("-", "");
        account.mustVerify = false;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("name", b64(account.nickname));
        user.put("photo", account.photo == null ? null : StubServer.get().baseUrl() + "/photo/" + account.id + ".png");
        user.put("pwd", account.pwd);
        user.put("uit", account.identity);
        user.put("vcode", verifyCode == null ? "" : verifyCode);
        user.put("tel", account.phone == null ? "" : account.phone);
        user.put("validate_m", account.phone == null ? 0 : 1);
        user.put("validate_e", account.email == null ? 0 : 1);
        user.put("author", account.author == null ? 0 : 1);
        user.put("penName", account.author == null ? "" : account.author.get("nickname"));
        user.put("level", "1");
        user.put("umid", StubCrypto.md5("umid|" + account.id));
        return user;
    }

    /**
     * The account whose session the call carries (userid, password, useridentity in its params or
     * JSON); null once the call is answered 101 (no such user), 102 (password changed), 104
     * (logged in elsewhere) or 301 (captcha re-login asked).
     */
    public Account session(StubCall call) {
        Account account = account(value(call, "userid"));
        if (account == null) {
            call.answer(101, "登录已失效，请重新登录");
        } else if (account.pwd == null || !account.pwd.equals(value(call, "password"))) {
            call.answer(102, "密码已修改，请重新登录");
        } else if (!account.identity.equals(value(call, "useridentity"))) {
            call.answer(104, "您的账号已在其他设备登录，请重新登录");
        } else if (account.mustVerify) {
            call.answer(301, "为了您的账号安全，请输入验证码");
        } else {
            return account;
        }
        return null;
    }

    /** As session, and the user must be an author: else answered 108. */
    public Account author(StubCall call) {
        Account account = session(call);
        if (account != null && account.author == null) {
            call.answer(108, "您还不是作者");
            return null;
        }
        return account;
    }

    /** A value the app sent: from the k=v body, or from its JSON. */
    static String value(StubCall call, String name) {
        if (call.json == null) {
            return call.text(name);
        }
        JsonElement element = JsonParser.parseString(call.json).getAsJsonObject().get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    static JsonObject json(StubCall call) {
        return JsonParser.parseString(call.json).getAsJsonObject();
    }

    /**
     * Whether the call's sign is that of this user, password and code (lower-cased as the app signs
     * them; null where the app leaves them unset) at a moment of the second its time names.
     */
    static boolean signedBy(StubCall call, String user, String password, String code) {
        try {
            long from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(call.text("time")).getTime();
            return signedBy(call, user, password, code, from, from + 999);
        } catch (Exception e) {
            return false;
        }
    }

    static boolean signedBy(StubCall call, String user, String password, String code, long from, long to) {
        for (long at = from; at <= to; at++) {
            if (StubCrypto.sign(lower(user), lower(password), lower(code), at, call.mode).equals(call.sign)) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String text) {
        return text == null ? null : text.toLowerCase();
    }

    static String b64(String text) {
        return text == null ? "" : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String unB64(String text) {
        return text == null ? null : new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
