/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableUnreadCount = true;
}
