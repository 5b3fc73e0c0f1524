/*
 * Callbacks for opening or closing the red packet popup.
 */
package com.velterio.libcommon.dialog;

public interface OnRedPacketDialogClickListener {
    void onOpenClick();

    void onCloseClick();
}
