/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: the bus lines found, in pages (the app only keeps and hands it on).
 */
package com.sydedex.mapapi.route;

public class BusLinePagedResult {
}
