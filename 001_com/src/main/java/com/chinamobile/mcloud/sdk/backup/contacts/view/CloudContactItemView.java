/*
 * Inflates one contact-detail row with a title, a content line and optional call and SMS icons. It
 * keeps a phone number that the icons pass to the system dialer and messaging apps through
 * ACTION_DIAL and ACTION_SENDTO intents. Icon visibility is fixed at construction, and the setters
 * only update text or the stored number.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chinamobile.mcloud.sdk.backup.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CloudContactItemView extends ConstraintLayout {
    private Context mContext;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mIvCall;
    private ImageView mIvSms;
    /**
     * Stays null until setPhone is called, and both icon clicks do nothing while it is null.
     */
    private String phoneNumber;
    private boolean isShowIcon;

    public CloudContactItemView(Context context,boolean isShowIcon) {
        super(context);
        this.mContext = context;
        // Must be set before initView(), which reads it to decide whether the icons are shown.
        this.isShowIcon=isShowIcon;
        initView();
    }
    /**
     * isShowIcon keeps its default of false here, so both icons are GONE.
     */
    public CloudContactItemView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_cloud_contact_phone, this);
        mTitle = findViewById(R.id.tv_title);
        mContent = findViewById(R.id.tv_content);
        mIvCall = findViewById(R.id.iv_phone_call);
        mIvSms = findViewById(R.id.iv_sms_send);
        if (isShowIcon){
            mIvCall.setVisibility(VISIBLE);
            mIvSms.setVisibility(VISIBLE);
        }else {
            mIvCall.setVisibility(GONE);
            mIvSms.setVisibility(GONE);
        }
        mIvSms.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler is wrapped in matching instrumentation enter and exit calls.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (phoneNumber != null) {
                    // An smsto: URI such as "smsto:12345" opens a new message with that recipient
                    // already filled in.
                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    mContext.startActivity(it);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mIvCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (phoneNumber != null) {
                    Uri uri = Uri.parse("tel:" + phoneNumber);
                    // ACTION_DIAL only opens the dialer with the number entered and does not place
                    // the call, so no calling permission is needed.
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    mContext.startActivity(it);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * A null value is ignored and the previous text stays, while an empty string clears it.
     */
    public void setContent(String content) {
        if (content != null) {
            mContent.setText(content);
        }
    }

    public void setPhone(String phone) {
        // Null is accepted and turns both icon clicks into no-ops.
        phoneNumber = phone;
    }

    public void setTitle(String title) {
        if (title != null) {
            mTitle.setText(title);
        }
    }

}
