/*
 * Describes how a prompt should be shown: showType picks the form, title and text carry the
 * content with optional style lists, and buttonList supplies the buttons. Each of the four isShow
 * methods tests showType for one exact value, so callers branch on them instead of comparing
 * strings. isNeedFinishActivity is a separate flag that is kept alongside the server fields and
 * defaults to false.
 */
package com.zendarel.music.entity.listen;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class DialogInfoBean implements Serializable {

    /**
     * 0-none 不需要显示 ; 1-toast 吐司 ; 2-dialog 普通对话框 ; 3-diydialog 个性铃音的dialog
     */
    public String showType;
    public String title;
    public List<ContentStyleBean> titleStyle;
    public String text;
    public List<ContentStyleBean> textStyle;
    public List<ButtonInfoBean> buttonList;
    public String richText;

    public List<ButtonInfoBean> getButtonList() {
        return buttonList;
    }

    public String getRichText() {
        return richText;
    }

    public String getShowType() {
        return showType;
    }

    public String getText() {
        return text;
    }

    public List<ContentStyleBean> getTextStyle() {
        return textStyle;
    }

    public String getTitle() {
        return title;
    }

    public List<ContentStyleBean> getTitleStyle() {
        return titleStyle;
    }

    /**
     * TextUtils.equals is null-safe. A null showType, or a value outside "0" to "3" such as "5",
     * makes this method and the other three isShow methods all return false, so callers need a
     * fallback branch.
     */
    public boolean isShowDialog() {
        return TextUtils.equals(showType, "2");
    }

    public boolean isShowDiyRingDialog() {
        return TextUtils.equals(showType, "3");
    }

    public boolean isShowNone() {
        return TextUtils.equals(showType, "0");
    }

    public boolean isShowToast() {
        return TextUtils.equals(showType, "1");
    }

    public void setButtonList(List<ButtonInfoBean> buttonList) {
        this.buttonList = buttonList;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextStyle(List<ContentStyleBean> textStyle) {
        this.textStyle = textStyle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleStyle(List<ContentStyleBean> titleStyle) {
        this.titleStyle = titleStyle;
    }

    /**
     * Starts false on every new instance and is read back through isNeedFinishActivity(). The
     * field and the method share one name, which Java allows.
     */
    public boolean isNeedFinishActivity = false;

    public void setNeedFinishActivity(boolean needFinishActivity) {
        isNeedFinishActivity = needFinishActivity;
    }

    public boolean isNeedFinishActivity() {
        return isNeedFinishActivity;
    }

    @Override
    public String toString() {
        // Leaves out richText and isNeedFinishActivity, so log output does not show them.
        return "DialogInfoBean{" +
                "showType='" + showType + '\'' +
                ", title='" + title + '\'' +
                ", titleStyle=" + titleStyle +
                ", text='" + text + '\'' +
                ", textStyle=" + textStyle +
                ", buttonList=" + buttonList +
                '}';
    }
}
