/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): a route found (the app only keeps it and finds it in its list).
 */
package com.amap.api.search.route;

public class Route {
}
