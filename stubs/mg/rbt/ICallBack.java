/*
 * Stand-in for the ring-back tone SDK's callback (mg.rbt): the host app's answer to an action.
 */
package mg.rbt;

import android.os.Bundle;

public interface ICallBack {
    void doAction(Bundle params);
}
