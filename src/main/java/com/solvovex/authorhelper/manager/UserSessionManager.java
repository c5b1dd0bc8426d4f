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
    private static volatile UserSessionManager instance;
    HttpParams httpParams;

    public static UserSessionManager getInstance() {


        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    instance = new UserSessionManager();
                }
            }
        }
        return instance;
    }

    public void clearUserData() {
        SpHelper.getDefault().remove2("username");
        SpHelper.getDefault().remove2("password");
        SpHelper.getDefault().remove2("verifyCode");
        SpHelper.getDefault().remove2("useridentity");
        SpHelper.getDefault().remove2("nickname");
        SpHelper.getDefault().remove2("username");
        SpHelper.getDefault().remove2("vipclass.json");
        SpHelper.getDefault().remove2("vipname");
        SpHelper.getDefault().remove2("level");
        SpHelper.getDefault().remove2("lazyMode");
        SpHelper.getDefault().remove2("withOutBottomLine");
        SpHelper.getDefault().remove2("cash");
        SpHelper.getDefault().remove2("cost");

        SpHelper.getDefault().remove2("A_Cash4PipRolls");
        SpHelper.getDefault().remove2("A_Cost4PipRolls");
        SpHelper.getDefault().remove2("xianhuanum");
        SpHelper.getDefault().remove2("yuepiaonum");
        SpHelper.getDefault().remove2("pingjianum");

        SpHelper.getDefault().remove2("userPhotoUrl");
        SpHelper.getDefault().remove2("userTelphone");
        SpHelper.getDefault().remove2("userType");
        SpHelper.getDefault().remove2("ValidateMobile");
        SpHelper.getDefault().remove2("Validateemail");
        SpHelper.getDefault().remove2("ChongzhiZengSong");
        SpHelper.getDefault().remove2("DianQuanDate");
        SpHelper.getDefault().remove2("Money4VipClass");
        SpHelper.getDefault().remove2("user_umid");

        SpHelper.getDefault().remove2("user_coupon_list");
        SpHelper.getDefault().remove2(Constants.SP_USER_CHENGJIU);
        SpHelper.getDefault().remove2(Constants.SP_USER_UEXP);

        SpHelper.getDefault().remove2("def_author_name");
        SpHelper.getDefault().remove2("nextvipclass");
        SpHelper.getDefault().remove2("cost4year");
        SpHelper.getDefault().remove2("userbean_refresh");


    }


    public HttpParams getParams() {
        return buildParams();
    }

    public HttpParams buildParams() {
        try {
            if (httpParams == null) {
                httpParams = new HttpParams();
            }
            httpParams.clear();
            httpParams.put("userid", getUserId());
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


    public String getUid() {
        String uid = SpHelper.getDefault().getString("SP_UID");
        if (!TextUtils.isEmpty(SpHelper.getDefault().getString("username"))) {
            uid = SpHelper.getDefault().getString("username");
        }
        if (TextUtils.isEmpty(uid)) {
            uid = UidGenerator.generate();
            SpHelper.getDefault().putString2("SP_UID", uid);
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
        SpHelper.getDefault().putString2("verifyCode", code);
    }


    public String createSign() {
        String code = SpHelper.getDefault().getString("verifyCode");
        String vc = code;
        if (!StringUtils.isEmpty(code)) {
            vc = code.toLowerCase();
        }
        code = vc;

        String username = getUserId();
        username = username.toLowerCase();


        String password = getPassword();
        password = password.toLowerCase();


        UserInfoDto user = new UserInfoDto();
        user.setUsername(username);
        user.setPassword(password);
        user.setVerifyCode(code);

        try {
            int mode = SpHelper.getDefault().getInt("SP_ENMODE", 1);
            return EncryptUtil.md5UserInfo(user, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "500";
    }


    public void saveUserBean(UserBean ub) {
        if (ub == null||TextUtils.isEmpty(ub.getId()))return;
        String userId = ub.getId();
        SpHelper.getDefault().putString2("userbean_refresh", TimeUtils.getNowString());
        SpHelper.getDefault().putString2("username", userId);
        SpHelper.getDefault().putString2("loginName", userId);
        String upwd = ub.getPwd();
        if (!TextUtils.isEmpty(upwd)) {
            SpHelper.getDefault().putString2("password", upwd);
        }
        SpHelper.getDefault().putString2("verifyCode", ub.getVcode());
        String uit = ub.getUit();
        if (!TextUtils.isEmpty(uit)) {
            SpHelper.getDefault().putString2("useridentity", uit);
        }
        String name = ub.getName();
        if (TextUtils.isEmpty(name)) {
            name = userId;
        }
        SpHelper.getDefault().putString2("nickname", name);
        SpHelper.getDefault().putString2("vipclass.json", ub.getVip_class());
        SpHelper.getDefault().putString2("vipname", ub.getVip());
        SpHelper.getDefault().putString2("level", ub.getLevel());

        if (ub.getA_buy() == 0) {
            SpHelper.getDefault().putBoolean2("lazyMode", false);
        } else {
            SpHelper.getDefault().putBoolean2("lazyMode", true);
        }
        //将过滤多余底线使其不可见
        SpHelper.getDefault().putBoolean2("withOutBottomLine", ub.isLine());
        SpHelper.getDefault().putString2("cash", ub.getCash());
        SpHelper.getDefault().putString2("cost", ub.getCost());
        SpHelper.getDefault().putString2("cost4year", ub.getCost4year());

        SpHelper.getDefault().putString2("A_Cash4PipRolls", ub.getCash4p());
        SpHelper.getDefault().putString2("A_Cost4PipRolls", ub.getCost4p());
        SpHelper.getDefault().putString2("xianhuanum", ub.getFlower());//鲜花数量
        SpHelper.getDefault().putString2("yuepiaonum", ub.getMonth());//月票数量
        SpHelper.getDefault().putString2("pingjianum", ub.getScore());//点评数量
        String photo = ub.getPhoto()+ "?time=" + TimeUtils.getNowString();
        SpHelper.getDefault().putString2("userPhotoUrl", photo);
        SpHelper.getDefault().putString2("userTelphone", ub.getTel());
        SpHelper.getDefault().putInt2("userType", ub.getUtype());
        SpHelper.getDefault().putInt2("ValidateMobile", ub.getValidate_m());
        SpHelper.getDefault().putInt2("Validateemail", ub.getValidate_e());
        SpHelper.getDefault().putString2("ChongzhiZengSong", ub.getGive());//增送的充值数额
        SpHelper.getDefault().putString2("DianQuanDate", ub.getDate4p());
        SpHelper.getDefault().putFloat2("Money4VipClass", ub.getM4vc());
        SpHelper.getDefault().putString2("user_umid", ub.getUmid());//用户标识
        List<CouponBean> stampList = ub.getStampList();
        SpHelper.getDefault().putList("user_coupon_list", stampList);
        SpHelper.getDefault().putString2(Constants.SP_USER_CHENGJIU, ub.getChengjiu());
        SpHelper.getDefault().putInt2(Constants.SP_USER_UEXP, ub.getUexp());

        String penName = ub.getPenName();

        SpHelper.getDefault().putString2("def_author_name", penName);

        Nextvipclass nextvipclass = ub.getNextvipclass();
        if (nextvipclass == null) return;
        String nv = new GsonBuilder().serializeNulls().create().toJson(nextvipclass);
        SpHelper.getDefault().putString2("nextvipclass", nv);


    }


    public String getUserId() {
        return SpHelper.getDefault().getString("username");
    }

    public String getUserIdentity() {
        return SpHelper.getDefault().getString("useridentity");
    }
}
