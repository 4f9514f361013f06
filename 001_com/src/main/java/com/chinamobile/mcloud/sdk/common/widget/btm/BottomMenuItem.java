/*
 * Describes one bottom-menu action: a string resource for the label, a drawable or mipmap resource
 * for the icon, an action type and a layout weight. create maps each BottomMenuItemType to a fixed
 * label and icon. BottomMenu.setData reads content, res and weight to build each button. Several
 * types reuse the move label and icon, so only type tells them apart.
 */
package com.chinamobile.mcloud.sdk.common.widget.btm;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.StringRes;

import com.chinamobile.mcloud.sdk.common.R;

public class BottomMenuItem {
    @StringRes
    public int content;

    /**
     * Defaults to true, and the four-argument constructor keeps this default.
     */
    public boolean enable = true;

    @DrawableRes
    public int res;

    public String text;

    @ColorRes
    public int textColor = R.color.text_color_bottom_menu_gray;

    public BottomMenuItemType type;

    /**
     * This is the default share of the row; four items at 0.25 sum to exactly 1. The
     * single-argument create uses the same value.
     */
    public float weight = 0.25F;

    /**
     * Sets every field explicitly, including enable and textColor, which the shorter constructor
     * and create leave at their defaults.
     */
    public BottomMenuItem(int content, boolean enable, int res, String text, int textColor, BottomMenuItemType type, float weight) {
        this.content = content;
        this.enable = enable;
        this.res = res;
        this.text = text;
        this.textColor = textColor;
        this.type = type;
        this.weight = weight;
    }

    /**
     * Leaves enable true, text null and textColor gray, because those field initialisers have
     * already run.
     */
    public BottomMenuItem(BottomMenuItemType type, int content, int res, float weight) {
        this.content = content;
        this.res = res;
        this.type = type;
        this.weight = weight;
    }

    /**
     * Delegates with 0.25f, matching the field default, so every menu built this way splits its
     * row evenly.
     */
    public static BottomMenuItem create(BottomMenuItemType type) {
        return create(type, 0.25f);
    }

    public static BottomMenuItem create(BottomMenuItemType type, @FloatRange(from = 0f, to = 1f) float weight) {
        switch (type) {
            case MOVE:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray, weight);
            case SHARE:
                return new BottomMenuItem(type, R.string.share_it, R.mipmap.menu_share_gray, weight);
            case DOWNLOAD:
                return new BottomMenuItem(type, R.string.comm_sdk_download, R.mipmap.menu_download_gray, weight);
            case RENAME:
                return new BottomMenuItem(type, R.string.comm_sdk_rename, R.mipmap.menu_edit_gray, weight);
            case DELETE:
                return new BottomMenuItem(type, R.string.comm_sdk_delete, R.mipmap.menu_delete_gray, weight);
            case MOVE_DISABLE:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray_disabled, weight);
            case DOWNLOAD_DISABLE:
                return new BottomMenuItem(type, R.string.comm_sdk_download, R.mipmap.menu_download_gray_disabled, weight);
            case SAFE_BOX_MOVE_IN:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray, weight);
            case SAFE_BOX_MOVE_OUT:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray, weight);
            case ALBUM_OUT:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray, weight);
            case DETAIL_INFO:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray, weight);
            // REPORT and REPORT_NOT_CLICK build identical items; only the type field separates
            // them.
            case REPORT:
                return new BottomMenuItem(type, R.string.report, R.drawable.rf_img_public_report, weight);
            case REPORT_NOT_CLICK:
                return new BottomMenuItem(type, R.string.report, R.drawable.rf_img_public_report, weight);
            case CANCEL_SHARE:
                return new BottomMenuItem(type, R.string.share_cancel, R.mipmap.menu_share_gray, weight);
            case DELETE_SHARE:
                return new BottomMenuItem(type, R.string.comm_sdk_delete, R.mipmap.menu_delete_gray, weight);
            case SHARE_TO_FAMILY_ALBUM:
                return new BottomMenuItem(type, R.string.share_it, R.mipmap.menu_share_gray, weight);
            case SHARE_COPY:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray, weight);
            case REVERT:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray, weight);
            case MORE:
                return new BottomMenuItem(type, R.string.comm_sdk_more, R.mipmap.ic_moreoperate_navbar, weight);
            case ORIG_PIC:
                return new BottomMenuItem(type, R.string.origin, R.mipmap.menu_download_gray, weight);
            case SHARE_COPY_TO_CLOUD:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray, weight);
            case GROUP:
                return new BottomMenuItem(type, R.string.comm_sdk_move, R.mipmap.menu_move_gray, weight);
            case DOWNLOAD_NOT_CLICK:
                return new BottomMenuItem(type, R.string.comm_sdk_download, R.mipmap.menu_download_gray_disabled, weight);
        }

        // Reached for any type that has no case above. A null type never gets here, because
        // switching on a null enum throws NullPointerException first.
        throw new IllegalArgumentException("");
    }
}
