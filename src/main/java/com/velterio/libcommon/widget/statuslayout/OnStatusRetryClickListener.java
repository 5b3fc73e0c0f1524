/*
 * Retry click callback; the two-argument form also reports the status type.
 */
package com.velterio.libcommon.widget.statuslayout;

import android.view.View;

public interface OnStatusRetryClickListener {
    @Deprecated
    void onClickRetry(View v);

    void onClickRetry(View v, StatusLayoutType type);
}
