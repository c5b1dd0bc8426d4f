// Stand-in for XPopup (com.lxj.xpopup, 1.x): the callback a Builder passes to its popup.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
