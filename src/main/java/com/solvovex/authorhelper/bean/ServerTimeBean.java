/*
 * Serializable holder of a time string that the code here only reads.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;

/**
 * 服务器时间
 */
public class ServerTimeBean implements Serializable {
    private String time;

    public String getTime() {
        return time;
    }
}
