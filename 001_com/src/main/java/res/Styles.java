package res;

import com.cylalix.wicity.china.R;

/**
 * The styles that the local-life module names: waitDialog, the frame of its wait dialog.
 */
public final class Styles {
    public static final int waitDialog = R.style.waitDialog;
}
