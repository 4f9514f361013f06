/*
 * Builds the PoolParams for Fresco's flexible byte-array pool: each array holds at most 8 MB, the
 * pool as a whole holds at most 8 MB times the processor count, and its size buckets double from
 * 128 KB to 8 MB, each allowing as many arrays as there are processors.
 */
package com.obvalin.rongfly.utils.bitmap.fresco;

import android.util.SparseIntArray;

import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.memory.PoolParams;

/**
 * FlexByteArrayPool 的参数配置
 */
public class FlexByteArrayPoolParams {

    public static final int DEFAULT_MAX_BYTE_ARRAY_SIZE = 8 * ByteConstants.MB;

    public static final int DEFAULT_MAX_NUM_THREADS = Runtime.getRuntime()
            .availableProcessors();

    private FlexByteArrayPoolParams() {

    }

    public static PoolParams get() {
        return new PoolParams(
                DEFAULT_MAX_BYTE_ARRAY_SIZE,
                DEFAULT_MAX_BYTE_ARRAY_SIZE * DEFAULT_MAX_NUM_THREADS,
                generateBuckets(128 * ByteConstants.KB, DEFAULT_MAX_BYTE_ARRAY_SIZE,
                        DEFAULT_MAX_NUM_THREADS),
                128 * ByteConstants.KB,
                DEFAULT_MAX_BYTE_ARRAY_SIZE,
                DEFAULT_MAX_NUM_THREADS);
    }

    /**
     * Keys start at min and double while they stay at or below max, so 128 KB to 8 MB yields seven
     * buckets. min must be positive for the loop to end.
     */
    public static SparseIntArray generateBuckets(int min, int max, int bucketLength) {
        SparseIntArray buckets = new SparseIntArray();
        int bucketSize = min;
        while (bucketSize <= max) {
            buckets.put(bucketSize, bucketLength);
            bucketSize *= 2;
        }
        return buckets;
    }
}
