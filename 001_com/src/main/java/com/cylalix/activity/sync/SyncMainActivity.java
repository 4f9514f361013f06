/*
 * Shows the local and cloud contact counts, lets the user start one of four manual contact sync
 * operations, and draws a wave-style progress overlay while a sync runs. onCreate checks the
 * contact permissions, wires the upload and download action sheets, reads the sync mode and
 * registers progressListener with the SyncDispatcher singleton. Each action sheet item opens a
 * confirmation dialog. When the network is up, its positive button sets syncing and the static
 * syncType, then calls startSync on a new thread. Progress comes back through progressListener,
 * and updateProgress posts it to the main thread via handler; a value of 100 ends the run, clears
 * syncing and rereads the counts.
 */
package com.cylalix.activity.sync;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.statusbar.util.StatusBarUtil;
import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.SyncAction;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cylalix.activity.PermissionHelperActivity;
import com.cylalix.util.AutoService;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.chinamobile.icloud.im.sync.platform.SyncDispatcher;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.ActionSheetDialog;
import com.cylalix.views.ActionSheetDialog.OnSheetItemClickListener;
import com.cylalix.views.AlertDialog;
import com.cylalix.views.MyUserTitleView;
import com.cylalix.views.circleprogress.WaveProgress;
import com.cylalix.wicity.china.R;

import java.util.HashMap;

public class SyncMainActivity extends PermissionHelperActivity {

    // 0 upload merge, 1 download merge, 2 upload overwrite, 3 download overwrite
    public static int syncType = -1;

    /**
     * Contact permissions this screen depends on; entry i lines up with permissionLabels[i].
     */
    public final static String[] permissions = {
        "android.permission.READ_CONTACTS",
        "android.permission.WRITE_CONTACTS"
    };

    /**
     * Display labels paired by position with permissions, so both arrays must keep the same length
     * and order.
     */
    public static final String[] permissionLabels  = {
            "\u8bfb\u53d6\u8054\u7cfb\u4eba","\u5199\u5165\u8054\u7cfb\u4eba"
    };

    /**
     * Filled once by the static block below and never changed afterwards.
     */
    public static final HashMap<String,String> permissionLabelMap = new HashMap<>();

    static {
        // The loop runs to permissions.length, so an extra label is simply ignored, while a
        // missing label throws during class initialization.
        for (int i=0;i<permissions.length;i++) {
            permissionLabelMap.put(permissions[i],permissionLabels[i]);
        }
    }

    private LinearLayout loadingLayout;
    private MyUserTitleView titleView;
    private ImageButton messageButton;
    private TextView upDownloadTitle;
    private TextView upDownloadDetail;
    private WaveProgress waveProgress;
    private RelativeLayout downloadLayout;
    private RelativeLayout uploadLayout;
    /**
     * True from the moment a manual sync is confirmed until updateProgress sees 100; while it is
     * true, every action sheet item only shows a busy toast.
     */
    private boolean syncing = false;

    private GoogleApiClient apiClient;
    private TextView netContactCountView;
    private TextView locContactCountView;

    // manual sync actions only run while this is 4
    private int syncMode = 4;

    /**
     * Holds this activity so the anonymous listeners and worker threads can pass it to AppUtil,
     * IntervalSP and SyncDispatcher.
     */
    private Context context;

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; the worker threads use it to touch views.
     */
    private Handler handler = new Handler();

    /**
     * No-op listener installed in onDestroy in place of progressListener, so dispatcher reports no
     * longer drive this instance's views.
     */
    private static final SyncDispatcher.ProgressListener idleProgressListener = new SyncDispatcher.ProgressListener() {
        @Override
        public void onProgress(int progresser, String result) {
        }
    };

