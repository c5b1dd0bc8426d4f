/*
 * Reads fields out of 18-character ID numbers at fixed offsets: birth year at 6-9, month at 10-11,
 * day at 12-13 and a gender digit at 16. getAge validates first through isValidIdCard, which needs
 * length 18 and a real calendar date. getBirthPart and getGender check only the length.
 */
package com.solvovex.authorhelper.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IdCardUtils {
    public static final Integer idCardLength = 18;
    /**
     * Shared formatter that getAge uses to read the current year and month from its output.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 根据身份编号获取年龄
     *
     * @param idCard 身份编号
     * @return 年龄
     */
    public static Integer getAge(String idCard) {
        // Stays 0 when the input is empty, invalid or not 18 characters long.
        Integer iAge = 0;
        Date now = new Date();
        if (com.solvovex.util.StringUtils.isNotEmpty(idCard)) {
            if (isValidIdCard(idCard)) {  //验证身份证号码是否有效
                if (idCard.length() == idCardLength) {
                    // The birth year is characters 6-9 and the month is characters 10-11. Example:
                    // birth month 05 with current month 07 gives current year - birth year. A
                    // current month of 03 gives one less than the plain difference.
                    String year = idCard.substring(6).substring(0, 4);// 得到年份
                    String moon = idCard.substring(10).substring(0,2);// 得到月份
                    String nowYear = dateFormat.format(now).substring(0, 4);
                    String nowMonth = dateFormat.format(now).substring(5,7);
                    int iMonth = Integer.parseInt(moon);
                    int iCurrMonth = Integer.parseInt(nowMonth);
                    int iCurrYear = Integer.parseInt(nowYear);
                    // Only months are compared and the day is ignored, so a birthday later in the
                    // current month already counts as passed.
                    if (iMonth <= iCurrMonth)
                        iAge = iCurrYear -  Integer.parseInt(year);
                    else
                        iAge = iCurrYear - Integer.parseInt(year) - 1;
                }
            }
        }
        return iAge;
    }

    /**
     * 获取出生日期
     * @param idCard 身份编号
     * @param date 1 表示获取年 2 表示获取月 3 表示获取日 其他值获取完整出生日期
     * @return 出生日期
     */
    public static String getBirthPart(String idCard, int date) {
        String year = "";
        String month ="";
        String day = "";
        String birth = "";
        if (com.solvovex.util.StringUtils.isNotEmpty(idCard)) {
            if (idCard.length() == idCardLength) {
                year = idCard.substring(6).substring(0, 4); // 得到年份
                month = idCard.substring(10).substring(0, 2);// 得到月份
                day = idCard.substring(12).substring(0, 2); //得到日
            }
            // For a non-empty ID of another length the parts stay empty, so birth holds only the
            // three unit characters.
            birth = year + "年" + month + "月" + day + "日";
            if (date == 1) {
                return year;
            } else if (date == 2){
                return month;
            } else if (date == 3) {
                return day;
            }else {
                return birth;
            }
        }
        return birth;
    }

    /**
     * 根据身份编号获取性别
     *
     * @param idCard 身份编号
     * @return 性别(男/女)
     */
    public static String getGender(String idCard) {
        String sGender = "";

        if (com.solvovex.util.StringUtils.isNotEmpty(idCard)) {
            if (idCard.length() == idCardLength) {
                // The 17th character; a non-digit makes parseInt throw NumberFormatException,
                // since the ID is not validated here.
                String sCardNum = idCard.substring(16).substring(0, 1);
                // 偶数（0、2、4、6、8）为女，奇数（1、3、5、7、9）为男
                if (Integer.parseInt(sCardNum) % 2 == 0)
                    sGender = "女";
                else
                    sGender = "男";
            }
        }

        return sGender;
    }

    /**
     * 验证身份证
     */
    public static boolean isValidIdCard(String idcard) {
        // idcard must be non-null, as length() is called before any check. isValidBirthDate still
        // runs after a length mismatch but cannot turn the result back to true.
        Boolean isValid = idcard.length() != idCardLength ? false : true;

        if (!isValidBirthDate(idcard)) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * 验证身份证日期
     */
    private static boolean isValidBirthDate(String idcard) {
        String birthDate;

        try {
            if (TextUtils.isEmpty(idcard)) {
                return false;
            }

            if (idcard.length() < 14) {
                return false;
            }

            // Six date digits after offset 6 get a 19 prefix; isValidIdCard still rejects this
            // length.
            if (idcard.length() == 15) {
                birthDate = "19" + idcard.substring(6, 6 + 6);
            } else {
                birthDate = idcard.substring(6, 6 + 8);
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Parsing and formatting again exposes dates the lenient parser rolls over: 19990230
            // becomes 19990302, which differs, so it is rejected.
            String d1 = format.format(format.parse(birthDate));

            if (!birthDate.equals(d1)) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }

        return true;
    }
}
