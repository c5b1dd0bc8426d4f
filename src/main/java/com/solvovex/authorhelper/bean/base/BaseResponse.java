package com.solvovex.authorhelper.bean.base;

import com.solvovex.authorhelper.bean_old.base.BaseResponse_old;

/**
 * The answer every request gets: code, msg (Base64), data, key and enmode, as ResBean holds
 * them; here without the old res wrapper.
 */
public class BaseResponse<T> extends BaseResponse_old<Object>.ResBean<T> {
    public BaseResponse() {
        new BaseResponse_old<Object>().super();
    }
}
