// Stand-in for OkGo (com.lzy.okgo), served by no registry here.
package com.lzy.okgo.exception;

/** A response whose HTTP status is not a success. */
public class HttpException extends RuntimeException {
    public HttpException(int code) {
        super("network error! http response code is " + code + "!");
    }
}
