package com.evledex.scanlib.module.vcard;

import android.content.Context;
import android.text.TextUtils;

import com.evledex.scanlib.data.bean.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns a ContactInfo into the editable field list and back. A contact holds at most three phones,
 * three emails, and one company, title and address.
 */
public class ContactEditor {
    private static final int[] TYPES = {VCardField.TYPE_PHONE, VCardField.TYPE_EMAIL, VCardField.TYPE_COMPANY,
            VCardField.TYPE_TITLE, VCardField.TYPE_ADDRESS};
    private static final int[] MAX = {3, 3, 1, 1, 1};
    private static final String[] LABELS = {"电话", "邮箱", "公司", "职位", "地址"};

    public ContactEditor(Context context) {
    }

    /** Fills fields, in kind order, with the contact's non-empty values. */
    public void bindContact(ContactInfo contact, List<VCardField> fields) {
        fields.clear();
        addItems(fields, VCardField.TYPE_PHONE, contact.getPhones());
        addItems(fields, VCardField.TYPE_EMAIL, contact.getEmails());
        add(fields, VCardField.TYPE_COMPANY, contact.getCompany());
        add(fields, VCardField.TYPE_TITLE, contact.getTitle());
        add(fields, VCardField.TYPE_ADDRESS, contact.getAddress());
    }

    /** A new contact from the fields; fields left empty are dropped. The name is the caller's. */
    public ContactInfo buildContact(List<VCardField> fields) {
        ContactInfo contact = new ContactInfo();
        List<ContactInfo.ItemModel> phones = new ArrayList<>();
        List<ContactInfo.ItemModel> emails = new ArrayList<>();
        for (VCardField field : fields) {
            if (TextUtils.isEmpty(field.getValue())) {
                continue;
            }
            switch (field.getType()) {
                case VCardField.TYPE_PHONE:
                    phones.add(new ContactInfo.ItemModel(field.getLabel(), field.getValue()));
                    break;
                case VCardField.TYPE_EMAIL:
                    emails.add(new ContactInfo.ItemModel(field.getLabel(), field.getValue()));
                    break;
                case VCardField.TYPE_COMPANY:
                    contact.setCompany(field.getValue());
                    break;
                case VCardField.TYPE_TITLE:
                    contact.setTitle(field.getValue());
                    break;
                default:
                    contact.setAddress(field.getValue());
                    break;
            }
        }
        contact.setPhones(phones);
        contact.setEmails(emails);
        return contact;
    }

    /** One empty field of each kind that still has room; empty when every kind is full. */
    public ArrayList<VCardField> getAvailableFields(List<VCardField> fields) {
        ArrayList<VCardField> available = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            int count = 0;
            for (VCardField field : fields) {
                if (field.getType() == TYPES[i]) {
                    count++;
                }
            }
            if (count < MAX[i]) {
                available.add(new VCardField(TYPES[i], LABELS[i], ""));
            }
        }
        return available;
    }

    /** Puts the fields back in kind order, so an added field joins the others of its kind. */
    public void updateFields(List<VCardField> fields) {
        Collections.sort(fields, new Comparator<VCardField>() {
            @Override
            public int compare(VCardField a, VCardField b) {
                return a.getType() - b.getType();
            }
        });
    }

    private static void addItems(List<VCardField> fields, int type, List<ContactInfo.ItemModel> items) {
        if (items == null) {
            return;
        }
        for (ContactInfo.ItemModel item : items) {
            if (!TextUtils.isEmpty(item.getValue())) {
                String label = TextUtils.isEmpty(item.getLabel()) ? LABELS[type - 1] : item.getLabel();
                fields.add(new VCardField(type, label, item.getValue()));
            }
        }
    }

    private static void add(List<VCardField> fields, int type, String value) {
        if (!TextUtils.isEmpty(value)) {
            fields.add(new VCardField(type, LABELS[type - 1], value));
        }
    }
}
