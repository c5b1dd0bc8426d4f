// Stand-in for ShareSDK (cn.sharesdk), a QQ/WeChat sign-in service served by no registry here: it
// hands out the platforms, and keeps the account a run gives each one (setClientAccount), as the
// QQ or WeChat app signed in on the phone would. A platform with none is not installed.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, HashMap<String, Object>> accounts = new HashMap<>();

    /** Stand-in only: the account the platform's app is signed in with; a null userId uninstalls it. */
    public static void setClientAccount(String platformName, String userId, String nickname, String unionid) {
        if (userId == null) {
            accounts.remove(platformName);
            return;
        }
        HashMap<String, Object> account = new HashMap<>();
        account.put("userID", userId);
        account.put("nickname", nickname);
        account.put("unionid", unionid);
        accounts.put(platformName, account);
    }

    static HashMap<String, Object> clientAccount(String platformName) {
        return accounts.get(platformName);
    }

    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}
