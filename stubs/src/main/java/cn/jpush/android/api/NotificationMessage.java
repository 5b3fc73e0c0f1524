/* Stand-in of JPush Android's NotificationMessage (a notification push), which no registry serves. */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
