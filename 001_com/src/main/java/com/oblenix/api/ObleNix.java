/*
 * Declares the asynchronous client API for public accounts: subscribing and unsubscribing,
 * toggling receipt of broadcasts, complaints, search, recommendations, detail, menu and message
 * history. Each method returns nothing and delivers its typed result through the OnHttpResponse
 * callback it is given.
 */
package com.oblenix.api;

import com.oblenix.api.bean.MenuList;
import com.oblenix.api.bean.MsgContent;
import com.oblenix.api.bean.PublicDetail;
import com.oblenix.api.bean.PublicList;

import java.util.List;

/**
 * Implementations come from ObleNixFactory.getAPI(), so the factory must be initialized before any
 * of these calls.
 */
public interface ObleNix {
    //设置公众号是/否接收群发内容
    public void setAcceptStatus(String uciId, int acceptFlag, OnHttpResponse<String> onHttpResponse);
    //添加订阅
    public void addSubscribe(String uciId, OnHttpResponse<String> onHttpResponse);
    //取消订阅
    public void cancelSubscribe(String uciId, OnHttpResponse<String> onHttpResponse);
    //投诉公众号
    public void complainPublic(String uciId, int result, String complainType, String reason, String contact, OnHttpResponse<PublicList> onHttpResponse);
    //获取当前公众号组件内容
    public void getPreMessage(String channelId, String messageId, int direction, int pageSize, int flag, OnHttpResponse<List<MsgContent>> onHttpResponse);
    //获取公众号详情
    public void getPublicDetail(String uciId, String version, OnHttpResponse<PublicDetail> onHttpResponse);
    //搜索公众号
    public void getPublicList(String keyword, int searchType, int pageInex, int size, OnHttpResponse<List<PublicList>> onHttpResponse);
    //请求公众号菜单
    public void getPublicMenu(String uciId, String menuVersion, OnHttpResponse<MenuList> onHttpResponse);
    //获取公众号推荐列表
    public void getPublicRecommend(int pageInex, int size, int flag, OnHttpResponse<List<PublicList>> onHttpResponse);
    //查询用户订阅的公众号
    public void queryUserSub(int pageInex, int size, int flag, String version, OnHttpResponse<List<PublicList>> onHttpResponse);
}
