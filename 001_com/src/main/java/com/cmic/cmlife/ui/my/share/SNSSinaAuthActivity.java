/*
 * Screen for editing and sending a Weibo share. The launching Intent supplies the text, resource
 * code, name and link, which ARouter injects before the text goes into the editor. Topic and
 * mention symbols are inserted at the caret, and a TextWatcher keeps a character counter and trims
 * input past maxLength. Sending builds a text-plus-image message for WbShareHandler, and the
 * result comes back through onActivityResult into doResultIntent, with this activity as the
 * WbShareCallback. Lifecycle overrides wrap the base calls with NBS tracing.
 */
package com.cmic.cmlife.ui.my.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.cylalix.wicity.china.R;

@NBSInstrumented
public class SNSSinaAuthActivity extends BaseTitleBarActivity implements View.OnClickListener, WbShareCallback {
    private final int initialMode = 0;
    private EditText contentEdit;
    private ImageView topicButton;
    private ImageView fromButton;
    /**
     * Read from the "key_share_type" extra, with 1 when the extra is absent.
     */
    private int shareType = 1;
    private WbShareHandler shareHandler;
    private TextView countView;
    /**
     * Character cap checked by both insertSymbol and the TextWatcher; static, so shared by every
     * instance.
     */
    private static int maxLength = 200;

    // 以下字段由 SNSSinaAuthActivity$$ARouter$$Autowired 注入
    protected String shareText;   //分享文本内容
    protected String resCode;
    protected String resName;

    protected String shareUrl;

    /**
     * 压入符号
     *
     * @param shape #或者@
     */
    private void insertSymbol(final String shape) {
        // Selection start and end bound the text to wrap as a topic; with no selection they are
        // equal, so topicText is empty and the placeholder topic is used.
        int start = contentEdit.getSelectionStart();
        int end = contentEdit.getSelectionEnd();
        String topicText = contentEdit.getText().toString().substring(start, end);
        Editable editable = contentEdit.getEditableText();
        if ("#".equals(shape)) {//启动的是话题功能
            // Copies the current text so the coloured span can be built in and the whole result
            // set back on the EditText.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editable);
            Spanned spanned;
            if (!StringUtil.isEmpty(topicText)) {
                spannableStringBuilder.delete(start, end);
                // htmlEncode keeps the selected text from being parsed as markup, and doubling %
                // stops String.format from reading it as a format specifier. The selection is
                // deleted first so the coloured #topic# replaces it.
                spanned = Html.fromHtml(String.format("<font color='%s'>#" + TextUtils.htmlEncode(topicText).replace("%", "%%") + "#</font>", "#f77500"));
            } else {
                spanned = Html.fromHtml(String.format("<font color='%s'>#请在这里输入话题#</font>", "#f77500"));
            }
            // Example: start 10 with selected text abc gives a spanned #abc# of length 5, so
            // totalLength is 5 + 10 + 1 = 16, which passes against 200, and the caret lands at 16,
            // just past the inserted \b.
            int totalLength = spanned.length() + start + 1;
            if (totalLength <= maxLength) {
                spannableStringBuilder.insert(start, spanned);
                // A \b character follows the span, which is what the +1 in totalLength and in the
                // caret position counts.
                spannableStringBuilder.insert(spanned.length() + start, "\b");
                contentEdit.setText(spannableStringBuilder);
                contentEdit.setSelection(start + spanned.length() + 1);
            } else {
                ToastUtil.showActivityToast(hostActivity, "您已超过最大字数限制");
            }

        } else {
            // The @ path inserts straight into the live Editable with no length check.
            editable.insert(start, shape);//输入的是@符号
        }
    }

