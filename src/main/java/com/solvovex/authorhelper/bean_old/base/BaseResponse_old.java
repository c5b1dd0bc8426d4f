/*
 * Models a response envelope whose single res member holds the status code, message, typed data
 * payload and encryption details. The generic parameter T of ResBean shadows the outer T, so the
 * two are independent type variables even though they share a name.
 */
package com.solvovex.authorhelper.bean_old.base;

import com.solvovex.network.model.base.BaseModel;

import java.io.Serializable;

public class BaseResponse_old<T> extends BaseModel {

    public ResBean<T> res;

    public ResBean<T> getRes() {
        return res;
    }

    public void setRes(ResBean<T> res) {
        this.res = res;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "res=" + res +
                '}';
    }

    /**
     * A non-static inner class, so creating one directly in Java needs an enclosing
     * BaseResponse_old instance.
     */
    public class ResBean<T> implements Serializable {

        public String login_content;
        public int code;//返回代码
        public String msg;//返回代码的注释
        public T data;//返回具体参数
        public int enmode;//加密方式
        /**
         * enmode, key and value are held as set; nothing in this class decodes or decrypts them.
         */
        public String key;

        public String value;

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }

        public int getEnmode() {
            return enmode;
        }

        public String getKey() {
            return key;
        }

        public String getLogin_content() {
            return login_content;
        }

        public String getMsg() {
            return msg;
        }

        public String getValue() {
            return value;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setEnmode(int enmode) {
            this.enmode = enmode;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLogin_content(String login_content) {
            this.login_content = login_content;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // data is inserted through its own toString without quotes, enmode is quoted although
            // it is an int, and value is not printed at all.
            return "{" +
                    "\"code\":" + code +
                    ",\"msg\":" + "\"" + msg + "\"" +
                    ",\"data\":" + data +
                    ",\"key\":" + "\"" + key + "\"" +
                    ",\"enmode\":" + "\"" + enmode + "\"" +
                    ",\"login_content\":" + "\"" + login_content + "\"" +
                    '}';
        }

    }
}
