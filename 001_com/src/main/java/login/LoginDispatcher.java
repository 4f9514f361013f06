/*
 * Shows a login dialog chosen by LoginParams.type. Type 1 gives a single-button dialog with the
 * success listener, and type 2 gives a two-button dialog that also passes extra and the fail
 * listener. Any other type, or a null context or params, does nothing.
 */
package login;

import android.content.Context;

import com.cmic.cmlife.common.util.DialogUtil;

public class LoginDispatcher {

    public static void dispatch(final Context context, 
                                final LoginParams loginParams) {
        if (context != null && loginParams != null) {
            int loginType = loginParams.type;
            
            switch (loginType) {
                case 1:
                    // Dialog button mode
                    DialogUtil.createSingleButtonDialog(context, loginParams.value, loginParams.key, null, loginParams.region, loginParams.successCallback);
                    break;
                case 2:
                    // Dual button mode
                    DialogUtil.createTwoButtonDialog(context, loginParams.value, loginParams.key, null, loginParams.region, loginParams.extra, loginParams.successCallback, loginParams.failCallback);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The caller fills this mutable holder. Both dialog modes pass value before key and pass null
     * for the same argument.
     */
    public static class LoginParams {
        public String key;
        public String value;
        public String region;
        public String extra;
        public int type;
        public DialogUtil.DialogButtonListener successCallback;
        public DialogUtil.DialogButtonListener failCallback;
    }
}
