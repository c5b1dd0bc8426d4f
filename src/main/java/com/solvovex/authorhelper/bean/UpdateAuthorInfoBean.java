/*
 * Gathers an author's real name, ID number, phone number and SMS verification code as four strings
 * for one update, on top of BaseJsonBean. Each setter stores its value unchanged, with no format
 * or length check, so this class accepts any text, including null and empty strings.
 */
package com.solvovex.authorhelper.bean;

import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;

public class UpdateAuthorInfoBean extends BaseJsonBean {


    /**
     * username : string,//真名
     * useridcard : string,//证件号
     * usermobile : string,//联系电话
     * smsCode : string,//短信验证码
     */

    private String username;
    private String useridcard;
    private String usermobile;
    private String smsCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseridcard() {
        return useridcard;
    }

    public void setUseridcard(String useridcard) {
        this.useridcard = useridcard;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Prints all four values in full, including the ID number and the SMS code.
     */
    @Override
    public String toString() {
        return "UpdateAuthorInfoBean{" +
                "username='" + username + '\'' +
                ", useridcard='" + useridcard + '\'' +
                ", usermobile='" + usermobile + '\'' +
                ", smsCode='" + smsCode + '\'' +
                '}';
    }
}
