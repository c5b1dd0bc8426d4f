/*
 * Handles the grant button of the geolocation prompt by asking Android for fine and coarse
 * location at runtime through XXPermissions. It carries the chrome client, the WebView's
 * geolocation callback and the requesting origin, and passes itself to LocationPermissionCallback,
 * which reads callback and origin to answer the page once the user decides.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.webkit.GeolocationPermissions;

import com.hjq.permissions.XXPermissions;

class LocationPermissionListener implements View.OnClickListener {
    final WebActivity.BrowserChromeClient chromeClient;
    final GeolocationPermissions.Callback callback;
    final String origin;

    LocationPermissionListener(WebActivity.BrowserChromeClient chromeClient, GeolocationPermissions.Callback callback, String origin) {
        this.chromeClient = chromeClient;
        this.callback = callback;
        this.origin = origin;
    }


    @Override
    public void onClick(View view) {
        XXPermissions permissionRequest = XXPermissions.with(chromeClient.activity);
        permissionRequest.permission("android.permission.ACCESS_FINE_LOCATION");
        permissionRequest.permission("android.permission.ACCESS_COARSE_LOCATION");
        permissionRequest.request(new LocationPermissionCallback(this));
    }
}
