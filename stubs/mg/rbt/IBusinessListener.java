/*
 * Stand-in for the ring-back tone SDK's listener (mg.rbt, which no registry serves): the SDK asks
 * the host app to act (log in, check the login, give a token, open an order, share).
 */
package mg.rbt;

import android.os.Bundle;

public interface IBusinessListener {
    Bundle onAction(ICallBack callback, Bundle params);
}
