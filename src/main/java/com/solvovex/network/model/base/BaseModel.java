/*
 * Holds one request or response envelope: a request type, a state code, a message, a mode number,
 * a data string, a validation state and text, and two public cache fields. The setters for cache
 * key, data and mode return the same object so they can be chained, while the others return void.
 * toString renders every field except the cache pair as JSON-like text.
 */
package com.solvovex.network.model.base;

import java.io.Serializable;

public class BaseModel implements Serializable {

    /**
     * The four int fields start at 0, so an unfilled model reads as type 0, state 0, mode 0 and
     * validation state 0.
     */
    private int reqType = 0; //请求类型
    private String message;
    private int state=0;
    private int enMode = 0;
    private String data;
    private int validateState = 0;
    private String validateInfo;

    /**
     * Public as well as behind accessors, so callers may write isCache and cacheKey directly or
     * through setCache and setCacheKey.
     */
    public boolean isCache;
    public String  cacheKey;

    public BaseModel() {
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getData() {
        return data;
    }

    public int getEnMode() {
        return enMode;
    }

    public String getMessage() {
        return message;
    }

    public int getReqType() {
        return reqType;
    }

    public int getState() {
        return state;
    }

    public String getValidateInfo() {
        return validateInfo;
    }

    public int getValidateState() {
        return validateState;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    /**
     * Returns this so calls chain, e.g. new BaseModel().setCacheKey(k).setData(d) yields one
     * object with both set.
     */
    public BaseModel setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public BaseModel setData(String data) {
        this.data = data;
        return this;
    }

    public BaseModel setEnMode(int enMode) {
        this.enMode = enMode;
        return this;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setValidateInfo(String validateInfo) {
        this.validateInfo = validateInfo;
    }

    public void setValidateState(int validateState) {
        this.validateState = validateState;
    }

    @Override
    public String toString() {
        // String values are concatenated as they are, so a null message prints as "null" inside
        // the quotes, and the key for enMode is written as enmode.
        return "{" +
                "\"reqType\":" + reqType +
                ",\"message\":\"" + message + '\"' +
                ",\"state\":" + state +
                ",\"enmode\":" + enMode +
                ",\"data\":\"" + data + '\"' +
                ",\"validateState\":" + validateState +
                ",\"validateInfo\":\"" + validateInfo + '\"' +
                '}';
    }
}
