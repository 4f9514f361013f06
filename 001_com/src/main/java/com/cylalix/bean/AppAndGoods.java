package com.cylalix.bean;

import java.io.Serializable;

/**
 * An application or a goods item as the collection, search and share screens handle both; the
 * screens hand it on to each other in intents.
 */
public interface AppAndGoods extends Serializable {

    String getName();

    String getId();

    String getType();

    String getCode();

    String getUrl();

    String getShareurl();

    String getSharecontent();
}
