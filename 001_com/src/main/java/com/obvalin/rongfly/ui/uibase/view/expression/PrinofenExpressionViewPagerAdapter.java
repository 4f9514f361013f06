package com.obvalin.rongfly.ui.uibase.view.expression;

/**
 * The expression pager's callbacks, under the names that the chat screens and row builders
 * implement: a face of the current page was tapped (its index), or the page's delete key.
 */
public class PrinofenExpressionViewPagerAdapter {

    public interface ExpressionListener {
        void clickPrinofenExpression(int position);

        void clickDeleteButton();
    }

    public interface OnExpressionClickListener extends ExpressionListener {
    }

    public interface ExpressionClickListener extends ExpressionListener {
    }
}
