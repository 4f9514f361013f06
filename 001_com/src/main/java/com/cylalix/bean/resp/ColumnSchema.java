/*
 * Describes one column as a mutable bean holding String metadata, three ints (rank, state,
 * iconId), several logo Strings, and nested lists of ResourceSchema, child ColumnSchema,
 * ParamSchema and GoodsInfo entries. Through IColumnAdvert it answers with its name, its big logo,
 * itself and a fixed type, and through BaseType it stores a base-type name. Children are held as
 * further ColumnSchema objects, so one instance can be the root of a tree. equals and hashCode
 * compare 26 of the 28 instance fields; the child column list and the goods list never affect
 * equality or hashing.
 */
package com.cylalix.bean.resp;

import com.cylalix.bean.IColumnAdvert;

import java.io.Serializable;
import java.util.List;

/** 栏目  */
public class ColumnSchema implements IColumnAdvert,BaseType,Serializable {
	private static final long serialVersionUID = -8645559424867689022L;
	/** 栏目编号  */
	private String columncode; 
	/** 栏目名称 */
	private String columname;
	/** 版本号 */
	private String version;
	/** 地市代码 */
	private String areacode;
	/** 栏目logo地址 */
	private String biglogo;
	/** 栏目logo地址 */
	private String smallogo;
	/** 栏目排名 */
	private int rank;
	/** 是否隐藏 */
	private String ishide;
	/** 父栏目编号 */
	private String parentcode;
	/** 状态  */
	private int state;
	/** 过期时间 */
	private String expiretime;
	/** 描述 */
	private String description;
	/** 用户范围 */
	private String userscope;
	/** 权限 */
	private String accessright;
	/** 所有者 */
	private String ownerid;
	/** 创建时间 */
	private String createtime;
	/** 最后修改时间 */
	private String lastmodtime;
	/** 标签*/
	private String tags;
	/** 资源 */
	private List<ResourceSchema> mResrouceSchema;
	/** 子栏目*/
	private List<ColumnSchema> columnSchemalist;
	/**
	 * Initialised non-null, unlike the other String fields, so a fresh instance never returns null
	 * from getBasetypeName.
	 */
	private String mBaseTypeName = "";
	private String whitelogo;
	private String deeplogo;
	private String modernlogo;
	private List<ParamSchema> logolist;
	private String moderncolumname;
	private List<GoodsInfo> goods;
	 
	/**
	 * A primitive int, so an unset value reads 0 and cannot be told apart from an explicit 0;
	 * equals and hashCode use it directly.
	 */
	private int iconId ;
	
	/**
	 * Returns the stored list itself, so changes made through it alter this column's children
	 * directly.
	 */
	public List<ColumnSchema> getColumnSchemalist() {
		return columnSchemalist;
	}

	/**
	 * Stores the given list by reference, so a later change to that list by the caller shows up
	 * here.
	 */
	public void setColumnSchemalist(List<ColumnSchema> columnSchemalist) {
		this.columnSchemalist = columnSchemalist;
	}

	/** 获取子资源列表   */
	public List<ResourceSchema> getResrouceSchema() {
		// JavaBeans introspection names this property resrouceSchema from these accessor names,
		// not from the field mResrouceSchema.
		return mResrouceSchema;
	}

	public void setResrouceSchema(List<ResourceSchema> resrouceSchema) {
		mResrouceSchema = resrouceSchema;
	}

	/** 获取栏目 编码  */
	public String getColumncode() {
		return columncode;
	}

	public void setColumncode(String columncode) {
		this.columncode = columncode;
	}

	/** 获取栏目名称   */
	public String getColumname() {
		return columname;
	}

	public void setColumname(String columname) {
		this.columname = columname;
	}

	/**  获取栏目版本 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**获取所在区域编号   */
	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public String getBiglogo() {
		return biglogo;
	}

	public void setBiglogo(String biglogo) {
		this.biglogo = biglogo;
	}

	public String getSmallogo() {
		return smallogo;
	}

	public void setSmallogo(String smallogo) {
		this.smallogo = smallogo;
	}

	/** 获取 栏目排名   */
	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/** 是否隐藏  */
	public String getIshide() {
		return ishide;
	}

	public void setIshide(String ishide) {
		this.ishide = ishide;
	}

	/** 得到父栏目编号   */
	public String getParentcode() {
		return parentcode;
	}

	public void setParentcode(String parentcode) {
		this.parentcode = parentcode;
	}

	/** 得到栏目状态  */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** 得到栏目过期时间   */
	public String getExpiretime() {
		return expiretime;
	}

	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	/** 得到栏目的介绍  */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** 得到栏目用户范围   */
	public String getUserscope() {
		return userscope;
	}

