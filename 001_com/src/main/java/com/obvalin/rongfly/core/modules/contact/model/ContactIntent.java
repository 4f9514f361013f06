/*
 * Bundles a contact's URI, relationship type, origin, loading need and friend-request state, with
 * optional IM and corporate member data, into one Serializable object. Instances come only from
 * ContactIntentBuilder. Its constructor takes the two required values, the URI and the contact
 * type, and its setters chain until build copies the collected values into a ContactIntent, which
 * has getters but no setters. Four nested enums map their constants to integer codes with value()
 * and back with fromInt, which returns null for any code not listed.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import com.obvalin.androidprotocol.xmlobject.contact.BuddyInfo;
import com.obvalin.rongfly.core.modules.corporation.model.AddressNewQueryItems;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardDetailItems;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberInfo;

import java.io.Serializable;

/**
 * 联系人意图
 */
@SuppressWarnings("serial")
public class ContactIntent implements Serializable {
	
	/**联系人类型：好友、非好友*/
	private ContactType mContactType;
	/**是否需要加载Buddyinfo：初次、二次*/
	private NeedLoadType mNeedLoadType;
	/**加好友状态：是否已是好友、是否正在验证、是否可以加好友*/
	private AddBuddyStatus mAddBuddyStatus;
	/**联系人来源*/
	private OriginType mOriginType;
	/**IM信息*/
	private BuddyInfo buddyInfo;
	/**企业联系人信息*/
	private OrgMemberInfo memberInfo;
	/**企业联系人新信息*/
	private CorporationCardDetailItems memberNewInfo;
	/**用户URI*/
	private RFUriInfo uriInfo;
	
	/**
	 * Private, so a ContactIntent can only be made by build(); every field is copied from the
	 * builder, so any field the caller never set stays null.
	 */
	private ContactIntent(ContactIntentBuilder intentBuilder) {
		uriInfo = intentBuilder.uriInfo;
		buddyInfo = intentBuilder.buddyInfo;
		mContactType = intentBuilder.contactType;
		mNeedLoadType = intentBuilder.needLoadType;
		mAddBuddyStatus = intentBuilder.addBuddyStatus;
		mOriginType = intentBuilder.originType;
		memberInfo = intentBuilder.orgMemberInfo;
		memberNewInfo = intentBuilder.memberNewInfo;
	}
	
	/**
	 * Returns the corporate member set through setOrgMemberInfo, or null if none was set.
	 */
	public OrgMemberInfo getMemberInfo() {
		return memberInfo;
	}
	/**getMemberNewInfo*/
	public CorporationCardDetailItems getNewMemberInfo() {
		return memberNewInfo;
	}
	/**getUriInfo*/
	public RFUriInfo getUriInfo() {
		return uriInfo;
	}
	/**getOriginType*/
	public OriginType getOriginType() {
		return mOriginType;
	}
	/**getContactType*/
	public ContactType getContactType() {
		return mContactType;
	}
	/**getNeedLoadType*/
	public NeedLoadType getNeedLoadType() {
		return mNeedLoadType;
	}
	/**getAddBuddyStatus*/
	public AddBuddyStatus getAddBuddyStatus() {
		return mAddBuddyStatus;
	}
	/**getBuddyInfo*/
	public BuddyInfo getBuddyInfo() {
		return buddyInfo;
	}
	
	/**
	 * Collects values before building; each setter returns this so calls chain, e.g. new
	 * ContactIntentBuilder(uri, ContactType.ISFRIEND).setOriginType(OriginType.CHAT).build().
	 */
	public static class ContactIntentBuilder {
		private ContactType contactType;
		private NeedLoadType needLoadType;
		private AddBuddyStatus addBuddyStatus;
		private OriginType originType;
		private BuddyInfo buddyInfo;
		private OrgMemberInfo orgMemberInfo;
		private CorporationCardDetailItems memberNewInfo;
		@SuppressWarnings("unused")
		private AddressNewQueryItems searchMemberNewInfo;
		private RFUriInfo uriInfo;
		/**对两个必须的值进行赋值*/
		public ContactIntentBuilder(RFUriInfo _uriInfo, ContactType _contactType) {
			// These two are the only values the constructor asks for, and it does not check them
			// for null.
			this.uriInfo = _uriInfo;
			this.contactType = _contactType;
		}
		/**构造buddyInfo，可为空*/
		public ContactIntentBuilder setBuddyInfo(BuddyInfo buddyInfo) {
			this.buddyInfo = buddyInfo;
			return this;
		}
		/**设置企业联系人信息*/
		public ContactIntentBuilder setOrgMemberInfo(OrgMemberInfo orgMemberInfo){
			this.orgMemberInfo = orgMemberInfo;
			return this;
		}
		/**设置企业联系人新信息*/
		public ContactIntentBuilder setMemberNewInfo(CorporationCardDetailItems memberNewInfo) {
			this.memberNewInfo = memberNewInfo;
			return this;
		}
		/**设置搜索的企业联系人信息*/
		public ContactIntentBuilder setSearchMemberNewInfo(AddressNewQueryItems memberNewInfo) {
			this.searchMemberNewInfo = memberNewInfo;
			return this;
		}
		/**构造NeedLoadType*/
		public ContactIntentBuilder setNeedLoadType(NeedLoadType needLoadType) {
			this.needLoadType = needLoadType;
			return this;
		}
		/**构造AddBuddyStatus*/
		public ContactIntentBuilder setAddBuddyStatus(AddBuddyStatus addBuddyStatus) {
			this.addBuddyStatus = addBuddyStatus;
			return this;
		}
		/**构造OriginType*/
		public ContactIntentBuilder setOriginType(OriginType originType) {
			this.originType = originType;
			return this;
		}
		/**ContactIntentBuilder*/
		public ContactIntent build() {
			// Each call creates a new ContactIntent from the builder's current values, so one
			// builder can produce several intents.
			return new ContactIntent(this);
		}
	}
	
