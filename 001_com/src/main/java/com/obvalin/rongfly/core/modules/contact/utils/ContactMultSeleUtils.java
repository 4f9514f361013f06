package com.obvalin.rongfly.core.modules.contact.utils;

import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多选中的选择列表
 */
public class ContactMultSeleUtils {
    /**
     * 可保存选择列表（以联系人显示）
     */
    public static List<RFContactInfo> mUncheckedableList = new ArrayList<RFContactInfo>();

    /**
     * 已经选择的列表
     */
    public static List<RFContactInfo> selectList = new ArrayList<RFContactInfo>();

    /**
     * 不允许选中的手机号列表（以手机号显示）
     */
    public static Set<String> uncheckedPhone = new HashSet<String>();

    /**
     * 界面选择UI手机号列表
     */
    public static Set<String> selectPhone = new HashSet<String>();


    /**
     * These collections are static and shared, so clear them between selection sessions or earlier
     * picks carry over.
     */
    public static void clear(){
        mUncheckedableList.clear();
        selectList.clear();
        uncheckedPhone.clear();
        selectPhone.clear();
    }

}
