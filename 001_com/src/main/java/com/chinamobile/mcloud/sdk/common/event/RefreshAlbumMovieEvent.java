/*
 * A class with no fields or methods, so an instance carries nothing but its type.
 */
package com.chinamobile.mcloud.sdk.common.event;

public class RefreshAlbumMovieEvent {
}
