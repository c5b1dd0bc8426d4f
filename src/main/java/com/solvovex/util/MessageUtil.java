/*
 * Holds fixed user-facing prompt texts for failed data fetches, decode errors and chapter states
 * such as under revision, deleted or under review. The fields are public and not final, so any
 * code can replace a text at runtime.
 */
package com.solvovex.util;

/**
 * <p>
 * 描        述：提示文本
 */

public class MessageUtil {
    public static String cannotConnect = "获取数据异常,请重试。";
    public static String decodeError = "<解析内容出错，请联系客服QQ10000000协助解决>";
    public static String help_error = "<获取数据异常，请联系客服QQ10000000协助解决>";
    public static String encry_error = "为进一步提升阅读质量，作者正在对本章节进行修稿，暂不支持阅读。\n请联系客服QQ10000001协助解决。";
    public static String isWorking = "为进一步提升阅读质量，作者正在对本章节进行修稿，24小时后再阅读本章";
    public static String isDelete = "本章节为删减章节或图片章节";
    public static String isChecked = "章节内容正在审核，暂不支持下载阅读，请联网后重新打开本章观看。";
    public static String isWorking2 = "为进一步提升阅读质量，作者正在对本章节进行修稿，24小时后再阅读本章，请看下一章节或选择其它图书！";
    public static String message116 = "获取数据失败,请检查网络或切换服务器重试！";
    public static String readError = "数据异常，请重新打开！";
}
