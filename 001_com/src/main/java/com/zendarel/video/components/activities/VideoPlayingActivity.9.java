package com.zendarel.video.components.activities;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.LoginListener;
import com.zendarel.video.components.MGSVOpenMemberNoJSListener;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.vu.EndTrialListener;
import com.zendarel.video.components.vu.EndTrialLoginDialogListener;
import com.zendarel.video.components.vu.EndTrialLoginStatusListener;
import com.zendarel.video.components.vu.EndTrialPayListener;
import com.zendarel.video.components.vu.EndTrialView;
import com.zendarel.video.components.vu.MGEndTrialView;
import com.zendarel.video.components.widgets.MGSVTrailerSection;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVSalesPricingBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVProgramClickEvent;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMBaseEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.List;

@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity implements View.OnClickListener, IStartApp, MGSVDisplayComponentAD.OnAdClickListener {

    private String ticketAmount;

    private String programId;

    private String pageID;

    private MyHandler handler;

    private FrameLayout endTrialContainer;

    private FrameLayout mgEndTrialContainer;

    private MGSVContentInfoBean curMGSVContentInfoBean;
    private MGSVSQMInfoConnection mSqmInfoConnection;

    private MGSVSalesPricingBean salesPricingBean;

    /**
     * Shows or hides the end-trial overlay. The container is looked up once and cached. If the
     * layout has no such view, the call does nothing. Each call with true builds a fresh
     * EndTrialView, so showing it twice replaces the first view rather than stacking it.
     */
    public void showEndTrialView(boolean b) {
        if (endTrialContainer == null) {
            endTrialContainer = findViewById(com.zendarel.video.components.R.id.end_trial_view);
        }
        if (null == endTrialContainer) return;
        if (b) {
            final EndTrialView endTrialView = new EndTrialView(this);
            boolean isLogin = MGSVSharedPreferUtil.readB(this, "isLogin");
            endTrialView.initView()
                    .setOnBackClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every click handler here is bracketed by an enter and exit call.
                            // Keep new code between them and avoid early returns, or the exit call
                            // is skipped.
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).setIsShowLogin(isLogin)
                    .setOnLoginClick(MGSVSDK.loginListener)
                    .setOnRetryClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mSqmInfoConnection != null) {
                                mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                                MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                            }
                            AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                            // Order matters: log the retry click, hide this overlay, then call
                            // replay(false).
                            showEndTrialView(false);
                            replay(false);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setOnDeepLinkClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mSqmInfoConnection != null) {
                                mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), getApplicationContext());
                                MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                            }
                            AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType());
                            // A host-supplied listener takes over opening membership. The event
                            // track and direct app start with type "2" run only when no listener
                            // is set.
                            MGSVOpenMemberNoJSListener openMemberNoJSListener = MGSVSDK.openMemberNoJSListener;
                            if (openMemberNoJSListener != null) {
                                openMemberNoJSListener.openMemberClicked(VideoPlayingActivity.this);
                            } else {
                                String type = "2";
                                doEventTrack("pop_pull_up_app", pageID, programId, 6, type);
                                doStartApp("com.cmcc.valrerex", pageID, programId, "", "", 6, type);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
            // Clearing first keeps a single overlay in the container. Without it, every show would
            // add another view on top of the old one.
            endTrialContainer.removeAllViews();
            endTrialContainer.addView(endTrialView);
            // The "button_pull_up_app" event is tracked on every show with true, so repeated shows
            // log it repeatedly.
            String index = "1";
            doEventTrack("button_pull_up_app", pageID, programId, 6, index);
        }
        // Hiding only changes visibility and plays the fade-out. The last view stays attached
        // until the next show with true replaces it.
        endTrialContainer.setVisibility(b ? View.VISIBLE : View.GONE);
        Animation fadeAnim = AnimationUtils.loadAnimation(this, b ? com.zendarel.video.components.R.anim.mgsv_player_fade_in : com.zendarel.video.components.R.anim.mgsv_player_fade_out);
        endTrialContainer.startAnimation(fadeAnim);
    }

    /**
     * Member and ticket variant of the end-trial overlay. initView receives salesPricingBean,
     * ticketAmount and isShowOpenMember() at show time, so set these fields before calling with
     * true. Reassigning them later does not rebuild a view already shown; call again with true to
     * rebuild.
     */
    public void showMGEndTrialView(boolean b) {
        if (mgEndTrialContainer == null) {
            mgEndTrialContainer = findViewById(com.zendarel.video.components.R.id.end_mg_trial_view);
        }
        if (null == mgEndTrialContainer) {
            return;
        }
        if (b) {
            final MGEndTrialView endTrialView = new MGEndTrialView(this);
            // Login state is read once when the view is built. The open-member, buy-ticket and
            // use-ticket buttons all pass this snapshot to showEndTrialDialog, so a login after
            // showing is not seen until the view is rebuilt.
            final boolean isLogin = MGSVSharedPreferUtil.readB(this, "isLogin");
            endTrialView.initView(salesPricingBean, ticketAmount, isShowOpenMember())
                    .setOnBackClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setOnRetryClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mSqmInfoConnection != null) {
                                mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                                MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                            }
                            AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                            showMGEndTrialView(false);
                            replay(false);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).setOnLoginDialogClick(new EndTrialLoginDialogListener() {
                @Override
                public void loginDialogClicked(Context context) {
                    LoginListener loginListener = MGSVSDK.loginListener;
                    if (loginListener != null) {
                        loginListener.login(VideoPlayingActivity.this);
                    }
                }
            }).setOnLoginStatusListener(new EndTrialLoginStatusListener() {
                @Override
                public void loginSuccess(Context context) {
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                    showMGEndTrialView(false);
                    requestReplay();
                }

                @Override
                public void loginFailed(Context context) {

                }
            }).setOnOpenMemberClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showEndTrialDialog(isLogin, "OPEN_MEMBER");
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).setOnBuyTicketClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showEndTrialDialog(isLogin, "BUY_TICKET");
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).setOnUseTicketClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showEndTrialDialog(isLogin, "USE_TICKET");
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).setOnUseTicketsConfirm(new EndTrialListener() {
                @Override
                public void buyMember(Context context) {
                    startApp();
                }

                @Override
                public void useTickets(Context context) {
                    // Only the first content bean is ordered. With no pricing bean, or a null or
                    // empty content list, no request is made and no message reaches the handler.
                    if (salesPricingBean != null && salesPricingBean.getContentBeans() != null && salesPricingBean.getContentBeans().size() > 0) {
                        MGSVServer.getMGSVServer(getApplicationContext()).getOrderInfo(salesPricingBean.getContentBeans().get(0), new MGSVNetHandler() {
                            @Override
                            public void onSuccess(String jsonObject) {
                                // Results go back through the handler as messages: 500 carries the
                                // JSON string in obj, and 600 signals failure. With a null
                                // handler, the result is dropped.
                                if (null == handler) {
                                    return;
                                }
                                Message message = handler.obtainMessage();
                                message.obj = jsonObject;
                                message.what = 500;
                                message.sendToTarget();
                            }

                            @Override
                            public void onFail(String failurl) {
                                if (null != handler) {
                                    handler.sendEmptyMessage(600);
                                }
                            }
                        });
                    }
                }
            }).setOnPaySuccess(new EndTrialPayListener() {
                @Override
                public void paySuccess(Context context) {
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                    showMGEndTrialView(false);
                    requestReplay();
                }

                @Override
                public void payFailed(Context context) {
                }
            });
            mgEndTrialContainer.removeAllViews();
            mgEndTrialContainer.addView(endTrialView);
        }
        mgEndTrialContainer.setVisibility(b ? View.VISIBLE : View.GONE);
        Animation fadeAnim = AnimationUtils.loadAnimation(this, b ? com.zendarel.video.components.R.anim.mgsv_player_fade_in : com.zendarel.video.components.R.anim.mgsv_player_fade_out);
        mgEndTrialContainer.startAnimation(fadeAnim);
    }

    @Override
    public void startApp() {

        // The promotion-way result for this program is computed once. It feeds the clipboard
        // processing first, then the pwId extraction, so both use the same value.
        String promotionWayResult = MGSVRouterUtils.getPromotionWayResult(this, programId);

        MGSVRouterUtils.processingClipboardInfo(this, pageID, promotionWayResult);

        String pwId = MGSVRouterUtils.getPwId(promotionWayResult);

        // Navigation is logged with type "3" before the app start is attempted.
        MGSVSqm.navigateMiguApp(pwId,
                programId,
                pageID,
                "3",
                "",
                "",
                "",
                "");

        // programId is passed as both of the last two arguments.
        MGSVDownloadSDKServer.getInstance(this).doStartApp(
                "com.cmcc.valrerex",
                programId,
                programId);
    }

    private LinearLayout bottomLayoutInScroll;

    /**
     * Appends a trailer section for the current program. Each call adds another section; nothing
     * is removed first.
     */
    private void getPreview(String position, String recommendEvent, String recommendCode, String fileIndex) {
        // Without content info no section is built. bottomLayoutInScroll is used without a null
        // check, so it must already be set whenever content info is present.
        if (null == curMGSVContentInfoBean) {
            return;
        }
        MGSVTrailerSection trailerSection = new MGSVTrailerSection(VideoPlayingActivity.this, programId, fileIndex);
        trailerSection.setDataRecommend(curMGSVContentInfoBean, recommendEvent, recommendCode);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutInScroll.addView(trailerSection, layoutParams);
    }


    private List<MGSVGroupItemComponentBean> components;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before normal key handling, and the super result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart timing wraps super.onRestart(): begin before it, end after it. Keep that order
        // if code is added.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported before super.onStart(), and the end of start timing after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop() runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
