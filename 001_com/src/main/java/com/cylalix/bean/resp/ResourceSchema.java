/*
 * Holds one resource record as a serializable bean whose accessors neither check nor convert
 * values. Data is read back through per-field getters or through the interface methods, which map
 * name to resname, id to mcserviceid, url to appurl and code to rescode, and return a fixed type
 * label. equals and hashCode run over the same 32 fields, leaving out only visittime, pageCode,
 * sharePage, sharePageId, pageTopic, shareurl and sharecontent. Two records that differ only in
 * those seven fields therefore compare equal and hash alike.
 */
package com.cylalix.bean.resp;

import com.cylalix.bean.AppAndGoods;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a whole record succeeds only if every non-null object held in portallist,
 * productlist, extendinfo and paramSchemas is itself serializable.
 */
public class ResourceSchema implements AppAndGoods,BaseType,Serializable {

    /**
     * Java serialization refuses a stream written under a different id, so changing this value
     * makes records serialized earlier unreadable.
     */
    private static final long serialVersionUID = -2345559424867344523L;

    /**
     * visittime, pageCode, sharePage, sharePageId and pageTopic start null and are left out of
     * equals and hashCode, so setting them never changes equality.
     */
    private String visittime;
    
    private String pageCode;
    
    private String sharePage;
    
    private String sharePageId;
    
    private String pageTopic;
    
    /**
     * shareurl and sharecontent back the overriding getters getShareurl and getSharecontent; like
     * the page fields, they take no part in equals or hashCode.
     */
    private String shareurl;
    
    private String sharecontent;
    
    /**
     * Fields given "" here stay non-null until a setter stores null, while rescode, ispreset,
     * areaname and providerid start null. null and "" both add 0 to hashCode, because
     * "".hashCode() is 0, but equals still treats them as different.
     */
    private String resname="";   //资源中文名称

    /**
     * rescode is returned by both getRescode and the interface getCode, and it is the last field
     * folded into hashCode and the last one compared in equals.
     */
    private String  rescode;    //资源编码

    private String  dircode="";   //资源目录编码

    private String areacode="";   //行政区域编码

    private String restype="";   //资源类型

    private String userscope="";   //用户范围

    /**
     * grade, pri, securitylev and subtype are ints that default to 0; hashCode adds their raw
     * values, so grade 2 adds exactly 2 at its step.
     */
    private int grade;   //(非)精品资源

    private String ispreset;   //预置

    private String areaname;   //区域名称

    private int pri;   //展示排名

    private String portsubenable="";     //移动门户订购标志    无、允许、不允许

    private String tags="";     //标签信息

    private String validdate="";     //有效时间    yyyy-MM-dd

    /**
     * List setters keep the caller's list reference without copying it, so later changes to that
     * list show up here and shift equals and hashCode. List.equals needs the same elements in the
     * same order.
     */
    private List<PortalSchema> portallist;   //门户集合

    /**
     * extendinfo takes part in equality only through ExtendinfoSchema's own equals and hashCode.
     */
    private ExtendinfoSchema extendinfo;

    private String accessright="";     //访问安全级别    适用、未知、免费届用、免费

    private String description="";     //资源简介

    private int securitylev;

    private String providerid;

    private String providername="";

    private int subtype;

    private List<ProductSchema> productlist;

    private String appid="";

    private String appurl="";

    private String mcserviceid="";

    private String bpserviceid="";

    private String resourcebound="";

    private String subscribemsg="";

    private String commentenable="";

    /**
     * loginreq has a setter but no getter; it is read only by equals and hashCode.
     */
    private String loginreq="";

    /**
     * Backs the interface pair setBasetypeName and getBasetypeName, and unlike the page fields it
     * counts toward equality.
     */
    private String mBaseTypeName="";
    
    /**
     * paramSchemas has no initial value and stays null until setParamSchemas is called; equals
     * treats null as matching only null.
     */
    private List<ParamSchema> paramSchemas;
    
    public String getVisittime() {
        return visittime;
    }
    public void setVisittime(String visittime) {
        this.visittime = visittime;
    }
    
