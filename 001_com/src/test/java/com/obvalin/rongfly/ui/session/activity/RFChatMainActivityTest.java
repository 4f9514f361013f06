package com.obvalin.rongfly.ui.session.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.FileProviders;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.CYFile;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Image;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Location;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Recall;
import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.utils.VCardUtils;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.ImScreens;
import com.obvalin.rongfly.ui.publicplatform.PublicPlatformSignIn;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicAccountDetailActivity;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicChatActivity;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.select.file.activity.FileChooserActivity;
import com.obvalin.rongfly.ui.select.file.activity.FileChooserActivityTest;
import com.obvalin.rongfly.ui.select.file.activity.SelectFileActivity;
import com.obvalin.rongfly.ui.uibase.view.xexpression.bean.ExpressionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A chat, opened as the program opens a user's page (ImSDK.startActivityToDetail), with the signed-in
 * user's messages from the IM core and the IM servers' stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RFChatMainActivityTest {
    private static final long ME = ImCoreStart.MOBILE;
    private static final long FRIEND = 13800000021L;
    /** Each test its own peer: the chat that a test leaves open stays the core's open chat. */
    private static final long SISTER = 13800000022L;
    private static final long BROTHER = 13800000023L;
    private static final long UNCLE = 13800000024L;
    private static final long NEPHEW = 13800000027L;
    private static final long NIECE = 13800000028L;
    private static final long COUSIN = 13800000026L;
    private static final long AUNT = 13800000025L;
    private static final long GRANDMA = 13800000030L;
    private static final long GRANDPA = 13800000031L;

    private ImServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", server.url());
        app = ImScreens.fresco(RuntimeEnvironment.getApplication());
        ImCoreStart.reset();
        FileProviders.forgetRoots();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        ImCoreStart.startServiceProcesses(app);
        server.addUser(FRIEND, "钱七");
        server.befriend(ME, FRIEND);
        server.addUser(SISTER, "李九");
        server.addUser(BROTHER, "周十");
        server.addUser(UNCLE, "吴十一");
        server.befriend(ME, UNCLE);
        server.addUser(NEPHEW, "冯十二");
        server.addUser(NIECE, "陈十三");
        server.addUser(COUSIN, "褚十四");
        server.addUser(AUNT, "卫十五");
        server.addUser(GRANDMA, "蒋十六");
        server.addUser(GRANDPA, "沈十七");
    }

    @After
    public void tearDown() {
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        server.stop();
    }

    static void signIn(ImServer server) throws Exception {
        assertTrue(ImSDK.getInstance().login(String.valueOf(ME), server.issueCode(ME)));
        ImCoreStart.await(() -> RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
    }

    /** Opens the chat with that number as a user's page does. */
    static RFChatMainActivity openChat(long tel) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImSDK.getInstance().startActivityToDetail(host, String.valueOf(tel), null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RFChatMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RFChatMainActivity.class, intent).setup().get();
    }

    /** The texts that the chat's rows show, in order. */
    public static List<String> rows(Activity chat) throws Exception {
        ListView list = chat.findViewById(R.id.listview_session_chat_message);
        ImCoreStart.await(() -> true);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView content = row.findViewById(R.id.tv_session_chat_item_text_content);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void opensWithTheReceivedTextAndSendsOne() throws Exception {
        server.send(FRIEND, "tel:+86" + ME, "明天开会");
        signIn(server);
        ImCoreStart.await(() -> "1".equals(ImSDK.getInstance().getUnReadCount(null)));

        RFChatMainActivity chat = openChat(FRIEND);
        assertEquals(Collections.singletonList("明天开会"), rows(chat));

        ((EditText) chat.findViewById(R.id.et_session_chat_response_input)).setText("好的");
        chat.findViewById(R.id.btn_session_chat_send).performClick();
        ImCoreStart.await(() -> server.kept(FRIEND).contains("好的"));
        ImCoreStart.await(() -> rows(chat).size() == 2);
        assertEquals("好的", rows(chat).get(1));
        assertEquals("0", ImSDK.getInstance().getUnReadCount(null));
    }

    /** A member's text to the group that the IM server holds (同事, with the user) shows in the group's chat. */
    @Test
    public void aMembersTextShowsInTheGroupChat() throws Exception {
        String colleagues = "group:100001";
        signIn(server);
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupItem(colleagues) != null);
        RFChatMainActivity chat = Robolectric.buildActivity(RFChatMainActivity.class, new Intent(app, RFChatMainActivity.class)
                .putExtra("session_current_type", 11).putExtra("groupUri", colleagues)).setup().get();
        server.send(13800000002L, colleagues, "下午三点开会");
        ImCoreStart.await(() -> rows(chat).contains("下午三点开会"));
    }

    /** The row of the chat's message at that position (below the list's header), as the list shows it. */
    public static View row(Activity chat, int position) {
        ListView list = chat.findViewById(R.id.listview_session_chat_message);
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedPictureFileLocationAndCardShowAsTheirRows() throws Exception {
        String friend = "tel:+86" + ME;
        Image image = new Image();
        image.setId("a1b2");
        image.setFilename("sea.jpg");
        image.setType("image/jpeg");
        image.setUrl("http://127.0.0.1:1/sea.jpg");
        image.setThumb(new byte[] {1, 2, 3});
        server.send(SISTER, friend, "image/jpeg", image.toByteArray());
        CYFile file = new CYFile();
        file.setId("c3d4");
        file.setFilename("plan.pdf");
        file.setSize(2048);
        file.setUrl("http://127.0.0.1:1/plan.pdf");
        server.send(SISTER, friend, "application/cyfile", file.toByteArray());
        Location place = new Location();
        place.setLabel("西湖");
        place.setText("杭州市西湖区");
        place.setLatitude("30.25");
        place.setLongitude("120.14");
        server.send(SISTER, friend, "application/location", place.toByteArray());
        RFCardMessage card = new RFCardMessage();
        card.name = "孙八";
        card.phoneList = Collections.singletonList(new RFContactInfo.ContactPhone(1L, "13800000029", "手机", 2, null));
        server.send(SISTER, friend, "text/vcard", VCardUtils.createVCardString(card).getBytes("UTF-8"));
        signIn(server);
        ImCoreStart.await(() -> "4".equals(ImSDK.getInstance().getUnReadCount(null)));

        RFChatMainActivity chat = openChat(SISTER);
        ListView list = chat.findViewById(R.id.listview_session_chat_message);
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.chat_attachment_layout_imageview_id).getVisibility());
        assertEquals("plan.pdf", text(row(chat, 1), R.id.tv_session_chat_item_file_name));
        assertEquals("杭州市西湖区", text(row(chat, 2), R.id.tv_session_chat_item_address_detail));
        assertEquals("孙八", text(row(chat, 3), R.id.tv_session_chat_item_card_name));
        assertEquals("13800000029", text(row(chat, 3), R.id.tv_session_chat_item_card_obvalin_number));
    }

    /**
     * A file chosen through the chat's "+" panel (its file tile, the SD card's folders) is uploaded
     * to the file server and sent; the friend's message names where the same bytes are downloaded.
     */
    @Test
    public void aFileFromThePlusPanelIsUploadedAndReachesTheFriend() throws Exception {
        signIn(server);
        File docs = new File(Environment.getExternalStorageDirectory(), "trip");
        docs.mkdirs();
        byte[] plan = "周六九点出发".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(new File(docs, "plan.txt"))) {
            out.write(plan);
        }
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RFChatMainActivity chat = openChat(COUSIN);

        ImScreens.tapTile(chat, "文件");
        SelectFileActivity select = Robolectric.buildActivity(SelectFileActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.layout_sdcard).performClick();
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent).setup().get();
        ListView folders = chooser.findViewById(R.id.listview_file);
        FileChooserActivityTest.tap(folders, "trip");
        FileChooserActivityTest.tap(folders, "plan.txt");
        chooser.findViewById(R.id.btn_complete).performClick();

        ImCoreStart.await(() -> server.keptFiles(COUSIN).size() == 1);
        String[] kept = server.keptFiles(COUSIN).get(0).split(" ");
        assertEquals("plan.txt", kept[0]);
        try (java.io.InputStream in = new java.net.URL(kept[1]).openStream()) {
            assertArrayEquals(plan, in.readAllBytes());
        }
    }

    /** The open chat sends the files that the app's own file screens hand it, and none that another app broadcasts. */
    @Test
    public void anotherAppsFilesAreNotSentIntoTheOpenChat() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        signIn(server);
        File note = new File(app.getFilesDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("便条".getBytes("UTF-8"));
        }
        openChat(GRANDPA);
        Attachment file = new Attachment();
        file.datauri = note.getPath();
        file.name = note.getName();
        file.size = note.length();
        Intent send = new Intent("com.obvalin.rongfly.record.video").putExtra("send_file", new ArrayList<>(Collections.singletonList(file)));
        app.createPackageContext("com.example.other", 0).sendBroadcast(send);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RFSessionMgr.getInstance().getUISession().getMsgList().isEmpty());
        app.sendBroadcast(send); // as the app's file screens send it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("note.txt", ((RFFileMessage) RFSessionMgr.getInstance().getUISession().getMsgList().get(0)).fileName);
    }

    /** A file from the friend: its row opens the download screen, which downloads it and hands it to an app that views it. */
    @Test
    public void aFileFromTheFriendIsDownloadedAndOpened() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.sendFile(AUNT, "tel:+86" + ME, "menu.txt", "text/plain", "三菜一汤".getBytes("UTF-8"));
        signIn(server);
        ImCoreStart.await(() -> "1".equals(ImSDK.getInstance().getUnReadCount(null)));
        RFChatMainActivity chat = openChat(AUNT);
        row(chat, 0).findViewById(R.id.layout_file_all).performClick();
        RFUpDownloadFileActiivty download = Robolectric.buildActivity(RFUpDownloadFileActiivty.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView action = download.findViewById(R.id.bt_file_continue_sending);
        action.performClick();
        ImCoreStart.await(() -> "用其他应用打开".contentEquals(action.getText()));
        Thread.sleep(400); // the screen takes no second tap within 300 ms
        action.performClick();
        Intent view = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (java.io.InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            assertEquals("三菜一汤", new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /**
     * A long press on a text that the user just sent offers copy, forward and recall; forward opens
     * the forward list with the message, which sends it to the chat chosen; recall takes it back at
     * the server and shows the notice.
     */
    @Test
    public void theLongPressMenuForwardsAndRecallsASentText() throws Exception {
        signIn(server);
        RFChatMainActivity chat = openChat(BROTHER);
        ((EditText) chat.findViewById(R.id.et_session_chat_response_input)).setText("发错了");
        chat.findViewById(R.id.btn_session_chat_send).performClick();
        ImCoreStart.await(() -> server.kept(BROTHER).contains("发错了"));

        row(chat, 0).findViewById(R.id.tv_session_chat_item_text_content).performLongClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        for (int entry : new int[] {R.id.view_copy, R.id.view_forward, R.id.view_recall}) {
            assertEquals(View.VISIBLE, menu.findViewById(entry).getVisibility());
        }
        menu.findViewById(R.id.tv_inbox_chat_content_forward).performClick();
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(RFForwardChatActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("发错了", ((RFBaseMessage) forward.getSerializableExtra("ForwardMessage")).content);
        // the forward list offers the recent chats; the one chosen gets the message
        RFForwardChatActivity targets = Robolectric.buildActivity(RFForwardChatActivity.class, forward).setup().get();
        ListView chats = ((com.obvalin.rongfly.ui.session.view.CustomListView) targets.findViewById(R.id.listview_chat_lately_inbox_list))
                .getRefreshableView();
        for (int i = 0; i < chats.getAdapter().getCount(); i++) {
            Object item = chats.getAdapter().getItem(i);
            if (item instanceof RFMultSelectInfo && ((RFMultSelectInfo) item).getUri().contains(String.valueOf(BROTHER))) {
                shadowOf(chats).performItemClick(i);
            }
        }
        ImCoreStart.await(() -> server.kept(BROTHER).size() == 2 && rows(chat).size() == 2);
        assertEquals(Arrays.asList("发错了", "发错了"), server.kept(BROTHER));

        row(chat, 0).findViewById(R.id.tv_session_chat_item_text_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_inbox_chat_content_recall).performClick();
        ImCoreStart.await(() -> server.kept(BROTHER).size() == 3);
        ImCoreStart.await(() -> rows(chat).size() == 1);
        assertEquals("你撤回了一条消息", text(row(chat, 1), R.id.iv_session_chat_item_msg_content));
    }

    /**
     * The chat's settings (the title bar's right icon): its history search finds a text and opens the
     * chat at it; pin and no remind set the chat list's entry; clearing the history empties the chat;
     * report says it comes later.
     */
    @Test
    public void theSettingsSearchPinMuteAndClearTheChat() throws Exception {
        server.send(UNCLE, "tel:+86" + ME, "周六爬山");
        server.send(UNCLE, "tel:+86" + ME, "记得带水");
        signIn(server);
        ImCoreStart.await(() -> "2".equals(ImSDK.getInstance().getUnReadCount(null)));
        ImCoreStart.await(() -> RFContactMgr.getInstance().getUserInfo(String.valueOf(UNCLE)) != null);
        RFChatMainActivity chat = openChat(UNCLE);
        chat.findViewById(R.id.iv_base_titlebar_right_icon).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(RFChatSettingActivity.class.getName(), intent.getComponent().getClassName());
        RFChatSettingActivity settings = Robolectric.buildActivity(RFChatSettingActivity.class, intent).setup().get();

        settings.findViewById(R.id.tv_search_chat_content).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RFChatSearchHistory.class.getName(), next.getComponent().getClassName());
        RFChatSearchHistory search = Robolectric.buildActivity(RFChatSearchHistory.class, next).setup().get();
        ((android.widget.SearchView) search.findViewById(R.id.search_view)).setQuery("带水", true);
        ListView found = search.findViewById(R.id.lv_chat_history);
        assertEquals(1, found.getAdapter().getCount());
        shadowOf(found).performItemClick(0);
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals("记得带水", ((RFBaseMessage) back.getSerializableExtra("SearchMsg")).content);

        RFSessionBase session = RFSessionMgr.getInstance().getUISession();
        ((android.widget.CompoundButton) settings.findViewById(R.id.tv_msg_sticky_switch)).setChecked(true);
        ((android.widget.CompoundButton) settings.findViewById(R.id.tv_no_remind_switch)).setChecked(true);
        assertTrue(RFInboxMgr.getInstance().getmTopChatList().contains(String.valueOf(UNCLE)));
        assertFalse(RFInboxMgr.getInstance().getNotifyStatus(session));

        Thread.sleep(350); // the screen takes a second tap within 300 ms for a double one
        settings.findViewById(R.id.tv_clear_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive_button).performClick();
        assertTrue(session.getMsgList().isEmpty());
        assertTrue(RFSessionMgr.getInstance().searchSessionMsg(session, "带水").isEmpty());
        // the report entry is not open yet
        Thread.sleep(350);
        settings.findViewById(R.id.tv_report).performClick();
        assertEquals("敬请期待", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The first list under that view whose items are the expression panel's emoji. */
    private static android.widget.AbsListView emojiGrid(View view) {
        if (view instanceof android.widget.AbsListView && ((android.widget.AbsListView) view).getCount() > 0
                && ((android.widget.AbsListView) view).getItemAtPosition(0) instanceof ExpressionBean) {
            return (android.widget.AbsListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.AbsListView grid = emojiGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** The expression button shows the panel; an emoji tapped goes into the text, and is sent with it. */
    @Test
    public void anEmojiFromThePanelIsSentInTheText() throws Exception {
        signIn(server);
        RFChatMainActivity chat = openChat(NEPHEW);
        chat.findViewById(R.id.iv_session_chat_add_express_grid).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the panel shows after the keyboard
        View panel = chat.findViewById(R.id.layout_session_chat_expression_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        android.widget.AbsListView grid = emojiGrid(panel);
        ExpressionBean emoji = (ExpressionBean) grid.getItemAtPosition(0);
        EditText input = chat.findViewById(R.id.et_session_chat_response_input);
        input.setText("早");
        input.setSelection(1);
        shadowOf(grid).performItemClick(0);
        assertEquals("早" + emoji.getCode(), input.getText().toString());

        Thread.sleep(350); // past the screen's double tap
        chat.findViewById(R.id.btn_session_chat_send).performClick();
        ImCoreStart.await(() -> server.kept(NEPHEW).contains("早" + emoji.getCode()));
        ImCoreStart.await(() -> rows(chat).size() == 1);
    }

    /** A text that its sender recalls leaves the open chat, and the notice shows in its place. */
    @Test
    public void aTextThatItsSenderRecallsLeavesTheChat() throws Exception {
        server.send(NIECE, "tel:+86" + ME, "说错了");
        signIn(server);
        ImCoreStart.await(() -> "1".equals(ImSDK.getInstance().getUnReadCount(null)));
        RFChatMainActivity chat = openChat(NIECE);
        assertEquals(Collections.singletonList("说错了"), rows(chat));

        Recall recall = new Recall();
        recall.setUuid(RFSessionMgr.getInstance().getUISession().getMsgList().get(0).uuid);
        server.send(NIECE, "tel:+86" + ME, "message/recall", recall.toByteArray());
        ImCoreStart.await(() -> rows(chat).isEmpty());
        assertTrue(text(row(chat, 0), R.id.iv_session_chat_item_msg_content).endsWith("撤回了一条消息"));
    }

    /**
     * A public account's card from a friend draws (each draw asks for the account's portrait with one
     * of the user's tokens), and its tap opens the account's page, whose 关注 follows it at the platform;
     * 进入公众号 then opens the account's chat, where a reply reaches the account.
     */
    @Test
    public void aPublicAccountsCardOpensTheAccountsPageWhichFollowsAndReplies() throws Exception {
        RFCardMessage card = new RFCardMessage();
        card.cardType = RFCardMessage.PUBLIC_CARD_TYPE;
        card.name = "天气预报";
        card.iduri = PublicPlatformSignIn.WEATHER;
        server.send(GRANDMA, "tel:+86" + ME, "text/vcard", VCardUtils.createVCardString(card).getBytes("UTF-8"));
        signIn(server);
        ImCoreStart.await(() -> "1".equals(ImSDK.getInstance().getUnReadCount(null)));
        RFChatMainActivity chat = openChat(GRANDMA);
        View row = row(chat, 0);
        assertEquals("公众名片", text(row, R.id.tv_session_chat_item_card));
        assertEquals("天气预报", text(row, R.id.tv_session_chat_item_card_name));

        row.findViewById(R.id.layout_session_chat_card).performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(RFPublicAccountDetailActivity.class.getName(), page.getComponent().getClassName());
        RFPublicAccountDetailActivity detail = Robolectric.buildActivity(RFPublicAccountDetailActivity.class, page).setup().get();
        ImCoreStart.await(() -> "天气预报".equals(text(detail.getWindow().getDecorView(), R.id.tv_account_name)));
        TextView attention = detail.findViewById(R.id.btn_account_attention);
        attention.performClick();
        ImCoreStart.await(() -> server.subscribedPublic(ME).contains(PublicPlatformSignIn.WEATHER));
        String open = detail.getString(R.string.rf_str_public_open_session);
        ImCoreStart.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            return open.equals(attention.getText().toString());
        });
        Thread.sleep(350); // the page takes no second tap within 300 ms
        attention.performClick();
        RFPublicChatActivity account = Robolectric.buildActivity(RFPublicChatActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) account.findViewById(R.id.et_session_chat_response_input)).setText("明天下雨吗");
        account.findViewById(R.id.btn_session_chat_send).performClick();
        ImCoreStart.await(() -> server.publicReceived().contains(PublicPlatformSignIn.WEATHER + " 明天下雨吗"));

        // back in the friend's chat, the card draws again, now with a token that the platform gave
        assertEquals("天气预报", text(row(chat, 0), R.id.tv_session_chat_item_card_name));
    }
}
