package com.jalrelor.huisanqin.ui.dialog;

import com.jalrelor.huisanqin.databinding.DialogChangeLocationBinding;

import app.res.LayoutIds;

/**
 * Offers to change to the city where the user is; the choice goes to the listener.
 */
public class ChangeLocationDialog extends BaseBindingDialog<DialogChangeLocationBinding> {
    private String cityName;
    private String provinceName;
    private Runnable onConfirm;

    public void setCity(String provinceName, String cityName, Runnable onConfirm) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.onConfirm = onConfirm;
    }

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_change_location;
    }

    @Override
    protected void init() {
        binding.setDialog(this);
        binding.setCityName(cityName);
        binding.setProvinceName(provinceName);
    }

    public void onConfirmClick() {
        dismiss();
        if (onConfirm != null) {
            onConfirm.run();
        }
    }

    public void onCancelClick() {
        dismiss();
    }
}