	/**联系人来源*/
	public enum OriginType{
		/**
		 * The codes skip 4, so value() runs 1, 2, 3, 5, 6, 7, 8 and fromInt(4) returns null.
		 */
		SEARCH(1), //搜索添加的Contact
		SCAN(2),   //扫二维码添加的Contact
		CARD(3), //名片添加的Contact
		CALLLOG(5), //CallLog
		CHAT(6), //Chat
		GROUP(7), //Group
		CORPORATION(8); //企业联系人
		
		private int nCode;

		private OriginType(int nCode) {
			this.nCode = nCode;
		}

		public int value() {
			return this.nCode;
		}

		public static OriginType fromInt(int nCode) {
			switch (nCode) {
			case 1:
				return SEARCH;
			case 2:
				return SCAN;
			case 3:
				return CARD;
			case 5:
				return CALLLOG;
			case 6:
				return CHAT;
			case 7:
				return GROUP;
			case 8:
				return CORPORATION;
			}
			// Unknown codes such as 0 or 9 return null rather than throwing, so callers must
			// handle a null origin.
			return null;
		}
	};
	/**余下分别为联系人类型、是否加载、是否已是好友*/
	public enum ContactType{
		/**
		 * Codes 0 to 4 follow declaration order, and fromInt inverts value() for exactly these
		 * five.
		 */
		ISFRIEND(0),
		ISSTRANGE(1),
		ISOWNER(2),
		ISBlackFRIEND(3),
		ISBLACKSTRANGE(4);

		private int nCode ;

	    private ContactType(int _nCode)
	    {
	        this.nCode = _nCode;
	    }
	    public int value()
	    {
	        return this.nCode;
	    }
		public static ContactType fromInt(int nCode) {
			switch (nCode) {
			case 0:
				return ISFRIEND;
			case 1:
				return ISSTRANGE;
			case 2:
				return ISOWNER;
			case 3:
				return ISBlackFRIEND;
			case 4:
				return ISBLACKSTRANGE;
				
			}
			return null;
		}

	}
	
	/**
	 * Two states, with codes 0 and 1; fromInt returns null for any other code.
	 */
	public enum NeedLoadType{
		NEEDLOADING(0),
		NOTNEEDLOADING(1);

		private int nCode ;

	    private NeedLoadType(int _nCode)
	    {
	        this.nCode = _nCode;
	    }
	    public int value()
	    {
	        return this.nCode;
	    }
		public static NeedLoadType fromInt(int nCode) {
			switch (nCode) {
			case 0:
				return NEEDLOADING;
			case 1:
				return NOTNEEDLOADING;
			}
			return null;
		}

	}
	
	/**
	 * Codes 0 to 3; fromInt(3) gives ADD and any code outside 0 to 3 gives null.
	 */
	public enum AddBuddyStatus{
		ADDED(0),
		AWAITVERIFY(1),
		ACCEPT(2),
		ADD(3); //可以添加，暂未是好友

		private int nCode ;

	    private AddBuddyStatus(int _nCode)
	    {
	        this.nCode = _nCode;
	    }
	    public int value()
	    {
	        return this.nCode;
	    }
		public static AddBuddyStatus fromInt(int nCode) {
			switch (nCode) {
			case 0:
				return ADDED;
			case 1:
				return AWAITVERIFY;
			case 2:
				return ACCEPT;
			case 3:
				return ADD;
			}
			return null;
		}

	}

}
