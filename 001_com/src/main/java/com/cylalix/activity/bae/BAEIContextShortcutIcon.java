/*
 * Passes the widget framework's shortcut-icon request to the resource dialog's static shortcut
 * helper, using the context and resource schema captured at construction; the schema starts as
 * null and takes whatever the constructor receives.
 */
package com.cylalix.activity.bae;

import android.content.Context;

import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.views.ResourceFuntionDialog;

import saf.framework.bae.wrt.API.Widget.App.IContextShortcutIcon;

public class BAEIContextShortcutIcon implements IContextShortcutIcon {
    private Context        context;
    private ResourceSchema  resourceSchema    = null;

    public BAEIContextShortcutIcon(Context context, ResourceSchema resourceSchema) {
        this.context = context;
        this.resourceSchema = resourceSchema;
    }

    @Override
    public void createShortcutIcon() {
        ResourceFuntionDialog.addShortCut(context, resourceSchema);
    }
}
