/*
 * Turns the outcome of the runtime location-permission request into the answer for the WebView
 * geolocation callback held by the listener: a full grant allows and remembers the origin, and any
 * denial refuses without remembering.
 */
package com.solvovex.authorhelper.ui.activity;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

class LocationPermissionCallback implements OnPermissionCallback {
    final LocationPermissionListener listener;

    LocationPermissionCallback(LocationPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted(List<String> granted, boolean allGranted) {
        if (allGranted) {
            listener.callback.invoke(listener.origin, true, true);
        }
    }

    @Override
    public void onDenied(List<String> denied, boolean never) {
        listener.callback.invoke(listener.origin, false, false);
    }
}
