/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.NIMClient;

import java.io.File;
import java.util.UUID;

/** A file kept on this device (path) and in the stand-in's upload store (url, a file URI). */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String thumbPath;
    protected String url;
    protected String extension;
    protected String displayName;
    private final String key = UUID.randomUUID().toString();

    public FileAttachment(File file, String displayName) {
        this.path = file == null ? null : file.getPath();
        this.displayName = displayName;
        String name = file == null ? "" : file.getName();
        this.extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
    }

    public String getPath() {
        return path != null && new File(path).isFile() ? path : null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath != null && new File(thumbPath).isFile() ? thumbPath : null;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbPathForSave() {
        return new File(NIMClient.storageDir("thumb"), key + ".jpg").getPath();
    }

    public String getPathForSave() {
        return new File(NIMClient.storageDir("file"), key + (extension.isEmpty() ? "" : "." + extension)).getPath();
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"url\":\"" + url + "\",\"ext\":\"" + extension + "\"}";
    }
}
