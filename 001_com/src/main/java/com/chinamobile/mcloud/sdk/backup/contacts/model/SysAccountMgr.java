package com.chinamobile.mcloud.sdk.backup.contacts.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.ContactsContract;

import com.chinamobile.contacts.sdk.utils.PinyinUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's accounts for the contacts: whether Android syncs the address book of an account
 * type on its own, and the cloud's contacts as the screens show them (ContactEntity).
 */
public class SysAccountMgr {

    /** Whether Android syncs the contacts of the account type's accounts on its own. */
    public static boolean getAutosyncType(Context context, String accountType) {
        for (Account account : AccountManager.get(context).getAccountsByType(accountType)) {
            if (ContentResolver.getSyncAutomatically(account, ContactsContract.AUTHORITY)) {
                return true;
            }
        }
        return false;
    }

    public static void setAutosync(Context context, String accountType, boolean sync) {
        for (Account account : AccountManager.get(context).getAccountsByType(accountType)) {
            ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, sync);
        }
    }

    /** A contact of the cloud: its name, numbers and e-mail addresses by kind, and its posts. */
    public static class ContactEntity implements Serializable {
        private String contactId;
        private String displayName;
        private final List<String> friendMobile = new ArrayList<>();
        private final List<String> homeTel = new ArrayList<>();
        private final List<String> workTel = new ArrayList<>();
        private final List<String> otherTel = new ArrayList<>();
        private final List<String> homeMail = new ArrayList<>();
        private final List<String> workMail = new ArrayList<>();
        private final List<String> otherMail = new ArrayList<>();
        private final List<String> orgPosition = new ArrayList<>();

        public String getContactId() {
            return contactId;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /** The first letter of the name in pinyin, upper case ('#' for none). */
        public char getFirstPinyin() {
            String pinyin = PinyinUtils.getPinyin(displayName);
            return pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        }

        public List<String> getFriendMobile() {
            return friendMobile;
        }

        public List<String> getHomeTel() {
            return homeTel;
        }

        public List<String> getworkTel() {
            return workTel;
        }

        public List<String> getotherTel() {
            return otherTel;
        }

        public List<String> getHomeMail() {
            return homeMail;
        }

        public List<String> getworkMail() {
            return workMail;
        }

        public List<String> getotherMail() {
            return otherMail;
        }

        public List<String> getOrgPosition() {
            return orgPosition;
        }

        @Override
        public String toString() {
            return "ContactEntity{" + contactId + ", " + displayName + "}";
        }
    }
}
