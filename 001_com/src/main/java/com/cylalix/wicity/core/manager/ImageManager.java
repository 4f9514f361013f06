package com.cylalix.wicity.core.manager;

/**
 * The wicity image manager that Tools keeps a reference to; the images themselves are loaded by
 * wicity.core.image (AppCore).
 */
public class ImageManager {
}
