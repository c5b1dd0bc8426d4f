// Stand-in for XPopup (com.lxj.xpopup, 1.x): a popup shown along the bottom edge, full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int getGravity() {
        return Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
    }
}
