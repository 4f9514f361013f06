/*
 * Displays a vCard's details beside a generated QR code and lets the user share the card. onCreate
 * creates the ShareHelper, looks up the views, wires the back and share clicks, and then bindData
 * reads the "VCardInfo" and "CodeStyle" extras. bindData hides each row whose value is empty and
 * starts QrCodeTask. The task builds the bitmap off the main thread with ImageUtils.createQrCode
 * and places it in the image view through a weak reference. If either extra is missing, an error
 * is logged and the screen closes before any task starts.
 */
package com.evledex.scanlib.module.vcard;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledex.scanlib.R;
import com.evledex.scanlib.base.activity.BaseScanActivity;
import com.evledex.scanlib.util.ImageUtils;
import com.evledex.scanlib.util.LogUtil2;
import com.evledex.scanlib.data.bean.CodeStyle;
import com.evledex.scanlib.data.bean.VCardInfo;

import java.lang.ref.WeakReference;

public class CreateVCardActivity extends BaseScanActivity {
    private final String logTag = "CreateVCardActivity";
    private LinearLayout backLayout, shareLayout, contentContainer;
    private ImageView qrImageView;
    private TextView nameInitialView, nameView, phoneFirstView, phoneSecondView, phoneThirdView;
    private TextView emailFirstView, emailSecondView, emailThirdView;
    private TextView companyView, departmentView, titleView, addressView;
    private LinearLayout companyContainer, departmentContainer, titleContainer, addressContainer;
    private RelativeLayout phoneContainer, emailContainer;
    private ShareHelper shareHelper;
    private QrCodeTask qrCodeTask;

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.lly_back);
        shareLayout = (LinearLayout) findViewById(R.id.lly_share);
        qrImageView = (ImageView) findViewById(R.id.img_code);
        nameInitialView = (TextView) findViewById(R.id.tv_name_first_char);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneFirstView = (TextView) findViewById(R.id.tv_tel_first);
        phoneSecondView = (TextView) findViewById(R.id.tv_tel_second);
        phoneThirdView = (TextView) findViewById(R.id.tv_tel_third);
        phoneContainer = (RelativeLayout) findViewById(R.id.rl_tel_container);
        emailFirstView = (TextView) findViewById(R.id.tv_email_first);
        emailSecondView = (TextView) findViewById(R.id.tv_email_second);
        emailThirdView = (TextView) findViewById(R.id.tv_email_third);
        emailContainer = (RelativeLayout) findViewById(R.id.rl_email_container);
        companyView = (TextView) findViewById(R.id.tv_company);
        companyContainer = (LinearLayout) findViewById(R.id.lly_company_container);
        departmentView = (TextView) findViewById(R.id.tv_department);
        departmentContainer = (LinearLayout) findViewById(R.id.lly_department_container);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleContainer = (LinearLayout) findViewById(R.id.lly_title_container);
        addressView = (TextView) findViewById(R.id.tv_address);
        addressContainer = (LinearLayout) findViewById(R.id.lly_address_container);
        contentContainer = (LinearLayout) findViewById(R.id.lly_content_container);
        // Listeners are bound only after every lookup, because they read backLayout, shareLayout
        // and contentContainer.
        bindListeners();
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CreateVCardActivity.this.finish();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ShareHelper receives the content container view. The helper is read at click
                // time, and onCreate creates it before any click can occur.
                CreateVCardActivity.this.shareHelper.share(CreateVCardActivity.this.contentContainer);
            }
        });
    }

    private void bindData() {
        VCardInfo vCardInfo = (VCardInfo) getIntent().getParcelableExtra("VCardInfo");
        CodeStyle codeStyle = (CodeStyle) getIntent().getParcelableExtra("CodeStyle");
        // VCardInfo is checked first, so when both extras are missing only the VCardInfo error is
        // logged. finish() does not return from the method, but the else chain skips the rest.
        if (vCardInfo == null) {
            LogUtil2.logError(this.logTag, "create qrcode params(VCardInfo) is null");
            finish();
        } else if (codeStyle == null) {
            LogUtil2.logError(this.logTag, "create qrcode params(CodeStyle) is null");
            finish();
        } else {
            // An empty name hides the name text but leaves the initial view in place, blanked.
            // Otherwise the initial is the first character, for example "Alice" gives "A".
            // charAt(0) cannot fail here because isEmpty has already ruled out null and "".
            if (TextUtils.isEmpty(vCardInfo.getName())) {
                this.nameView.setVisibility(View.GONE);
                this.nameInitialView.setText("");
            } else {
                this.nameView.setText(vCardInfo.getName());
                this.nameInitialView.setText(String.valueOf(vCardInfo.getName().charAt(0)));
            }
            // The whole phone block is hidden only when all three numbers are empty. Otherwise
            // each slot is hidden on its own; for example, with only the second number set, only
            // phoneSecondView is shown.
            if (TextUtils.isEmpty(vCardInfo.getThirdTel()) && TextUtils.isEmpty(vCardInfo.getFirstTel()) && TextUtils.isEmpty(vCardInfo.getSecondTel()))
                this.phoneContainer.setVisibility(View.GONE);
            else {
                if (TextUtils.isEmpty(vCardInfo.getFirstTel()))
                    this.phoneFirstView.setVisibility(View.GONE);
                else
                    this.phoneFirstView.setText(vCardInfo.getFirstTel());
                if (TextUtils.isEmpty(vCardInfo.getSecondTel()))
                    this.phoneSecondView.setVisibility(View.GONE);
                else
                    this.phoneSecondView.setText(vCardInfo.getSecondTel());
                if (TextUtils.isEmpty(vCardInfo.getThirdTel()))
                    this.phoneThirdView.setVisibility(View.GONE);
                else
                    this.phoneThirdView.setText(vCardInfo.getThirdTel());
            }
            // Emails follow the same rule as phones: the container is hidden only when all three
            // are empty, and otherwise each empty slot is hidden.
            if (TextUtils.isEmpty(vCardInfo.getSecondEmail()) && TextUtils.isEmpty(vCardInfo.getFirstEmail()) && TextUtils.isEmpty(vCardInfo.getThirdEmail()))
                this.emailContainer.setVisibility(View.GONE);
            else {
                if (TextUtils.isEmpty(vCardInfo.getFirstEmail()))
                    this.emailFirstView.setVisibility(View.GONE);
                else
                    this.emailFirstView.setText(vCardInfo.getFirstEmail());
                if (TextUtils.isEmpty(vCardInfo.getSecondEmail()))
                    this.emailSecondView.setVisibility(View.GONE);
                else
                    this.emailSecondView.setText(vCardInfo.getSecondEmail());
                if (TextUtils.isEmpty(vCardInfo.getThirdEmail()))
                    this.emailThirdView.setVisibility(View.GONE);
                else
                    this.emailThirdView.setText(vCardInfo.getThirdEmail());
            }
            // Company, department, title and address each hide their whole container when empty,
            // not just the value text.
            if (TextUtils.isEmpty(vCardInfo.getCompany()))
                this.companyContainer.setVisibility(View.GONE);
            else
                this.companyView.setText(vCardInfo.getCompany());
            if (TextUtils.isEmpty(vCardInfo.getDepartment()))
                this.departmentContainer.setVisibility(View.GONE);
            else
                this.departmentView.setText(vCardInfo.getDepartment());
            if (TextUtils.isEmpty(vCardInfo.getTitle()))
                this.titleContainer.setVisibility(View.GONE);
            else
                this.titleView.setText(vCardInfo.getTitle());
            if (TextUtils.isEmpty(vCardInfo.getAddress()))
                this.addressContainer.setVisibility(View.GONE);
            else
                this.addressView.setText(vCardInfo.getAddress());
            // The task is created only in this branch, so qrCodeTask stays null after an early
            // finish. The task keeps only a weak reference to the image view.
            this.qrCodeTask = new QrCodeTask(this.qrImageView);
            // generateQrCode casts the parameters by position, so the array must hold VCardInfo
            // first and CodeStyle second.
            this.qrCodeTask.execute(new Object[]{vCardInfo, codeStyle});
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_create_vcard);
        this.shareHelper = new ShareHelper(this);
        initViews();
        bindData();
    }

    protected void onDestroy() {
        // The task is only created when both extras were present
        if (this.qrCodeTask != null) {
            // cancel(false) does not interrupt a generation already in progress. It only stops
            // onPostExecute from running, so a finished bitmap is never placed into a destroyed
            // screen.
            this.qrCodeTask.cancel(false);
        }
        super.onDestroy();
    }

    /**
     * Generates the QR bitmap in doInBackground and shows it in onPostExecute on the main thread.
     * Being an inner class, it uses the enclosing activity as the context for createQrCode.
     */
    private class QrCodeTask extends AsyncTask<Object, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewRef;
        private CodeStyle codeStyle;
        private VCardInfo vCardInfo;

        QrCodeTask(ImageView imageView) {
            this.imageViewRef = new WeakReference(imageView);
        }

        /**
         * Runs on the background thread. It keeps both parameters in fields and passes the
         * CodeStyle width, height, foreground and background colours and logo to
         * ImageUtils.createQrCode together with the card data.
         */
        protected Bitmap generateQrCode(Object... params) {
            this.vCardInfo = (VCardInfo) params[0];
            this.codeStyle = (CodeStyle) params[1];
            return ImageUtils.createQrCode(CreateVCardActivity.this, this.vCardInfo, this.codeStyle.getWidth(),
                    this.codeStyle.getHeight(), this.codeStyle.getForegroundColor(),this.codeStyle.getBackgroundColor(), this.codeStyle.getLogo());
        }

        /**
         * Runs on the main thread. A null bitmap, or an image view that has already been garbage
         * collected, leaves the view unchanged.
         */
        protected void showQrCode(Bitmap bitmap) {
            if (!(this.imageViewRef == null || bitmap == null)) {
                ImageView imageView = this.imageViewRef.get();
                if (imageView != null)
                    imageView.setImageBitmap(bitmap);
            }
        }

        protected Bitmap doInBackground(Object[] params) {
            return generateQrCode(params);
        }

        protected void onPostExecute(Bitmap bitmap) {
            showQrCode(bitmap);
        }
    }
}
