/*
 * Carries one search result as a serializable bean: an ArrayList of OrderData, lists of ShopInfo,
 * GoodsInfo and ResourceSchema, and string fields for totals, count, related, corrected, token and
 * hotword. It defines no equals or hashCode, so two instances compare by identity only.
 */
package com.cylalix.bean.resp;

import com.cylalix.activity.search.OrderData;
import com.cylalix.bean.ShopInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResourceSchema implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Typed as ArrayList rather than List, so setList accepts only an ArrayList or a subclass of
     * it.
     */
    private ArrayList<OrderData> list;
    
    public ArrayList<OrderData> getList() {
        return list;
    }

    public void setList(ArrayList<OrderData> list) {
        this.list = list;
    }

    public List<ShopInfo> getShopInfos() {
        return shopInfos;
    }

    public void setShopInfos(List<ShopInfo> shopInfos) {
        this.shopInfos = shopInfos;
    }

    public List<GoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<GoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    /**
     * Fields are declared among the accessors, and every field starts null.
     */
    private List<ShopInfo> shopInfos;
    
    private List<GoodsInfo> goodsInfos;
    
    /**
     * realtotal, total and count are stored as strings and nothing here parses them, so callers
     * must convert them and handle null or non-numeric text.
     */
    private String realtotal;
    
    private String total;

    public String getRealtotal() {
        return realtotal;
    }

    public void setRealtotal(String realtotal) {
        this.realtotal = realtotal;
    }

    private String count;
    
    private String related;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String corrected;
    
    private String token;
    
    private String hotword;
    
    /**
     * Holds ResourceSchema records, whose equality ignores their visit, page and share fields.
     */
    private List<ResourceSchema> resList;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRelated() {
        return related;
    }

    public void setRelated(String related) {
        this.related = related;
    }

    public String getCorrected() {
        return corrected;
    }

    public void setCorrected(String corrected) {
        this.corrected = corrected;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHotword() {
        return hotword;
    }

    public void setHotword(String hotword) {
        this.hotword = hotword;
    }

    public List<ResourceSchema> getResList() {
        return resList;
    }

    public void setResList(List<ResourceSchema> resList) {
        this.resList = resList;
    }
    
    
    
}
