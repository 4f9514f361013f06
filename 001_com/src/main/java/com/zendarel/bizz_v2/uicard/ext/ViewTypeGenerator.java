/*
 * Hands out view type numbers from one shared instance: generateAndCacheViewType registers a
 * signature once, and the two maps then lead from signature to number and from number back to the
 * stored template and type.
 */
package com.zendarel.bizz_v2.uicard.ext;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 为每个 template（为空时用 type）生成唯一简单ViewType
 * 相当于流水号
 */
public class ViewTypeGenerator {

    public static ViewTypeGenerator instance = new ViewTypeGenerator();

    public static ViewTypeGenerator getInstance() {
        return instance;
    }

    public Map<String, Integer> signature_to_type = new HashMap<>();       //template or json.type -> viewType
    public Map<Integer, ItemType> type_to_signature = new HashMap<>();     //viewType -> template + json.type


    /**
     * Returns -1 for a signature never registered, so registration must come first.
     */
    public int getViewType(String typeSignature) {
        Integer result = signature_to_type.get(typeSignature);
        if (result == null)
            return -1;
        return result;
    }


    public int generateAndCacheViewType(String template, String typeInJson) {

        // An empty or null template falls back to the JSON type, so items with the same template
        // but different types share one view type.
        String typeSignature = !TextUtils.isEmpty(template) ? template : typeInJson;

        Integer exsist = signature_to_type.get(typeSignature);
        if (exsist != null)
            return exsist;


        // Numbers count up from 10000 by map size: the first signature gets 10000, the second
        // 10001; entries are never removed, so numbers stay unique.
        int viewType = 10000 + signature_to_type.size();
        signature_to_type.put(typeSignature, viewType);
        ItemType vt = new ItemType();
        vt.template = template;
        vt.type = typeInJson;
        vt.viewType = viewType;
        type_to_signature.put(viewType, vt);

        return vt.viewType;
    }


    /**
     * Returns the type recorded at the first registration of that number, or null if the number is
     * unknown.
     */
    public String getJasonType(int viewType) {
        ItemType itemType = type_to_signature.get(viewType);
        return itemType == null ? null : itemType.type;
    }


    public static class ItemType {
        public String template;
        public String type;
        public int viewType;
    }

}
