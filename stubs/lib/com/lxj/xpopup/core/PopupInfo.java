// Stand-in for XPopup (com.lxj.xpopup, 1.x): the options a Builder sets on a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean autoOpenSoftInput = false;
    public boolean enableDrag = true;
    public XPopupCallback xPopupCallback;
}
