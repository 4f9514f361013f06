/*
 * Shows a fixed prompt from the clouds_open_dialog layout in the CloudsMsgDialogStyle theme; its
 * open button only dismisses it.
 */
package com.chinamobile.mcloud.sdk.opencontent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.chinamobile.mcloud.sdk.opencontent.R;

public class NeedToOpenDialog extends DialogFragment {

    private static final String TAG = "NeedToOpenDialog";

    private Context mContext;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built in onCreateDialog, so the fragment hosts this plain Dialog and the
        // fragment lifecycle handles showing and restoring it.
        Dialog dialog = new Dialog(getActivity(), R.style.CloudsMsgDialogStyle);
        View mView = View.inflate(getActivity(), R.layout.clouds_open_dialog, null);
        View tv_open = mView.findViewById(R.id.tv_clouds_open);

        tv_open.setOnClickListener(v -> dismiss());

        dialog.setContentView(mView);
        return dialog;
    }
}
