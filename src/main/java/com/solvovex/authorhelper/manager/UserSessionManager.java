/*
 * Keeps the signed-in user's session in the default SpHelper store. saveUserBean copies a server
 * UserBean into many keys, the getters read those keys back, and clearUserData removes them on
 * logout. buildParams turns the stored id, nickname, password, identity and a sign from createSign
 * into request parameters. Apart from one reused HttpParams object, all state lives in SpHelper.
 * Until saveUserBean has stored a user id and password, the sign and parameters have nothing real
 * to work from.
 */
package com.solvovex.authorhelper.manager;

import android.text.TextUtils;

import com.solvovex.authorhelper.bean.CouponBean;
import com.solvovex.authorhelper.bean.Nextvipclass;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.TimeUtils;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.model.HttpParams;

import device.identity.uid.util.UidGenerator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UserSessionManager {
    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile UserSessionManager instance;
    /**
     * One HttpParams object is reused by every buildParams call, so a result returned earlier is
     * cleared and refilled by the next call.
     */
    HttpParams httpParams;

    public static UserSessionManager getInstance() {


        if (instance == null) {
            synchronized (UserSessionManager.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new UserSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * SP_UID is not removed here, so after logout getUid falls back to the stored device uid
     * instead of the user id.
     */
    public void clearUserData() {
        SpHelper.getDefault().remove("username");
        SpHelper.getDefault().remove("password");
        SpHelper.getDefault().remove("verifyCode");
        SpHelper.getDefault().remove("useridentity");
        SpHelper.getDefault().remove("nickname");
        SpHelper.getDefault().remove("username");
        SpHelper.getDefault().remove("vipclass.json");
        SpHelper.getDefault().remove("vipname");
        SpHelper.getDefault().remove("level");
        SpHelper.getDefault().remove("lazyMode");
        SpHelper.getDefault().remove("withOutBottomLine");
        SpHelper.getDefault().remove("cash");
        SpHelper.getDefault().remove("cost");

        SpHelper.getDefault().remove("A_Cash4PipRolls");
        SpHelper.getDefault().remove("A_Cost4PipRolls");
        SpHelper.getDefault().remove("xianhuanum");
        SpHelper.getDefault().remove("yuepiaonum");
        SpHelper.getDefault().remove("pingjianum");

        SpHelper.getDefault().remove("userPhotoUrl");
        SpHelper.getDefault().remove("userTelphone");
        SpHelper.getDefault().remove("userType");
        SpHelper.getDefault().remove("ValidateMobile");
        SpHelper.getDefault().remove("Validateemail");
        SpHelper.getDefault().remove("ChongzhiZengSong");
        SpHelper.getDefault().remove("DianQuanDate");
        SpHelper.getDefault().remove("Money4VipClass");
        SpHelper.getDefault().remove("user_umid");

        SpHelper.getDefault().remove("user_coupon_list");
        SpHelper.getDefault().remove(Constants.SP_USER_CHENGJIU);
        SpHelper.getDefault().remove(Constants.SP_USER_UEXP);

        SpHelper.getDefault().remove("def_author_name");
        SpHelper.getDefault().remove("nextvipclass");
        SpHelper.getDefault().remove("cost4year");
        SpHelper.getDefault().remove("userbean_refresh");


    }


    public HttpParams getParams() {
        return buildParams();
    }

    public HttpParams buildParams() {
        try {
            if (httpParams == null) {
                httpParams = new HttpParams();
            }
            // Clearing first drops keys left over from the previous call on the shared object.
            httpParams.clear();
            httpParams.put("userid", getUserId());
            // The raw stored nickname string is encoded, not the Base64-decoded value that
            // getNickname returns. If gb2312 were unsupported, the catch below would return params
            // holding only userid.
            String nickName = URLEncoder.encode(SpHelper.getDefault().getStringWithDefault("nickname", ""), "gb2312");
            httpParams.put("nickname", nickName);
            httpParams.put("password", getPassword());
            httpParams.put("useridentity", getUserIdentity());
            httpParams.put("sign", createSign());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return httpParams;
    }


    /**
     * The stored nickname is Base64-decoded. Example: no stored nickname, or a decode that yields
     * empty, both return getUsername().
     */
    public String getNickname() {
        String name = SpHelper.getDefault().getStringWithDefault("nickname", "");
        if (TextUtils.isEmpty(name)) {
            return getUsername();
        }
        name = Base64Utils.getFromBASE64(name);
        if (TextUtils.isEmpty(name)) {
            name = getUsername();
        }
        return name;
    }

    public String getSavedPassword() {
        return SpHelper.getDefault().getString("password");
    }

    public String getSavedUserIdentity() {
        return SpHelper.getDefault().getString("useridentity");
    }

    /**
     * Goes through the getters, so the nickname here is the decoded one, with the username
     * fallback.
     */
    public UserInfoDto getUserInfo() {
        UserInfoDto dto = new UserInfoDto();
        dto.setVerifyCode(getVerifyCode());
        dto.setUsername(getUsername());
        dto.setNickname(getNickname());
        dto.setPassword(getSavedPassword());
        dto.setUser_identity(getSavedUserIdentity());


        return dto;
    }

    public String getUsername() {
        return SpHelper.getDefault().getString("username");
    }


    //存储在本地的用户信息
    public UserInfoDto getStoredUserInfo() {
        // Unlike getUserInfo, this copies the raw stored strings, so the nickname is not
        // Base64-decoded and vipname and userPhotoUrl are included.
        UserInfoDto dto = new UserInfoDto();
        if (StringUtils.isEmpty(dto.getUsername())) {
            dto = new UserInfoDto();
            dto.setUsername(SpHelper.getDefault().getString("username"));
            dto.setNickname(SpHelper.getDefault().getString("nickname"));
            dto.setPassword(SpHelper.getDefault().getString("password"));
            dto.setUser_identity(SpHelper.getDefault().getString("useridentity"));
            dto.setVipname(SpHelper.getDefault().getString("vipname"));
            dto.setVerifyCode(SpHelper.getDefault().getString("verifyCode"));
            dto.setUserPhotoUrl(SpHelper.getDefault().getString("userPhotoUrl"));
        }
        return dto;
    }


    /**
     * Precedence is the stored username first, then the saved SP_UID, then a newly generated uid
     * that is persisted. Example: on a first launch with nobody logged in, a uid is generated and
     * saved. After login the username is returned, but SP_UID stays stored.
     */
    public String getUid() {
        String uid = SpHelper.getDefault().getString("SP_UID");
        if (!TextUtils.isEmpty(SpHelper.getDefault().getString("username"))) {
            uid = SpHelper.getDefault().getString("username");
        }
        if (TextUtils.isEmpty(uid)) {
            uid = UidGenerator.generate();
            SpHelper.getDefault().putString("SP_UID", uid);
        }
        return uid;
    }

    public String getVerifyCode() {
        return SpHelper.getDefault().getString("verifyCode");
    }


    public String getPassword() {
        return SpHelper.getDefault().getString("password");

    }


    public void setVerifyCode(String code) {
        SpHelper.getDefault().putString("verifyCode", code);
    }


    /**
     * The verify code (when non-empty), user id and password are lowercased, packed into a
     * UserInfoDto and hashed by EncryptUtil.md5UserInfo.
     */
    public String createSign() {
        String code = SpHelper.getDefault().getString("verifyCode");
        String vc = code;
        if (!StringUtils.isEmpty(code)) {
            vc = code.toLowerCase();
        }
        code = vc;

        String username = getUserId();
        // A stored user id is required here, because toLowerCase is called on it without a null
        // check. The same holds for the password below.
        username = username.toLowerCase();


        String password = getPassword();
        password = password.toLowerCase();


        UserInfoDto user = new UserInfoDto();
        user.setUsername(username);
        user.setPassword(password);
        user.setVerifyCode(code);

        try {
            // The mode is read on every call and is 1 when SP_ENMODE was never stored.
            int mode = SpHelper.getDefault().getInt("SP_ENMODE", 1);
            return EncryptUtil.md5UserInfo(user, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If hashing throws, "500" is returned and sent as the sign value.
        return "500";
    }


    public void saveUserBean(UserBean ub) {
        // A null bean or an empty id leaves all stored data untouched.
        if (ub == null||TextUtils.isEmpty(ub.getId()))return;
        String userId = ub.getId();
        SpHelper.getDefault().putString("userbean_refresh", TimeUtils.getNowString());
        // The id goes into both username and loginName. getUserId and getUsername both read
        // username.
        SpHelper.getDefault().putString("username", userId);
        SpHelper.getDefault().putString("loginName", userId);
        String upwd = ub.getPwd();
        // An empty password or identity keeps the previously stored value, while verifyCode below
        // is always overwritten, even with an empty code.
        if (!TextUtils.isEmpty(upwd)) {
            SpHelper.getDefault().putString("password", upwd);
        }
        SpHelper.getDefault().putString("verifyCode", ub.getVcode());
        String uit = ub.getUit();
        if (!TextUtils.isEmpty(uit)) {
            SpHelper.getDefault().putString("useridentity", uit);
        }
        String name = ub.getName();
        if (TextUtils.isEmpty(name)) {
            // With no display name, the user id is stored as the nickname.
            name = userId;
        }
        SpHelper.getDefault().putString("nickname", name);
        SpHelper.getDefault().putString("vipclass.json", ub.getVip_class());
        SpHelper.getDefault().putString("vipname", ub.getVip());
        SpHelper.getDefault().putString("level", ub.getLevel());

        // Any nonzero A_buy value turns lazyMode on.
        if (ub.getA_buy() == 0) {
            SpHelper.getDefault().putBoolean("lazyMode", false);
        } else {
            SpHelper.getDefault().putBoolean("lazyMode", true);
        }
        //将过滤多余底线使其不可见
        SpHelper.getDefault().putBoolean("withOutBottomLine", ub.isLine());
        SpHelper.getDefault().putString("cash", ub.getCash());
        SpHelper.getDefault().putString("cost", ub.getCost());
        SpHelper.getDefault().putString("cost4year", ub.getCost4year());

        SpHelper.getDefault().putString("A_Cash4PipRolls", ub.getCash4p());
        SpHelper.getDefault().putString("A_Cost4PipRolls", ub.getCost4p());
        SpHelper.getDefault().putString("xianhuanum", ub.getFlower());//鲜花数量
        SpHelper.getDefault().putString("yuepiaonum", ub.getMonth());//月票数量
        SpHelper.getDefault().putString("pingjianum", ub.getScore());//点评数量
        // A time query parameter is appended so each save stores a different photo URL string.
        String photo = ub.getPhoto()+ "?time=" + TimeUtils.getNowString();
        SpHelper.getDefault().putString("userPhotoUrl", photo);
        SpHelper.getDefault().putString("userTelphone", ub.getTel());
        SpHelper.getDefault().putInt("userType", ub.getUtype());
        SpHelper.getDefault().putInt("ValidateMobile", ub.getValidate_m());
        SpHelper.getDefault().putInt("Validateemail", ub.getValidate_e());
        SpHelper.getDefault().putString("ChongzhiZengSong", ub.getGive());//增送的充值数额
        SpHelper.getDefault().putString("DianQuanDate", ub.getDate4p());
        SpHelper.getDefault().putFloat("Money4VipClass", ub.getM4vc());
        SpHelper.getDefault().putString("user_umid", ub.getUmid());//用户标识
        List<CouponBean> stampList = ub.getStampList();
        SpHelper.getDefault().putList("user_coupon_list", stampList);
        SpHelper.getDefault().putString(Constants.SP_USER_CHENGJIU, ub.getChengjiu());
        SpHelper.getDefault().putInt(Constants.SP_USER_UEXP, ub.getUexp());

        String penName = ub.getPenName();

        SpHelper.getDefault().putString("def_author_name", penName);

        Nextvipclass nextvipclass = ub.getNextvipclass();
        // Every other key has already been written. With no next VIP class, the nextvipclass value
        // from an earlier save is left as it was.
        if (nextvipclass == null) return;
        // serializeNulls writes null fields as JSON null instead of leaving them out.
        String nv = new GsonBuilder().serializeNulls().create().toJson(nextvipclass);
        SpHelper.getDefault().putString("nextvipclass", nv);


    }


    /**
     * Reads the same username key that saveUserBean fills from the bean id.
     */
    public String getUserId() {
        return SpHelper.getDefault().getString("username");
    }

    public String getUserIdentity() {
        return SpHelper.getDefault().getString("useridentity");
    }
}
