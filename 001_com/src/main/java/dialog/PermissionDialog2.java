/*
 * Shows a bottom-anchored, full-width permission dialog whose message is HTML from a string
 * resource, rendered as spanned text. Its next and not-agree buttons each dismiss the dialog and
 * then report the choice to the PrivacyCallback as onAgree or onDisagree. Callers can change the
 * button label and the message through two setters, which only take effect once initViews has
 * stored the views in fields.
 */
package dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cylalix.wicity.china.R;
import ui.dialog.CallbackDialog;
import ui.dialog.PrivacyCallback;

public class PermissionDialog2 extends CallbackDialog {
    /**
     * Kept as fields, unlike the not-agree button, so the setters can reach these views after
     * setup.
     */
    private TextView nextButton;
    private TextView messageText;

    public PermissionDialog2(@NonNull Activity context, PrivacyCallback listener) {
        super(context, R.style.UserinfoSelectCityDialog, listener);
    }

    @Override
    public void initViews(View root) {
        if (root == null || getContext() == null) return;
        nextButton = root.findViewById(R.id.btn_next);
        TextView noAgree = root.findViewById(R.id.btn_not_agree);
        messageText = root.findViewById(R.id.textView);
        // The string resource holds HTML markup, which is converted to spanned text so its
        // formatting shows instead of raw tags.
        messageText.setText(StringUtils2.htmlToSpanned(getContext().getString(R.string.permission_details)));
        nextButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dismiss runs before the callback, so code in onAgree finds the dialog already
                // closed; a null listener means the tap only closes it.
                dismiss();
                if (listener != null) listener.onAgree();
            }
        });

        noAgree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (listener != null) listener.onDisagree();
            }
        });

        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        root.setLayoutParams(layoutParams);
        // Back press and outside taps cannot close the dialog, so the user leaves it through the
        // two buttons, each of which fires a callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Unlike the location notice, this dialog sits at the bottom edge of the window.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_dialog_view;
    }

    /**
     * Does nothing if called before initViews, because the field is still null.
     */
    public void setNextButtonText(int resId) {
        if (nextButton != null) {
            nextButton.setText(resId);
        }
    }

    /**
     * A null text is ignored, keeping the HTML message set in initViews.
     */
    public void setMessageText(CharSequence text) {
        if (messageText != null && text != null) {
            messageText.setText(text);
        }
    }
}