    SyncDispatcher.ProgressListener progressListener = new SyncDispatcher.ProgressListener() {
        @Override
        public void onProgress(int progresser, String result) {
            // Runs on whatever thread the dispatcher reports from; the int widens to the float
            // parameter of updateProgress.
            updateProgress(progresser, result);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setImmersiveMode(true);
        statusBarHelper.setStatusBarMode(true, this);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#98DCFE"), true);
        setContentView(R.layout.activity_sync_main);

        context = this;
        // Initialises the dispatcher before any getInstance call further down.
        SyncDispatcher.init(this);

        initViews();

        // if user has denied permission,prompt a dialog;
        int readContactPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int writeContactPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
        // checkSelfPermission returns PERMISSION_GRANTED, which is 0, so any nonzero result means
        // one of the two permissions is missing. The dialog cannot be cancelled, so the user must
        // pick either the settings button or the button that finishes the activity.
        if(readContactPermission !=0 || writeContactPermission !=0) {
            new AlertDialog(SyncMainActivity.this).builder().setCancelable(false).setTitle("\u9700\u8981\u6388\u6743").setMsg("\u5c1a\u672a\u83b7\u5f97\u8bfb\u5199\u8054\u7cfb\u4eba\u6743\u9650\uff0c\u53ef\u80fd\u5bfc\u81f4\u8054\u7cfb\u4eba\u5907\u4efd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\uff0c\u662f\u5426\u6388\u6743\uff1f")
                .setPositiveButton("\u524d\u5f80\u6388\u6743", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Opens the system app details page for this package so the user can
                            // grant the permissions there.
                            intent.setData(Uri.parse("package:" + "com.cylalix.wicity.china"));
                            SyncMainActivity.this.startActivity(intent);
                        System.exit(0);
                    }}).setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SyncMainActivity.this.finish();
                }
            }).show();
        }


        // Raises the progress overlay above its sibling views so it covers them when made visible.
        loadingLayout.bringToFront();

        messageButton.setImageResource(R.drawable.use_back_new);
        messageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshContactCounts();
        loadSyncMode();
        // Registers the listener that updates the UI; onDestroy swaps it back out.
        SyncDispatcher.getInstance().setProgressListener(progressListener);
        startService(new Intent(this, AutoService.class));

        // Built here, but connected only in onStart and disconnected in onStop.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        uploadLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new ActionSheetDialog(SyncMainActivity.this).builder().setTitle("\u8bf7\u9009\u62e9\u4e0a\u4f20\u65b9\u5f0f").setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("\u624b\u673a\u901a\u8baf\u5f55\u8986\u76d6\u4e91\u7aef(\u63a8\u8350)", ActionSheetDialog.SheetItemColor.Blue, new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // All four sheet items use the same guard: a busy toast while
                                // syncing, and nothing at all when syncMode is not 4, for example
                                // after loadSyncMode has set it to 0 for auto sync.
                                if (!syncing) {
                                    if (syncMode == 4) {
                                        showUploadOverwriteDialog();
                                    }
                                } else {
                                    ToastUtil.showShortToast("\u5176\u4ed6\u4efb\u52a1\u6b63\u5728\u8fdb\u884c\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                }
                            }
                        })
                        .addSheetItem("\u4e91\u7aef\u901a\u8baf\u5f55\u4e0e\u624b\u673a\u5408\u5e76", ActionSheetDialog.SheetItemColor.Blue, new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (!syncing) {
                                    if (syncMode == 4) {
                                        showUploadMergeDialog();
                                    }
                                } else {
                                    ToastUtil.showShortToast("\u5176\u4ed6\u4efb\u52a1\u6b63\u5728\u8fdb\u884c\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                }
                            }
                        }).show();
            }
        });

        // Mirrors the upload sheet: the overwrite item leads to CONTACT_DOWNLOAD and the merge
        // item to CONTACT_DOWNLOAD_APPEND.
        downloadLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new ActionSheetDialog(SyncMainActivity.this).builder().setTitle("\u8bf7\u9009\u62e9\u4e0b\u8f7d\u65b9\u5f0f").setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("\u4e91\u7aef\u901a\u8baf\u5f55\u8986\u76d6\u624b\u673a(\u63a8\u8350)", ActionSheetDialog.SheetItemColor.Blue, new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (!syncing) {
                                    if (syncMode == 4) {
                                        showDownloadOverwriteDialog();
                                    }
                                } else {
                                    ToastUtil.showShortToast("\u5176\u4ed6\u4efb\u52a1\u6b63\u5728\u8fdb\u884c\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                }
                            }
                        })
                        .addSheetItem("\u624b\u673a\u901a\u8baf\u5f55\u4e0e\u4e91\u7aef\u5408\u5e76", ActionSheetDialog.SheetItemColor.Blue, new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (!syncing) {
                                    if (syncMode == 4) {
                                        showDownloadMergeDialog();
                                    }
                                } else {
                                    ToastUtil.showShortToast("\u5176\u4ed6\u4efb\u52a1\u6b63\u5728\u8fdb\u884c\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Reads both counts off the main thread, caches them in Preferences as strings, then posts the
     * text update through handler. A negative cloud count means unavailable: -1, for example, is
     * saved as 0 and shown as a dash placeholder, while the local count is shown as read in both
     * branches. Runs from onCreate and again from every onResume.
     */
    private void refreshContactCounts() {
        new Thread() {
            @Override
            public void run() {

                final int cloudCount = SyncDispatcher.getInstance().getCloudContactCount();
                final int locContactCount = SyncDispatcher.getInstance().getLocalContactCount();
                Preferences.getInstance().putString("loc_connacter",locContactCount+"");

                if(cloudCount >= 0) {
                    Preferences.getInstance().putString("cloud_connacter",cloudCount+"");
                } else {
                    Preferences.getInstance().putString("cloud_connacter","0");
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(cloudCount >= 0) {
                            netContactCountView.setText("\u7f51\u7edc:"+cloudCount+"\u4eba");
                            locContactCountView.setText("\u672c\u5730\uff1a"+locContactCount+"\u4eba");
                        } else {
                            netContactCountView.setText("\u7f51\u7edc:--\u4eba");
                            locContactCountView.setText("\u672c\u5730\uff1a"+locContactCount+"\u4eba");
                        }
                    }
                });
            }
        }.start();
    }

    private void initViews() {
        upDownloadTitle = (TextView) findViewById(R.id.tv_up_download);
        upDownloadDetail = (TextView) findViewById(R.id.tv_up_download_detail);
        waveProgress = (WaveProgress) findViewById(R.id.wavePro);
        loadingLayout = (LinearLayout) findViewById(R.id.lLayout_loading);
        messageButton = (ImageButton) findViewById(R.id.btn_message);
        // This id comes from the library's R class, not the app's.
        titleView = (MyUserTitleView) findViewById(com.czp.library.R.id.title);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
        uploadLayout = (RelativeLayout) findViewById(R.id.rl_upload);
        netContactCountView = (TextView) findViewById(R.id.netContactCount);
        locContactCountView = (TextView) findViewById(R.id.locContactCount);
    }

    /**
     * Chooses syncMode. If the dispatcher reports an auto sync is due, the mode becomes 0 and auto
     * sync is switched on. Otherwise a stored mode other than -1 replaces the default; failing
     * both, the default 4 stays. Only 4 lets the action sheets start a manual sync, so a stored
     * mode of 2 silently blocks them.
     */
    public void loadSyncMode() {

        if(SyncDispatcher.getInstance().needsAutoSync()) {
            syncMode = 0;
            SyncDispatcher.getInstance().setAutoSync(true);
        } else if (IntervalSP.getSyncMode(context) != -1) {
            syncMode = IntervalSP.getSyncMode(context);
        }
    }


    /**
     * Merge upload. On confirm with network, it marks syncing, sets syncType to 0 before the
     * worker starts so that updateProgress picks the upload texts, then runs
     * CONTACT_UPLOAD_APPEND. Without network only a toast appears and syncing stays false.
     */
    private void showUploadMergeDialog() {
        new AlertDialog(this).builder().setTitle("\u4e0a\u4f20\u901a\u8baf\u5f55").setMsg("\u5c06\u624b\u673a\u901a\u8baf\u5f55\u4e0a\u4f20\u5230\u7f51\u7edc\uff0c\u4e0e\u7f51\u7edc\u901a\u8baf\u5f55\u5408\u5e76\u3002\n\n\u786e\u5b9a\u4e0a\u4f20\u5417\uff1f").setPositiveButton("\u4e0a\u4f20", new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtil.isNetworkAvailable(context)) {
                    syncing = true;
                    syncType = 0;

                    new Thread() {
                        @Override
                        public void run() {
                            // startSync runs on this worker thread, so the dialog callback returns
                            // at once and progress arrives only through the listener.
                            SyncDispatcher.getInstance().startSync(SyncMainActivity.this.context,  SyncAction.CONTACT_UPLOAD_APPEND);
                        }
                    }.start();
                } else {
                    Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton("\u53d6\u6d88", new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Same flow as the merge upload, with syncType 2 and CONTACT_UPLOAD.
     */
    private void showUploadOverwriteDialog() {
        new AlertDialog(this).builder().setTitle("\u4e0a\u4f20\u901a\u8baf\u5f55").setMsg("\u5c06\u624b\u673a\u901a\u8baf\u5f55\u4e0a\u4f20\u5230\u7f51\u7edc\uff0c\u8986\u76d6\u7f51\u7edc\u901a\u8baf\u5f55\u3002\n\n\u786e\u5b9a\u4e0a\u4f20\u5417\uff1f").setPositiveButton("\u4e0a\u4f20", new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtil.isNetworkAvailable(context)) {
                    syncing = true;
                    syncType = 2;

                    new Thread() {
                        @Override
                        public void run() {
                            SyncDispatcher.getInstance().startSync(SyncMainActivity.this.context,  SyncAction.CONTACT_UPLOAD);
                        }
                    }.start();
                } else {
                    Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton("\u53d6\u6d88", new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Same flow, with syncType 1 and CONTACT_DOWNLOAD_APPEND.
     */
    private void showDownloadMergeDialog() {
        new AlertDialog(this).builder().setTitle("\u4e0b\u8f7d\u901a\u8baf\u5f55").setMsg("\u4ece\u4e91\u7aef\u4e0b\u8f7d\u901a\u8baf\u5f55\uff0c\u4e0e\u624b\u673a\u901a\u8baf\u5f55\u5408\u5e76\u3002\n\n\u786e\u5b9a\u4e0b\u8f7d\u5417\uff1f").setPositiveButton("\u4e0b\u8f7d", new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtil.isNetworkAvailable(context)) {
                    syncing = true;
                    syncType = 1;
                    new Thread() {
                        @Override
                        public void run() {
                            SyncDispatcher.getInstance().startSync(SyncMainActivity.this.context, SyncAction.CONTACT_DOWNLOAD_APPEND);
                        }
                    }.start();

                } else {
                    Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton("\u53d6\u6d88", new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Same flow, with syncType 3 and CONTACT_DOWNLOAD.
     */
    private void showDownloadOverwriteDialog() {
        new AlertDialog(this).builder().setTitle("\u4e0b\u8f7d\u901a\u8baf\u5f55").setMsg("\u4ece\u4e91\u7aef\u4e0b\u8f7d\u901a\u8baf\u5f55\uff0c\u8986\u76d6\u624b\u673a\u901a\u8baf\u5f55\u3002\n\n\u786e\u5b9a\u4e0b\u8f7d\u5417\uff1f").setPositiveButton("\u4e0b\u8f7d", new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtil.isNetworkAvailable(context)) {
                    syncing = true;
                    syncType = 3;
                    new Thread() {
                        @Override
                        public void run() {
                            SyncDispatcher.getInstance().startSync(SyncMainActivity.this.context, SyncAction.CONTACT_DOWNLOAD);

                        }
                    }.start();

                } else {
                    Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton("\u53d6\u6d88", new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Posts every view change to the main thread. syncType picks the labels: 0 and 2 get the
     * upload texts, 1 and 3 the download texts, and any other value, such as the initial -1,
     * leaves them unchanged. The overlay is made visible on each report.
     */
    private void updateProgress(final float progress, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(syncType == 0 || syncType == 2) {
                    upDownloadTitle.setText("\u4e0a\u4f20\u8fdb\u5ea6");
                    upDownloadDetail.setText("\u6b63\u5728\u4e0a\u4f20,\u8bf7\u4e0d\u8981\u5173\u95ed");
                } else if (syncType == 1 || syncType == 3) {
                    upDownloadTitle.setText("\u4e0b\u8f7d\u8fdb\u5ea6");
                    upDownloadDetail.setText("\u6b63\u5728\u4e0b\u8f7d,\u8bf7\u4e0d\u8981\u5173\u95ed");
                }
                loadingLayout.setVisibility(View.VISIBLE);
                waveProgress.setMaxValue(100);
                waveProgress.setValue(progress);
                // Only exactly 100 ends the run, so a report of 99.5 keeps the overlay up.
                // Completion hides it, resets the wave to 0 and rereads the counts so the totals
                // reflect the finished sync.
                if (progress == 100) {
                    syncing = false;
                    ToastUtil.showShortToast("\u6210\u529f");
                    refreshContactCounts();
                    loadingLayout.setVisibility(View.GONE);
                    waveProgress.setValue(0);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadData();
        refreshContactCounts();
    }

    public void reloadData() {
    }

    @Override
    protected void onDestroy() {
        // Detaches this instance's listener from the singleton dispatcher before teardown.
        SyncDispatcher.getInstance().setProgressListener(idleProgressListener);
        super.onDestroy();
    }

    /**
     * Describes this screen as a completed VIEW action for the App Indexing API. It is rebuilt in
     * both onStart and onStop, so start and end receive equal actions.
     */
    public Action buildIndexAction() {
        Thing thing = new Thing.Builder()
                .setName("SyncMain Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();

        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(thing)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client connects before start is reported, and onStop reports end before
        // disconnecting, so both calls fall inside a connected window.
        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, buildIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(apiClient, buildIndexAction());
        apiClient.disconnect();
    }

    @Override
    public void launchActivity(Context ctx,Class<?> cls) {
        // Starts the target with a bare explicit intent and no flags, using the caller's context.
        Intent intent = new Intent(ctx,cls);
        ctx.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the event. Every other key returns false without
        // calling super, so the base class never sees it.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}