	public void setUserscope(String userscope) {
		this.userscope = userscope;
	}

	/** 得到栏目权限  */
	public String getAccessright() {
		return accessright;
	}

	public void setAccessright(String accessright) {
		this.accessright = accessright;
	}

	/** 得到栏目所有者  */
	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	/** 得到栏目的创建时间  */
	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/** 得到栏目最后修改时间  */
	public String getLastmodtime() {
		return lastmodtime;
	}

	public void setLastmodtime(String lastmodtime) {
		this.lastmodtime = lastmodtime;
	}

	/** 得到栏目的标签 */
	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * Static accessor for the serialization constant; it reads the class-wide value and nothing
	 * from any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Implements BaseType. It accepts null, which equals and hashCode then treat like any other
	 * null field.
	 */
	@Override
	public void setBasetypeName(String basetypeName) {
		mBaseTypeName = basetypeName;
	}

	@Override	
	public String getBasetypeName() {
		return mBaseTypeName;
	}

	/**
	 * IColumnAdvert view: the text name is columname, so it is null until setColumname runs.
	 */
	@Override
	public String getTextName() {
		return columname;
	}

	/**
	 * The image reported for IColumnAdvert is always biglogo; smallogo and the other logo fields
	 * are not used by this method.
	 */
	@Override
	public String getImageUrl() {
		return biglogo;
	}

	/**
	 * Returns this same instance, not a copy, so changes made through the result affect this
	 * column.
	 */
	@Override
	public Object getObject() {
		return this;
	}

	/**
	 * Fixed type code "0" for every ColumnSchema, whatever its fields hold.
	 */
	@Override
	public String getType() {
		return "0";
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setModernlogo(String modernlogo) {
		this.modernlogo = modernlogo;
	}

	public String getModernlogo() {
		return modernlogo;
	}

	public String getModerncolumname() {
		return moderncolumname;
	}

	public void setModerncolumname(String moderncolumname) {
		this.moderncolumname = moderncolumname;
	}

	public String getWhitelogo() {
		return whitelogo;
	}

	public void setWhitelogo(String whitelogo) {
		this.whitelogo = whitelogo;
	}

	public String getDeeplogo() {
		return deeplogo;
	}

	public void setDeeplogo(String deeplogo) {
		this.deeplogo = deeplogo;
	}

	public List<ParamSchema> getLogolist() {
		return logolist;
	}

	public void setLogolist(List<ParamSchema> logolist) {
		this.logolist = logolist;
	}

	public List<GoodsInfo> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsInfo> goods) {
		this.goods = goods;
	}

