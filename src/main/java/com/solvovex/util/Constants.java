package com.solvovex.util;

/**
 * 服务器地址与 SharedPreferences 键名。
 * Every address is built from one setting, the system property authorhelper.server (a base URL
 * such as http://127.0.0.1:8080); the spare host is the same server under /spare.
 */
public class Constants {
    public static final String SP_SDK_IND = "SP_SDK_IND";
    public static final String SP_CPUINFO = "SP_CPUINFO";
    public static final String SP_USER_CHENGJIU = "SP_USER_CHENGJIU";
    public static final String SP_USER_UEXP = "SP_USER_UEXP";
    public static final String SP_LATESTOPENDATE = "SP_LATESTOPENDATE";
    public static final String SP_SIGN_UP_YAG = "SP_SIGN_UP_YAG";

    private static String server() {
        return System.getProperty("authorhelper.server", "http://127.0.0.1:8080");
    }

    /**
     * 主服务器; every host index names the same server.
     */
    public static String GET_NET_IP_2(int netIp) {
        return server();
    }

    /**
     * 备用服务器
     */
    public static String GET_SPARE_NET(String id) {
        return server() + "/spare" + id;
    }

    /**
     * 统计服务器（安装数、在线数）
     */
    public static String GET_STATS_NET() {
        return server();
    }

    //用户协议
    public static String get_YongHuXieYi() {
        return server() + "/AuthorHelper/h5/UserAgreement.html";
    }

    //隐私政策
    public static String get_YinSiXieYi() {
        return server() + "/AuthorHelper/h5/PrivacyPolicy.html";
    }

    //联系责编: a path from the server is joined to its host, a full URL stays as it is
    public static String start_kf(String url) {
        return page(url);
    }

    //电子签约
    public static String start_Es_dzqy(String url) {
        return page(url);
    }

    private static String page(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return server() + (url.startsWith("/") ? "" : "/") + url;
    }
}
