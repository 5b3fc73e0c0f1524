/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.nos;

import android.net.Uri;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** Upload keeps a copy of the file in the stand-in's store; its URL is that copy's file URI. */
public class NosService {
    public AbortableFuture<String> upload(File file, String mimeType) {
        if (file == null || !file.isFile()) {
            return new StandInFuture<>(404, null);
        }
        String name = file.getName();
        File copy = new File(NIMClient.storageDir("nos"), UUID.randomUUID() + name.substring(Math.max(0, name.lastIndexOf('.'))));
        return copy(file, copy) ? new StandInFuture<>(200, Uri.fromFile(copy).toString()) : new StandInFuture<>(500, null);
    }

    public static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
