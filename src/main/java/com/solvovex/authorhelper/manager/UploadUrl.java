/*
 * Holds the upload-image path, with the app version fixed at class load.
 */
package com.solvovex.authorhelper.manager;

import com.solvovex.util.AppUtils;

public class UploadUrl {
    public static final String uploadPath = "/App4UploadImg.aspx?device=android&appversion=" + AppUtils.getAppversion() + "&Type=Android";
}
