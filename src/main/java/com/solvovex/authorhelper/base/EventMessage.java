/*
 * Immutable code and message pair: both are set once in the constructor and afterwards only read
 * through the getters.
 */
package com.solvovex.authorhelper.base;

/**
 * EventBus 消息：code 与 msg
 */
public class EventMessage {
    private final String code;
    private final String msg;

    public EventMessage(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
