/*
 * Callback for a custom click on a status layout view.
 */
package com.velterio.libcommon.widget.statuslayout;

import android.view.View;

public interface OnStatusCustomClickListener {
    void onCustomClick(View v);
}
