/*
 * Adapts the widget framework's context-menu callbacks to the shared resource dialog: each call
 * fetches the dialog instance for the stored context and hands it the stored resource schema, with
 * the share call also passing the target package.
 */
package com.cylalix.activity.bae;

import android.content.Context;

import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.views.ResourceFuntionDialog;

import saf.framework.bae.wrt.API.Widget.App.IContextMenu;

public class BAEIContextMenu implements IContextMenu {
    private Context          mContext;
    private ResourceSchema    mResourceSchema;

    public BAEIContextMenu(Context context, ResourceSchema mResourceSchema) {
        this.mContext = context;

        this.mResourceSchema = mResourceSchema;
    }

    @Override
    public void launchContextMenu() {
        ResourceFuntionDialog.getInstance(mContext).addShare(mResourceSchema);
    }

    @Override
    public void share(String pkg) {
        ResourceFuntionDialog.getInstance(mContext).addWidgetShare(mResourceSchema, pkg);
    }

}
