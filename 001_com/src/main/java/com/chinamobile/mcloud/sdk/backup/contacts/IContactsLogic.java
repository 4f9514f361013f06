package com.chinamobile.mcloud.sdk.backup.contacts;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.chinamobile.contacts.sdk.model.CapacityContact;
import com.chinamobile.contacts.sdk.model.SimpleRawContact;
import com.chinamobile.contacts.sdk.utils.MergerContactsManager;
import com.chinamobile.mcloud.sdk.backup.contacts.model.SysAccountMgr;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;

import java.util.HashMap;
import java.util.List;

/**
 * The contacts backup (ContactsLogic): backup, restore and sync of the address book with the
 * cloud, the cloud's contacts, the duplicate finder, and the progress and results told to the
 * screens.
 */
public interface IContactsLogic {
    void stopLoadContacts();

    void clearCloudContacts();

    int getCloudContactNum();

    void getCloudContacts(int cloudNum);

    void sortContacts(List<SysAccountMgr.ContactEntity> content);

    List<SysAccountMgr.ContactEntity> getContactsList();

    void findDuplicate();

    void initMerger();

    void setMergeListener(MergerContactsManager.OnProcessCompletedListener l);

    void cancelFind(MergerContactsManager.OnCancelListener l);

    boolean isCanceled();

    HashMap<String, List<SimpleRawContact>> getNameDuplicationData();

    HashMap<String, List<SimpleRawContact>> getPhoneDuplicateData();

    HashMap<String, CapacityContact> getCompleteDuplicationData();

    HashMap<String, List<Long>> getCompleteDuplicationRawIdData();

    HashMap<Long, CapacityContact> getIncompleteData();

    com.chinamobile.contacts.sdk.model.RawContact loadContact(long rawContactId);

    Uri addContact(com.chinamobile.contacts.sdk.model.RawContact contact);

    void clearDuplicateData();

    void deleteContacts(List<Long> list);

    int getIntervalType();

    boolean mergeDuplicate(List<SimpleRawContact> list);

    Uri mergerDuplicateContactReturnUri(List<SimpleRawContact> list);

    boolean mergeCompletedDuplicate(CapacityContact rawContact, HashMap<String, List<Long>> rawIdMaps);

    com.chinamobile.contacts.sdk.model.RawContact mergeContact(List<SimpleRawContact> rawContacts);

    void sendResultMsg(int resultCode, String msg);

    void startContactsTaskforAkey(int task);

    void startContactsTask(int task);

    void contactsException(String content, Context context);

    boolean addToTaskMgr(int onlyFlag, int count);

    void notifyTaskMgrAutoChange();

    TaskItem getTaskInMgr();

    boolean preStartContactsAutoSync();

    void updateSyncSetting(int syncType);

    void updateIntervalSync(int syncType);

    void isOpenAutoSync();

    void startIntervalSync(int oper, long recentTime);

    void cancelAutoSync();

    void closeIntervalSync();

    void bindAutoService();

    int getContactChangeCount();

    String getRecoveryList(String start, String end, Context context);

    int getProgress();

    void setProgress(int progress);

    boolean getContactsRunning();

    boolean getServiceRunning();

    void sendProgressMsg(int what, int arg1, int arg2);

    void sendEmpMsg(int what);

    void sendEmpMsg(Message message);

    void startContactSyncOnce();

    ContactSyncListener getListener();
}
