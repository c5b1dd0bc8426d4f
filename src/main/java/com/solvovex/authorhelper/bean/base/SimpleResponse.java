/*
 * Holds a response code and message, and can copy both into a new BaseResponse.
 */
package com.solvovex.authorhelper.bean.base;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    public int code;
    public String msg;

    public BaseResponse toLzyResponse(){
        BaseResponse baseResponse = new BaseResponse<>();
        baseResponse.code = code;
        baseResponse.msg =msg;
        return baseResponse;
    }

}
