package transform;

import load.Transformation;

/**
 * Crops a song list card's picture to a circle (Glide's circle crop).
 */
public class CircleCrop extends com.bumptech.glide.load.resource.bitmap.CircleCrop implements Transformation {
}
