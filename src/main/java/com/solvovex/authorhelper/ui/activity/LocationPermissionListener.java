package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.webkit.GeolocationPermissions;

import com.hjq.permissions.f;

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
        f permissionRequest = f.h(chromeClient.activity);
        permissionRequest.d("android.permission.ACCESS_FINE_LOCATION");
        permissionRequest.d("android.permission.ACCESS_COARSE_LOCATION");
        permissionRequest.e(new LocationPermissionCallback(this));
    }
}
