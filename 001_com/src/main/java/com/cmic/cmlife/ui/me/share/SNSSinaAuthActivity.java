/*
 * Lets the user edit a text post and send it to Weibo. initView runs ARouter injection first, so
 * the extras are in place before the edit box is filled. It then registers the Weibo SDK and share
 * handler and starts the character counter. The topic and mention buttons insert markers at the
 * cursor. Send builds a TextObject from the edited text and shareUrl, hands it to the share
 * handler and reports resCode. The Weibo result comes back through onActivityResult to
 * doResultIntent, which calls one of the three WbShareCallback methods, and each shows a toast.
 * The lifecycle overrides wrap their super calls in performance-tracing calls.
 */
package com.cmic.cmlife.ui.me.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.util.reportutil.ReportUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.cylalix.wicity.china.R;

/**
 * 新浪分享
 */
@NBSInstrumented
public class SNSSinaAuthActivity extends BaseTitleBarActivity
        implements View.OnClickListener, WbShareCallback {
    private EditText editText;
    private ImageView topicButton;
    private ImageView fromButton;
    /**
     * Starts at 1 and is replaced in initView by the key_share_type extra, which also defaults to
     * 1.
     */
    private int shareType = 1;
    /**
     * Created in initView; shareWeibo and onActivityResult both use it, so they depend on initView
     * having run.
     */
    private WbShareHandler shareHandler;

    /**
     * Protected rather than private so the generated injector in the same package can assign these
     * four fields from Intent extras.
     */
    protected String shareText;
    protected String resCode;
    protected String resName;
    protected String shareUrl;

    @Override
    public int getLayoutId() {
        return R.layout.sina_share_update;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must come before editText.setText(shareText), otherwise shareText is still null at that
        // point.
        ARouter.getInstance().inject(this);
        shareType = getIntent().getIntExtra("key_share_type", 1);
        // 注册微博 SDK
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        setTitleText("微博分享");

        // 1. 初始化微博分享处理器
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        // 2、初始化微博编辑框
        editText = findViewById(R.id.edit);
        // If the text extra was absent, shareText is null and the box starts empty.
        editText.setText(shareText);
        topicButton = findViewById(R.id.btnTopic);
        fromButton = findViewById(R.id.btnFrom);

        countView = findViewById(R.id.tv_sum);
        setupTextCounter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    // 最大输入字数
    private int maxLength=140;
    // 字数显示
    private TextView countView;
    private final int defaultFlag = 0;
    /**
     * Shows the starting count at once, for example "12/140" for prefilled text of 12 characters,
     * then refreshes it after every edit through the watcher.
     */
    public void setupTextCounter(){
         countView = (TextView)findViewById(R.id.tv_sum);
         int nowsum=editText.getText().length();
         countView.setText(nowsum + "/" + 140);
         editText.addTextChangedListener (new TextWatcher () {

            // Set by beforeTextChanged, which runs before each afterTextChanged call.
            private CharSequence beforeText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void afterTextChanged (Editable s) {
                int length = s.length();
                countView.setText(length + "/" + 140);
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // When over the limit, removes the range from selectionStart-1 to selectionEnd;
                // with the cursor at 142 that deletes the one character before it. The text is
                // then reset and the cursor is restored to its old end offset.
                if(beforeText.length()>maxLength){
                    ToastUtil.show(context,"您已超过最大字数限制");
                    s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
                // Also true at exactly 140, so text above the limit gets this toast as well as the
                // one above.
                if(beforeText.length()>=maxLength){
                    ToastUtil.show(context,"您已超过最大字数限制");
                }
            }

            @Override
            public void beforeTextChanged (CharSequence s, int start, int count,int after) {
                    beforeText=s;
            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before,int count) {
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理微博客户端返回的分享结果
        shareHandler.doResultIntent(data, this);
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtil.show(SNSSinaAuthActivity.this, "分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtil.show(SNSSinaAuthActivity.this, "分享取消");
    }

    @Override
    public void onWbShareFail() {
        ToastUtil.show(SNSSinaAuthActivity.this, "分享失败");
    }

    /**
     * A cursor of -1 (no selection) or one at the end appends; otherwise the text is inserted at
     * the cursor.
     */
    private void insertText(String insertion) {
        int start = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        if (start < 0 || start >= editable.length()) {
            editable.append(insertion);
        } else {
            editable.insert(start, insertion);
        }
        // 插入文字后，光标将置于已输入文字的后面。
        // 我们让光标依然保持在插入的文字中
        if (insertion.equals("##")) {
            // Steps the cursor back one so it sits between the two marks; for example, inserting
            // at 5 leaves the cursor at 7, which becomes 6. "@" leaves the cursor after the mark.
            editText.setSelection(editText.getSelectionEnd() - 1);

        }

    }

    /**
     * 分享微博
     **/
    private void shareWeibo() {
        WeiboMultiMessage message = new WeiboMultiMessage();
        // 1. 设置分享的内容为文本对象
        TextObject textObject = buildTextObject();
        message.textObject = textObject;

        // 2. 发送请求消息到微博客户端
        shareHandler.shareMessage(message, false);
        // 上报
        ReportUtil.report(resCode,"0");

    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        // Uses what is in the edit box now, including the user's edits, not the original
        // shareText.
        String text = editText.getText().toString();
        textObject.text = text;

        textObject.title = "微博分享";
        // Comes from the SHARE_UR extra and is null if that extra was absent.
        textObject.actionUrl = shareUrl;
        return textObject;
    }

    @Override
    public void onClick(View v) {
        // Paired with onClickEventExit at the end, so every branch, including the empty right_btn
        // case, is bracketed.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnSend:
                // 发送微博
                shareWeibo();
                break;
            case R.id.right_btn:
                break;
            case R.id.btnTopic:
                //插入话题
                insertText("##");
                break;
            case R.id.btnFrom:
                //插入@
                insertText("@");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the base class's
        // creation work falls inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
        // Start and stop notices feed the tracing library's record of which activity is in the
        // foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
