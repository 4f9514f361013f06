/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): the bus lines found, in pages (the app only keeps and hands it on).
 */
package com.amap.api.search.busline;

public class BusPagedResult {
}
