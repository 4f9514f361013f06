package com.obvalin.rongfly.ui.uibase.view.expression;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.util.ToastUtil;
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

    /** Puts the app's code of the face at the index into the input box at its cursor. */
    public static void insertExpression(Context context, int index, EditText input, int type) {
        String[] codes = context.getResources().getStringArray(R.array.rf_prinofen_expression_codes);
        if (index < 0 || index >= codes.length) {
            return;
        }
        int start = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(start, codes[index]);
    }

    /** The delete key: removes a whole face code before the cursor, else one character. */
    public static void deleteInput(EditText input) {
        Editable text = input.getText();
        int end = input.getSelectionStart();
        if (end <= 0) {
            return;
        }
        String before = text.subSequence(0, end).toString();
        for (String code : input.getResources().getStringArray(R.array.rf_prinofen_expression_codes)) {
            if (before.endsWith(code)) {
                text.delete(end - code.length(), end);
                return;
            }
        }
        text.delete(before.offsetByCodePoints(end, -1), end);
    }

    /** Whether the input holds nothing to send (blank); says so when asked. */
    public static boolean isInputInvalid(Activity activity, EditText input, boolean showTip) {
        boolean blank = input.getText().toString().trim().length() == 0;
        if (blank && showTip) {
            ToastUtil.show(activity, "不能发送空白消息");
        }
        return blank;
    }
}
