// Stand-in for XPopup (com.lxj.xpopup, 1.x): a popup shown in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }
}
