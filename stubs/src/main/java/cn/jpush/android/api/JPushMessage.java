/* Stand-in of JPush Android's JPushMessage (a tag/alias operation result), which no registry serves. */
package cn.jpush.android.api;

public class JPushMessage {
}
