/*
 * Base for request beans that pre-fills each instance with the current session and client fields
 * read through SpHelper, so subclasses need only add their own payload. The constructor also
 * settles a stable uuid for the install, persisting a generated one the first time it is needed.
 * Its toString emits only these base fields as a JSON-style object.
 */
package com.solvovex.authorhelper.bean_old.base;

import android.text.TextUtils;

import com.solvovex.network.model.base.BaseModel;
import com.solvovex.util.AppUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;

import device.identity.uid.util.UidGenerator;

import java.net.URLEncoder;

public class BaseJsonBean extends BaseModel {
    private String userid;//用户ID
    private String password;//用户密码
    private String useridentity;
    /**
     * The constructor never sets this field, so it stays null, and prints as "null" in toString,
     * until setSign is called.
     */
    private String sign;
    private String device;//设备
    private String type;
    private String appversion;//版本号
    private String uuid;//通用ID
    private String time;//当前时间
    public BaseJsonBean() {
        try {
            setUserid(SpHelper.getDefault().getString("username"));
            setPassword(SpHelper.getDefault().getString("password"));
            setUseridentity(SpHelper.getDefault().getString("useridentity"));
            setDevice("android");
            setType("android");
            setAppversion(AppUtils.getAppversion());

            // Chooses the uuid in priority order: the stored "username" when non-empty, otherwise
            // the stored SP_UID, otherwise a freshly generated id that is written back to SP_UID
            // so later instances reuse it. For example, with no username and no SP_UID, the first
            // bean generates and saves an id, and the next bean reads the same one.
            String uid = SpHelper.getDefault().getString("SP_UID");
            if (!TextUtils.isEmpty(SpHelper.getDefault().getString("username"))) {
                uid = SpHelper.getDefault().getString("username");
            }
            if (TextUtils.isEmpty(uid)) {
                uid = UidGenerator.generate();
                SpHelper.getDefault().putString("SP_UID", uid);
            }
            setUuid(uid);
            // The timestamp is URL-encoded with the gb2312 charset so it can be placed in a query
            // string. It is taken when the bean is constructed, not when the request is sent.
            setTime(URLEncoder.encode(TimeUtils.getNowString(), "gb2312"));//生成时间戳;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppversion() {
        return appversion;
    }

    public String getDevice() {
        return device;
    }

    public String getPassword() {
        return password;
    }

    public String getSign() {
        return sign;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getUseridentity() {
        return useridentity;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUseridentity(String useridentity) {
        this.useridentity = useridentity;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "{" +
                "\"userid\":" + "\"" + userid + "\"" +
                ",\"password\":" + "\"" + password + "\"" +
                ",\"useridentity\":" + "\"" + useridentity + "\"" +
                ",\"sign\":" + "\"" + sign + "\"" +
                ",\"device\":" + "\"" + device + "\"" +
                ",\"type\":" + "\"" + type + "\"" +
                ",\"appversion\":" + "\"" + appversion + "\"" +
                ",\"uuid\":" + "\"" + uuid + "\"" +
                ",\"time\":" + "\"" + time + "\"" +
                '}';
    }
}
