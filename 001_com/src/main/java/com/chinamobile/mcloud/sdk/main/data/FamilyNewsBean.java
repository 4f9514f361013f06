package com.chinamobile.mcloud.sdk.main.data;

/**
 * One row of the home's family news tab; the tab fills its rows with blank beans.
 */
public class FamilyNewsBean {
}
