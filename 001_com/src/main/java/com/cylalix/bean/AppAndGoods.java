package com.cylalix.bean;

/**
 * An application or a goods item as the collection, search and share screens handle both.
 */
public interface AppAndGoods {

    String getName();

    String getId();

    String getType();

    String getCode();

    String getUrl();

    String getShareurl();

    String getSharecontent();
}
