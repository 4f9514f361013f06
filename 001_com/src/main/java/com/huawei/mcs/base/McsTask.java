/*
 * Keeps a static, thread-safe queue of McsOperation instances. append and remove add or drop a
 * single entry, list returns an array snapshot, and clean empties the queue.
 */
package com.huawei.mcs.base;

import com.huawei.mcs.base.operation.McsOperation;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class McsTask {
    
    /**
     * 操作列表
     */
    private static ConcurrentLinkedQueue<McsOperation> operationList = new ConcurrentLinkedQueue<McsOperation>();
    
    public static void append(McsOperation t) {
        operationList.add(t);
    }
    
    public static void clean() {
        // Removing entries while iterating is allowed by ConcurrentLinkedQueue's weakly consistent
        // iterator. Entries appended during the loop may remain afterwards.
        for (McsOperation operation : operationList) {
            operationList.remove(operation);
        }
    }
    
    public static McsOperation[] list() {
        // The returned array is a snapshot; later appends or removals do not change it.
        return operationList.toArray(new McsOperation[operationList.size()]);
    }
    
    public static void remove(McsOperation t) {
        // Drops a single entry equal to t, if one is present.
        operationList.remove(t);
    }
    
}
