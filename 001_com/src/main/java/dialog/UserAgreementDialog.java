/*
 * Shows the user agreement dialog at the bottom of the screen, full width and not cancellable. Two
 * paragraphs come from HTML string resources. Four link labels each open the "/web/WebActivity"
 * route with a fixed page address and a localized title, leaving the dialog open. Next and
 * not-agree dismiss the dialog and then pass the choice to the PrivacyCallback. Tapping the
 * privacy policy link also records a preference flag before navigating.
 */
package dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cylalix.wicity.china.R;
import router.Router;
import ui.dialog.CallbackDialog;
import ui.dialog.PrivacyCallback;

public class UserAgreementDialog extends CallbackDialog {

    public UserAgreementDialog(@NonNull Activity context, PrivacyCallback listener) {
        super(context, R.style.UserinfoSelectCityDialog, listener);
    }

    @Override
    public void initViews(View root) {
        if (root == null || getContext() == null) return;
        TextView next = root.findViewById(R.id.btn_next);
        TextView noAgree = root.findViewById(R.id.btn_not_agree);
        // Each of these four labels only opens a document page; none of them dismisses the dialog
        // or calls the listener.
        TextView fuwu = root.findViewById(R.id.tv_fuwu);
        TextView shouquan = root.findViewById(R.id.tv_shouquan);
        TextView privacy = root.findViewById(R.id.tv_private);
        TextView privacy_summary = root.findViewById(R.id.tv_private_summary);

        TextView textView2 = root.findViewById(R.id.textView2);
        TextView textView3 = root.findViewById(R.id.textView3);
        // Both string resources contain HTML markup, converted to spanned text so links and
        // emphasis render rather than showing raw tags.
        textView2.setText(StringUtils2.htmlToSpanned(getContext().getString(R.string.terms_details2)));
        textView3.setText(StringUtils2.htmlToSpanned(getContext().getString(R.string.terms_details3)));
        fuwu.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The page address and title are passed as the string extras "mWebUrl" and
                // "mWebTitle"; the title is resolved from resources at click time, so it follows
                // the current locale.
                Router.getInstance().build("/web/WebActivity")
                        .withString("mWebUrl", "http://content.provider.example/static/protocol/agreement/agreement-5glife.html?clientType=2")
                        .withString("mWebTitle", getContext().getString(R.string.svc_protocol_entrance))
                        .navigation();
            }
        });

        privacy.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The flag "IsReadPrivacyPolicy" is stored as true before navigating, so it is set
                // as soon as the link is tapped, whether or not the page is then loaded or read.
                PreferenceUtil.put("IsReadPrivacyPolicy", true);
                Router.getInstance().build("/web/WebActivity")
                        .withString("mWebUrl", "http://content.provider.example/static/protocol/privacy/androidPrivacy-5.4.0.html?clientType=2")
                        .withString("mWebTitle", getContext().getString(R.string.svc_private_entrance))
                        .navigation();
            }
        });

        shouquan.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same route and extra keys as the other links; only the page address and title
                // resource differ.
                Router.getInstance().build("/web/WebActivity")
                        .withString("mWebUrl", "http://content.provider.example/static/protocol/activePage-user-5glife.html?clientType=2")
                        .withString("mWebTitle", getContext().getString(R.string.svc_agree_entrance))
                        .navigation();
            }
        });

        privacy_summary.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Router.getInstance().build("/web/WebActivity")
                        .withString("mWebUrl", "http://content.provider.example/static/protocol/privacy/androidPrivacy-abstract.html?clientType=2")
                        .withString("mWebTitle", getContext().getString(R.string.svc_abs_private_entrance))
                        .navigation();
            }
        });
        next.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed first and the listener is told afterwards; with a null
                // listener the tap simply closes the dialog.
                dismiss();
                if (listener != null) listener.onAgree();
            }
        });

        noAgree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // Not agreeing also closes the dialog, and deciding what follows a refusal is left
                // entirely to the listener.
                if (listener != null) listener.onDisagree();
            }
        });

        // The root takes the full display width in pixels, matching the other bottom dialogs in
        // this package.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        root.setLayoutParams(layoutParams);
        // With cancel and outside-touch closing disabled, the user closes the dialog through next
        // or not-agree, and that choice decides which callback fires.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Bottom gravity and the bottom animation style place the dialog at the lower edge of
            // the window.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        // This layout must supply every view id looked up in initViews, since each found view is
        // used without a null check.
        return R.layout.activity_user_agreement;
    }
}
