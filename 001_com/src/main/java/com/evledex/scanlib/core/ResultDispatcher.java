package com.evledex.scanlib.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evledex.scanlib.R;
import com.evledex.scanlib.callback.scan.ScanCallback;
import com.evledex.scanlib.data.bean.ContactInfo;
import com.evledex.scanlib.manager.ScanManager;
import com.evledex.scanlib.module.vcard.ShowAndEditVCardActivity;
import com.evledex.scanlib.zxing.activity.CaptureActivity;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides what a scanned code does. A light app's scan ends with the text handed back to it.
 * Otherwise the host's callback sees it first and ends the scan when it takes it; otherwise a
 * vCard opens the contact screen, a link asks to be opened and any other text is shown to copy.
 * A picture without a code tells the host and scanning goes on.
 */
public class ResultDispatcher {
    private CaptureActivity activity;

    public ResultDispatcher(CaptureActivity activity) {
        this.activity = activity;
    }

    public void dispatch(Result result) {
        if (activity == null) {
            return;
        }
        ScanCallback callback = ScanManager.getInstance().getScanCallback();
        String text = result == null ? null : result.getText();
        if (TextUtils.isEmpty(text)) {
            String message = activity.getString(R.string.sc_no_code);
            if (callback != null) {
                callback.onMessage(message);
            }
            activity.showScanMessageDialog(message);
            return;
        }
        if (activity.getIntent().getBooleanExtra("isFromBAE", false)) {
            // a light app's scan (AbstractBAEActivity.binaryScan): the text goes back to its page
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("displayContents", text));
            activity.finish();
            return;
        }
        if (callback != null && callback.onResult(text)) {
            activity.finish();
            return;
        }
        if (text.startsWith("BEGIN:VCARD")) {
            Intent intent = new Intent(activity, ShowAndEditVCardActivity.class);
            intent.putExtra("ContactInfo", parseVCard(text));
            activity.startActivity(intent);
            activity.finish();
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            activity.showUrlDialog(text, text);
        } else {
            activity.showScanMessageDialog(text);
        }
    }

    /** The host hears that the scan screen is gone. */
    public void release() {
        ScanCallback callback = ScanManager.getInstance().getScanCallback();
        if (callback != null) {
            callback.onClose();
        }
        activity = null;
    }

    static ContactInfo parseVCard(String text) {
        ContactInfo contact = new ContactInfo();
        List<ContactInfo.ItemModel> phones = new ArrayList<>();
        List<ContactInfo.ItemModel> emails = new ArrayList<>();
        for (String line : text.split("\\r?\\n")) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String key = line.substring(0, colon).split(";")[0].toUpperCase();
            String value = line.substring(colon + 1).trim();
            if ("FN".equals(key) || ("N".equals(key) && contact.getName() == null)) {
                contact.setName(value.replace(";", ""));
            } else if ("TEL".equals(key)) {
                phones.add(new ContactInfo.ItemModel("电话", value));
            } else if ("EMAIL".equals(key)) {
                emails.add(new ContactInfo.ItemModel("邮箱", value));
            } else if ("ORG".equals(key)) {
                contact.setCompany(value.split(";")[0]);
            } else if ("TITLE".equals(key)) {
                contact.setTitle(value);
            } else if ("ADR".equals(key)) {
                contact.setAddress(value.replace(";", " ").trim());
            }
        }
        contact.setPhones(phones);
        contact.setEmails(emails);
        return contact;
    }
}
