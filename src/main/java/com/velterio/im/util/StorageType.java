/*
 * Storage categories, each carrying the subdirectory name that StorageUtil appends to its root.
 */
package com.velterio.im.util;

public enum StorageType {
    TYPE_VIDEO("video/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }
}
