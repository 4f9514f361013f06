package com.chinamobile.mcloud.sdk.family;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.PhoneMedia;
import com.chinamobile.mcloud.community.activity.CloudSdkImportUploadActivity;
import com.chinamobile.mcloud.community.activity.CloudSdkQrCodeInviteActivity;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyCreateActivity;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyGalleryCreateActivity;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyMemberDeleteActivity;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilySwitchActivity;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilySettingsActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyAlbumDetailActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyMainActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyMovieActivity;
import com.chinamobile.mcloud.sdk.family.activity.UploadPhotoDescriptionActivity;
import com.chinamobile.mcloud.sdk.family.movie.lib.FaMovieKit;
import com.chinamobile.mcloud.sdk.family.movie.ui.previewMovie.PreviewMovieActivity;
import com.chinamobile.mcloud.sdk.family.movie.util.MovieCommonUtil;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocPictureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import java.util.Collections;

import app.router.ShadowDexFile;
import cloudserver.CloudServer;

/** The family cloud, opened from the cloud drive's entry: made, its albums and files, its settings. */
@RunWith(RobolectricTestRunner.class)
public class FamilyCloudTest {
    private static final String PHONE = "13912345678";
    private static final String OTHER = "13800000000";
    private CloudServer server;
    private Application app;
    /** What the last tap started. */
    private Intent started;
    /** The screens that the test showed. */
    private final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_PSBO = server.url();
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
        CloudSdkBaseUrlConfig.DSDP_CSBO_SERVER = server.url();
        CloudTests.signIn(server, PHONE);
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowDexFile.startRouterOn(app);
    }

    @After
    public void stop() {
        // The SDK counts its screens to tell when the app goes to the background; none is left running.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        McsCloudSDK.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void withNoFamilyOneIsMadeAndShown() throws Exception {
        ActivityController<FamilyMainActivity> main = openFamily();
        View empty = main.get().findViewById(R.id.ly_family_empty);
        CloudTests.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        ActivityController<CloudSdkFamilyCreateActivity> create = next(main.get(), CloudSdkFamilyCreateActivity.class,
                empty.findViewById(R.id.btn_create_album)::performClick);
        ((EditText) create.get().findViewById(R.id.edt)).setText("Home");
        create.get().findViewById(R.id.tvRight).performClick();
        CloudTests.waitFor(create.get()::isFinishing);
        assertEquals(Collections.singletonList("Home"), server.family.cloudNames(PHONE));
        shadowOf(main.get()).receiveResult(started, shadowOf(create.get()).getResultCode(), shadowOf(create.get()).getResultIntent());
        TextView title = main.get().findViewById(R.id.tv_left_title);
        CloudTests.waitFor(() -> title.getText().toString().equals("Home(1)"));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ly_family_view).getVisibility());
    }

    @Test
    public void theFamilysAlbumsAndFilesAreListedAndAlbumsMade() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE, OTHER);
        server.storeFile(PHONE, false, "notes.txt", new byte[]{1, 2, 3});
        server.family.storeInFamily(OTHER, cloud, cloud, "plan.txt", new byte[]{4});
        ActivityController<FamilyMainActivity> main = openFamily();
        TextView title = main.get().findViewById(R.id.tv_left_title);
        CloudTests.waitFor(() -> title.getText().toString().equals("Home(2)"));

        // With no album the album tab offers to make one.
        ViewGroup head = main.get().findViewById(R.id.ly_album_head);
        CloudTests.waitFor(() -> head.findViewById(R.id.btn_create_album) != null);
        letTheScreenTakeATap();
        head.findViewById(R.id.btn_create_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(app).getNextStartedActivity();
        ActivityController<CloudSdkFamilyGalleryCreateActivity> album = show(CloudSdkFamilyGalleryCreateActivity.class, started);
        ((EditText) album.get().findViewById(R.id.edt)).setText("Party");
        album.get().findViewById(R.id.tvRight).performClick();
        CloudTests.waitFor(album.get()::isFinishing);
        assertEquals(Collections.singletonList("Party"), server.family.albumNames(cloud));
        RecyclerView albums = main.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> texts(albums, R.id.title).contains("Party"));

        // The file tab lists the family's files, and takes one in from the personal cloud.
        main.get().findViewById(R.id.ry_family_main_file).performClick();
        RecyclerView files = main.get().findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> texts(files, R.id.tv_item_name).contains("plan.txt"));
        main.get().findViewById(R.id.ttb_family_main).findViewById(R.id.iv_bar_first_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        ActivityController<CloudSdkImportUploadActivity> importer = next(main.get(), CloudSdkImportUploadActivity.class,
                window.findViewById(R.id.ll_upload_mcloud)::performClick);
        RecyclerView personal = importer.get().findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> texts(personal, R.id.tv_item_name).contains("notes.txt"));
        row(personal, "notes.txt").performLongClick();
        importer.get().findViewById(R.id.tv_upload).performClick();
        CloudTests.waitFor(importer.get()::isFinishing);
        assertEquals(java.util.Arrays.asList("notes.txt", "plan.txt"), server.family.fileNames(cloud, cloud));
        CloudTests.waitFor(() -> texts(files, R.id.tv_item_name).contains("notes.txt"));
    }

    @Test
    public void anAlbumThatTheServiceCannotBeReachedToMakeIsToldAsFailed() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE);
        ActivityController<FamilyMainActivity> main = openFamily();
        TextView title = main.get().findViewById(R.id.tv_left_title);
        CloudTests.waitFor(() -> title.getText().toString().equals("Home(1)"));
        ViewGroup head = main.get().findViewById(R.id.ly_album_head);
        CloudTests.waitFor(() -> head.findViewById(R.id.btn_create_album) != null);
        letTheScreenTakeATap();
        head.findViewById(R.id.btn_create_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(app).getNextStartedActivity();
        ActivityController<CloudSdkFamilyGalleryCreateActivity> album = show(CloudSdkFamilyGalleryCreateActivity.class, started);
        ((EditText) album.get().findViewById(R.id.edt)).setText("Party");
        int closed;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) { // a port that nothing answers on
            closed = socket.getLocalPort();
        }
        CloudSdkBaseUrlConfig.BASE_URL_PSBO = "http://127.0.0.1:" + closed;
        album.get().findViewById(R.id.tvRight).performClick();
        CloudTests.waitFor(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(album.get().isFinishing());
        assertTrue(server.family.albumNames(cloud).isEmpty());
    }

    @Test
    public void theCreatorRenamesTheFamilyInItsSettingsAndDeletesIt() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE, OTHER);
        ActivityController<FamilyMainActivity> main = openFamily();
        TextView title = main.get().findViewById(R.id.tv_left_title);
        CloudTests.waitFor(() -> title.getText().toString().equals("Home(2)"));
        ActivityController<CloudSdkFamilySettingsActivity> settings = openSettings(main.get());
        TextView name = settings.get().findViewById(R.id.tvFamilyName);
        CloudTests.waitFor(() -> name.getText().toString().equals("Home"));

        letTheScreenTakeATap();
        ActivityController<CloudSdkFamilyCreateActivity> rename = next(settings.get(), CloudSdkFamilyCreateActivity.class, name::performClick);
        ((EditText) rename.get().findViewById(R.id.edt)).setText("Our home");
        rename.get().findViewById(R.id.tvRight).performClick();
        CloudTests.waitFor(rename.get()::isFinishing);
        assertEquals(Collections.singletonList("Our home"), server.family.cloudNames(PHONE));
        shadowOf(settings.get()).receiveResult(started, shadowOf(rename.get()).getResultCode(), shadowOf(rename.get()).getResultIntent());
        assertEquals("Our home", name.getText().toString());

        letTheScreenTakeATap();
        settings.get().findViewById(R.id.tvExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        lastDialog(settings.get()).findViewById(R.id.dialog_tv_right).performClick();
        CloudTests.waitFor(settings.get()::isFinishing);
        assertTrue(server.family.cloudNames(PHONE).isEmpty());
        assertTrue(server.family.cloudNames(OTHER).isEmpty());
    }

    @Test
    public void theCreatorTakesAMemberOutAndSwitchesFamily() throws Exception {
        String home = server.family.createCloud("Home", PHONE, OTHER);
        server.family.createCloud("Club", OTHER, PHONE);
        ActivityController<FamilyMainActivity> main = openFamily();
        TextView title = main.get().findViewById(R.id.tv_left_title);
        CloudTests.waitFor(() -> title.getText().toString().startsWith("Home"));
        ActivityController<CloudSdkFamilySettingsActivity> settings = openSettings(main.get());
        RecyclerView members = settings.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> texts(members, R.id.tvName).contains("删除成员"));
        members.getChildAt(texts(members, R.id.tvName).indexOf("删除成员")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(app).getNextStartedActivity();
        ActivityController<CloudSdkFamilyMemberDeleteActivity> delete = show(CloudSdkFamilyMemberDeleteActivity.class, started);
        RecyclerView others = delete.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> texts(others, R.id.tvName).equals(Collections.singletonList(OTHER)));
        letTheScreenTakeATap();
        others.getChildAt(0).performClick();
        letTheScreenTakeATap();
        delete.get().findViewById(R.id.tvRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        lastDialog(delete.get()).findViewById(R.id.dialog_tv_right).performClick();
        CloudTests.waitFor(() -> server.family.nickName(home, OTHER) == null);
        assertEquals(Collections.singletonList("Club"), server.family.cloudNames(OTHER));

        // The title opens the family chooser; the family joined becomes the one shown.
        letTheScreenTakeATap();
        ActivityController<CloudSdkFamilySwitchActivity> chooser = next(main.get(), CloudSdkFamilySwitchActivity.class,
                main.get().findViewById(R.id.rl_left_title)::performClick);
        RecyclerView joined = chooser.get().findViewById(R.id.recyclerViewJoin);
        CloudTests.waitFor(() -> texts(joined, R.id.tvName).contains("Club"));
        letTheScreenTakeATap();
        joined.getChildAt(0).performClick();
        CloudTests.waitFor(chooser.get()::isFinishing);
        shadowOf(main.get()).receiveResult(started, shadowOf(chooser.get()).getResultCode(), shadowOf(chooser.get()).getResultIntent());
        CloudTests.waitFor(() -> title.getText().toString().equals("Club(2)"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page's picture decoded and drawn as on a phone
    public void theMemberGridsInviteCellShowsTheInvitationsCodeAndSavesThePicture() throws Exception {
        server.family.createCloud("Home", PHONE, OTHER);
        ActivityController<FamilyMainActivity> main = openFamily();
        TextView title = main.get().findViewById(R.id.tv_left_title);
        CloudTests.waitFor(() -> title.getText().toString().equals("Home(2)"));
        ActivityController<CloudSdkFamilySettingsActivity> settings = openSettings(main.get());
        RecyclerView members = settings.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> texts(members, R.id.tvName).contains("删除成员"));
        assertTrue(members.isShown());
        letTheScreenTakeATap();
        members.getChildAt(0).performClick();
        CloudTests.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(CloudSdkQrCodeInviteActivity.class.getName(), started.getComponent().getClassName());
        String code = started.getStringExtra("invitationCode");
        assertTrue(started.getStringExtra("qrCodeUrl").endsWith("?invitationCode=" + code));

        // The page shows the stand-in's code of the invitation, which opens the family's page with it.
        ActivityController<CloudSdkQrCodeInviteActivity> invite = show(CloudSdkQrCodeInviteActivity.class, started);
        ImageView picture = invite.get().findViewById(R.id.iv_invite);
        CloudTests.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertTrue(picture.isShown());
        assertFalse(invite.get().findViewById(R.id.multi_status_layout).isShown());
        Bitmap drawn = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(280, drawn.getWidth());
        int[] pixels = new int[280 * 280];
        drawn.getPixels(pixels, 0, 280, 0, 0, 280, 280);
        assertEquals("pages/family/InviteFriends/main?scene=" + code, new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(280, 280, pixels)))).getText());

        // 保存图片 puts the page's picture into the phone's pictures.
        PhoneMedia.start();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invite.get().findViewById(R.id.tv_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功，请到相册查看", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "邀请加入[Home].jpg");
        assertEquals(invite.get().findViewById(R.id.cl_invite_img).getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anInvitationThatTheStandInDidNotMakeGetsNoCode() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE);
        ActivityController<CloudSdkQrCodeInviteActivity> invite = show(CloudSdkQrCodeInviteActivity.class,
                new Intent(app, CloudSdkQrCodeInviteActivity.class).putExtra("INTENT_CLOUD_TYPE", 2).putExtra("title", "Home")
                        .putExtra("invitationCode", cloud));
        for (int i = 0; i < 20; i++) { // the stand-in's answer comes in
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(((ImageView) invite.get().findViewById(R.id.iv_invite)).getDrawable());
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invite.get().findViewById(R.id.tv_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未获取到群组信息，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFamilyLaunchOfTheInvitationPageTakesTheCodeFromItsLink() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CloudSdkQrCodeInviteActivity.launch(host, 2, "Home", "/andAlbum/invitation?invitationCode=abc");
        started = shadowOf(host).getNextStartedActivity();
        assertEquals("abc", started.getStringExtra("invitationCode"));
        assertFalse(show(CloudSdkQrCodeInviteActivity.class, started).get().isFinishing());
    }

    @Test
    public void aFolderNameTheServiceRefusesIsAskedForAgainOnceTheLoadingCloses() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE);
        server.family.storeInFamily(PHONE, cloud, cloud, "plan", new byte[]{1});
        ActivityController<FamilyMainActivity> main = openFamily();
        TextView title = main.get().findViewById(R.id.tv_left_title);
        CloudTests.waitFor(() -> title.getText().toString().equals("Home(1)"));
        main.get().findViewById(R.id.ry_family_main_file).performClick();
        RecyclerView files = main.get().findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> texts(files, R.id.tv_item_name).contains("plan"));
        main.get().findViewById(R.id.ttb_family_main).findViewById(R.id.iv_bar_first_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        letTheScreenTakeATap();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_create_folder).performClick();
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_name)).setText("plan");
        name.findViewById(R.id.positive).performClick();
        // The name is asked for again, and the loading is closed.
        CloudTests.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d != name && d.isShowing()
                && d.findViewById(R.id.edit_name) != null) && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        assertEquals("名称含敏感词，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberLeavesTheFamily() throws Exception {
        String club = server.family.createCloud("Club", OTHER, PHONE);
        ActivityController<FamilyMainActivity> main = openFamily();
        TextView title = main.get().findViewById(R.id.tv_left_title);
        CloudTests.waitFor(() -> title.getText().toString().equals("Club(2)"));
        ActivityController<CloudSdkFamilySettingsActivity> settings = openSettings(main.get());
        TextView exit = settings.get().findViewById(R.id.tvExit);
        CloudTests.waitFor(() -> exit.getText().toString().equals("退出家庭"));
        letTheScreenTakeATap();
        exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        lastDialog(settings.get()).findViewById(R.id.dialog_tv_right).performClick();
        CloudTests.waitFor(settings.get()::isFinishing);
        assertTrue(server.family.cloudNames(PHONE).isEmpty());
        assertEquals(OTHER, server.family.nickName(club, OTHER));
    }

    @Test
    public void theFamilyAlbumHomeShowsTheMoviesAndAlbums() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE);
        server.family.storeInFamily(PHONE, cloud, cloud + "#movie", "birthday.mp4", new byte[]{1});
        String album = server.family.createAlbum(cloud, PHONE, "Trip");
        server.family.storeInFamily(PHONE, cloud, album, "beach.jpg", new byte[]{2});
        ActivityController<FamilyMovieActivity> home = openAlbumHome();
        RecyclerView movies = home.get().findViewById(R.id.rv_template_module);
        RecyclerView albums = home.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> texts(albums, R.id.title).equals(Collections.singletonList("Trip")));
        letTheScreenTakeATap();
        movies.getChildAt(0).findViewById(R.id.rl_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PreviewMovieActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAlbumHomeOutlivesAMovieListThatCannotBeFetchedAfterAPreview() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE);
        server.family.storeInFamily(PHONE, cloud, cloud + "#movie", "birthday.mp4", new byte[]{1});
        server.family.createAlbum(cloud, PHONE, "Trip");
        ActivityController<FamilyMovieActivity> home = openAlbumHome();
        letTheScreenTakeATap();
        ((RecyclerView) home.get().findViewById(R.id.rv_template_module)).getChildAt(0).findViewById(R.id.rl_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // on a phone, the app would end
        try {
            server.stop(); // the preview's answer asks for the movies again, which can't be had
            shadowOf(home.get()).receiveResult(preview, Activity.RESULT_OK, null);
            CloudTests.waitFor(() -> !home.get().findViewById(R.id.time_video_iv).isShown());
            Thread.sleep(500);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theAlbumHomeOpenedToUploadShowsItsUploadWindowOnceTheAlbumsAreIn() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE);
        server.family.createAlbum(cloud, PHONE, "Trip");
        McsCloudSDK.getInstance().jumpFamilyMovieAndUpload(app, cloud);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyMovieActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FamilyMovieActivity> home = show(FamilyMovieActivity.class, intent);
        CloudTests.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            android.widget.PopupWindow window = shadowOf(app).getLatestPopupWindow();
            return window != null && window.isShowing() && window.getContentView().findViewById(R.id.ll_upload_picture) != null;
        });
        assertEquals(Collections.singletonList("Trip"), texts(home.get().findViewById(R.id.recyclerView), R.id.title));
    }

    @Test
    public void anAlbumOpensAndAPictureChosenFromItIsUploadedAndShown() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE, OTHER);
        String album = server.family.createAlbum(cloud, PHONE, "Trip");
        byte[] data = new byte[3000];
        new java.util.Random(7).nextBytes(data);
        File picture = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), data);
        PhoneMedia.start().add(picture);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<FamilyMainActivity> main = openFamily();
        // The album tab's list stands once its page is made (later on a loaded machine).
        CloudTests.waitFor(() -> main.get().findViewById(R.id.recyclerView) != null
                && texts(main.get().findViewById(R.id.recyclerView), R.id.title).equals(Collections.singletonList("Trip")));

        // The album opens empty, and its upload button offers the local pictures.
        RecyclerView albums = main.get().findViewById(R.id.recyclerView);
        letTheScreenTakeATap();
        ActivityController<FamilyAlbumDetailActivity> detail = next(main.get(), FamilyAlbumDetailActivity.class, albums.getChildAt(0)::performClick);
        View empty = detail.get().findViewById(R.id.pullRefreshLayout_empty);
        CloudTests.waitFor(empty::isShown);
        empty.findViewById(R.id.tv_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        ActivityController<CloudSdkUploadLocPictureActivity> picker = next(detail.get(), CloudSdkUploadLocPictureActivity.class,
                window.findViewById(R.id.ll_upload_picture)::performClick);
        RecyclerView pictures = picker.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> texts(pictures, R.id.tv_date).size() == 1 && pictures.getChildCount() == 2);
        pictures.getChildAt(1).findViewById(R.id.img_select).performClick();
        picker.get().findViewById(R.id.tv_family_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(app).getNextStartedActivity();
        ActivityController<UploadPhotoDescriptionActivity> describe = show(UploadPhotoDescriptionActivity.class, started);
        TextView albumName = describe.get().findViewById(R.id.tv_upload_select_name);
        assertEquals("Trip", albumName.getText().toString());

        letTheScreenTakeATap();
        ((CloudSdkTitleBar) describe.get().findViewById(R.id.top_title_bar)).getTvRightText().performClick();
        CloudTests.waitFor(describe.get()::isFinishing);
        CloudTests.waitFor(() -> server.family.fileNames(cloud, album).equals(Collections.singletonList("beach.jpg")));
        assertArrayEquals(data, server.family.fileBytes(cloud, album, "beach.jpg"));
        RecyclerView photos = detail.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> photos.isShown() && photos.getAdapter().getItemCount() > 0);
    }

    @Test
    public void anAlbumsCellsShowItsPictures() throws Exception {
        String cloud = server.family.createCloud("Home", PHONE);
        String album = server.family.createAlbum(cloud, PHONE, "Trip");
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        server.family.storeInFamily(PHONE, cloud, album, "beach.png", png.toByteArray());
        ActivityController<FamilyMainActivity> main = openFamily();
        CloudTests.waitFor(() -> main.get().findViewById(R.id.recyclerView) != null
                && texts(main.get().findViewById(R.id.recyclerView), R.id.title).equals(Collections.singletonList("Trip")));
        RecyclerView albums = main.get().findViewById(R.id.recyclerView);
        letTheScreenTakeATap();
        ActivityController<FamilyAlbumDetailActivity> detail = next(main.get(), FamilyAlbumDetailActivity.class, albums.getChildAt(0)::performClick);
        RecyclerView photos = detail.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> {
            texts(photos, R.id.tv_select);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            android.widget.ImageView cell = photos.findViewById(R.id.item_img);
            return cell != null && cell.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && shadowOf(cell.getDrawable()).getCreatedFromResId() != R.mipmap.bg_album_small;
        });
    }

    @Test
    public void theMovieModuleStartsWithTheSdkAndForgetsTheFamilysMoviesOnSignOut() throws Exception {
        assertSame(app, FaMovieKit.getApplication());
        String cloud = server.family.createCloud("Home", PHONE);
        server.family.storeInFamily(PHONE, cloud, cloud + "#movie", "birthday.mp4", new byte[]{1});
        server.family.createAlbum(cloud, PHONE, "Trip");
        openAlbumHome();
        assertNotNull(MovieCommonUtil.getCloudMoviePath());
        McsCloudSDK.getInstance().loginOut();
        assertNull(MovieCommonUtil.getCloudMoviePath());
    }

    /** Opens the family album home as the cloud drive's facade does, and waits for its one movie. */
    private ActivityController<FamilyMovieActivity> openAlbumHome() throws Exception {
        McsCloudSDK.getInstance().jumpFamilyAlbumActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyMovieActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FamilyMovieActivity> home = show(FamilyMovieActivity.class, intent);
        // The album tab looks at its visibility half a second after its view is made.
        CloudTests.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView shown = home.get().findViewById(R.id.rv_template_module);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1;
        });
        return home;
    }

    /** Opens the family's settings from the home's menu. */
    private ActivityController<CloudSdkFamilySettingsActivity> openSettings(FamilyMainActivity main) {
        main.findViewById(R.id.ttb_family_main).findViewById(R.id.iv_bar_third_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.root_ll);
        return next(main, CloudSdkFamilySettingsActivity.class, menu.getChildAt(0)::performClick);
    }

    /** The view of the dialog that the screen showed last. */
    private static View lastDialog(androidx.fragment.app.FragmentActivity screen) {
        View view = null;
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            view = fragment instanceof androidx.fragment.app.DialogFragment ? fragment.getView() : view;
        }
        if (view == null) {
            throw new AssertionError("no dialog among " + screen.getSupportFragmentManager().getFragments());
        }
        return view;
    }

    /** The texts that the list's rows show in the view of that id, laid out. */
    private static java.util.List<String> texts(RecyclerView rows, int id) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static View row(RecyclerView rows, String name) {
        texts(rows, R.id.tv_item_name);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.tv_item_name);
            if (text != null && name.equals(text.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Lets the screen take a tap: it takes none within 500 ms of the last, on a clock that each test starts anew. */
    private static void letTheScreenTakeATap() {
        while (DoubleClickUtil.isFastClick(500)) {
            ShadowSystemClock.advanceBy(Duration.ofDays(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The screens' NoDoubleClickListener reads the real wall clock, which the test clock
        // does not move.
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the family cloud as the cloud drive's facade does. */
    private ActivityController<FamilyMainActivity> openFamily() {
        McsCloudSDK.getInstance().jumpFamilyActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyMainActivity.class.getName(), intent.getComponent().getClassName());
        return show(FamilyMainActivity.class, intent);
    }

    /** Does the tap and starts the screen of that class that it opens. */
    private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type, Runnable tap) {
        tap.run();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return show(type, started);
    }

    /** Shows the screen as the intent starts it. */
    private <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }
}
