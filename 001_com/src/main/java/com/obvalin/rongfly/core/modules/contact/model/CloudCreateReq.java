package com.obvalin.rongfly.core.modules.contact.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

/**
 * 彩云-新建联系人请求: the user's id and the contacts to add.
 */
@Root(name = "AddressBookListsArgs")
public class CloudCreateReq implements Serializable {

    @Element(name = "userId")
    private int userId;

    @ElementList(name = "list", required = false)
    private List<CloudUpdateInfo> list;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<CloudUpdateInfo> getList() {
        return list;
    }

    public void setList(List<CloudUpdateInfo> list) {
        this.list = list;
    }
}
