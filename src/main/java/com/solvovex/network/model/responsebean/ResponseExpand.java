package com.solvovex.network.model.responsebean;

import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.model.base.BaseModel;

public class ResponseExpand extends BaseModel {

    /**
     * Stays -100 until setDecryptState is called.
     */
    private int decryptState = -100;
    private UserInfoDto userInfo;
    /**
     * These fields hide BaseModel's: getEnMode reads BaseModel's value, but toString prints this
     * enMode, which BaseModel.setEnMode never changes, and this data, not the one setData fills.
     */
    private int enMode;
    private String data;

    public int getDecryptState() {
        return decryptState;
    }

    @Override
    public int getEnMode() {
        return super.getEnMode();
    }

    public UserInfoDto getUserInfo() {
        return userInfo;
    }

    public void setDecryptState(int decryptState) {
        this.decryptState = decryptState;
    }



    public void setUserInfo(UserInfoDto userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "{" +
                "\"decryptState\":" + decryptState +
                ",\"userInfo\":" + userInfo +
                ",\"enmode\":" + enMode +
                ",\"data\":\"" + data + '\"' +
                '}';
    }
}
