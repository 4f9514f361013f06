package com.obvalin.rongfly.ui.uibase.view.xexpression;

import com.obvalin.rongfly.core.modules.session.model.VemoticonBean;
import com.obvalin.rongfly.ui.uibase.view.xexpression.bean.ExpressionBean;

/**
 * What the expression panel's pages tell the screen that hosts it: an emoji or a face chosen, or
 * the delete key pressed.
 */
public interface ExpressionOperationListener {

    void selectedEmoji(ExpressionBean emoji);

    void selectedFace(VemoticonBean face);

    void selectedBackSpace();
}
