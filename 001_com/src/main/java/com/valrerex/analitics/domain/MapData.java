package com.valrerex.analitics.domain;

import java.util.HashMap;

import bean.BufferItem;

/**
 * The parameters of one event, as the analytics buffer takes them.
 */
public class MapData extends HashMap<String, String> implements BufferItem {
}
