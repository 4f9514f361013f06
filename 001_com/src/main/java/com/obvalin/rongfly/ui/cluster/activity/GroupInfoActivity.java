/*
 * Shows one group chat's details and settings: member avatars with add and delete tiles, group
 * name, notice, the user's nickname in the group, switches for message policy, pin-to-top, member
 * nickname display and join verification, plus clear, dismiss and quit actions. onCreate inflates
 * the layout, binds the views, then loadData reads the cached group from RFClusterMgr, sets
 * adminFlag from the member bean returned by RFClusterUtils.getOwner, fills the views and asks the
 * manager for fresh data. Most user changes become RFClusterMgr requests that open a loading
 * dialog; the manager's EBCluster replies arrive in onEventMainThread, which re-reads groupInfo,
 * redraws and closes the dialog. Child screens report back through onActivityResult, matched on
 * result code. Static nested listeners keep a reference to the activity and call its
 * package-visible members.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.androidbase.uibase.view.UISwitchButton;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.event.EBSession;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.contact.utils.ContactMultSeleUtils;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.ui.util.LengthLimitWatcher;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.cluster.adapter.GroupMemberAdapter;
import com.obvalin.rongfly.ui.cluster.view.SGridView;
import com.obvalin.rongfly.ui.contact.activity.RFSeleFriendActivity;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.select.file.activity.RFChatFileActivity;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.dialog.PromptDialog;
import com.obvalin.rongfly.ui.uibase.view.LineEditText;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;
import com.j256.ormlite.dao.Dao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊信息界面
 *
 */
