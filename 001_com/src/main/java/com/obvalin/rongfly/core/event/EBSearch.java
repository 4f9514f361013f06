/*
 * Pairs a search category from EBEventSearch with its result list; the list is typed List<?>, so
 * elements come back as Object and their type must be inferred from the event value.
 */
package com.obvalin.rongfly.core.event;

import java.util.List;

/**
 * 描述：Search 模块事件
 */
public class EBSearch extends BaseEvent {

    public enum EBEventSearch {
        SearchRecentlyList,
        SearchContactList,
        SearchAddressBookList,
        SearchGroupList,
        SearchPublicPlatForm,
        SearchCallLog,
        SearchSession,
        SearchMore
    }

    protected EBEventSearch event;
    private List<?> searchList;

    public EBSearch(EBEventSearch event,List<?> searchList) {
        super();
        // The module tag is EBEventModules.Contact rather than a search-specific value, the same
        // tag EBTags uses.
        mEventModules = EBEventModules.Contact;
        this.event = event;
        this.searchList = searchList;
    }

    public EBEventSearch getEvent() {
        return event;
    }

    public List<?> getmSearchList() {
        return searchList;
    }
}
