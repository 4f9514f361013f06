package com.cylalix.activity;

/**
 * MainTabActivity's second tab (classification): the city's service classes, as MoreServiceActivity
 * lists them from the column tree (the "频道" column's classes, each opening its resources, and the
 * "精品应用" resources).
 */
public class ActivityClassificationNew extends MoreServiceActivity {
}
