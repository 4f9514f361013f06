/*
 * Builds the long-press menu for an image preview and can start QR-code parsing of that image in
 * `RFImageService`. The builder stores the image path and the compressed path. `startParseQrCode`
 * passes both paths, the parse flag and the last account's phone number to the service as Intent
 * extras. `create()` inflates the menu, attaches dismiss handlers to save and collect, and keeps
 * the forward and parse text views in builder fields. The parse row gets no click handler here;
 * callers reach it through `getParseView()` after `create()`.
 */
package com.obvalin.rongfly.ui.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.service.RFImageService;

/**
 * 图片预览，长点击弹出框
 */
public class PreviewLongClickDiaLog extends Dialog {

    /**
     * Held by this dialog instance only, so it is released together with the dialog.
     */
    private ParseQrCodeListener parseQrCodeOnclickListerner;

    /**
     * Declares no methods, so the stored listener is only held by the dialog instance and never
     * invoked in this class.
     */
    public static interface ParseQrCodeListener{
    }
    public void setParseQrCodeOnclickListerner(ParseQrCodeListener parseQrCodeOnclickListerner) {
        this.parseQrCodeOnclickListerner = parseQrCodeOnclickListerner;
    }

    public PreviewLongClickDiaLog(Context context) {
        super(context);
    }

    public PreviewLongClickDiaLog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PreviewLongClickDialogBuilder{
        Context context;
        String imagePath ;
        private String compressPath;
        TextView forwardView;


        /**
         * Returns null until `create()` has run, because the field is assigned only there.
         */
        public TextView getParseView() {
            return parseView;
        }

        private TextView parseView;


        /**
         * The second argument is stored as the single path that `startParseQrCode` sends;
         * `compressPath` is passed on unchanged and may be null.
         */
        public PreviewLongClickDialogBuilder(Context context,String imagePaths,String compressPath) {
            this.context = context;
            this.imagePath=imagePaths;
            this.compressPath = compressPath;
        }

        /**
         * Does nothing when `imagePath` is null or empty. It does not depend on `create()`, so it
         * can be called before or after the dialog is built.
         */
        public void startParseQrCode(){
            //启动Service
            if(!(TextUtils.isEmpty(imagePath))){
                LogObvalin.e("qr", "开始识别二维码");
                Intent intent=new Intent(context, RFImageService.class);
                intent.putExtra("Extra_Parse_QRCode_Brocast_Type",true);
                intent.putExtra("Extra_Parse_QRCode_ImagePath",imagePath);
                intent.putExtra("Extra_Parse_QRCode_ImageCompressPath", compressPath);
                // Reads the phone number from `RFAccountMgr` at call time, so the service receives
                // the account that was last used when parsing starts.
                intent.putExtra("Extra_Select_Image_Account_Phone", RFAccountMgr.getInstance().getLastAccountMobilenum());
                context.startService(intent);
                LogObvalin.e("qr", "启动image进程");
            }
        }

        @SuppressWarnings("deprecation")
        public PreviewLongClickDiaLog create() {
            LayoutInflater layoutInflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PreviewLongClickDiaLog dialog = new PreviewLongClickDiaLog(context, R.style.rf_common_dialog_style);
            View layout = layoutInflater.inflate(R.layout.rf_session_image_preview_long_click_dialog, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(300, 300));

            // Stored in a builder field, so the builder keeps a reference to this view after
            // `create()` returns.
            forwardView = (TextView) layout.findViewById(R.id.tv_image_forward);
            forwardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }

            });

            TextView save = (TextView) layout.findViewById(R.id.tv_image_save);
            // Save and collect handlers below only dismiss the dialog.
            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView collect = (TextView) layout.findViewById(R.id.tv_image_collect);
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Looked up here but given no listener, so any parse action must be attached by the
            // caller through `getParseView()`.
            parseView = (TextView) layout.findViewById(R.id.tv_image_parse);

            // Returns the dialog unshown; the caller decides when to call `show()`.
            dialog.setContentView(layout);
            return dialog;
        }


    }
}
