/*
 * Goods record carrying catalogue, pricing, sale-window, payment-option, sharing and location
 * fields, mostly as strings, with the two prices as doubles. It fits code written against
 * AppAndGoods, BaseType and ILogType by mapping getId to goodsid, getCode to goodscode and getType
 * to the constant "GoodsInfo". Most fields are private with getter and setter pairs. distance,
 * shopaddress and categoryname are public, and the last two have no accessors at all.
 */
package com.cylalix.bean.resp;

import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.ILogType;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo implements AppAndGoods, BaseType, ILogType, Serializable {

    /**
     * Fixed version id so serialized instances stay readable across compatible field changes;
     * changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 7449337677381067504L;

    /**
     * 商品编号
     */
    private String goodscode;

    /**
     * 商品id
     */
    private String goodsid;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品名称简称
     */
    private String shortname;

    /**
     * 商品小图
     */
    private String smallimage;

    /**
     * 商品大图
     */
    private String mainimage;

    /**
     * 商品服务商编号
     */
    private String provcode;

    /**
     * 商品服务商商品编号
     */
    private String provgoodsid;

    /**
     * 商品服务商商店编号
     */
    private String provstoreid;

    /**
     * 商店编号
     */
    private String storeid;

    /**
     * 商品分类id
     */
    private String cateid;

    /**
     * 商品品牌
     */
    private String brand;

    /**
     * 商品创建时间
     */
    private String createtime;

    /**
     * 商品最后变更时间
     */
    private String updattime;

    /**
     * 商品标签
     */
    private String tags;

    /**
     * 市场价格
     */
    private double marketprice;

    /**
     * 商品价格
     */
    private double goodsprice;

    /**
     * 价格项
     */
    private List<Priceitem> priceitemlist;

    /**
     * 商品类型
     */
    private String goodsmode;

    /**
     * 商品开始销售时间
     */
    private String starttime;

    /**
     * 商品终止销售时间
     */
    private String stoptime;

    /**
     * 是否支持现金
     */
    private String supportcash;

    /**
     * 是否支持积分、指数
     */
    private String supportcoin;

    /**
     * 是否支持代金券、基金券、卡
     */
    private String supportscore;

    /**
     * 是否可以开具发票
     */
    private String supportbill;

    /**
     * 是否有效
     */
    private String isvalid;

    /**
     * 是否满足上下线条件
     */
    private String isonline;

    /**
     * 可销售区域编码
     */
    private String regioncodes;

    /**
     * 购买须知
     */
    private String notice;

    /**
     * 页面简介地址
     */
    private String url;

    /**
     * 商品库存
     */
    private String stocknum;

    /**
     * 商品分享内容
     */
    private String sharecontent;

    /**
     * 商品分享链接
     */
    private String shareurl;

    /**
     * 末次访问时间
     */
    private String visittime;

    /**
     * 商品页面编号
     */
    private String pageCode;

    /**
     * 首页分享的名称
     */
    private String sharePage;

    /**
     * 商品首页分享id
     */
    private String sharePageId;

    // 离当前距离
    public String distance;
    // 商店地址
    public String shopaddress;

    /**
     * Public like distance and shopaddress, but like shopaddress it has no accessor pair, so it is
     * read and written only as a field.
     */
    public String categoryname;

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

    @Override
    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    @Override
    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * Accessors for the public distance field. Direct field access and these methods read and
     * write the same value.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProvgoodsid() {
        return provgoodsid;
    }

    public void setProvgoodsid(String provgoodsid) {
        this.provgoodsid = provgoodsid;
    }

    public String getGoodscode() {
        return goodscode;
    }

    public void setGoodscode(String goodscode) {
        this.goodscode = goodscode;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getSmallimage() {
        return smallimage;
    }

    public void setSmallimage(String smallimage) {
        this.smallimage = smallimage;
    }

    public String getMainimage() {
        return mainimage;
    }

    public void setMainimage(String mainimage) {
        this.mainimage = mainimage;
    }

    public String getProvcode() {
        return provcode;
    }

    public void setProvcode(String provcode) {
        this.provcode = provcode;
    }

    public String getProvstoreid() {
        return provstoreid;
    }

    public void setProvstoreid(String provstoreid) {
        this.provstoreid = provstoreid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdattime() {
        return updattime;
    }

    public void setUpdattime(String updattime) {
        this.updattime = updattime;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * As a double, a market price such as 19.9 is held as the nearest binary value, so totals or
     * comparisons carry rounding error unless callers round.
     */
    public double getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(double marketprice) {
        this.marketprice = marketprice;
    }

    /**
     * Same double representation as marketprice; the two prices are independent, and nothing here
     * keeps one above the other.
     */
    public double getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(double goodsprice) {
        this.goodsprice = goodsprice;
    }

    /**
     * Null until setPriceitemlist is called. The list reference is stored as passed, so a caller
     * that later changes that list also changes what this getter returns.
     */
    public List<Priceitem> getPriceitemlist() {
        return priceitemlist;
    }

    public void setPriceitemlist(List<Priceitem> priceitemlist) {
        this.priceitemlist = priceitemlist;
    }

    public String getGoodsmode() {
        return goodsmode;
    }

    public void setGoodsmode(String goodsmode) {
        this.goodsmode = goodsmode;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStoptime() {
        return stoptime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    /**
     * The payment and billing flags are free-form strings, and no value is checked or normalised
     * when it is set.
     */
    public String getSupportcash() {
        return supportcash;
    }

    public void setSupportcash(String supportcash) {
        this.supportcash = supportcash;
    }

    public String getSupportcoin() {
        return supportcoin;
    }

    public void setSupportcoin(String supportcoin) {
        this.supportcoin = supportcoin;
    }

    public String getSupportscore() {
        return supportscore;
    }

    public void setSupportscore(String supportscore) {
        this.supportscore = supportscore;
    }

    public String getSupportbill() {
        return supportbill;
    }

    public void setSupportbill(String supportbill) {
        this.supportbill = supportbill;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getRegioncodes() {
        return regioncodes;
    }

    public void setRegioncodes(String regioncodes) {
        this.regioncodes = regioncodes;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stock is kept as text, so callers that need a number must parse it and handle null or
     * non-numeric values.
     */
    public String getStocknum() {
        return stocknum;
    }

    public void setStocknum(String stocknum) {
        this.stocknum = stocknum;
    }

    /**
     * The interface id is the goods id, not the goods code, so setGoodsid changes what getId
     * reports.
     */
    @Override
    public String getId() {
        return goodsid;
    }

    /**
     * Fixed type tag that every GoodsInfo instance reports, whatever its field values.
     */
    @Override
    public String getType() {
        return "GoodsInfo";
    }

    /**
     * Exposes goodscode as the interface code, so the code and id of one record come from two
     * separate fields that may differ.
     */
    @Override
    public String getCode() {
        return goodscode;
    }

    @Override
    public void setBasetypeName(String basetypeName) {

    }

    @Override
    public String getBasetypeName() {
        return null;
    }
}