public class GroupInfoActivity extends BaseActivity implements View.OnTouchListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String logTag = "RF_Cluster_" + GroupInfoActivity.class.getSimpleName();
    ScrollView scrollView;
    /**
     * Cached group model, reassigned from clusterMgr by most EBCluster events. It is null when the
     * cache had no entry for groupId, so click handlers test it before use. It stays
     * package-visible because the nested static listeners read it.
     */
    RFGroupInfo groupInfo;
    /**
     * Singleton manager that carries every group request on this screen. It is package-visible so
     * EditNameConfirmListener and EditMemoConfirmListener can call it.
     */
    RFClusterMgr clusterMgr;

    private RFContactMgr contactMgr;

    /**
     * Null until refreshViews first finds a member list. refreshViews and the UpdateDisplayName
     * event replace it with a new adapter, which is why onActivityResult tests it before use.
     */
    private GroupMemberAdapter memberAdapter;       //群成员头像适配器
    /**
     * Full copy of the group's members, refilled by refreshViews and resetMemberList. Like the
     * other lists it is cleared and refilled, never replaced.
     */
    private List<RFGroupMemberBean> allMembers;     //当前群成员列表
    /**
     * Backing list of the grid and its adapter. Positions passed to onItemClick and
     * refreshMemberPortrait index into it. It holds at most 14 or 15 members followed by the
     * action tiles that addActionItems appends.
     */
    private List<RFGroupMemberBean> visibleMembers;    //群详情界面所显示的群成员列表
    private List<RFGroupMemberBean> inviteMembers;     //被邀请的群成员列表
    /**
     * One RFContactInfo per group member, carrying only the phone parsed from the member uri.
     * onItemClick copies it into ContactMultSeleUtils.mUncheckedableList before the friend picker
     * opens.
     */
    private List<RFContactInfo> contactList;           //群成员对应的联系人列表

    /**
     * Taken from the launching intent's "group" extra. It is the key for clusterMgr.getGroupInfo,
     * the argument of the fresh-data request, and the text of the hidden group-ID dialog.
     */
    String groupId;
    /**
     * 1 once the owner bean reports isOwn(), otherwise 0. Only ChangeGroupAdminSuccess can lower
     * it, since loadData and updateAdminFlag only ever raise it. It decides which admin layouts
     * are shown, whether a delete tile is added, and which quit dialog appears.
     */
    private int adminFlag;                          //用户是否具有管理员权限的标志位
    String groupUri;
    private RFGroupMemberBean.GroupMemberCompare memberComparator; //群成员排序比较器

    /**
     * Avatar view of the grid tile tapped last, read from that tile's tag in onItemClick. A result
     * code of 1000 in onActivityResult loads the refreshed portrait into it.
     */
    private InstrumentedDraweeView portraitView;

    private View littleGroupItemView;

    //群头像，群昵称，群成员
    private SGridView memberGridView;           //显示群成员的View

    private RelativeLayout groupNameLayout;     //修改群昵称Layout
    private TextView memberCountText;           //群成员统计

    private TextView groupNameText;             //群聊名字
    private RelativeLayout barcodeLayout;       //二维码

    private LinearLayout noticeLayout;          //公告Layout
    private TextView noticeText;                //公告内容

    //聊天记录
    private TextView searchFileText;            //搜索文件
    private TextView searchChatlogText;         //搜索聊天记录

    //群设置
    private UISwitchButton dndSwitch;           //免打扰设置
    private UISwitchButton topChatSwitch;       //置顶聊天设置
    private UISwitchButton displayNickSwitch; //群上显示匿名昵称

    //群昵称
    private RelativeLayout nicknameLayout;      //群昵称布局
    private TextView nicknameText;              //群上昵称

    //设置群背景
    private TextView chatBgText;                //设置群聊背景

    //更改群权限|更改身份验证|解散群聊|发送短信
    private LinearLayout changePermissionLayout;    //更改权限Layout
    private LinearLayout nicknameSettingLayout;     //群昵称
    private TextView changePermissionText;          //更改权限
    private TextView smsText;                       //发送群短信

    //群解散
    private RelativeLayout joinAuthLayout;          //入群验证
    private UISwitchButton joinAuthSwitch;          //入群验证switchButton
    private LinearLayout dismissLayout;             //解散布局
    private TextView dismissText;                   //解散群聊
    private TextView clearChatlogText;              //清空聊天记录
    private TextView reportText;                    //群聊投诉
    private Button btnDeleteQuit;                   //删除聊天并退出群聊按钮

    /**
     * Counts taps on the title bar. After the fifth tap it is reset to 0 and the group ID dialog
     * opens, so every fifth tap shows the dialog.
     */
    private int clickCount = 0;


    /**
     * Window features must be requested before any content exists, so both requests come before
     * super.onCreate and setContentView. init follows setContentView because initViews looks up
     * views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowNoTitle(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rf_activity_group_groupmember_layout);
        init();
    }

    //初始化
    private void init() {

        // initViews has to run first: loadData writes into the switches and text views that
        // initViews binds.
        initViews();
        loadData();
    }

    //初始化界面
    private void initViews() {

        // The start and end timestamps only feed the debug log with how long binding took.
        long startInitView = System.currentTimeMillis();

        scrollView = (ScrollView) findViewById(R.id.scroll_groupinfo);
        memberComparator = new RFGroupMemberBean.GroupMemberCompare();

        memberGridView = (SGridView) findViewById(R.id.gridview_group_member);
        // Grid taps are handled in onItemClick, which dispatches on the tapped bean's type.
        memberGridView.setOnItemClickListener(GroupInfoActivity.this);

        groupNameLayout = (RelativeLayout) findViewById(R.id.layout_group_groupmember_groupname);
        groupNameLayout.setOnClickListener(this);
        groupNameText = (TextView) findViewById(R.id.tv_group_groupmember_groupname);

        barcodeLayout = (RelativeLayout) findViewById(R.id.layour_group_groupmember_barcode);
        barcodeLayout.setOnClickListener(this);

        memberCountText = (TextView) findViewById(R.id.tv_group_groupmember_count);
        memberCountText.setOnClickListener(this);
        noticeLayout = (LinearLayout) findViewById(R.id.layout_group_notice);
        noticeLayout.setOnClickListener(this);
        noticeText = (TextView) findViewById(R.id.tv_group_notice);

        searchFileText = (TextView) findViewById(R.id.tv_group_groupmember_search_file);
        searchFileText.setOnClickListener(this);
        searchChatlogText = (TextView) findViewById(R.id.tv_group_groupmember_search_chatlog);
        searchChatlogText.setOnClickListener(this);

        // The four switches get no listener here. loadData and refreshViews set their first
        // checked state before attaching one, so the first fill sends no request.
        dndSwitch = (UISwitchButton) findViewById(R.id.switch_setting_group_msg_dnd);
        topChatSwitch = (UISwitchButton) findViewById(R.id.switch_setting_group_top_chat);
        displayNickSwitch = (UISwitchButton) findViewById(R.id.switch_setting_display_memnick);

        nicknameSettingLayout = (LinearLayout) findViewById(R.id.layout_setting_groupmember_nickname);
        nicknameLayout = (RelativeLayout) findViewById(R.id.layout_group_groupmember_nickname);
        nicknameLayout.setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.tv_group_groupmember_nickname);

        chatBgText = (TextView) findViewById(R.id.tv_group_setting_chat_bg);
        chatBgText.setOnClickListener(this);

        changePermissionLayout = (LinearLayout) findViewById(R.id.layout_change_premission);
        changePermissionText = (TextView) findViewById(R.id.tv_group_setting_change_premission);
        changePermissionText.setOnClickListener(this);

        dismissLayout = (LinearLayout) findViewById(R.id.layout_dismiss_group);
        dismissText = (TextView) findViewById(R.id.tv_group_dimiss_group);
        dismissText.setOnClickListener(this);

        smsText = (TextView) findViewById(R.id.tv_group_sms);
        smsText.setOnClickListener(this);

        clearChatlogText = (TextView) findViewById(R.id.tv_group_groupmember_clear_chatlog);
        clearChatlogText.setOnClickListener(this);

        reportText = (TextView) findViewById(R.id.tv_group_report);
        reportText.setOnClickListener(this);

        btnDeleteQuit = (Button) findViewById(R.id.btn_group_delete_quit);
        btnDeleteQuit.setOnClickListener(this);

        littleGroupItemView = findViewById(R.id.layout_litter_group_item);
        littleGroupItemView.setOnClickListener(this);

        joinAuthLayout = (RelativeLayout) findViewById(R.id.layout_group_join_isauth);
        joinAuthLayout.setOnClickListener(this);
        joinAuthSwitch = (UISwitchButton) findViewById(R.id.switch_setting_group_join_isauth);

        long initViewTime = System.currentTimeMillis() - startInitView;
        LogObvalin.d(logTag, "init view,consume = " + initViewTime);
    }

    //初始化数据
    private void loadData() {

        // contactMgr is also used by onDestroy to release the four lists.
        contactMgr = RFContactMgr.getInstance();
        groupId = getIntent().getStringExtra("group");

        // These lists are created once here and then only cleared and refilled. The adapter built
        // on visibleMembers therefore keeps seeing current contents.
        allMembers = new ArrayList<>();
        visibleMembers = new ArrayList<>();
        inviteMembers = new ArrayList<>();
        contactList = new ArrayList<>();

        enableEventBus();
        clusterMgr = RFClusterMgr.getInstance();
        // Reads the group from the manager's cache. With no entry, the title shows plain text
        // without a member count, and the switches keep their layout defaults until an event
        // refreshes the screen.
        groupInfo = clusterMgr.getGroupInfo(groupId);
        if (groupInfo != null) {

            RFGroupMemberBean ownerBean = RFClusterUtils.getOwner(groupInfo);
            if (ownerBean != null) {
                LogObvalin.i(logTag, "owner info:" + ownerBean.toString());
                // adminFlag becomes 1 only when the bean returned by getOwner reports isOwn().
                // With no bean, or a bean that is not own, it keeps its default of 0.
                if (ownerBean.isOwn()) {
                    adminFlag = 1;
                }
            }

            long startSetValueTime = System.currentTimeMillis();
            // Runs before the dnd and join-auth switch updates, and those run before their
            // listeners are attached below.
            refreshViews(groupInfo);
            long setValueTime = System.currentTimeMillis() - startSetValueTime;
            LogObvalin.d(logTag, "setvalue,consume = " + setValueTime);

            updateDndSwitch();
            updateJoinAuthSwitch();

            // Measured from the same start as the previous log, so this figure includes the
            // refreshViews time.
            long groupFreeTime = System.currentTimeMillis() - startSetValueTime;
            LogObvalin.d(logTag, "init group config,consume = " + groupFreeTime);
        } else {
            showWindowMiddleTitle("聊天信息");
        }

        // Listeners are attached only after the initial state is set, so setting that state does
        // not call onCheckedChanged. The request that follows passes groupId as its uri argument
        // and is sent whether or not the cache had the group.
        joinAuthSwitch.setOnCheckedChangeListener(this);
        dndSwitch.setOnCheckedChangeListener(this);

        //请求群信息
        clusterMgr.getGroupInfoByGroupUri(groupId);

    }

    /**
     * Same owner test as loadData, but null-safe for groupInfo. It can only set adminFlag to 1,
     * never back to 0.
     */
    private void updateAdminFlag() {
        RFGroupMemberBean ownerBean = groupInfo == null ? null : RFClusterUtils.getOwner(groupInfo);
        if (ownerBean != null && ownerBean.isOwn()) {
            adminFlag = 1;
        }
    }

    /**
     * The policy is turned into a string by concatenation. "2" checks the switch and any other
     * value unchecks it. With no owner bean, the switch keeps its state. For example, a policy of
     * 1 gives "1", and the switch is unchecked.
     */
    private void updateDndSwitch() {
        RFGroupMemberBean ownerBean = RFClusterUtils.getOwner(groupInfo);
        if (ownerBean != null) {
            String policy = "" + ownerBean.getMsgreceivepolicy();
            if ("2".equals(policy)) {
                dndSwitch.setChecked(true);
            } else {
                dndSwitch.setChecked(false);
            }
        }
    }

    /**
     * The value is turned into a string by concatenation. "1" unchecks and "3" checks; any other
     * value leaves the switch as it is. groupInfo is dereferenced without a check, so callers must
     * hold a loaded group.
     */
    private void updateJoinAuthSwitch() {
        String validateType = "" + groupInfo.getValidtype();
        if ("1".equals(validateType)) { //不需要验证
            joinAuthSwitch.setChecked(false);
        } else if ("3".equals(validateType)) { //需要验证
            joinAuthSwitch.setChecked(true);
        }
    }

    /**
     * Dispatches taps by view id. The statistics codes are written only on the branches that call
     * writeClusterChatActionToFile.
     */
    @Override
    public void onNoDoubleClick(View view) {

        switch (view.getId()) {

            //修改群昵称
            case R.id.layout_group_groupmember_groupname:
                // Renaming needs a loaded group and adminFlag 1. For other users the tap does
                // nothing.
                if (groupInfo != null && adminFlag == 1) {
                    showEditGroupNameDialog();
                    RFStatisticsManager.writeClusterChatActionToFile("00031");
                }
                break;
            //二维码
            case R.id.layour_group_groupmember_barcode:
                //跳转至二维码界面
                if (groupInfo != null) {
                    Intent toQRIntent = new Intent(GroupInfoActivity.this, GroupQRCodeActivity.class);
                    // The group is passed as an intent extra, so RFGroupInfo must be Serializable
                    // or Parcelable.
                    toQRIntent.putExtra("GroupInfo", groupInfo);
                    startActivity(toQRIntent);
                }
                break;
            //群通知
            case R.id.layout_group_notice:
                if (groupInfo != null) {

                    //跳转至共通通知界面
                    Intent toGroupTips = new Intent(GroupInfoActivity.this, SetGroupBulletinActivity.class);
                    toGroupTips.putExtra("GroupInfo", groupInfo);
                    toGroupTips.putExtra("isAdmin", adminFlag);
                    // onActivityResult checks the result code, not this request code. The notice
                    // screen must therefore return result code 200 for the notice text here to
                    // update.
                    startActivityForResult(toGroupTips, 200 /* groupmember_to_setGroupNotice_requtest*/);
                    RFStatisticsManager.writeClusterChatActionToFile("00032");
                }

                break;

            //搜索聊天文件
            case R.id.tv_group_groupmember_search_file: //转发去查找文件
                // groupInfo goes into the extra even when it is null. No null check guards this
                // branch.
                Intent intent = new Intent();
                intent.setClass(GroupInfoActivity.this, RFChatFileActivity.class);
                intent.putExtra("cluster_session", groupInfo);
                startActivity(intent);
                break;
            //搜索聊天记录
            case R.id.tv_group_groupmember_search_chatlog:
                // Only records the statistics action. No screen is opened from here.
                RFStatisticsManager.writeClusterChatActionToFile("00033");
                break;
            //群成员显示全部群成员
            case R.id.tv_group_groupmember_count:
                if (groupInfo != null) {
                    Intent toGroupMemberList = new Intent(GroupInfoActivity.this, RFGroupMemberListActivity.class);
                    toGroupMemberList.putExtra("group", groupInfo);
                    startActivity(toGroupMemberList);
                }
                break;

            // Title-bar taps share the click counter with nothing else. Five taps in a row are
            // needed, for example tap 5 resets the count to 0 and opens the dialog.
            case R.id.tv_base_titlebar_middle_title: //显示群ID
                //隐藏功能显示群ID
                clickCount++;
                if (clickCount >= 5) {
                    clickCount = 0;
                    showGroupIdDialog();
                }

                break;
            //匿名
            case R.id.layout_group_groupmember_nickname:
                // No groupInfo check here. showEditMemoDialog tolerates a missing owner bean by
                // leaving the input empty.
                showEditMemoDialog();
                RFStatisticsManager.writeClusterChatActionToFile("00034");
                break;


            //设置群背景
            case R.id.tv_group_setting_chat_bg:

                break;

            //更改权限
            case R.id.tv_group_setting_change_premission:

                //转发去更改群管理员
                Intent intentChangeAdmin = new Intent(GroupInfoActivity.this, RFChangeAdminActivity.class);
                intentChangeAdmin.putExtra("group", groupInfo);
                // Request 105. The answer is handled in onActivityResult when the result code is
                // 105 and the data carries "changeAdmin".
                startActivityForResult(intentChangeAdmin, 105);
                RFStatisticsManager.writeClusterChatActionToFile("00011");

                break;
            //入群验证
            case R.id.layout_group_join_isauth:

                break;

            //解散群
            case R.id.tv_group_dimiss_group:

                // Confirming runs DeleteGroupConfirmListener, which calls quitGroup. Cancel only
                // closes the dialog.
                ConfirmDialog.ConfirmDialogBuilder builder
                        = new ConfirmDialog.ConfirmDialogBuilder(this);
                builder.setTitle(R.string.rf_group_setting_dismiss);
                builder.setMessage(R.string.rf_confirm_disband_group_tips);
                builder.setPositiveButton(R.string.rf_str_common_btn_ok, new DeleteGroupConfirmListener(this));
                builder.setNegativeButton(R.string.rf_str_common_btn_cancel, new DeleteGroupCancelListener(this));
                builder.create().show();
                RFStatisticsManager.writeClusterChatActionToFile("00012");
                break;

            //清空聊天记录
            case R.id.tv_group_groupmember_clear_chatlog:
                ConfirmDialog.ConfirmDialogBuilder clearBuilder
                        = new ConfirmDialog.ConfirmDialogBuilder(this);
                clearBuilder.setTitle(R.string.rf_group_clean_chatlog);
                clearBuilder.setMessage(R.string.rf_group_clean_chatlog_content);
                clearBuilder.setPositiveButton(R.string.rf_str_common_btn_ok, new ClearChatlogConfirmListener(this));
                clearBuilder.setNegativeButton(R.string.rf_str_common_btn_cancel, new ClearChatlogCancelListener(this));
                clearBuilder.create().show();
                RFStatisticsManager.writeClusterChatActionToFile("00035");
                break;
            //群举报
            case R.id.tv_group_report:
                break;
            //删除聊天并退出群聊
            case R.id.btn_group_delete_quit:
                // A non-admin gets a quit dialog with OK and cancel. An admin gets a notice dialog
                // with OK only. Both OK buttons end in quitGroup, so the same quit request is sent
                // either way.
                if (adminFlag == 0) {
                    //再次弹框提示是否退出群聊

                    ConfirmDialog.ConfirmDialogBuilder quitBuilder
                            = new ConfirmDialog.ConfirmDialogBuilder(this);
                    quitBuilder.setTitle(R.string.rf_group_exit);
                    quitBuilder.setMessage(R.string.rf_exit_from_this_group);
                    quitBuilder.setPositiveButton(R.string.rf_str_common_btn_ok, new QuitGroupConfirmListener(this));
                    quitBuilder.setNegativeButton(R.string.rf_str_common_btn_cancel, new QuitGroupCancelListener(this));
                    quitBuilder.create().show();
                } else {
                    //群主弹框提示

                    ConfirmDialog.ConfirmDialogBuilder quitBuilder
                            = new ConfirmDialog.ConfirmDialogBuilder(this);
                    quitBuilder.setTitle(R.string.rf_group_notice);
                    quitBuilder.setMessage(R.string.rf_disband_group_tips);
                    quitBuilder.setPositiveButton(R.string.rf_str_common_btn_ok, new DisbandGroupConfirmListener(this));
                    quitBuilder.create().show();

                }
                // Written when the dialog is shown, before the user confirms or cancels.
                RFStatisticsManager.writeClusterChatActionToFile("00013");
                break;
            //发送群短信
            case R.id.tv_group_sms:
                //转去发送群短信页面
                Intent intentSendSms = new Intent(GroupInfoActivity.this, SendGroupSmsActivity.class);
                intentSendSms.putExtra("Extra_Group_Intent", groupInfo);
                startActivity(intentSendSms);
                break;
        }
    }

    /**
     * Prompt shows the raw groupId as its message. The OK button only closes it.
     */
    private void showGroupIdDialog() {

        PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(this);

        builder.setMessage(groupId);
        builder.setTitle("群ID");

        builder.setPositiveButton(R.string.rf_ok, new PromptOkListener(this));
        builder.create().show();

    }

    //修改群名
    private void showEditGroupNameDialog() {
        // The dialog uses a shared edit layout. LengthLimitWatcher limits input to 30, and the
        // field is prefilled with the current non-empty name. Its buttons are wired after show(),
        // which has already inflated nothing further, since the views come from groupNameView.
        AlertDialog editDialog = new AlertDialog.Builder(this).create();
        View groupNameView = LayoutInflater.from(this).inflate(R.layout.rf_common_dialog_edit_model_layout,
                null);
        TextView dialogTitle = (TextView) groupNameView.findViewById(R.id.dialog_title);
        dialogTitle.setText(getString(R.string.rf_group_modify_subject));

        LineEditText dialogInput = (LineEditText) groupNameView.findViewById(R.id.dialog_input);
        dialogInput.addTextChangedListener(new LengthLimitWatcher(dialogInput, 30));
        dialogInput.setHint("请输入群名称");
        if (groupInfo != null) {
            String groupName = groupInfo.getName();
            if (!TextUtils.isEmpty(groupName)) {
                dialogInput.setText(groupName);
            }
        }
        editDialog.setView(groupNameView);
        editDialog.show();

        // The keyboard request is posted 200 ms later so it runs after show() has had time to
        // attach the dialog's window. The Handler is created on the main thread and posts to its
        // looper.
        new Handler().postDelayed(new ShowNameKeyboardRunnable(this,dialogInput), 200L);

        TextView positiveBtn = (TextView) groupNameView.findViewById(R.id.dialog_positive_button);
        positiveBtn.setOnClickListener(new EditNameConfirmListener(this,dialogInput, editDialog));
        TextView negativeBtn = (TextView) groupNameView.findViewById(R.id.dialog_negative_button);
        negativeBtn.setOnClickListener(new EditNameCancelListener(this,editDialog));
    }

    //弹出软键盘
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    //联系人头像点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // While adminFlag is 0 or 1 this test reduces to visibleMembers.size() >= 3. For example,
        // a one-member group has 2 tiles (member plus add) and all taps are ignored.
        if ((visibleMembers.size() >= 3) && (adminFlag == 1) || ((visibleMembers.size() >= 3) && (adminFlag == 0))) {

            // The position indexes visibleMembers directly, because the adapter was built on that
            // list.
            RFGroupMemberBean item = visibleMembers.get(position);
            portraitView = (InstrumentedDraweeView) view.getTag(R.id.iv_group_groupmember_portrait);
            // Type 0 is a real member: its detail screen opens with the number parsed from its
            // uri. Type 1 is the add tile and type 2 the delete tile, both appended by
            // addActionItems.
            if (item.type == 0) {
                RFUriInfo uriInfo = RFUriInfo.parse(item.getUri());
                ImSDK.getInstance().startActivityToDetail(this, uriInfo.getTel(), item.getGroupNickname());
            } else if (item.type == 1) {
                Intent intent = new Intent(GroupInfoActivity.this, RFSeleFriendActivity.class);
                intent.putExtra("isCreate", 1);
                // Request 100. The picked contacts come back through
                // ContactMultSeleUtils.selectList, read when the result code is 100. The current
                // members' phones are appended to the shared unselectable list.
                startActivityForResult(intent, 100);
                ContactMultSeleUtils.mUncheckedableList.addAll(contactList);
            } else if (item.type == 2) { //跳转去删除群成员界面
                Intent intent = new Intent(GroupInfoActivity.this, RFDeleteMemberActivity.class);
                intent.putExtra("group", groupInfo);
                startActivityForResult(intent, 101);
            }
        }

    }

    /**
     * Branches test the result code, never requestCode. A null data intent skips every branch
     * except the 1000 check, which tests data itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //邀请群成员
        if ((resultCode == 100) && (data != null)) {

            // inviteMembers is rebuilt from the shared picker selection. Each contact becomes an
            // active, non-own bean whose uri is "tel:+86" plus its phone; for example, phone
            // 5551234 gives "tel:+865551234".
            inviteMembers.clear();

            List<RFContactInfo> selectList = ContactMultSeleUtils.selectList;
            RFGroupMemberBean inviteBean;
            for (RFContactInfo contactInfo : selectList) {
                inviteBean = new RFGroupMemberBean();
                inviteBean.setDisplayName(contactInfo.getDisplayName());
                inviteBean.setStatus("active");
                inviteBean.setIsOwn(false);
                inviteBean.setUri("tel:+86" + contactInfo.getPhone());
                inviteMembers.add(inviteBean);
            }

            // The shared selection is reset once its entries are copied into inviteMembers.
            ContactMultSeleUtils.clear();

            // No request is sent for an empty selection. Otherwise the loading dialog stays until
            // InventGroupMemberSuccess or InventGroupMemberFail.
            if (inviteMembers.size() > 0) {
                clusterMgr.inventGroupMember(groupInfo.getUri(), inviteMembers);
                showBaseLoadingDialog(R.string.rf_str_contact_loading);
            }

        }
        //删除群成员
        else if ((resultCode == 101) && (data != null)) {

            //解析需要删除的群成员
            List<RFGroupMemberBean> removeList = (List<RFGroupMemberBean>) data.getSerializableExtra(
                    "removeList");
            // The "removeList" extra must be present. Only a non-empty list triggers the request,
            // whose loading dialog closes on RemoveGroupMemberSuccess or RemoveGroupMemberFail.
            if (removeList.size() > 0) {
                clusterMgr.removeGroupMember(0, groupInfo.getUri(), removeList);
                showBaseLoadingDialog(R.string.rf_str_contact_loading);
            }
        }
        //群公告
        else if ((resultCode == 200) && (data != null)) {

            // A non-empty notice is shown; an empty or missing one hides the notice text.
            String notice = data.getStringExtra("BulletinStr");
            if (!TextUtils.isEmpty(notice)) {
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(notice);
            }
            else {
                noticeText.setVisibility(View.GONE);
            }
        }

        //查看群成员信息后刷新头像
        if (resultCode == 1000) {
            if (data != null && memberAdapter != null) {
                String phoneNum = data.getStringExtra("phoneNum");
                UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(phoneNum);
                RFUriInfo uriInfo = new RFUriInfo();
                uriInfo.setTel(phoneNum);
                if (userInfo != null) {
                    FrescoUtils.setImageUrl(portraitView, userInfo.portrait);
                }
            }
        }
        //更改群管理员
        else if (resultCode == 105 && data != null) {
            //获取到更改的管理员，发送更改请求
            RFGroupMemberBean changeAdmin = (RFGroupMemberBean) data.getSerializableExtra(
                    "changeAdmin");
            RFGroupMemberBean ownerBean = RFClusterUtils.getOwner(groupInfo);
            RFClusterMgr.getInstance().changeGroupAdmin(changeAdmin.getGroupUri(),
                    changeAdmin.getUri()
                    , ownerBean.getUri());
            showBaseLoadingDialog(R.string.rf_group_modify_manager_pending);
        }
        //设置完聊天背景之后
        else if (resultCode == 103 && data != null) {
            List<Attachment> fileList

                    = (List<Attachment>) data.getSerializableExtra(
                    "response_image_result");
            if (fileList != null) {

                clusterMgr.getGroupInfo(groupInfo.getUri())
                        .setChatBgPath(fileList.get(0).localAttachmentUri);
                clusterMgr
                        .cacheOrUpdateGroupInfoToDB(clusterMgr.getGroupInfo(groupInfo.getUri()));

            }
        }


    }

    //刷新界面
    private void refreshViews(RFGroupInfo info) {

        if (adminFlag == 1) {
            changePermissionLayout.setVisibility(View.VISIBLE);
            joinAuthLayout.setVisibility(View.VISIBLE);

            dismissLayout.setVisibility(View.VISIBLE);
        }

        // Reads the groupInfo field, while the rest of the method uses info. Every caller in this
        // class passes groupInfo, so both refer to the same model.
        RFGroupMemberBean ownerBean = RFClusterUtils.getOwner(groupInfo);
        if (ownerBean != null) {
            String nickname = ownerBean.getDisplayName();
            nicknameText.setText(nickname == null ? "" : nickname);

            // 初始化用户显示昵称显示的button状态
            if (groupInfo != null) {
                // Only the values 1 and 0 move the switches. Any other value leaves the switch in
                // its current state.
                if (groupInfo.getDisPlayMemNickName() == 1) {
                    LogObvalin.d(logTag, "昵称开启状态");
                    displayNickSwitch.setChecked(true);
                } else if (groupInfo.getDisPlayMemNickName() == 0) {
                    LogObvalin.d(logTag, "昵称关闭状态");
                    displayNickSwitch.setChecked(false);
                }

                if (groupInfo.getTopchat() == 1) {
                    LogObvalin.d(logTag, "置顶开启状态");
                    topChatSwitch.setChecked(true);
                } else if (groupInfo.getTopchat() == 0) {
                    LogObvalin.d(logTag, "置顶关闭状态");
                    topChatSwitch.setChecked(false);
                }
            }
        }
        topChatSwitch.setOnCheckedChangeListener(this);
        displayNickSwitch.setOnCheckedChangeListener(this);

        groupNameText.setText(info.getName());

        // A non-empty bulletin shows the notice. An empty one leaves the notice view as it was and
        // does not hide it.
        if (!TextUtils.isEmpty(info.getBulletin())) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(info.getBulletin());
        }

        long startTime = System.currentTimeMillis();

        List<RFGroupMemberBean> groupMemberList = info.getMemberList();
        if (groupMemberList != null) {

            allMembers.clear();
            visibleMembers.clear();
            allMembers.addAll(groupMemberList);

            showWindowMiddleTitle("聊天信息(" + info.getMemberList().size() + ")");
            memberCountText.setText("全部群成员(" + info.getMemberList().size() + ")");
            // Caps the members shown. An admin keeps 14 so the add and delete tiles fit; others
            // keep 15 plus the add tile. For example, 20 members give 16 tiles either way, while
            // 10 members give 11 tiles for a member and 12 for an admin.
            if (allMembers.size() > 14) {
                if (adminFlag == 1) {
                    RFGroupMemberBean bean;
                    for (int i = 0; i < 14; i++) {
                        bean = allMembers.get(i);
                        visibleMembers.add(bean);
                    }
                } else {
                    RFGroupMemberBean bean;
                    for (int i = 0; i < 15; i++) {
                        bean = allMembers.get(i);
                        visibleMembers.add(bean);
                    }
                }
            } else {
                visibleMembers.addAll(groupMemberList);
            }

            long memberTime = System.currentTimeMillis() - startTime;
            LogObvalin.d(logTag, "get group member,consume = " + memberTime);

            // contactList is cleared first because buildContactList only appends.
            contactList.clear();
            buildContactList();

            long listTime = System.currentTimeMillis() - startTime;
            LogObvalin.d(logTag, "set temp list,consume = " + listTime);

            // Action tiles go after the members, so they are always the last tiles in the grid.
            addActionItems();

            long actionTime = System.currentTimeMillis() - startTime;
            LogObvalin.d(logTag, "add action,consume = " + actionTime);

            // A fresh adapter is built on each refresh instead of notifying the old one.
            memberAdapter = new GroupMemberAdapter(GroupInfoActivity.this, visibleMembers);
            memberGridView.setAdapter(memberAdapter);

            long adapterTime = System.currentTimeMillis() - startTime;
            LogObvalin.d(logTag, "set adapter,consume = " + adapterTime);


        }

    }

    /**
     * Built from the full member list in groupInfo, not from visibleMembers, so members hidden by
     * the cap are still included. Each entry carries only the phone parsed from the member uri.
     */
    private void buildContactList() {
        //加载现有联系人
        if (groupInfo != null && groupInfo.getMemberList() != null) {
            List<RFGroupMemberBean> memberList = groupInfo.getMemberList();
            RFContactInfo contactInfo;
            if (memberList != null && memberList.size() > 0) {
                for (RFGroupMemberBean bean : memberList) {
                    contactInfo = new RFContactInfo();
                    contactInfo.setPhone(RFUriInfo.parse(bean.getUri()).getTel());
                    contactList.add(contactInfo);
                }
            }
        }

    }

    //添加默认操作成员
    private void addActionItems() {

        RFGroupMemberBean addBean = new RFGroupMemberBean();
        addBean.type = 1;
        addBean.setDisplayName("添加");
        visibleMembers.add(addBean);

        if (adminFlag == 1) {
            RFGroupMemberBean deleteBean = new RFGroupMemberBean();
            deleteBean.type = 2;
            deleteBean.setDisplayName("删除");
            visibleMembers.add(deleteBean);
        }
    }


    //显示匿名昵称修改弹框
    private void showEditMemoDialog() {

        AlertDialog editDialog = new AlertDialog.Builder(this).create();
        View editView = LayoutInflater.from(this).inflate(R.layout.rf_common_dialog_edit_model_layout,
                null);
        TextView dialogTitle = (TextView) editView.findViewById(R.id.dialog_title);
        dialogTitle.setText(getString(R.string.rf_group_modify_group_memo));
        // 输入匿名昵称
        LineEditText dialogInput = (LineEditText) editView.findViewById(R.id.dialog_input);
        dialogInput.setHint(R.string.rf_group_modify_group_memo_pending);
        dialogInput.addTextChangedListener(new LengthLimitWatcher(dialogInput, 40));

        final RFGroupMemberBean ownerBean = RFClusterUtils.getOwner(groupInfo);
        if (ownerBean != null) {
            String nickName = ownerBean.getDisplayName();
            if (!TextUtils.isEmpty(nickName)) {
                dialogInput.setText(nickName);
            }
        }
        editDialog.setView(editView);
        editDialog.show();

        new Handler().postDelayed(new ShowMemoKeyboardRunnable(this,dialogInput), 200L);

        // 取消编辑匿名昵称
        // 匿名昵称保存录入事件
        TextView positiveBtn = (TextView) editView.findViewById(R.id.dialog_positive_button);
        positiveBtn.setOnClickListener(new EditMemoConfirmListener(this,dialogInput, editDialog, ownerBean));
        TextView negativeBtn = (TextView) editView.findViewById(R.id.dialog_negative_button);
        negativeBtn.setOnClickListener(new EditMemoCancelListener(this,editDialog));
    }


    /**
     * Ignored entirely while groupInfo is null. Each switch id maps to one setting; the message
     * policy and join verification are sent as server requests, while pin-to-top and nickname
     * display are stored locally.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (groupInfo != null) {

            RFGroupMemberBean ownerBean;
            switch (buttonView.getId()) {
                //所有消息提醒设置
                case R.id.switch_setting_group_msg_dnd:
                    //更改群成员所有消息设置
                    ownerBean = RFClusterUtils.getOwner(groupInfo);
                    // Checked sends policy "2", unchecked sends "1", and a loading dialog opens.
                    // The switch is re-synced with the answer in
                    // setGroupMembersMessageReceiveStateSuccess or
                    // setGroupMembersMessageReceiveStateFail.
                    if (ownerBean != null) {
                        if (isChecked) {
                            clusterMgr.setGroupMembersMessageReceiveState(groupInfo, ownerBean, "2");
                            showBaseLoadingDialog(R.string.rf_group_member_message_receive_pending);
                        } else {
                            clusterMgr.setGroupMembersMessageReceiveState(groupInfo, ownerBean, "1");
                            showBaseLoadingDialog(R.string.rf_group_member_message_receive_pending);
                        }
                    }

                    break;

                //置顶聊天设置
                case R.id.switch_setting_group_top_chat:

                    // Pinning acts on the session currently held by RFSessionMgr as the UI
                    // session. The in-memory topchat flag is set to match.
                    if (isChecked) {
                        RFInboxMgr.getInstance().setSessionToTop(RFSessionMgr.getInstance().getUISession(), true);
                        groupInfo.setTopchat(1);
                    } else {
                        RFInboxMgr.getInstance().setSessionToTop(RFSessionMgr.getInstance().getUISession(), false);
                        groupInfo.setTopchat(0);
                    }

                    // Any exception from getting the DAO or writing the row is caught and dropped.
                    // The switch and the in-memory flag keep the new value either way.
                    try {
                        Dao daoTop =
                                RFDatabase.getInstance().getDao(RFGroupInfo.class);
                        clusterMgr.updateGroupTopChatDB(daoTop, groupInfo);
                    } catch (Exception e) {
                    }
                    break;

                // 群上成员显示匿名昵称
                case R.id.switch_setting_display_memnick:
                    if (isChecked) {
                        groupInfo.setDisPlayMemNickName(1);
                    } else {
                        groupInfo.setDisPlayMemNickName(0);
                    }
                    //发送刷新通知
                    EBSession ebdisplayNick = new EBSession(
                            EBSession.EBEventSession.UpdateGroupMemberNickNameShow);
                    EventBus.getDefault().post(ebdisplayNick);

                    try {
                        Dao daoTop =
                                RFDatabase.getInstance().getDao(RFGroupInfo.class);
                        clusterMgr.updateGroupMemDisplayNameDB(daoTop, groupInfo);
                    } catch (Exception e) {
                    }
                    break;

                // 入群验证
                case R.id.switch_setting_group_join_isauth:

                    // "3" is sent when checked and "1" when unchecked, the same codes
                    // updateJoinAuthSwitch reads back. No loading dialog opens;
                    // SetAddGroupValidateFail reverts the switch.
                    if (isChecked) {
                        //需要验证
                        RFClusterMgr.getInstance().setAddGroupValidate(groupInfo, "3");

                    } else {
                        //不需要验证
                        RFClusterMgr.getInstance().setAddGroupValidate(groupInfo, "1");
                    }
                    break;

            }
        }

    }

    //群组事件处理
    @SuppressWarnings("unused")
    public void onEventMainThread(EBCluster event) {

        // Runs on the main thread, so views can be touched directly. The three fetch events
        // re-read the cached group, re-check the owner flag and redraw everything.
        switch (event.getEvent()) {
            case GetGroupListSuccess:
                groupInfo = clusterMgr.getGroupInfo(groupId);
                updateAdminFlag();
                refreshViews(groupInfo);
                break;
            case GetGroupMemberInfoSuccess:
                groupInfo = clusterMgr.getGroupInfo(groupId);
                updateAdminFlag();
                refreshViews(groupInfo);
                break;
            case GetGroupMemberListSuccess:
                groupInfo = clusterMgr.getGroupInfo(groupId);
                updateAdminFlag();
                // groupInfo is dereferenced here, so a group missing from the cache would throw at
                // this log line.
                LogObvalin.d(logTag, " new group info " + groupInfo.toString());
                refreshViews(groupInfo);
                break;
            // The invite reply only closes the loading dialog and toasts. The member grid is left
            // unchanged by this branch.
            case InventGroupMemberSuccess:

                //关闭邀请loading
                dismissBaseLoadingDialog();
                ToastUtil.show(GroupInfoActivity.this, "邀请已发出");
                break;

            case InventGroupMemberFail:
                dismissBaseLoadingDialog();
                ToastUtil.show(GroupInfoActivity.this, "邀请失败");
                break;

            // Redraws from the re-read group without re-checking the owner flag.
            case UpdateGroupMemeberSuccess:
                groupInfo = clusterMgr.getGroupInfo(groupId);

                LogObvalin.d(logTag, " update group info " + groupInfo.toString());
                refreshViews(groupInfo);
                break;
            case UpdateGroupNameSuccess:
                // Reads the name from groupInfo as already held, without re-reading it from
                // clusterMgr.
                groupNameText.setText(groupInfo.getName());
                dismissBaseLoadingDialog();
                break;
            case UpdateGroupNameFail:
                dismissBaseLoadingDialog();
                Toast.makeText(this, getString(R.string.rf_group_change_name_failed),
                        Toast.LENGTH_LONG).show();
                break;
            // No loading dialog is opened for notice changes on this screen, so this branch only
            // shows a toast.
            case UpdateGroupBulletinFail:
                Toast.makeText(this, getString(R.string.rf_group_change_name_failed),
                        Toast.LENGTH_LONG).show();
                break;
            // refreshViews installs a new adapter, and the notify call then acts on it.
            // contactList is rebuilt again after the refresh.
            case RemoveGroupMemberSuccess:
                groupInfo = clusterMgr.getGroupInfo(groupId);
                refreshViews(groupInfo);
                memberAdapter.notifyDataSetChanged();
                contactList.clear();
                buildContactList();
                dismissBaseLoadingDialog();
                break;
            case RemoveGroupMemberFail:
                dismissBaseLoadingDialog();
                ToastUtil.show(this, R.string.rf_group_remove_member_failed);
                break;

            // The toast wording depends on adminFlag, matching the two quit dialogs in
            // onNoDoubleClick. The screen then closes.
            case QuitGroupSuccess:
                if (adminFlag == 1) {
                    ToastUtil.show(this, "解散群聊成功");
                } else {
                    ToastUtil.show(this, "退出群聊成功");
                }

                dismissBaseLoadingDialog();
                finish();
                break;

            case QuitGroupFail:
                dismissBaseLoadingDialog();
                ToastUtil.show(this, R.string.rf_group_exit_failed);
                break;
            // adminFlag is taken from the manager's group item, which may lower it to 0.
            // Non-admins also lose the SMS entry, which no other branch hides. refreshViews then
            // redraws, and with flag 0 it shows the delete tile no longer.
            case ChangeGroupAdminSuccess:
                adminFlag = RFClusterMgr.getInstance()
                        .getGroupItem(groupInfo.getUri()).getIsAdmin();
                if (adminFlag == 1) {
                    changePermissionLayout.setVisibility(View.VISIBLE);
                    joinAuthLayout.setVisibility(View.VISIBLE);
                    dismissLayout.setVisibility(View.VISIBLE);
                } else {
                    smsText.setVisibility(View.GONE);
                    changePermissionLayout.setVisibility(View.GONE);
                    joinAuthLayout.setVisibility(View.GONE);
                    dismissLayout.setVisibility(View.GONE);
                    ToastUtil.show(this, "更换群主成功");

                }

                refreshViews(groupInfo);
                memberAdapter.notifyDataSetChanged();
                dismissBaseLoadingDialog();
                break;
            case ChangeGroupAdminFail:
                ToastUtil.show(this, "更换群主失败");
                dismissBaseLoadingDialog();
                break;
            // The listener is detached while the switch is set, so setChecked cannot call
            // onCheckedChanged and send the same request again. Policy 2 checks the switch and
            // saves notify status true for the group uri; policy 1 unchecks it and saves false.
            case setGroupMembersMessageReceiveStateSuccess:
                RFGroupMemberBean ownerBean = RFClusterUtils.getOwner(groupInfo);

                // 添加用户设置群所有消息状态
                dndSwitch.setOnCheckedChangeListener(null);
                if (ownerBean.getMsgreceivepolicy() == 2) {

                    dndSwitch.setChecked(true);
                    RFInboxMgr.getInstance().saveSessionNotifyStatus(true, groupInfo.getUri());
                } else if (ownerBean.getMsgreceivepolicy() == 1) {

                    dndSwitch.setChecked(false);
                    RFInboxMgr.getInstance().saveSessionNotifyStatus(false, groupInfo.getUri());
                }
                dndSwitch.setOnCheckedChangeListener(GroupInfoActivity.this);
                dismissBaseLoadingDialog();
                showToast("设置成功");
                break;

            // The switch is restored from the bean's stored policy with the listener detached,
            // undoing the user's toggle without sending a new request.
            case setGroupMembersMessageReceiveStateFail:
                dndSwitch.setOnCheckedChangeListener(null);
                updateDndSwitch();
                dndSwitch.setOnCheckedChangeListener(GroupInfoActivity.this);
                dismissBaseLoadingDialog();
                showToast("设置失败");
                break;

            // Re-reads the group by uri so later reads see the stored validate type. Only admins
            // get a toast.
            case SetAddGroupValidateSuccess:

                groupInfo = RFClusterMgr.getInstance().getGroupInfo(groupInfo.getUri());

                if (adminFlag == 1) {
                    showToast("设置成功");
                }
                break;

			// The switch is reset from the held group's validate type with the listener detached,
			// so the revert sends no request.
			case SetAddGroupValidateFail:
                joinAuthSwitch.setOnCheckedChangeListener(null);
                updateJoinAuthSwitch();
                joinAuthSwitch.setOnCheckedChangeListener(GroupInfoActivity.this);
				showToast("设置失败");
				break;
            // Re-reads the group and shows the owner bean's new display name. The grid is then
            // notified so member tiles redraw.
            case setGroupMemberNickNameSuccess:
                groupInfo = clusterMgr.getGroupInfo(groupInfo.getUri());
                RFGroupMemberBean myMember = RFClusterUtils.getOwner(groupInfo);
                nicknameText.setText(myMember.getDisplayName());
                memberAdapter.notifyDataSetChanged();

                dismissBaseLoadingDialog();
                break;
            case setGroupMemberNickNameFail:
                Toast.makeText(this, getString(R.string.rf_group_change_name_failed),
                        Toast.LENGTH_LONG).show();
                dismissBaseLoadingDialog();
                break;
            case UpdateGroupMemberInfo:

                memberAdapter.notifyDataSetChanged();
                break;
            // Rebuilds the lists without touching the other views, then installs a new adapter on
            // visibleMembers.
            case UpdateDisplayName:
                groupInfo = clusterMgr.getGroupInfo(groupId);
                resetMemberList(groupInfo);
                memberAdapter = new GroupMemberAdapter(GroupInfoActivity.this, visibleMembers);
                memberGridView.setAdapter(memberAdapter);
                break;
            default:
                break;

        }

    }

    //联系人事件处理
    public void onEventMainThread(EBContact event) {
        // Contact events tie address-book changes to the members in the grid.
        switch (event.getEvent()) {
            case SetContactInfo: //更新通讯录回调

                // Uses the first entry of the manager's updated-contact list and looks that
                // contact up again by user id.
                RFContactInfo updateContactInfo = RFContactMgr.getInstance()
                        .getUpdateContactList().get(0);
                LogObvalin.d(logTag, "updatecontact info:"
                        + updateContactInfo.toString());
                RFUriInfo uriInfo = new RFUriInfo();
                uriInfo.setUid(updateContactInfo.getContactUserId());
                RFContactInfo contactInfo = RFContactMgr.getInstance().getContactInfo(uriInfo);
                LogObvalin.d(logTag, "contact info:" + contactInfo);
                // Needs both a loaded member list and a found contact. A contact whose isFriend is
                // 2 is skipped. Otherwise every visible member whose mobile number equals the
                // contact's parsed phone is passed to updateGroupMemberNickName, and the adapter
                // gets the list again.
                if (groupInfo.getMemberList() != null && contactInfo != null) {
                    // 刷新一下当前群成员列表信息
                    if (contactInfo.getIsFriend() == 2) {
                        // 不处理
                    } else {
                        RFGroupMemberBean bean;
                        for (int i = 0; i < visibleMembers.size(); i++) {
                            bean = visibleMembers.get(i);
                            if (!TextUtils.isEmpty(contactInfo.getPhone())
                                    && bean.getMobilenum() == Long
                                    .parseLong(contactInfo.getPhone())) {
                                clusterMgr.updateGroupMemberNickName(bean);
                                LogObvalin.d(logTag, "修改了备注名的群成员信息：" + bean.toString());
                            }
                        }
                        memberAdapter.setMemberList(visibleMembers);
                    }
                }

                break;
            case GetContactPortrait: //联系人头像下载完毕
                RFUriInfo eBUriInfo = event.getEBUriInfo();
                LogObvalin.d(logTag, "down portrrait uriinfo:" + eBUriInfo.toString());
                // itemIndex starts at 0 and stays 0 when no visible member matches, so in that
                // case the first tile is refreshed.
                int itemIndex = 0;
                RFGroupMemberBean member;
                for (int i = 0; i < visibleMembers.size(); i++) {
                    member = visibleMembers.get(i);
                    if (eBUriInfo != null
                            && eBUriInfo.getTel().equals(
                            String.valueOf(member.getMobilenum()))) {
                        itemIndex = visibleMembers.indexOf(member);
                        break;
                    }
                }

                refreshMemberPortrait(itemIndex);
                break;
            default:
                break;

        }

    }

    /**
     * Same capping and tile building as refreshViews, but without the title, count, switches or
     * adapter. Callers install an adapter themselves.
     */
    private void resetMemberList(RFGroupInfo info) {
        List<RFGroupMemberBean> groupMemberList = info.getMemberList();
        if (groupMemberList != null) {
            allMembers.clear();
            visibleMembers.clear();
            allMembers.addAll(groupMemberList);

            if (allMembers.size() > 14) {
                if (adminFlag == 1) {
                    RFGroupMemberBean bean;
                    for (int i = 0; i < 14; i++) {
                        bean = allMembers.get(i);
                        visibleMembers.add(bean);
                    }
                } else {
                    RFGroupMemberBean bean;
                    for (int i = 0; i < 15; i++) {
                        bean = allMembers.get(i);
                        visibleMembers.add(bean);
                    }
                }
            } else {
                visibleMembers.addAll(groupMemberList);
            }
            contactList.clear();
            buildContactList();
            addActionItems();
        }
    }

    /**
     * 刷新可视窗口中item的头像
     */
    private void refreshMemberPortrait(int itemIndex) {

        int visiblePosition = memberGridView.getFirstVisiblePosition();
        int endPostion = memberGridView.getLastVisiblePosition();

        LogObvalin.d(logTag, "visiblePosition:" + visiblePosition);
        LogObvalin.d(logTag, "endPostion:" + endPostion);
        LogObvalin.d(logTag, "itemindex:" + itemIndex);

        // 检查范围
        if (itemIndex >= visiblePosition && itemIndex <= endPostion) {
            View convertView = memberGridView.getChildAt(itemIndex
                    - visiblePosition);
            if (memberAdapter != null)
                memberAdapter.updatePortrait(convertView, itemIndex);
        }

    }


    /**
     * contactMgr was set in loadData, which onCreate runs before returning, so it is non-null
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        contactMgr.clearCache(allMembers);
        contactMgr.clearCache(visibleMembers);
        contactMgr.clearCache(inviteMembers);
        contactMgr.clearCache(contactList);
    }

    /**
     * Returns false, so the touched view still receives and handles the event after the detector
     * sees it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GestureDetector gd = new GestureDetector(this,
                new GroupActivityGestureListener(this));
        gd.onTouchEvent(event);
        return false;
    }

    /** Dismissing or leaving the group: the request goes out; QuitGroupSuccess closes the screen. */
    void quitGroup() {
        if (groupInfo != null) {
            clusterMgr.quitGroup(groupInfo.getUri());
            showBaseLoadingDialog(R.string.rf_str_contact_loading);
        }
    }

    /** A dialog's button that only closes it. */
    static class CloseListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** The owner confirms dismissing the group. */
    static class DeleteGroupConfirmListener implements DialogInterface.OnClickListener {
        private final GroupInfoActivity activity;

        DeleteGroupConfirmListener(GroupInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.quitGroup();
        }
    }

    static class DeleteGroupCancelListener extends CloseListener {
        DeleteGroupCancelListener(GroupInfoActivity activity) {
        }
    }

    /** Clearing the chat log: the group session's messages leave the database and its inbox entry. */
    static class ClearChatlogConfirmListener implements DialogInterface.OnClickListener {
        private final GroupInfoActivity activity;

        ClearChatlogConfirmListener(GroupInfoActivity activity) {
            this.activity = activity;
        }

        /**
         * Closes the dialog first. With a loaded group, it opens the group's session by uri,
         * deletes its messages from the database and blanks its inbox entry; without a group
         * nothing further happens.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (activity.groupInfo != null) {
                RFSessionMgr sessionMgr = RFSessionMgr.getInstance();
                com.obvalin.rongfly.core.modules.session.model.RFSessionBase session =
                        sessionMgr.openSessiononCluster(activity.groupInfo.getUri());
                sessionMgr.deleteAllMsgFromDB(session);
                RFInboxMgr.getInstance().updateInboxNullContent(session);
                ToastUtil.show(activity, "聊天记录已清空");
            }
        }
    }

    static class ClearChatlogCancelListener extends CloseListener {
        ClearChatlogCancelListener(GroupInfoActivity activity) {
        }
    }

    /** A member confirms leaving the group. */
    static class QuitGroupConfirmListener extends DeleteGroupConfirmListener {
        /**
         * Adds nothing to DeleteGroupConfirmListener; the member's quit sends the same quitGroup
         * request.
         */
        QuitGroupConfirmListener(GroupInfoActivity activity) {
            super(activity);
        }
    }

    static class QuitGroupCancelListener extends CloseListener {
        QuitGroupCancelListener(GroupInfoActivity activity) {
        }
    }

    /** The owner leaves: the group is dismissed. */
    static class DisbandGroupConfirmListener extends DeleteGroupConfirmListener {
        /**
         * Adds nothing to DeleteGroupConfirmListener; the owner's confirmation sends the same
         * quitGroup request.
         */
        DisbandGroupConfirmListener(GroupInfoActivity activity) {
            super(activity);
        }
    }

    static class PromptOkListener extends CloseListener {
        PromptOkListener(GroupInfoActivity activity) {
        }
    }

    /** Shows the keyboard for an edit dialog's input. */
    static class ShowNameKeyboardRunnable implements Runnable {
        private final GroupInfoActivity activity;
        private final EditText input;

        ShowNameKeyboardRunnable(GroupInfoActivity activity, EditText input) {
            this.activity = activity;
            this.input = input;
        }

        @Override
        public void run() {
            // Runs after the 200 ms delay posted by the edit dialogs and focuses the given input.
            activity.showKeyboard(input);
        }
    }

    static class ShowMemoKeyboardRunnable extends ShowNameKeyboardRunnable {
        ShowMemoKeyboardRunnable(GroupInfoActivity activity, EditText input) {
            super(activity, input);
        }
    }

    /** An edit dialog's cancel. */
    static class EditNameCancelListener implements View.OnClickListener {
        private final AlertDialog dialog;

        /**
         * The activity argument is accepted but not stored; only the dialog is kept for dismissal.
         */
        EditNameCancelListener(GroupInfoActivity activity, AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    static class EditMemoCancelListener extends EditNameCancelListener {
        EditMemoCancelListener(GroupInfoActivity activity, AlertDialog dialog) {
            super(activity, dialog);
        }
    }

    /** The new group name goes to the server; UpdateGroupNameSuccess or Fail ends the loading. */
    static class EditNameConfirmListener implements View.OnClickListener {
        private final GroupInfoActivity activity;
        private final EditText input;
        private final AlertDialog dialog;

        EditNameConfirmListener(GroupInfoActivity activity, EditText input, AlertDialog dialog) {
            this.activity = activity;
            this.input = input;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The input is trimmed first. An empty name keeps the dialog open and toasts. An
            // unchanged name closes the dialog without a request, so no loading dialog is left
            // waiting for an event.
            String name = input.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(activity, "群名称不能为空");
                return;
            }
            dialog.dismiss();
            if (activity.groupInfo != null && !name.equals(activity.groupInfo.getName())) {
                activity.clusterMgr.setGroupName(activity.groupInfo, name);
                activity.showBaseLoadingDialog(R.string.rf_str_contact_loading);
            }
        }
    }

    /** The owner's nickname in the group goes to the server; setGroupMemberNickName* ends the loading. */
    static class EditMemoConfirmListener implements View.OnClickListener {
        private final GroupInfoActivity activity;
        private final EditText input;
        private final AlertDialog dialog;
        private final RFGroupMemberBean owner;

        EditMemoConfirmListener(GroupInfoActivity activity, EditText input, AlertDialog dialog, RFGroupMemberBean owner) {
            this.activity = activity;
            this.input = input;
            this.dialog = dialog;
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            // Unlike the name dialog there is no empty check, so a blank nickname is sent. No
            // request goes out when there is no owner bean or no loaded group.
            String nickname = input.getText().toString().trim();
            dialog.dismiss();
            if (owner != null && activity.groupInfo != null) {
                activity.clusterMgr.setGroupMemberNickName(activity.groupInfo, owner.getUri(), nickname);
                activity.showBaseLoadingDialog(R.string.rf_str_contact_loading);
            }
        }
    }

    /** A fling or scroll over the screen puts the keyboard away. */
    static class GroupActivityGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final GroupInfoActivity activity;

        GroupActivityGestureListener(GroupInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The keyboard is hidden using the focused view's window token. Returning false leaves
            // the scroll for other handlers.
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            return false;
        }
    }
}