    /**
     * 分享图文到微博
     */
    private void shareToWeibo() {//新浪分享
        WeiboMultiMessage mMessage = new WeiboMultiMessage();
        mMessage.textObject = buildTextObject();
        ImageObject object = new ImageObject();
        //使用资源图片
        object.setImageObject(NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), R.drawable.ic_launcherandlife));
        mMessage.mediaObject = object;
        // The outcome arrives later through onActivityResult; the report on the next line is sent
        // right after dispatch, whatever that outcome is.
        shareHandler.shareMessage(mMessage, false);
        ReportHelper.reportShare(resCode, "0");
    }

    /**
     * 创建文本消息对象
     *
     * @return 文本消息对象
     */
    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = contentEdit.getText().toString();
        textObject.title = "微博分享";
        // Taken from the injected extra, so it is null if the Intent lacked it.
        textObject.actionUrl = shareUrl;
        return textObject;

    }

    @Override
    public void initWithArguments(Bundle savedInstanceState) {
        // Injection must come first, because shareText is passed to setText a few lines below.
        ARouter.getInstance().inject(this);
        shareType = getIntent().getIntExtra("key_share_type", 1);

        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The SDK is installed with this AuthInfo before the WbShareHandler is created and
        // registered.
        WbSdk.install(this, authInfo);

        setTitle("微博分享");
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        contentEdit = (EditText) findViewById(R.id.edit);
        // The text is set before setupTextWatcher adds the listener, so this setText does not run
        // afterTextChanged, and the starting count is taken from it.
        contentEdit.setText(shareText);

        topicButton = (ImageView) findViewById(R.id.btnTopic);
        fromButton = (ImageView) findViewById(R.id.btnFrom);
        countView = (TextView) findViewById(R.id.tv_sum);
        setupTextWatcher();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sina_share_update;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public void setupTextWatcher() {
        countView = (TextView) findViewById(R.id.tv_sum);
        final int beginSum = contentEdit.getText().length();
        // Starting counter, e.g. a 35-character shared text shows 35/200.
        countView.setText(beginSum + "/200");
        final TextWatcher mTextEditorWatcher = new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence seen before the edit; afterTextChanged checks its length.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                countView.setText(number + "/" + maxLength);
                editStart = contentEdit.getSelectionStart();
                editEnd = contentEdit.getSelectionEnd();
                if (this.temp.length() > maxLength) {
                    ToastUtil.showActivityToast(hostActivity, "您已超过最大字数限制");
                    // Example at the limit: typing a 201st character with the caret at 201 gives
                    // delete(200, 201), removing the character just typed; setText on the EditText
                    // then runs this watcher again on the shortened text.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editEnd;
                    contentEdit.setText(s);
                    contentEdit.setSelection(tempSelection);
                }
                // At exactly maxLength this toast fires on its own, and above it the toast shows a
                // second time after the trim branch.
                if (this.temp.length() >= maxLength) {
                    ToastUtil.showActivityToast(hostActivity, "您已超过最大字数限制");
                }
            }

        };
        contentEdit.addTextChangedListener(mTextEditorWatcher);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result Intent to the Weibo handler with this activity as callback, so one of
        // the onWbShare methods below can be invoked.
        shareHandler.doResultIntent(data, this);

    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch, so a return added inside it would
        // skip onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String shape;
        switch (v.getId()) {
            case R.id.btnTopic://添加话题
                shape = "#";
                insertSymbol(shape);
                break;

            case R.id.btnFrom://添加@

                shape = "@";
                insertSymbol(shape);
                break;

            case R.id.btnSend:
                // Without a network connection the click does nothing and shows no message.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    if (ShareHelper.isWeiboInstalled()) {
                        shareToWeibo();
                    } else {//没有安装新浪微博
                        ToastUtil.showActivityToast(hostActivity, "您没有安装新浪微博客户端");
                    }
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        // Tracing starts before super.onCreate so the base setup falls inside it, and the end
        // marker follows the super call.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(paramBundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int action, android.view.KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(action,getClass().getName());
        return super.onKeyDown(action, keyEvent);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
    @Override
    public void onWbShareSuccess() {
        ToastUtil.showActivityToast(this, "分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtil.showActivityToast(this, "分享取消");

    }

    @Override
    public void onWbShareFail() {
        ToastUtil.showActivityToast(this, "分享失败");

    }


}
