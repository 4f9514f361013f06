package com.jalrelor.huisanqin.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrelor.huisanqin.bean.UpdateBean;
import com.jalrelor.huisanqin.databinding.DialogUpdateBinding;

import app.res.LayoutIds;

/**
 * Offers a new version of the app: its title and notes; confirming opens its download address, and
 * a forced update can't be put off.
 */
public class UpdateDialog extends BaseBindingDialog<DialogUpdateBinding> {
    private UpdateBean updateBean;
    private boolean forceUpdate;

    public void setUpdateBean(UpdateBean updateBean, boolean forceUpdate) {
        this.updateBean = updateBean;
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_update;
    }

    @Override
    protected void init() {
        setCancelable(!forceUpdate);
        binding.setDialog(this);
        binding.setForceUpdate(forceUpdate);
        binding.setProgress(0);
        binding.setUpdateBean(updateBean);
    }

    public void onConfirmClick(UpdateBean bean) {
        String url = bean == null ? null : bean.getUpdateAddress();
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        if (!forceUpdate) {
            dismiss();
        }
    }

    public void onCancelClick(UpdateBean bean) {
        if (!forceUpdate) {
            dismiss();
        }
    }
}
