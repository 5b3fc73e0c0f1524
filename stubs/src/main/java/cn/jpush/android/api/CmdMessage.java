/* Stand-in of JPush Android's CmdMessage (a command result), which no registry serves. */
package cn.jpush.android.api;

public class CmdMessage {
}