	/**
	 * Folds the 26 compared fields in a fixed order. Each step multiplies the running value by 31
	 * and adds the field's hash, counting null as 0 and adding rank, state and iconId as their own
	 * values; int overflow wraps silently. Nested lists hash through List.hashCode, which uses
	 * each element's hashCode. Example: two columns that differ only in rank, 1 versus 2, differ
	 * by 1 after that step, and the six later steps multiply that gap to 31^6 = 887503681, modulo
	 * int wraparound.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((accessright == null) ? 0 : accessright.hashCode());
		result = prime * result
				+ ((areacode == null) ? 0 : areacode.hashCode());
		result = prime * result + ((biglogo == null) ? 0 : biglogo.hashCode());
		result = prime * result
				+ ((columname == null) ? 0 : columname.hashCode());
		result = prime * result
				+ ((columncode == null) ? 0 : columncode.hashCode());
		result = prime * result
				+ ((createtime == null) ? 0 : createtime.hashCode());
		result = prime * result
				+ ((deeplogo == null) ? 0 : deeplogo.hashCode());
		result = prime * result
				+ ((description == null) ? 0 : description.hashCode());
		result = prime * result
				+ ((expiretime == null) ? 0 : expiretime.hashCode());
		result = prime * result + iconId;
		result = prime * result + ((ishide == null) ? 0 : ishide.hashCode());
		result = prime * result
				+ ((lastmodtime == null) ? 0 : lastmodtime.hashCode());
		result = prime * result
				+ ((logolist == null) ? 0 : logolist.hashCode());
		result = prime * result
				+ ((mBaseTypeName == null) ? 0 : mBaseTypeName.hashCode());
		result = prime
				* result
				+ ((mResrouceSchema == null) ? 0 : mResrouceSchema.hashCode());
		result = prime
				* result
				+ ((moderncolumname == null) ? 0 : moderncolumname.hashCode());
		result = prime * result
				+ ((modernlogo == null) ? 0 : modernlogo.hashCode());
		result = prime * result + ((ownerid == null) ? 0 : ownerid.hashCode());
		result = prime * result
				+ ((parentcode == null) ? 0 : parentcode.hashCode());
		result = prime * result + rank;
		result = prime * result
				+ ((smallogo == null) ? 0 : smallogo.hashCode());
		result = prime * result + state;
		result = prime * result + ((tags == null) ? 0 : tags.hashCode());
		result = prime * result
				+ ((userscope == null) ? 0 : userscope.hashCode());
		result = prime * result + ((version == null) ? 0 : version.hashCode());
		result = prime * result
				+ ((whitelogo == null) ? 0 : whitelogo.hashCode());
		return result;
	}

	/**
	 * Returns false at the first differing field. It tests the same 26 fields as hashCode, so
	 * equal columns always hash alike; strings and lists compare by content, ints by value.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is used rather than instanceof, so an instance of any subclass never equals a
		// plain ColumnSchema.
		if (getClass() != obj.getClass())
			return false;
		ColumnSchema other = (ColumnSchema) obj;
		if (accessright == null) {
			if (other.accessright != null)
				return false;
		} else if (!accessright.equals(other.accessright))
			return false;
		if (areacode == null) {
			if (other.areacode != null)
				return false;
		} else if (!areacode.equals(other.areacode))
			return false;
		if (biglogo == null) {
			if (other.biglogo != null)
				return false;
		} else if (!biglogo.equals(other.biglogo))
			return false;
		if (columname == null) {
			if (other.columname != null)
				return false;
		} else if (!columname.equals(other.columname))
			return false;
		if (columncode == null) {
			if (other.columncode != null)
				return false;
		} else if (!columncode.equals(other.columncode))
			return false;
		if (createtime == null) {
			if (other.createtime != null)
				return false;
		} else if (!createtime.equals(other.createtime))
			return false;
		if (deeplogo == null) {
			if (other.deeplogo != null)
				return false;
		} else if (!deeplogo.equals(other.deeplogo))
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (expiretime == null) {
			if (other.expiretime != null)
				return false;
		} else if (!expiretime.equals(other.expiretime))
			return false;
		if (iconId != other.iconId)
			return false;
		if (ishide == null) {
			if (other.ishide != null)
				return false;
		} else if (!ishide.equals(other.ishide))
			return false;
		if (lastmodtime == null) {
			if (other.lastmodtime != null)
				return false;
		} else if (!lastmodtime.equals(other.lastmodtime))
			return false;
		// List.equals compares element by element in order, so the same ParamSchema entries in a
		// different order make the columns unequal.
		if (logolist == null) {
			if (other.logolist != null)
				return false;
		} else if (!logolist.equals(other.logolist))
			return false;
		// mBaseTypeName is compared too, so the same column under two different base-type names is
		// unequal.
		if (mBaseTypeName == null) {
			if (other.mBaseTypeName != null)
				return false;
		} else if (!mBaseTypeName.equals(other.mBaseTypeName))
			return false;
		// Each ResourceSchema is compared through its own equals, so whatever equality rules that
		// class defines apply here.
		if (mResrouceSchema == null) {
			if (other.mResrouceSchema != null)
				return false;
		} else if (!mResrouceSchema.equals(other.mResrouceSchema))
			return false;
		if (moderncolumname == null) {
			if (other.moderncolumname != null)
				return false;
		} else if (!moderncolumname.equals(other.moderncolumname))
			return false;
		if (modernlogo == null) {
			if (other.modernlogo != null)
				return false;
		} else if (!modernlogo.equals(other.modernlogo))
			return false;
		if (ownerid == null) {
			if (other.ownerid != null)
				return false;
		} else if (!ownerid.equals(other.ownerid))
			return false;
		if (parentcode == null) {
			if (other.parentcode != null)
				return false;
		} else if (!parentcode.equals(other.parentcode))
			return false;
		// rank and state are compared as primitives, so the default 0 of one unset instance
		// matches the default 0 of another.
		if (rank != other.rank)
			return false;
		if (smallogo == null) {
			if (other.smallogo != null)
				return false;
		} else if (!smallogo.equals(other.smallogo))
			return false;
		if (state != other.state)
			return false;
		if (tags == null) {
			if (other.tags != null)
				return false;
		} else if (!tags.equals(other.tags))
			return false;
		if (userscope == null) {
			if (other.userscope != null)
				return false;
		} else if (!userscope.equals(other.userscope))
			return false;
		if (version == null) {
			if (other.version != null)
				return false;
		} else if (!version.equals(other.version))
			return false;
		if (whitelogo == null) {
			if (other.whitelogo != null)
				return false;
		} else if (!whitelogo.equals(other.whitelogo))
			return false;
		return true;
	}
	
}
