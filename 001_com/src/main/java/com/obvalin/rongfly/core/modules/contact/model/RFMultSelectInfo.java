/*
 * Represents one entry of a multi-select list that can also be returned as a search hit,
 * implementing Searchable over its own name, uri, phone, portrait path and selection flag. Match
 * data (keywords, start index, length and a PinyinSearchUnit for the name) is written through
 * setters and read back by callers; the class never computes it itself. Many Searchable getters
 * return fixed text, null or 0 instead of stored state.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import android.text.TextUtils;

import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;

import java.io.Serializable;

public class RFMultSelectInfo extends Searchable implements Serializable {

    private String name;
    private String uri;
    private int type;
    private String phone;
    private String portraitPath;
    private boolean isSelect;
    /**
     * Created once per instance. The String setter and clearMatchKeywords edit this same buffer in
     * place, so a reference taken from getMatchKeywords sees later changes.
     */
    private StringBuffer matchKeywords = new StringBuffer();
    /**
     * Both default to 0 and change only through their setters below.
     */
    private int matchStartIndex;
    private int matchLength;
    private SearchByType searchByType;
    private PinyinSearchUnit namePinyinSearchUnit;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Writes the name field, which both getDisplayName and getName return.
     */
    public void setDisplayName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String path) {
        this.portraitPath = path;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "RFMultSelectInfo{" +
                "name='" + name + '\'' +
                ", uri='" + uri + '\'' +
                ", type=" + type +
                ", portraitPath='" + portraitPath + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public SearchByType getSearchByType() {
        return searchByType;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    /**
     * Always reports TYPE_FUNCTION (6), independent of the type field set by setType.
     */
    @Override
    public int getSearchType() {
        return RFSearchConstant.TYPE_FUNCTION;
    }

    @Override
    public String getDisplayName() {
        return name;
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
        return null;
    }

    public void setSearchByType(SearchByType searchByType) {
        this.searchByType = searchByType;
    }

    /**
     * Fixed labels ("recent contacts" and "more recent contacts"), the same for every instance.
     */
    @Override
    public String getText() {
        return "最近联系";
    }

    @Override
    public String getMoreText() {
        return "更多最近联系";
    }

    @Override
    public String getLocalName() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNickName() {
        return null;
    }

    /**
     * Returns the same uri field as getUri.
     */
    @Override
    public String getGroupURI() {
        return uri;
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

    /**
     * Replaces the buffer object itself. Passing null makes getMatchKeywords return null and makes
     * the String setter and clearMatchKeywords throw.
     */
    public void setMatchKeywords(StringBuffer matchKeywords) {
        this.matchKeywords = matchKeywords;
    }

    /**
     * A null or empty string returns early and keeps the previous keywords; only
     * clearMatchKeywords empties the buffer.
     */
    public void setMatchKeywords(String keywords) {
        if (TextUtils.isEmpty(keywords) || keywords.length() <= 0) {
            return;
        }
        // Deleting and then appending swaps the contents without allocating a new buffer.
        this.matchKeywords.delete(0, this.matchKeywords.length());
        this.matchKeywords.append(keywords);
    }

    public void clearMatchKeywords() {
        this.matchKeywords.delete(0, this.matchKeywords.length());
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

    public PinyinSearchUnit getNamePinyinSearchUnit() {
        return namePinyinSearchUnit;
    }

    public void setNamePinyinSearchUnit(PinyinSearchUnit namePinyinSearchUnit) {
        this.namePinyinSearchUnit = namePinyinSearchUnit;
    }
}
