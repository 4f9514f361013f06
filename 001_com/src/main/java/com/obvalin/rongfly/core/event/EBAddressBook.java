/*
 * Address book event carrying only an action code: the constructor tags it with the AddressBook
 * module and stores the action, which getEvent returns.
 */
package com.obvalin.rongfly.core.event;

public class EBAddressBook extends BaseEvent {

    public enum EBEventAddressBook {
        GetAddressBookList,//：：拿到通讯录列表也能用于实时更新
        UpdateAddressBookList,
        GetAddressLabelCount, //：：返回组的数量
        UpdateAddressBookDetail,
        GetExpandList,//：：拿到扩展表的信息
        GetAddressBookGroup
    }

    public EBAddressBook(EBEventAddressBook event) {
        mEventModules = EBEventModules.AddressBook;
        this.event = event;
    }

    public EBEventAddressBook getEvent() {
        return event;
    }

    /**
     * Set once by the constructor and never reassigned here.
     */
    protected EBEventAddressBook event;

}
