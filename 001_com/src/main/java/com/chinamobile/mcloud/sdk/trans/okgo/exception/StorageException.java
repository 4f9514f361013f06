package com.chinamobile.mcloud.sdk.trans.okgo.exception;

/** A download that has nowhere to be written. */
public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }

    public static StorageException NOT_AVAILABLE() {
        return new StorageException("the storage is not available");
    }
}
