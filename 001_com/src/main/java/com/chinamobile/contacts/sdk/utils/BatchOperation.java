package com.chinamobile.contacts.sdk.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** Writes to the address book gathered and applied as one batch. */
public class BatchOperation {
    private final ContentResolver resolver;
    private final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

    public BatchOperation(Context context, ContentResolver resolver) {
        this.resolver = resolver;
    }

    public int size() {
        return operations.size();
    }

    public void add(ContentProviderOperation operation) {
        operations.add(operation);
    }

    /** Applies the gathered writes; gives the rows they made, none when the batch fails. */
    public List<Uri> execute() {
        List<Uri> uris = new ArrayList<>();
        if (operations.isEmpty()) {
            return uris;
        }
        try {
            for (ContentProviderResult result : resolver.applyBatch(ContactsContract.AUTHORITY, operations)) {
                if (result.uri != null) {
                    uris.add(result.uri);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("BatchOperation", "batch failed", e);
        }
        operations.clear();
        return uris;
    }
}
