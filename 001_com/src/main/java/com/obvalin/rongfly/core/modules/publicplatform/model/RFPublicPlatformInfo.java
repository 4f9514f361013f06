/*
 * Models one public-platform account as an ORMLite row in table publicplatformlist and as a
 * Searchable search result. Annotated fields are the stored columns. The pinyin search unit, sort
 * key, SMS fields and match fields live only in memory and describe how the entry matched the
 * current search. The pySearch constructor prepares that search state, while the empty constructor
 * leaves it unset. Static helpers classify PubAccountType values, SortComparator orders lists by
 * indexKey and pinyin, and equality and hashing depend on pa_uuid alone.
 */
package com.obvalin.rongfly.core.modules.publicplatform.model;

import android.text.TextUtils;

import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.oblenix.api.bean.PubAccountType;

import java.io.Serializable;
import java.util.Comparator;

@DatabaseTable(tableName = "publicplatformlist")
public class RFPublicPlatformInfo extends Searchable implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int id;

	//公众账号id
	@DatabaseField
	private String pa_uuid;

	//公众账号名称
	@DatabaseField
	private String name;

	//推荐级别，1 默认
	@DatabaseField
	private int recommendlevel = 1;

	//下载地址
	@DatabaseField
	private String logo;

	//订阅状态
	@DatabaseField
	private int subscribestatus;

	//简介
	@DatabaseField
	private String intro;

	@DatabaseField
	private int idtype;

	@DatabaseField
	private String indexKey;

	@DatabaseField
	private String pinyin;

	@DatabaseField
	private String company;

	@DatabaseField
	private String type;

	@DatabaseField
	private String updatetime;

	@DatabaseField
	private int menutype;

	@DatabaseField
	private String menutimestamp;

	@DatabaseField
	private int activestatus;

	@DatabaseField
	private int acceptstatus;

	@DatabaseField
	private String tel;

	@DatabaseField
	private String email;

	@DatabaseField
	private String zip;

	@DatabaseField
	private String addr;

	@DatabaseField
	private String field;

	@DatabaseField
	private String qrcode;

	@DatabaseField
	private String account;

	@DatabaseField
	private String menulist;

	private PinyinSearchUnit namePinyinSearchUnit;
	private String sortKey;

	private Searchable.SearchByType searchByType;
	private int matchStartIndex;
	private int matchLength;
	/**
	 * Initialised here so that even the no-arg constructor yields an empty, non-null buffer.
	 */
	private StringBuffer matchKeywords = new StringBuffer();

	@DatabaseField
	private PubAccountType pubaccounttype;

	//是否是短信公众号
	public boolean isSmsPublic;
	//短信公众号短信地址
	public long smsAddress;

	/**
	 * Builds an entry for in-memory searching: wraps pySearch in a PinyinSearchUnit and resets the
	 * match state to "no match", with start index -1, length 0 and search type SearchByNull.
	 */
	public RFPublicPlatformInfo(String pySearch) {
		PinyinSearchUnit pinyinSearchUnit = new PinyinSearchUnit(pySearch);
		setNamePinyinSearchUnit(pinyinSearchUnit);

		this.setSearchByType(Searchable.SearchByType.SearchByNull);
		this.setMatchKeywords(new StringBuffer());
		this.getMatchKeywords().delete(0, this.getMatchKeywords().length());
		this.setMatchStartIndex(-1);
		this.setMatchLength(0);

	}

	/**
	 * Matches only PublicPlatformSubscribe; an account of type PublicPlatformSubscribeForInbox
	 * returns false here.
	 */
	public static boolean isPublicPlatformSubscribe(RFSessionPublic result) {
		return result.getAccounttype() == PubAccountType.PublicPlatformSubscribe;
	}

	/**
	 * Returns false only for enterprise and system accounts; every other type, null included,
	 * counts as subscribable.
	 */
	public static boolean canSubscribe(PubAccountType type)
	{
		if(type == PubAccountType.PublicPlatformEnterprise || type == PubAccountType.PublicPlatformSystem)
			return false;
		else
			return true;
	}

	/**
	 * Maps each type to a Chinese display label. Both subscribe variants share one label, and a
	 * type outside the listed cases yields the empty string.
	 */
	public static String getPublicType(PubAccountType type)
	{
		String typeName="";
		switch (type) {
			case PublicPlatformSubscribe:
				typeName = "订阅号";
				break;
			case PublicPlatformSubscribeForInbox:
				typeName = "订阅号";
				break;
			case PublicPlatformService:
				typeName = "服务号";
				break;
			case PublicPlatformEnterprise:
				typeName = "企业号";
				break;
			case PublicPlatformCampus:
				typeName = "校园号";
				break;
			case PublicPlatformMobile:
				typeName = "移动号";
				break;
			case PublicPlatformSystem:
				typeName = "系统号";
				break;
		}
		return typeName;
	}

	/**
	 * ORMLite uses this constructor when it builds entries from rows. Search fields stay unset
	 * here, so searchByType and namePinyinSearchUnit are null and matchStartIndex is 0 rather than
	 * -1.
	 */
	public RFPublicPlatformInfo() {

	}

	public PinyinSearchUnit getNamePinyinSearchUnit() {
		return namePinyinSearchUnit;
	}

	public void setNamePinyinSearchUnit(PinyinSearchUnit namePinyinSearchUnit) {
		this.namePinyinSearchUnit = namePinyinSearchUnit;
	}

	public boolean isSmsPublic() {
		return isSmsPublic;
	}

	public void setIsSmsPublic(boolean isSmsPublic) {
		this.isSmsPublic = isSmsPublic;
	}

	public long getSmsAddress() {
		return smsAddress;
	}

	public void setSmsAddress(long smsAddress) {
		this.smsAddress = smsAddress;
	}

	public String getIndexKey() {
		return indexKey;
	}

	public void setIndexKey(String indexKey) {
		this.indexKey = indexKey;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPa_uuid() {
		return pa_uuid;
	}

	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}

	/**
	 * Fixed category label for search-result lists, the same for every instance; getMoreText works
	 * the same way.
	 */
	@Override
	public String getText() {
		return "公众号";
	}


	@Override
	public String getMoreText() {
		return "更多公众号";
	}

	/**
	 * Searchable getters that have no counterpart in a public account return null or 0.
	 */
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

	public void setName(String name) {
		this.name = name;
	}

	public int getRecommendlevel() {
		return recommendlevel;
	}

	public void setRecommendlevel(int recommendlevel) {
		this.recommendlevel = recommendlevel;
	}

	@Override
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getSubscribestatus() {
		return subscribestatus;
	}

	public void setSubscribestatus(int subscribestatus) {
		this.subscribestatus = subscribestatus;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getIdtype() {
		return idtype;
	}

	public void setIdtype(int idtype) {
		this.idtype = idtype;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public int getMenutype() {
		return menutype;
	}

	public void setMenutype(int menutype) {
		this.menutype = menutype;
	}

	public String getMenutimestamp() {
		return menutimestamp;
	}

	public void setMenutimestamp(String menutimestamp) {
		this.menutimestamp = menutimestamp;
	}

	public int getActivestatus() {
		return activestatus;
	}

	public void setActivestatus(int activestatus) {
		this.activestatus = activestatus;
	}

	public int getAcceptstatus() {
		return acceptstatus;
	}

	public void setAcceptstatus(int acceptstatus) {
		this.acceptstatus = acceptstatus;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Returns the enum column pubaccounttype, not the separate int column accounttype declared at
	 * the end of the class.
	 */
	public PubAccountType getAccounttype() {
		return pubaccounttype;
	}

	public void setAccounttype(PubAccountType pubaccounttype) {
		this.pubaccounttype = pubaccounttype;
	}

	@Override
	public SearchByType getSearchByType() {
		return searchByType;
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

	/**
	 * The Searchable phone value comes from the tel column.
	 */
	@Override
	public String getPhone() {
		return tel;
	}

	@Override
	public int getSearchType() {
		return 5;
	}

	public void setSearchByType(Searchable.SearchByType searchByType) {
		this.searchByType = searchByType;
	}

	/**
	 * Returns the live buffer, so callers that append to it change this entry's match state.
	 */
	@Override
	public StringBuffer getMatchKeywords() {
		return matchKeywords;
	}

	public void setMatchKeywords(StringBuffer matchKeywords) {
		this.matchKeywords = matchKeywords;
	}

	/**
	 * A null or empty keyword is ignored and leaves the previous keywords in place; otherwise the
	 * buffer's contents are replaced while the same buffer object is kept.
	 */
	public void setMatchKeywords(String keyword) {
		if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
			matchKeywords.delete(0, matchKeywords.length());
			matchKeywords.append(keyword);
		}
	}

	/**
	 * Empties the buffer in place rather than replacing it, so references already obtained from
	 * getMatchKeywords see the change.
	 */
	public void clearMatchKeywords() {
		matchKeywords.delete(0, matchKeywords.length());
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

	public String getMenulist() {
		return menulist;
	}

	public void setMenulist(String menulist) {
		this.menulist = menulist;
	}

	/**
	 * Sorts entries whose indexKey is "#" after all others, and within each group sorts by pinyin.
	 * Both entries need a non-null indexKey and pinyin.
	 */
	public static class SortComparator implements Comparator<RFPublicPlatformInfo> {

		@Override
		public int compare(
				RFPublicPlatformInfo lhs,
				RFPublicPlatformInfo rhs) {
			String lIndexKey = lhs.getIndexKey();
			String rIndexKey = rhs.getIndexKey();
			// Example: indexKey "#" against "B" returns 1 here, and "B" against "#" returns -1 at
			// the next branch, so "B" comes first either way.
			if (lIndexKey.equals("#") && !rIndexKey.equals("#")) {
				return 1;
			} else if (!lIndexKey.equals("#") && rIndexKey.equals("#")) {
				return -1;
			} else if (!lIndexKey.equals("#") && !rIndexKey.equals("#")) {
				return lhs.getPinyin().compareTo(rhs.getPinyin());
			} else {
				// Both keys are "#": the pinyin must be non-empty, because its first character
				// decides the order.
				return sortSymbol(
						lhs.getPinyin().charAt(0),
						rhs.getPinyin().charAt(0),
						lhs.getPinyin(),
						rhs.getPinyin());
			}
		}

		/**
		 * Characters between '/' and ':' are exactly '0' through '9'. A pinyin that starts with a
		 * digit sorts before one that does not, and two digit-led or two non-digit values compare
		 * by String.compareTo. Example: "3d" against "ab" gives l='3', a digit, and r='a', not
		 * one, so the result is -1 and "3d" comes first.
		 */
		private int sortSymbol(
				char l,
				char r,
				String lPinyin,
				String rPinyin) {
			if (l > '/' && l < ':') {
				if (r > '/' && r < ':') {
					return lPinyin.compareTo(rPinyin);
				} else {
					return -1;
				}
			} else if (r > '/' && r < ':') {
				return 1;
			} else {
				return lPinyin.compareTo(rPinyin);
			}
		}
	}

	/**
	 * Consistent with equals, since both use only pa_uuid; pa_uuid must be set before the entry
	 * goes into a hash-based collection.
	 */
	@Override
	public int hashCode() {
		return pa_uuid.hashCode();
	}

	/**
	 * Two entries with different row ids but the same pa_uuid are equal, so a HashSet keeps only
	 * one of them.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof RFPublicPlatformInfo) {
			RFPublicPlatformInfo p = (RFPublicPlatformInfo) o;
			return pa_uuid.equals(p.pa_uuid);
		} else {
			return false;
		}
	}

	/**
	 * Prints every field, including both the enum pubaccounttype and the int accounttype.
	 */
	@Override
	  public String toString()
	  {
		return "RFPublicPlatformInfo{sortKey='" + this.sortKey + '\'' + ", namePinyinSearchUnit=" + this.namePinyinSearchUnit + ", isSmsPublic=" + this.isSmsPublic + ", smsAddress=" + this.smsAddress + ", id=" + this.id + ", pa_uuid='" + this.pa_uuid + '\'' + ", name='" + this.name + '\'' + ", recommendlevel=" + this.recommendlevel + ", logo='" + this.logo + '\'' + ", subscribestatus=" + this.subscribestatus + ", intro='" + this.intro + '\'' + ", idtype=" + this.idtype + ", indexKey='" + this.indexKey + '\'' + ", pinyin='" + this.pinyin + '\'' + ", company='" + this.company + '\'' + ", type='" + this.type + '\'' + ", updatetime='" + this.updatetime + '\'' + ", menutype=" + this.menutype + ", menutimestamp='" + this.menutimestamp + '\'' + ", activestatus=" + this.activestatus + ", acceptstatus=" + this.acceptstatus + ", tel='" + this.tel + '\'' + ", email='" + this.email + '\'' + ", zip='" + this.zip + '\'' + ", addr='" + this.addr + '\'' + ", field='" + this.field + '\'' + ", qrcode='" + this.qrcode + '\'' + ", account='" + this.account + '\'' + ", menulist='" + this.menulist + '\'' + ", pubaccounttype=" + this.pubaccounttype + ", accounttype=" + this.accounttype + ", searchByType=" + this.searchByType + ", matchStartIndex=" + this.matchStartIndex + ", matchLength=" + this.matchLength + ", matchKeywords=" + this.matchKeywords + '}';
	  }

	/**
	 * Stored int column, distinct from pubaccounttype; getAccounttype and setAccounttype do not
	 * touch it.
	 */
	@DatabaseField
	private int accounttype;
}
