// Stand-in for ShareSDK (cn.sharesdk): what a platform keeps of the account it signed in with.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, Object> data = new HashMap<>();

    void put(String key, Object value) {
        data.put(key, value);
    }

    void clear() {
        data.clear();
    }

    HashMap<String, Object> copy() {
        return new HashMap<>(data);
    }

    public String getUserId() {
        return (String) data.get("userID");
    }

    public String getUserName() {
        return (String) data.get("nickname");
    }

    /** The account as JSON: userID, nickname, unionid. */
    public String exportData() {
        return new JSONObject(data).toString();
    }
}
