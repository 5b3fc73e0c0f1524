/* Stand-in of JPush Android's CustomMessage (a pass-through message), which no registry serves. */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String title;
    public String message;
    public String extra;
}
