package com.cylalix.activity.usercenter.gallery;

/**
 * One picture of an IImageList (the gallery's image lists).
 */
public interface IImage {
}
