/*
 * Decides whether an operation may run on a task in a given status. Each case lists the operations
 * it rejects, and waitting accepts every one. A null status makes the switch throw.
 */
package com.huawei.mcs.base.state;

import com.huawei.mcs.base.constant.Constant.McsOperation;
import com.huawei.mcs.base.constant.McsStatus;

public class McsStateManager
{
    public static boolean matchState(McsOperation op, McsStatus status)
    {
        switch (status)
        {
        case pendding:
            return op != McsOperation.hungup;
        case paused:
        case failed:
            return op != McsOperation.pause && op != McsOperation.hungup;
        case canceled:
            return op != McsOperation.pause && op != McsOperation.cancel && op != McsOperation.hungup;
        case running:
            return op != McsOperation.start && op != McsOperation.init;
        case waitting:
            return true;
        case succeed:
            return op != McsOperation.start && op != McsOperation.pause && op != McsOperation.cancel
                    && op != McsOperation.hungup;

        }
        // Reached only for a status with no case above, and such a status rejects every operation.
        return false;
    }

}
