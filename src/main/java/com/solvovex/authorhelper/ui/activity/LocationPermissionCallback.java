package com.solvovex.authorhelper.ui.activity;

import com.hjq.permissions.a;

import java.util.List;

class LocationPermissionCallback implements a {
    final LocationPermissionListener listener;

    LocationPermissionCallback(LocationPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(List<String> granted, boolean allGranted) {
        if (allGranted) {
            listener.callback.invoke(listener.origin, true, true);
        }
    }

    @Override
    public void b(List<String> denied, boolean never) {
    }
}