    public String getPageCode() {
        return pageCode;
    }
    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }
    public String getSharePage() {
        return sharePage;
    }
    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }
    public String getSharePageId() {
        return sharePageId;
    }
    public void setSharePageId(String sharePageId) {
        this.sharePageId = sharePageId;
    }
    public String getPageTopic() {
        return pageTopic;
    }
    public void setPageTopic(String pageTopic) {
        this.pageTopic = pageTopic;
    }
    @Override
    public String getShareurl() {
        return shareurl;
    }
    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
    /**
     * Returns the raw field, which is null until setSharecontent is called, since this field has
     * no initial value.
     */
    @Override
    public String getSharecontent() {
        return sharecontent;
    }
    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }
    /**
     * Reads the same field as the interface getName, so setResname changes both results.
     */
    public String getResname() {
        return resname;
    }
    public void setResname(String resname) {
        this.resname = resname;
    }
    public String getDircode() {
        return dircode;
    }
    public void setDircode(String dircode) {
        this.dircode = dircode;
    }
    public String getAreacode() {
        return areacode;
    }
    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }
    public String getRestype() {
        return restype;
    }
    public void setRestype(String restype) {
        this.restype = restype;
    }
    public int getGrade() {
        return grade;
    }
    public void setGrade(int grade) {
        this.grade = grade;
    }
    public List<PortalSchema> getPortallist() {
        return portallist;
    }
    public void setPortallist(List<PortalSchema> portallist) {
        this.portallist = portallist;
    }
    public String getPortsubenable() {
        return portsubenable;
    }
    public void setPortsubenable(String portsubenable) {
        this.portsubenable = portsubenable;
    }
    public String getTags() {
        return tags;
    }
    public void setTags(String tags) {
        this.tags = tags;
    }
    public int getPri() {
        return pri;
    }
    public void setPri(int pri) {
        this.pri = pri;
    }
    public ExtendinfoSchema getExtendinfo() {
        return extendinfo;
    }
    public void setExtendinfo(ExtendinfoSchema extendinfo) {
        this.extendinfo = extendinfo;
    }
    public String getValiddate() {
        return validdate;
    }
    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }
    public String getUserscope() {
        return userscope;
    }
    public void setUserscope(String userscope) {
        this.userscope = userscope;
    }
    public String getAccessright() {
        return accessright;
    }
    public void setAccessright(String accessright) {
        this.accessright = accessright;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public int getSecuritylev() {
        return securitylev;
    }
    public void setSecuritylev(int securitylev) {
        this.securitylev = securitylev;
    }
    public String getProviderid() {
        return providerid;
    }
    public void setProviderid(String providerid) {
        this.providerid = providerid;
    }
    public String getProvidername() {
        return providername;
    }
    public void setProvidername(String providername) {
        this.providername = providername;
    }
    public int getSubtype() {
        return subtype;
    }
    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }
    public List<ProductSchema> getProductlist() {
        return productlist;
    }
    public void setProductlist(List<ProductSchema> productlist) {
        this.productlist = productlist;
    }
    public String getAppid() {
        return appid;
    }
    public void setAppid(String appid) {
        this.appid = appid;
    }
    public String getAppurl() {
        return appurl;
    }
    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }
    public String getMcserviceid() {
        return mcserviceid;
    }
    public void setMcserviceid(String mcserviceid) {
        this.mcserviceid = mcserviceid;
    }
    public String getBpserviceid() {
        return bpserviceid;
    }
    public void setBpserviceid(String bpserviceid) {
        this.bpserviceid = bpserviceid;
    }
    public String getResourcebound() {
        return resourcebound;
    }
    public void setResourcebound(String resourcebound) {
        this.resourcebound = resourcebound;
    }
    public String getSubscribemsg() {
        return subscribemsg;
    }
    public void setSubscribemsg(String subscribemsg) {
        this.subscribemsg = subscribemsg;
    }
    public String getCommentenable() {
        return commentenable;
    }
    public void setCommentenable(String commentenable) {
        this.commentenable = commentenable;
    }
    public void setLoginreq(String loginreq) {
        this.loginreq = loginreq;
    }
    /**
     * Writes mBaseTypeName, which is part of equals and hashCode, so renaming the base type
     * changes whether two records are equal.
     */
    @Override
    public void setBasetypeName(String basetypeName) {
        this.mBaseTypeName=basetypeName;
        
    }
    
    @Override
    public String getBasetypeName() {
        return this.mBaseTypeName;
    }
    public String getIspreset() {
        return ispreset;
    }
    public void setIspreset(String ispreset) {
        this.ispreset = ispreset;
    }
    public String getAreaname() {
        return areaname;
    }
    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
    public void setParamSchemas(List<ParamSchema> paramSchemas) {
        this.paramSchemas = paramSchemas;
    }
    public List<ParamSchema> getParamSchemas() {
        return paramSchemas;
    }
    
    /**
     * Folds the 32 fields in a fixed order with multiplier 31, and each null contributes 0. For
     * example, with accessright and appid both null, result goes 1 to 31*1+0=31, then to
     * 31*31+0=961. int arithmetic wraps on overflow without error. The field set must match equals
     * exactly, or equal records could hash differently.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((accessright == null) ? 0 : accessright.hashCode());
        result = prime * result + ((appid == null) ? 0 : appid.hashCode());
        result = prime * result + ((appurl == null) ? 0 : appurl.hashCode());
        result = prime * result
                + ((areacode == null) ? 0 : areacode.hashCode());
        result = prime * result
                + ((bpserviceid == null) ? 0 : bpserviceid.hashCode());
        result = prime * result
                + ((commentenable == null) ? 0 : commentenable.hashCode());
        result = prime * result
                + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((dircode == null) ? 0 : dircode.hashCode());
        result = prime * result
                + ((extendinfo == null) ? 0 : extendinfo.hashCode());
        result = prime * result + grade;
        result = prime * result + ((ispreset == null) ? 0 : ispreset.hashCode());
        result = prime * result
                + ((areaname == null) ? 0 : areaname.hashCode());
        result = prime * result
                + ((loginreq == null) ? 0 : loginreq.hashCode());
        result = prime * result
                + ((mBaseTypeName == null) ? 0 : mBaseTypeName.hashCode());
        result = prime * result
                + ((mcserviceid == null) ? 0 : mcserviceid.hashCode());
        result = prime * result
                + ((paramSchemas == null) ? 0 : paramSchemas.hashCode());
        result = prime * result
                + ((portallist == null) ? 0 : portallist.hashCode());
        result = prime * result
                + ((portsubenable == null) ? 0 : portsubenable.hashCode());
        result = prime * result + pri;
        result = prime * result
                + ((productlist == null) ? 0 : productlist.hashCode());
        result = prime * result
                + ((providerid == null) ? 0 : providerid.hashCode());
        result = prime * result
                + ((providername == null) ? 0 : providername.hashCode());
        result = prime * result + ((resname == null) ? 0 : resname.hashCode());
        result = prime * result
                + ((resourcebound == null) ? 0 : resourcebound.hashCode());
        result = prime * result + ((restype == null) ? 0 : restype.hashCode());
        result = prime * result + securitylev;
        result = prime * result
                + ((subscribemsg == null) ? 0 : subscribemsg.hashCode());
        result = prime * result + subtype;
        result = prime * result + ((tags == null) ? 0 : tags.hashCode());
        result = prime * result
                + ((userscope == null) ? 0 : userscope.hashCode());
        result = prime * result
                + ((validdate == null) ? 0 : validdate.hashCode());
        result = prime * result
                + ((rescode == null) ? 0 : rescode.hashCode());
        return result;
    }
    
    /**
     * Compares field by field and returns false at the first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // ResourceSchema even when all fields match, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        ResourceSchema other = (ResourceSchema) obj;
        // In each reference-field block, two nulls count as equal, a single null counts as
        // different, and otherwise the field's own equals decides.
        if (accessright == null) {
            if (other.accessright != null)
                return false;
        } else if (!accessright.equals(other.accessright))
            return false;
        if (appid == null) {
            if (other.appid != null)
                return false;
        } else if (!appid.equals(other.appid))
            return false;
        if (appurl == null) {
            if (other.appurl != null)
                return false;
        } else if (!appurl.equals(other.appurl))
            return false;
        if (areacode == null) {
            if (other.areacode != null)
                return false;
        } else if (!areacode.equals(other.areacode))
            return false;
        if (bpserviceid == null) {
            if (other.bpserviceid != null)
                return false;
        } else if (!bpserviceid.equals(other.bpserviceid))
            return false;
        if (commentenable == null) {
            if (other.commentenable != null)
                return false;
        } else if (!commentenable.equals(other.commentenable))
            return false;
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (dircode == null) {
            if (other.dircode != null)
                return false;
        } else if (!dircode.equals(other.dircode))
            return false;
        if (extendinfo == null) {
            if (other.extendinfo != null)
                return false;
        } else if (!extendinfo.equals(other.extendinfo))
            return false;
        // Primitive ints are compared with != directly, with no null handling needed.
        if (grade != other.grade)
            return false;
        if (ispreset == null) {
            if (other.ispreset != null)
                return false;
        } else if (!ispreset.equals(other.ispreset))
            return false;
        if (areaname == null) {
            if (other.areaname != null)
                return false;
        } else if (!areaname.equals(other.areaname))
            return false;
        if (loginreq == null) {
            if (other.loginreq != null)
                return false;
        } else if (!loginreq.equals(other.loginreq))
            return false;
        if (mBaseTypeName == null) {
            if (other.mBaseTypeName != null)
                return false;
        } else if (!mBaseTypeName.equals(other.mBaseTypeName))
            return false;
        if (mcserviceid == null) {
            if (other.mcserviceid != null)
                return false;
        } else if (!mcserviceid.equals(other.mcserviceid))
            return false;
        if (paramSchemas == null) {
            if (other.paramSchemas != null)
                return false;
        } else if (!paramSchemas.equals(other.paramSchemas))
            return false;
        if (portallist == null) {
            if (other.portallist != null)
                return false;
        } else if (!portallist.equals(other.portallist))
            return false;
        if (portsubenable == null) {
            if (other.portsubenable != null)
                return false;
        } else if (!portsubenable.equals(other.portsubenable))
            return false;
        if (pri != other.pri)
            return false;
        if (productlist == null) {
            if (other.productlist != null)
                return false;
        } else if (!productlist.equals(other.productlist))
            return false;
        if (providerid == null) {
            if (other.providerid != null)
                return false;
        } else if (!providerid.equals(other.providerid))
            return false;
        if (providername == null) {
            if (other.providername != null)
                return false;
        } else if (!providername.equals(other.providername))
            return false;
        if (resname == null) {
            if (other.resname != null)
                return false;
        } else if (!resname.equals(other.resname))
            return false;
        if (resourcebound == null) {
            if (other.resourcebound != null)
                return false;
        } else if (!resourcebound.equals(other.resourcebound))
            return false;
        if (restype == null) {
            if (other.restype != null)
                return false;
        } else if (!restype.equals(other.restype))
            return false;
        if (securitylev != other.securitylev)
            return false;
        if (subscribemsg == null) {
            if (other.subscribemsg != null)
                return false;
        } else if (!subscribemsg.equals(other.subscribemsg))
            return false;
        if (subtype != other.subtype)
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
        if (validdate == null) {
            if (other.validdate != null)
                return false;
        } else if (!validdate.equals(other.validdate))
            return false;
        if (rescode == null){
            if (other.rescode != null)
                return false;
        }else if (!rescode.equals(other.rescode))
                return false;
        // Reached only when all 32 compared fields match.
        return true;
    }
    
    /**
     * The interface name comes from resname, which starts as "" rather than null.
     */
    @Override
    public String getName() {
        return resname;
    }
    /**
     * The interface id comes from mcserviceid, not from rescode or appid, so records with the same
     * rescode can still report different ids.
     */
    @Override
    public String getId() {
        return mcserviceid;
    }
    @Override
    public String getUrl() {
        return appurl;
    }
    /**
     * Returns a fixed label that depends on neither the fields nor the runtime class, so a
     * subclass would report it as well.
     */
    @Override
    public String getType() {
        return "ResourceSchema";
    }
    public String getRescode() {
        return rescode;
    }
    public void setRescode(String rescode) {
        this.rescode = rescode;
    }
    /**
     * Same value as getRescode; both read rescode, which is null until set.
     */
    @Override
    public String getCode() {
        return rescode;
    }
}
