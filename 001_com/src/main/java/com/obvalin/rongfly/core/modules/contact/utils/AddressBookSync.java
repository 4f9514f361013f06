package com.obvalin.rongfly.core.modules.contact.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.DataItem;
import com.obvalin.rongfly.core.modules.contact.model.RFAddressDetailInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 执行通讯录的同步
 */
public class AddressBookSync {

    /**
     * Created with this instance, so there is at most one observer while the singleton lives.
     */
    private static AddressBookSync instance = null;
    private ContentObserver dataObserver = new ContactDataObserver(this);
    private Context context;

    private AddressBookSync(Context context) {
        this.context = context;
        // With notifyForDescendants true, a change to any contact data row, not just the base URI,
        // notifies dataObserver. This runs once, from the first getInstance call.
        this.context.getContentResolver().registerContentObserver(ContactsContract.Data.CONTENT_URI, true, dataObserver);
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static AddressBookSync getInstance(Context context) {
        if (instance == null) {
            instance = new AddressBookSync(context);
        }
        return instance;
    }

    /**
     * 上传通讯录
     */
    public void uploadAllAddress(List<String> ids) {
       // A new task is built on every call because an AsyncTask instance can be executed only
       // once.
       AsyncTask<Void,Void,Void> uploadTask = new UploadAddressTask(this, ids);
        try {
            uploadTask.execute();
        } catch (Exception e) {
            LogObvalin.e("RF_AddressBookSync", "读取展开通讯录", e);
        }
    }

    /**
     * 根据ID列表或许通讯录信息列表
     */
    private List<RFAddressDetailInfo> queryInfoList(List<String> ids) {
        // A null ids list ends in the catch and returns an empty list. If one lookup throws, the
        // ids already read are returned and the rest are skipped.
        List<RFAddressDetailInfo> rfAddressDetailInfos = new ArrayList<>();
        try {
            for (String id : ids) {
                // queryInfoByID returns null for a null id, so the list can hold null entries.
                rfAddressDetailInfos.add(queryInfoByID(id));
            }
        } catch (Exception e) {
            LogObvalin.e("RF_AddressBookSync", "读取展开通讯录", e);
        }
        return rfAddressDetailInfos;
    }

    /**
     * 根据ID查询用户信息
     */
    public RFAddressDetailInfo queryInfoByID(String id) {
        // Stays null only for a null id. Any other id gives an object, which is empty when the
        // contact has no data rows.
        RFAddressDetailInfo addressData = null;
        if (id != null) {
            addressData = new RFAddressDetailInfo();//心得一个联系人数据结构
            // This lists every data row of the aggregate contact with this id, one row per MIME
            // type entry.
            Uri uri = Uri.parse("content://com.android.contacts/contacts/" + id + "/data");//获得自身URI
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);//URI数据查询
            // Phones are buffered and handed over after the loop. Duplicates collapse only as far
            // as DataItem's equals and hashCode allow.
            Set<DataItem> phones = new HashSet<>();//保存联系人电话数据表
            if (cursor != null) {
                while (cursor.moveToNext())//遍历结果数
                {
                    String dataType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));//数据内容类型
                    // STARRED is a contact-level value repeated on every row. It is set before any
                    // continue, so rows that are skipped still count.
                    addressData.setStarred(cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.STARRED)));//是否置顶
                    if (dataType.equals(StructuredName.CONTENT_ITEM_TYPE))//是否是名称
                    {
                        // If several name rows exist, the last one read wins.
                        addressData.setName(cursor.getString(cursor.getColumnIndex(StructuredName.DISPLAY_NAME)));//名称
                    } else if (dataType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        String phoneData = cursor.getString(cursor
                                .getColumnIndex(Phone.NUMBER));
                        int phoneType = cursor
                                .getInt(cursor.getColumnIndex(Phone.TYPE));
                        if (phoneData == null || TextUtils.isEmpty(phoneData)) {
                            continue;
                        } else {
                            String label;
                            // Type 0 is TYPE_CUSTOM, whose text is in LABEL. Other types get a
                            // fixed label from getTypeLabel.
                            if (phoneType == 0) {
                                label = cursor.getString(cursor.getColumnIndex(Phone.LABEL));
                            } else {
                                label = getTypeLabel(phoneType);
                            }
                            // The stored number is the checkPhone result, not the raw value from
                            // the row.
                            phoneData = VerifyUtil.checkPhone(phoneData);
                            DataItem cursorInfo = new DataItem(dataType, phoneData, phoneType, label);
                            phones.add(cursorInfo);
                        }
                    } else if (dataType.equals(Organization.CONTENT_ITEM_TYPE)) {
                        String company = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
                        String title = cursor.getString(cursor.getColumnIndex(Organization.TITLE));
                        // Company goes in the data slot and job title in the label slot, with type
                        // fixed at 0.
                        addressData.setOrganizationList(new DataItem(dataType, company, 0, title));
                    } else if (dataType.equals(Im.CONTENT_ITEM_TYPE)) {
                        String imData = cursor.getString(cursor.getColumnIndex(Im.DATA));
                        int imType = cursor
                                .getInt(cursor.getColumnIndex(Im.PROTOCOL));
                        if (imData == null || TextUtils.isEmpty(imData)) {
                            continue;
                        } else{
                            String labelType;
                            if(imType == 0) {
                                labelType = cursor.getString(cursor.getColumnIndex(Im.CUSTOM_PROTOCOL));
                            }else {
                                labelType = context.getResources().getString(Im.getProtocolLabelResource(imType));
                            }
                            addressData.setImList(new DataItem(dataType, imData,imType, labelType));
                        }
                    } else if (dataType.equals(Note.CONTENT_ITEM_TYPE)) {
                        addressData.setNote(cursor.getString(cursor.getColumnIndex(Note.NOTE)));
                    }else if(dataType.equals(StructuredPostal.CONTENT_ITEM_TYPE)){
                        String address = cursor.getString(cursor.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
                        int type = cursor.getInt(cursor.getColumnIndex(StructuredPostal.TYPE));
                        if (address == null || TextUtils.isEmpty(address))
                        {
                            continue;
                        } else {
                            String addrType;
                            // Custom addresses carry their own label. Other types use the
                            // platform's localized type label.
                            if(type == StructuredPostal.TYPE_CUSTOM) {
                                addrType  = cursor.getString(cursor.getColumnIndex(StructuredPostal.LABEL));
                            }else{
                                addrType = context.getString(StructuredPostal.getTypeLabelResource(type));
                            }
                            DataItem addressInfo = new DataItem(dataType,address,
                                    type, addrType);
                            addressData.setAddressList(addressInfo);
                        }
                    } else if (dataType.equals(GroupMembership.CONTENT_ITEM_TYPE)) {
                        long groupNum = cursor.getLong(cursor.getColumnIndex(GroupMembership.GROUP_ROW_ID));
                        String groupName = RFContactMgr.getInstance().getAddressGroupName(groupNum + "");
                        // Group rows whose id maps to no name are dropped.
                        if (!TextUtils.isEmpty(groupName)) {
                            DataItem groupsInfo = new DataItem(dataType,
                                    groupName, (int) groupNum, "");
                            addressData.setGroupsList(groupsInfo);
                        }
                    }
                }
                cursor.close();//关闭查询游标
            }
            // Phones are added in set iteration order, not in cursor order.
            Iterator<DataItem> it = phones.iterator();
            while (it.hasNext()) {
                addressData.setPhonesList(it.next());
            }
        }
        return addressData;
    }

    /**
     * Both fax types share one label. Unlisted types, such as TYPE_OTHER, fall to the default.
     */
    private final String getTypeLabel(int type) {
        String label;
        switch (type) {
            case Phone.TYPE_MOBILE:
                label = "手机";
                break;
            case Phone.TYPE_WORK:
                label = "单位";
                break;
            case Phone.TYPE_FAX_HOME:
            case Phone.TYPE_FAX_WORK:
                label = "传真";
                break;
            case Phone.TYPE_CAR:
                label = "车载";
                break;
            case Phone.TYPE_HOME:
                label = "住宅";
                break;
            default:
                label =  "其他";
        }
        return label;
    }
}
