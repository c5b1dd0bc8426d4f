/*
 * Forwards every broadcast it receives, whatever its action, to NetworkUtils.updateNetworkState
 * with the receiving context.
 */
package com.solvovex.authorhelper.service.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvovex.util.NetworkUtils;

public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.updateNetworkState(context);
    }

}
