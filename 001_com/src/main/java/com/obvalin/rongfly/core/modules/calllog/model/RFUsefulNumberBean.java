/*
 * Wraps a useful-number record so it can take part in the same pinyin search as call-log entries.
 * The constructor copies the name, the first phone, the logo and the address, then initSerach
 * builds and parses a pinyin unit from the name and resets match state. Most of the other
 * Searchable getters return null or 0. compareTo treats all instances as equal, so a stable sort
 * such as Collections.sort keeps them in their original order.
 */
package com.obvalin.rongfly.core.modules.calllog.model;

import com.zentezo.strangecallssdk.bean.PhonesBean;
import com.zentezo.strangecallssdk.bean.UsefulNumberBean;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.PinyinUtil;

public class RFUsefulNumberBean extends Searchable implements Comparable {
    private String name;
    private String logo;
    private String phone;
    private String address;

    private String sortKey;
    // 名字匹配的 拼音单元
    private PinyinSearchUnit namePinyinSearchUnit;

    // 该项在搜索结果中的排序类型
    private SearchByType searchByType;

    // 匹配索引
    private int matchStartIndex;

    // 匹配的长度
    private int matchLength;
    // 关键字匹配的字
    private StringBuffer matchKeywords = new StringBuffer();

    public RFUsefulNumberBean(UsefulNumberBean bean) {
        this.name = bean.getName();
        // Only the first entry of the bean's phone list is kept, so the list must hold at least
        // one phone.
        this.phone = bean.getPhones().get(0).getPhone();
        this.logo = bean.getLogo();
        this.address = bean.getAddress();
        // Must run after name is assigned, because the pinyin unit is built from getName().
        initSerach();

    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public PinyinSearchUnit getNamePinyinSearchUnit() {
        return namePinyinSearchUnit;
    }

    public void setNamePinyinSearchUnit(PinyinSearchUnit namePinyinSearchUnit) {
        this.namePinyinSearchUnit = namePinyinSearchUnit;
    }

    public void setSearchByType(SearchByType searchByType) {
        this.searchByType = searchByType;
    }

    /**
     * Swaps the buffer reference, while the String overload below edits the current buffer in
     * place.
     */
    public void setMatchKeywords(StringBuffer matchKeywords) {
        this.matchKeywords = matchKeywords;
    }

    public void setMatchKeywords(String keyword) {
        matchKeywords.delete(0, matchKeywords.length());
        matchKeywords.append(keyword);
    }

    public int getMatchStartIndex() {
        return matchStartIndex;
    }

    public void setMatchStartIndex(int matchStartIndex) {
        this.matchStartIndex = matchStartIndex;
    }

    public int getMatchLength() {
        return matchLength;
    }

    public void setMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }
    
    /**
     * Builds a fresh pinyin unit from the current name and resets match state to "no match"
     * (SearchByNull, empty keywords, start -1, length 0) before parsing. Re-running it discards
     * any previous match.
     */
    public void initSerach() {
        setNamePinyinSearchUnit(new PinyinSearchUnit(getName()));
        setSearchByType(SearchByType.SearchByNull);
        setMatchKeywords(new StringBuffer());
        getMatchKeywords().delete(0, getMatchKeywords().length());
        setMatchStartIndex(-1);
        setMatchLength(0);
        PinyinUtil.parse(getNamePinyinSearchUnit());
    }

    @Override
    public int compareTo(Object another) {
        // Always 0, so sorting never reorders these beans.
        return 0;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public String getMoreText() {
        return null;
    }

    @Override
    public String getLocalName() {
        return null;
    }

    /**
     * The raw name from the wrapped bean, which is also the source text of the pinyin unit.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNickName() {
        return null;
    }

    @Override
    public String getGroupURI() {
        return null;
    }

    @Override
    public String getGroupName() {
        return null;
    }

    @Override
    public int getContactUserId() {
        return 0;
    }

    @Override
    public StringBuffer getMatchKeywords() {
        return matchKeywords;
    }

    @Override
    public SearchByType getSearchByType() {
        return searchByType;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public int getSearchType() {
        return 4;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getProvider() {
        return null;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getLogo() {
        return logo;
    }
}
