// Stand-in for Mob SecVerify (com.mob.secverify), a one-tap sign-in service served by no registry
// here: the carrier's answer for the SIM's number, which the app's server exchanges for the number.
package com.mob.secverify.datatype;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResult {
    private final String opToken;
    private final String token;
    private final String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String toJSONString() {
        try {
            return new JSONObject().put("opToken", opToken).put("token", token).put("operator", operator).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
