package com.cylalix.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

import java.util.LinkedList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleGattExecutor extends BluetoothGattCallback {

    private final LinkedList<ServiceAction> pendingActions = new LinkedList<ServiceAction>();

    private volatile ServiceAction currentAction;

    /**
     * Queue a {@link ServiceAction}; {@link #processQueue} runs it after those queued before it
     *
     * @param action action to queue
     */
    public void enqueue(ServiceAction action) {
        pendingActions.add(action);
    }

    /**
     * Execute next {@link ServiceAction}
     *
     * @param gatt GATT connection
     */
    public void processQueue(BluetoothGatt gatt) {
        if (currentAction == null) {
            boolean hasAction = !pendingActions.isEmpty();
            while (hasAction) {
                ServiceAction action = pendingActions.pop();
                currentAction = action;
                boolean result = action.execute(gatt);
                if (result) {
                    currentAction = null;
                } else {
                    break;
                }
                hasAction = !pendingActions.isEmpty();
            }
        }
    }

    public static abstract class ServiceAction {

        public static final ServiceAction NOOP = new ServiceAction(ActionType.NONE) {

            @Override
            public boolean execute(BluetoothGatt gatt) {
                // Do nothing here. Try to process next action in the queue
                return true;
            }
        };

        public static enum ActionType {
            NONE,
            READ,
            NOTIFY,
            WRITE
        }

        private final ActionType actionType;

        public ServiceAction(ActionType actionType) {
            this.actionType = actionType;
        }

        public ActionType getActionType() {
            return actionType;
        }

        public abstract boolean execute(BluetoothGatt gatt);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);

        // If current action isn't characteristic write, it means we have plirty actions
        // Otherwise we're waiting for the descriptor write
        boolean writeExpected = currentAction != null
                && currentAction.getActionType() == ServiceAction.ActionType.WRITE;
        if (!writeExpected) {
            currentAction = null;
            processQueue(gatt);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        currentAction = null;
        processQueue(gatt);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // If current action isn't characteristic write, it means we have plirty actions
        // Otherwise we're waiting for the descriptor write
        boolean writeExpected = currentAction != null
                && currentAction.getActionType() == ServiceAction.ActionType.WRITE;
        if (!writeExpected) {
            currentAction = null;
            processQueue(gatt);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            pendingActions.clear();
            currentAction = null;
        }
    }
}
