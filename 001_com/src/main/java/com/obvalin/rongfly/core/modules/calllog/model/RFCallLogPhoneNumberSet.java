/*
 * Keeps one RFCallLogPhoneNumberInfo per distinct number string, filled by newPhoneNumber and
 * refreshed from contact data on request. It offers three searches over the map: T9 matching on
 * name pinyin, which returns combined records; qwerty matching on pinyin with a number-substring
 * fallback; and plain name substring for dialing. Each search remembers its own last keyword that
 * produced no results, and returns null without scanning when a new keyword contains that one.
 * Null is also returned for null or empty keywords, so callers must tell null apart from an empty
 * list.
 */
package com.obvalin.rongfly.core.modules.calllog.model;

import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.QwertyUtil;
import com.obvalin.rongfly.core.modules.search.util.T9Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RFCallLogPhoneNumberSet {
    /** 存放通话记录里电话号码相关信息的Map **/
    private HashMap<String, RFCallLogPhoneNumberInfo> phoneNumberMap = new HashMap<>();

    // 用于以前搜索数据未更新的时候保存上次的搜索条件
    private StringBuffer searchBuffer = new StringBuffer();
    /**
     * Miss cache for searchForDial, kept separately so the three searches cannot suppress each
     * other.
     */
    private StringBuffer dialSearchBuffer = new StringBuffer();
    /** Stored keys for searchByQwerty, which also matches phone numbers. */
    private StringBuffer qwertySearchBuffer = new StringBuffer();

    public RFCallLogPhoneNumberInfo getPhoneNumberInfo(String _PhoneNumber){
        return phoneNumberMap.get(_PhoneNumber);
    }
    
    /**
     * The first record for a number creates its entry, and the constructor resolves names and
     * pinyin. Later records only replace the stored record when strictly newer, and names are not
     * re-resolved. For example, with a stored time of 100, a record at 90 is ignored and one at
     * 120 replaces it. A null item does nothing.
     */
    public void newPhoneNumber(RFCallLogCombineItem item)
    {
        if (item != null)
        {
            RFCallLogPhoneNumberInfo pnInfo = phoneNumberMap.get(item.getPhoneNumber());
            // 新的电话号码，添加进去
            if (pnInfo == null)
            {
                pnInfo = new RFCallLogPhoneNumberInfo(item);
                phoneNumberMap.put(item.getPhoneNumber(), pnInfo);
            }
            else
            {
                // 存在，更新联系人信息
                if (item.getLatestCallTime() > pnInfo.getLatestCombineRecord().getLatestCallTime())
                {
                    pnInfo.setLatestCombineRecord(item);
                }

            }
        }
    }
    
    public void updateContactInfo(RFContactInfo info){
        if (info!=null) {
            // Only entries already keyed by the contact's phone are updated; unknown numbers are
            // not added.
            RFCallLogPhoneNumberInfo number = phoneNumberMap.get(info.getPhone());
            if (number!=null) {
                number.updateContact(info);
            }
        }
    }
    
    public void updateContactInfoAll(){
        // Re-queries the buddy record for every stored number. Any non-null result goes to
        // updateContact, which marks the entry as friend whatever that record's friend flag is.
        Iterator<String> iterator=phoneNumberMap.keySet().iterator();
        while(iterator.hasNext()){
            String pI = iterator.next();
            RFUriInfo u =new RFUriInfo();
            u.setTel(pI);
            RFContactInfo info =RFContactMgr.getInstance().getBuddyInfo(u);
            if (info !=null) {
                phoneNumberMap.get(pI).updateContact(info);
            }
        }
    }
    
    public List<RFCallLogCombineItem> search(String searchkeys,int limit){
        
        List<RFCallLogCombineItem> results = null;
        
        // Returns null rather than an empty list for null or empty keys.
        if(searchkeys == null || searchkeys.equals("")){
            return results;
        }
        
        // Miss shortcut: if "abc" previously found nothing, then "abcd" contains "abc" and returns
        // null at once. The test is contains, not prefix, so "xabc" is skipped as well. A keyword
        // not containing the cached miss clears it and scans.
        if (searchBuffer.length() > 0)
        {
           // 包含关系 ，，，直接返回
            if(searchkeys.contains(searchBuffer.toString())){
                return results;
            }
            else {
                searchBuffer.delete(0, searchBuffer.length());
               }
           }
       
           results = new ArrayList<>();
           Set<Map.Entry<String, RFCallLogPhoneNumberInfo>> entrySet=phoneNumberMap.entrySet();
            for(Map.Entry<String, RFCallLogPhoneNumberInfo> entry: entrySet)
           {
               RFCallLogPhoneNumberInfo pNumberInfo = entry.getValue();
               PinyinSearchUnit unit=pNumberInfo.getNamePinyinSearchUnit();
             //search by name
             if(true==T9Util.match(unit,searchkeys))
             {
                 // A limit of 0 means unlimited. Once the list is full, the next matching entry
                 // stops the loop. The match type is recorded on the info, but the list collects
                 // its combined record.
                 if(limit ==0 || results.size()< limit){
                     pNumberInfo.setSearchByType(Searchable.SearchByType.SearchByName);
                     results.add(pNumberInfo.getLatestCombineRecord());
                 }
                 else if(results.size()==limit){
                     break;
                 }
             }
           }
            // Only a search with no results records its keyword, and only when no miss is already
            // stored. A search with hits leaves the buffer empty.
            if (results.size()<=0&&searchBuffer.length()<=0) {
                searchBuffer.append(searchkeys);
            }
           
           
           // Sorts the combined records by their own natural order.
           Collections.sort(results);
           return results;
        
    }
    /**
     * 根据openQwerty键盘的输入进行搜索
     * @param searchkeys
     * @param type
     * @return
     */
    public List<RFCallLogPhoneNumberInfo> searchByQwerty(String searchkeys,int type){
        // A non-zero type caps the number of results. Type 3 additionally clears the hasMore,
        // searchFromNet, split and head flags on each hit.
        List<RFCallLogPhoneNumberInfo> results = null;
        
        if(searchkeys == null || searchkeys.equals("")){
            return  results;
        }
        
        if (qwertySearchBuffer.length() > 0)
        {
           // 包含关系 ，，，直接返回
            if(searchkeys.contains(qwertySearchBuffer.toString())){
                return results;
            }
            else {
                qwertySearchBuffer.delete(0, qwertySearchBuffer.length());
               }
           }
       
           results = new ArrayList<>();
           // Iterates over a shallow copy of the map, so the loop walks a snapshot of the entries.
           // The info objects are still shared and are mutated by each hit.
           HashMap<String, RFCallLogPhoneNumberInfo> copyOfPhoneNumberMap = new HashMap<>();
           copyOfPhoneNumberMap.putAll(phoneNumberMap);
           
           Set<Map.Entry<String, RFCallLogPhoneNumberInfo>> entrySet=copyOfPhoneNumberMap.entrySet();
           for(Map.Entry<String, RFCallLogPhoneNumberInfo> entry: entrySet)
           {
               // The cap is checked before each entry. For example, with type 3 the loop stops
               // once three hits are collected.
               if (type!=0) {
                   if (results.size()>=type) {
                    break;
                }
            }
             RFCallLogPhoneNumberInfo pNumberInfo = entry.getValue();
             PinyinSearchUnit unit=pNumberInfo.getNamePinyinSearchUnit();
           //search by name
             if(true==QwertyUtil.match(unit, searchkeys)){
                 pNumberInfo.setSearchByType(Searchable.SearchByType.SearchByName);
                 pNumberInfo.setMatchKeywords(unit.getMatchKeyword());
                 // The start index comes from indexOf on the displayed name, so it is -1 when the
                 // matched keyword does not occur literally in that name.
                 pNumberInfo.setMatchStartIndex(pNumberInfo.getName().indexOf(pNumberInfo.getMatchKeywords().toString()));
                 pNumberInfo.setMatchLength(pNumberInfo.getMatchKeywords().length());
                 if (type==3) {
                     pNumberInfo.setHasMore(false);
                     pNumberInfo.setSearchFromNet(false);
                     pNumberInfo.setSpliteVisiable(false);
                     pNumberInfo.setHeadVisiable(false);
                }
                 results.add(pNumberInfo);
                 }else{
                     // The number fallback runs only when the name did not match. For example,
                     // "138" against "13812345678" gives start 0 and length 3.
                     if (pNumberInfo.getNumber().contains(searchkeys)) {
                         pNumberInfo.setSearchByType(Searchable.SearchByType.SearchByPhoneNumber);
                         pNumberInfo.setMatchKeywords(searchkeys);
                         pNumberInfo.setMatchStartIndex(pNumberInfo.getNumber().indexOf(searchkeys));
                         pNumberInfo.setMatchLength(searchkeys.length());
                         if (type==3) {
                             pNumberInfo.setHasMore(false);
                             pNumberInfo.setSearchFromNet(false);
                             pNumberInfo.setSpliteVisiable(false);
                             pNumberInfo.setHeadVisiable(false);
                            }
                        results.add(pNumberInfo);
                    }
                 }
           }
           if (results.size()<=0&&qwertySearchBuffer.length()<=0) {
            qwertySearchBuffer.append(searchkeys);
            }
           // Uses RFCallLogPhoneNumberInfo.compareTo, so the newest call comes first.
           Collections.sort(results);
           return results;
   }
    /**
     * 号码拨出搜索方法
     *
     * @param searchkeys
     * @return
     */
    public List<RFCallLogPhoneNumberInfo> searchForDial(String searchkeys,int limit)
    {
        // Matches by plain substring of getName(), which is the raw number for strangers, so typed
        // digits find unknown numbers too. The limit and miss-cache rules are the same as in
        // search.
        List<RFCallLogPhoneNumberInfo> results = null;
        
        if (searchkeys == null || searchkeys.equals(""))
        {
            return results;
        }
        
        if (dialSearchBuffer.length() > 0)
        {
           // 包含关系 ，，，直接返回
            if(searchkeys.contains(dialSearchBuffer.toString())){
                return results;
            }
            else {
                dialSearchBuffer.delete(0, dialSearchBuffer.length());
            }
        }
            
        results = new ArrayList<>();
        Set<Map.Entry<String, RFCallLogPhoneNumberInfo>> entrySet=phoneNumberMap.entrySet();
         for(Map.Entry<String, RFCallLogPhoneNumberInfo> entry: entrySet)
        {
            RFCallLogPhoneNumberInfo pNumberInfo = entry.getValue();
            if(limit == 0 || results.size() < limit){
                if (pNumberInfo.getName().contains(searchkeys))
                {
                    pNumberInfo.setSearchByType(Searchable.SearchByType.SearchByName);
                    pNumberInfo.setMatchKeywords(searchkeys);
                    pNumberInfo.setMatchStartIndex(pNumberInfo.getName().indexOf(searchkeys));
                    pNumberInfo.setMatchLength(searchkeys.length());
                    results.add(pNumberInfo);
                }
            }
            else if(limit == results.size()){
                break;
            }
        }
         if (results.size()<=0&&dialSearchBuffer.length()<=0) {
             dialSearchBuffer.append(searchkeys);
            }
         Collections.sort(results);
        return results;
    }
}
