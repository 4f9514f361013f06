package com.obvalin.rongfly.ui.uibase.view.expression;

import android.content.Context;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.uibase.view.xexpression.bean.ExpressionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel's emojis: the Unicode faces (U+1F600 to U+1F64F) and the app's own codes, which the
 * array rf_prinofen_expression_codes holds in their order.
 */
public class ExpressionHelper {

    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;

    public static List<ExpressionBean> getEmojiList() {
        List<ExpressionBean> list = new ArrayList<ExpressionBean>();
        for (int cp = FIRST_EMOJI; cp <= LAST_EMOJI; cp++) {
            list.add(new ExpressionBean(new String(Character.toChars(cp)), cp - FIRST_EMOJI));
        }
        return list;
    }

    public static List<ExpressionBean> getPrinofenEmojiList(Context context) {
        String[] codes = context.getResources().getStringArray(R.array.rf_prinofen_expression_codes);
        List<ExpressionBean> list = new ArrayList<ExpressionBean>();
        for (int i = 0; i < codes.length; i++) {
            list.add(new ExpressionBean(codes[i], i));
        }
        return list;
    }
}
