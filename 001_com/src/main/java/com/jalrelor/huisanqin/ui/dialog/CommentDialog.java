package com.jalrelor.huisanqin.ui.dialog;

import com.jalrelor.huisanqin.databinding.DialogCommentBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.res.LayoutIds;

/**
 * The comments of a short video (its id, Constants.JUMP_DATA): the module's comment page.
 */
public class CommentDialog extends BaseBindingDialog<DialogCommentBinding> {
    static final String COMMENT_PAGE = Constants.BASE_URL + "unification/html/comment.html?vid=";

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_comment;
    }

    @Override
    protected void init() {
        String vid = getArguments() == null ? "" : getArguments().getString(Constants.JUMP_DATA, "");
        binding.close.setOnClickListener(v -> dismiss());
        binding.mask.setOnClickListener(v -> dismiss());
        binding.webView.loadUrl(COMMENT_PAGE + vid);
    }
}
