/*
 * Turns an incoming chat message into a system notification and, at a limited rate, a ringtone and
 * a vibration. notification() first decides whether the message deserves a bubble at all. Group
 * text messages pass only when they come from a followed member, match a subscribed keyword, or
 * contain the user's nickname or group display name. It then fills the title, ticker and an id
 * from the session type, picks the activity to open, and posts through the shared
 * NotificationManager under id plus 1000. Sound and vibration come from notifyIfIntervalElapsed,
 * at most once per five-second window. Static fields such as the icon id, manager, last alert time
 * and sound pool are shared by all calls, and playSounds must run before playNotifySound can use
 * the pool.
 */
package com.obvalin.rongfly.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Vibrator;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRecallMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyableMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionDevice;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.imlib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: NotificationUtils
 * @Description: 信息提醒类
 */
public class NotificationUtils {
    /**
     * Null until playSounds runs; while it or soundIdMap is null or empty, NotifySoundTask falls
     * back to the system notification sound.
     */
    static SoundPool soundPool;
    /**
     * Filled by SoundLoadListener with each successfully loaded sample id mapped to itself.
     */
    static HashMap<Integer, Integer> soundIdMap;
    /**
     * Assigned on every notification() call and read later by the large-icon fallbacks.
     */
    private static int iconResId;
    /**
     * Assigned inside notification() before createNotificationChannel reads it, so the channel can
     * only be created after that assignment.
     */
    private static NotificationManager notificationManager;
    /**
     * Id of the single summary notification shown when details are hidden; because of the 1000
     * offset it is posted as 1100, and cancelNotification(context, notifyId) removes it.
     */
    private static int notifyId = 100;

    // 记录 notification激活的时间
    private static long lastNotifyTime = 0L; // 上次有新消息的提示音或震动的时间

    /**
     * Window of 5000 ms, compared against the absolute difference of two times in
     * notifyIfIntervalElapsed.
     */
    private static long notifyIntervalMillis = 5 * 1000; // 每隔5秒最多进行一次提示音或者震动

    /**
     * Must be the same id passed to the builder and to createNotificationChannel, or Android 8.0+
     * has no channel to post into.
     */
    private static String channelId = "1"; // 8.0以上的channelId。

    /**
     * 新消息提醒
     *
     * @param message
     * @param session
     */
    public static void notification(Context context, RFBaseMessage message, Object openChartParam,
                                    RFSessionBase session) {
        // Stored statically because the large-icon fallbacks further down this call decode it with
        // BitmapFactory.
        if (RFConfig.sdkType == RFSdkType.PUBAPP) {
            iconResId = R.drawable.ic_launcher_pub;
        } else {
            iconResId = RFSessionMgr.getInstance().ic_launcher;
        }

        // 是否提示消息
        boolean isNotificationBubble = true;
        // 群聊的时候
        if (session instanceof RFSessionCluster) {
        	// 大屏终端需要桌面消息提示。
            if (RFConfig.sdkType == RFSdkType.PAD) {
                // Pad builds skip all filtering for groups.
                isNotificationBubble = true;
            } else {
                RFSessionCluster rfSessionCluster = (RFSessionCluster) session;
                // Followed members bypass the content filter below.
                if (RFInboxMgr.getInstance().containsFromConcernMemberList(message.frommobilenum)) {
                    // 关注成员
                    isNotificationBubble = true;
                } else {
                    // Only text messages are filtered by content; replyable and all other message
                    // types always bubble.
                    if (message instanceof RFTextMessage) {
                        RFTextMessage textMessage = (RFTextMessage) message;
                        // The matches below are plain case-sensitive substring tests, so a
                        // nickname "Ann" matches both "Hi Ann" and "Anna said".
                        String ownerGroupName = rfSessionCluster.getOwnerGroupDisplayName();
                        String userNickname = RFPersonalMgr.getInstance().getPersonalInfo().getNickname();

                        // 包含关键字/ 关注提醒人员
                        boolean containsKeywordOrSubscribeContain = RFSettingManager.getInstance().isHaveSubMsgKeyWard(textMessage.content);
                        // 包含用户昵称
                        boolean contains1 = textMessage.content.contains(userNickname);
                        // 包含群内显示名称
                        boolean contains2 = textMessage.content.contains(ownerGroupName);
                        // Any one of the three matches is enough; with none the message stays
                        // silent, with no banner, sound or vibration.
                        isNotificationBubble = containsKeywordOrSubscribeContain || contains1 || contains2;
                    } else if (message instanceof RFReplyableMessage) {
                        isNotificationBubble = true;
                    } else {
                        isNotificationBubble = true;
                    }
                }
            }
        } else {
            isNotificationBubble = true;
        }

        // Defaults used when the session is none of the four handled types: noid 0 and sessionType
        // 0, which later ends the call before posting in detailed non-pad mode.
        int noid = 0;
        int sessionType = 0;
        String ticker = ""; // 通知的简介
        String content = "";
        String porttraitPath = "";
        String groupUri = "";
        String title = ""; // 通知标题
        boolean msgNotify;
        boolean isShowDetails;

        // The banner, the sound and the vibration are all gated by this flag.
        if (isNotificationBubble) {
            // 未读消息个数
            int unreadCount = RFInboxMgr.getInstance().findInbox(session).getUnReadCount();
            if (session instanceof RFSessionCluster) {
                groupUri = ((RFSessionCluster) session).getGroupURI();
                // The inbox row id becomes both the PendingIntent request code and the
                // notification id, so each group keeps its own notification slot.
                noid = RFInboxMgr.getInstance().queryInboxIdFromDB("uri", groupUri);
                LogObvalin.d("RF_NotificationUtils", "Notification  groupUri:  " + groupUri);

                RFGroupListBean clusterItemInfo = RFClusterMgr.getInstance().getGroupItem(groupUri);
                // An unknown group ends the call before notifyIfIntervalElapsed, so no sound or
                // vibration either.
                if (null == clusterItemInfo) {
                    return;
                }

                // HWX builds leave the portrait empty, so their large icon falls back to the app
                // icon later.
                if (RFConfig.sdkType != RFSdkType.HWX) {
                    porttraitPath = clusterItemInfo.getPortrait();
                }
                title = clusterItemInfo.getGroupName();
                LogObvalin.d("RF_NotificationUtils", "Notification  群组名称 title:  " + title);

                // Sender name as resolved from the group membership, using the number and the
                // message's fromname.
                String name = RFClusterMgr.getInstance().getClusterSessionFromName(session.getUri(), String.valueOf(message.frommobilenum), message.fromname);

                if (unreadCount > 1) {
                    if (RFConfig.sdkType == RFSdkType.HWX) {
                        if (!TextUtils.isEmpty(name)) {
                            // A digits-only name is passed through changePhoneMidStar before
                            // display.
                            if (TextUtils.isDigitsOnly(name)) {
                                name = RFClusterUtils.changePhoneMidStar(name);
                            }
                            ticker = "[" + unreadCount + "条]" + name + "：" + message.content;
                        } else {
                            // HWX fallback order: group member name, then contact name, then the
                            // sender number through changePhoneMidStar.
                            UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(message.frommobilenum + "");
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
                                ticker = "[" + unreadCount + "条]" + userInfo.name + "：" + message.content;
                            } else {
                                String phone = RFClusterUtils.changePhoneMidStar(message.frommobilenum + "");
                                ticker = "[" + unreadCount + "条]" + phone + "：" + message.content;
                            }
                        }
                    } else {
                        // Non-HWX builds use the resolved name as is, even when it is empty.
                        ticker = "[" + unreadCount + "条]" + name + "：" + message.content;
                    }
                } else {
                    // A recall message shows its content alone, but only when it is the single
                    // unread one; with more unread it gets the count prefix like any other
                    // message.
                    if (message instanceof RFRecallMessage) {
                        ticker = message.content;
                    } else {
                        if (RFConfig.sdkType == RFSdkType.HWX) {
                            if (!TextUtils.isEmpty(name)) {
                                ticker = name + "：" + message.content;
                            } else {
                                UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(message.frommobilenum + "");
                                if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
                                    ticker = userInfo.name + "：" + message.content;
                                } else {
                                    // Unlike the multi-unread branch above, the raw number is
                                    // shown here without changePhoneMidStar.
                                    ticker = message.frommobilenum + "：" + message.content;
                                }
                            }
                        } else {
                            ticker = name + "：" + message.content;
                        }
                    }
                }
                // 11 marks a group chat and later selects the chat activity with the groupUri
                // extra.
                sessionType = 11;
            } else if (session instanceof RFSessionContact) {
                RFSessionContact rfSessionContact = (RFSessionContact) session;

                // On HWX an empty display name is replaced below by the contact name or the sender
                // number, which then also becomes the title.
                title = session.getDisplayName();

                if (unreadCount > 1) {
                    if (RFConfig.sdkType == RFSdkType.HWX) {
                        String phone = message.frommobilenum + "";
                        if (!TextUtils.isEmpty(title)) {
                            ticker = "[" + unreadCount + "条]" + title + "：" + message.content;
                        } else {
                            UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(phone + "");
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
                                ticker = "[" + unreadCount + "条]" + userInfo.name + "：" + message.content;
                                title = userInfo.name;
                            } else {
                                ticker = "[" + unreadCount + "条]" + message.frommobilenum + "：" + message.content;
                                title = message.frommobilenum + "";
                            }
                        }
                    } else {
                        ticker = "[" + unreadCount + "条]" + title + "：" + message.content;
                    }
                } else {
                    if (RFConfig.sdkType == RFSdkType.HWX) {
                        if (!TextUtils.isEmpty(title)) {
                            ticker = title + "：" + message.content;
                        } else {
                            UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(message.frommobilenum + "");
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
                                ticker = userInfo.name + "：" + message.content;
                                title = userInfo.name;
                            } else {
                                ticker = message.frommobilenum + "：" + message.content;
                                title = message.frommobilenum + "";
                            }
                        }
                    } else {
                        ticker = title + "：" + message.content;
                    }
                }
                if (RFConfig.sdkType != RFSdkType.HWX) {
                    porttraitPath = rfSessionContact.getPortraitpath();
                }

                // A sender number of 0 leaves noid at 0.
                if (message.frommobilenum != 0) {
                    noid = RFInboxMgr.getInstance().queryInboxIdFromDB("mobilenum", Long.valueOf(message.frommobilenum));
                }

                // 10 marks a private chat.
                sessionType = 10;
            } else if (session instanceof RFSessionPublic){
                RFSessionPublic sessionPublic = (RFSessionPublic) session;

                title = session.getDisplayName();

                if (unreadCount > 1) {
                    // Public-account tickers carry no sender name, only the optional count prefix
                    // and the content.
                    ticker = "[" + unreadCount + "条]" + message.content;
                } else {
                    ticker = message.content;
                }
                porttraitPath = sessionPublic.getPortraitpath();
                // The inbox id is looked up by the session uri, but only when the sender number is
                // nonzero; otherwise noid stays 0.
                if (message.frommobilenum != 0) {
                    noid = RFInboxMgr.getInstance().queryInboxIdFromDB("uri", session.getUri());
                }
                LogObvalin.i("RF_NotificationUtils", "uri:" + session.getUri() + " noid:" + noid);
                // 88 marks a public-account chat.
                sessionType = 88;
            }else if (session instanceof RFSessionDevice) {
                title = session.getDisplayName();
                if (unreadCount > 1) {
                    ticker = "[" + unreadCount + "条]" + title + "：" + message.content;
                } else {
                    if (message instanceof RFRecallMessage) {
                        ticker = message.content;
                    } else {
                        ticker = title + "：" + message.content;
                    }
                }

                // All device sessions resolve to the same inbox id by session type, so they share
                // one notification slot.
                noid = RFInboxMgr.getInstance().queryInboxIdFromDB("sessionType", RFSessionType.Device);
                porttraitPath = "";
                // 12 marks a device service chat; no portrait is used.
                sessionType = 12;
            }

            // Both settings default to true when they were never stored in the "rfsetting"
            // preferences.
            SharedPreferenceUtils sharedPreference = SharedPreferenceUtils.getSharedPreference(context, "rfsetting");
            msgNotify = sharedPreference.getValue(
                    "setting_remind", true);
            isShowDetails = sharedPreference.getValue(
                    "setting_remind_show_details", true);
            LogObvalin.i("RF_NotificationUtils", "notification  :  msgNotify :" + msgNotify + "在栈顶 :" + isFrontRunning(context));
            LogObvalin.i("RF_NotificationUtils", "notification isShowDetails :" + isShowDetails);

            // Turning setting_remind off suppresses only the banner; the sound and vibration call
            // after this block still runs.
            if (msgNotify) {
                Intent intent;
                Bitmap b = null;
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Hidden details: every notification is cleared and one generic summary is shown
                // in its place.
                if (!isShowDetails) {
                    // 取消其他通知
                    cancelAllNotification(context);
                    // The two counts are placed into the text in order, so {2, 5} gives
                    // "2个联系人发来5条消息".
                    Integer[] summary = RFInboxMgr.getInstance().getNotifyInboxUnreadCount();
                    title = context.getResources().getString(RFSessionMgr.getInstance().rf_str_app_name);
                    ticker = context.getResources().getString(RFSessionMgr.getInstance().rf_str_app_name) + "：你收到了一条和飞信消息";
                    content = summary[0] + "个联系人发来" + summary[1] + "条消息";
                    if (RFConfig.sdkType == RFSdkType.PAD) {
                        // Pad builds open the pad main activity, all others the new main activity.
                        intent = new Intent(context, RFCoreUtils.getUiMgr().getPadMainActClass());
                    } else {
                        intent = new Intent(context, RFCoreUtils.getUiMgr().getNewMainActClass());
                    }
                    intent.putExtra("inbox_is_notify", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    b = BitmapFactory.decodeResource(context.getResources(), iconResId);
                    // Using notifyId as noid makes each summary replace the previous one under id
                    // 1100.
                    noid = notifyId;
                } else {
                    // 取消和飞信消息通知
                    cancelNotification(context, notifyId);
                    if (RFConfig.sdkType == RFSdkType.PAD) {
                        intent = new Intent(context, RFCoreUtils.getUiMgr().getPadMainActClass());
                        intent.putExtra("inbox_is_notify", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        // The activity and extras depend on sessionType; an unhandled type returns
                        // with nothing posted and no sound or vibration.
                        if (sessionType == 10) {
                            // 私聊消息
                            intent = new Intent(context, RFCoreUtils.getUiMgr().getChatMainActClass());
                            intent.putExtra("session_current_type", sessionType);
                            intent.putExtra("session_chat_entry", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // openChartParam must be an RFUriInfo for private chats and a String
                            // for public accounts, or these casts throw ClassCastException.
                            intent.putExtra("uriInfo", (RFUriInfo) openChartParam);
                        } else if (sessionType == 11) {
                            // 群聊消息
                            intent = new Intent(context, RFCoreUtils.getUiMgr().getChatMainActClass());
                            intent.putExtra("session_current_type", sessionType);
                            intent.putExtra("session_chat_entry", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("groupUri", groupUri);
                        } else if (sessionType == 88){
                            // 公众账号消息
                            intent = new Intent(context, RFCoreUtils.getUiMgr().getPublicChatActClass());
                            intent.putExtra("session_current_type", sessionType);
                            intent.putExtra("session_chat_entry", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("PaUid", (String)openChartParam);
                        }else if (sessionType == 12){
                            // 设备服务账号消息
                            intent = new Intent(context, RFCoreUtils.getUiMgr().getChatMainActClass());
                            intent.putExtra("session_current_type", sessionType);
                            intent.putExtra("session_chat_entry", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            return;
                        }
                    }

                    // The portrait is decoded only when the file exists; an exception or a null
                    // decode result falls back to the app icon, while an empty path leaves b null
                    // here.
                    if (porttraitPath != null && !porttraitPath.equals("") && FileUtil.isExists(porttraitPath)) {
                        try {
                            b = BitmapFactory.decodeFile(porttraitPath);
                        } catch (Exception e) {
                            LogObvalin.e("RF_NotificationUtils", e.getMessage(), e);
                        } finally {
                            if (b == null) {
                                b = BitmapFactory.decodeResource(context.getResources(), iconResId);
                            }
                        }
                    }
                    // In detailed mode the body text repeats the ticker.
                    content = ticker;
                }

                int iconId = RFSessionMgr.getInstance().smart_icon;

                // HWX builds always get a large icon, even when no portrait was loaded.
                if (RFConfig.sdkType == RFSdkType.HWX) {
                    if (b == null) {
                        b = BitmapFactory.decodeResource(context.getResources(), iconResId);
                    }
                }

                LogObvalin.i("RF_NotificationUtils", "================= Build.VERSION.SDK_INT =" + android.os.Build.VERSION.SDK_INT);
                // Depends on notificationManager having been set above; creating an existing
                // channel id again keeps the settings the user changed.
                createNotificationChannel();

                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code,
                // so the new extras take effect.
                PendingIntent pi = PendingIntent.getActivity(context, noid, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                Notification.Builder builder;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    //创建Notification.Builder对象
                    builder = new Notification.Builder(context, channelId);
                } else {
                    builder = new Notification.Builder(context);
                }
                builder.setContentIntent(pi);
                builder.setSmallIcon(iconId);
                builder.setTicker(ticker);
                builder.setContentTitle(title);
                builder.setContentText(content);
                // The shown time is the message's own timestamp, not the posting time.
                builder.setWhen(message.time);
                builder.setLargeIcon(b);
                // Only lights come from the defaults. Sound and vibration are left to ringMessage
                // and shakeMessage. From Android 8.0 the channel settings apply instead.
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    builder.setShowWhen(true);
                }
                Notification notification = builder.build();
                // Replacing the flags makes a tap dismiss the notification.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // Priority matters only below Android 8.0; from 8.0 on the channel importance
                // applies.
                notification.priority = Notification.PRIORITY_MAX;
                // The 1000 offset is the same one cancelNotification adds, so callers pass the raw
                // noid.
                notificationManager.notify(noid + 1000, notification);
                LogObvalin.i("RF_NotificationUtils", "notification noid = " + noid);
            }
            // Runs whether or not the banner was posted.
            notifyIfIntervalElapsed(context, message);
        }
    }

    /**
     * 在8.0及以上的系统中，需要创建一个通道。
     */

    private static void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            LogObvalin.i("RF_NotificationUtils", "================= createNotificationChannel =");
            String channelName = "Channel1";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 判断是否达到了指定的发送间隔，此处意味着需要对消息进行提示音和震动的触发。
     *
     * @param message
     */
    private static void notifyIfIntervalElapsed(Context context, RFBaseMessage message) {
        // 首次提醒时记录时间
        boolean isNotifyInterval;
        // The first call after process start always alerts and only records its time.
        if (lastNotifyTime == 0L) {
            // HWX compares wall-clock times; other builds compare message timestamps, so old
            // messages arriving together can stay silent.
            if (RFConfig.sdkType == RFSdkType.HWX) {
                lastNotifyTime = System.currentTimeMillis();
            } else {
                lastNotifyTime = message.time;
            }
            isNotifyInterval = true;
        } else {
            long currentTime;
            if (RFConfig.sdkType == RFSdkType.HWX) {
                currentTime = System.currentTimeMillis();
            } else {
                currentTime = message.time;
            }
            LogObvalin.d("RF_NotificationUtils", "intervalNotify currentTime =" + currentTime + "   lastNotifyTime = " + lastNotifyTime);

            // Example: last 10000, current 14000 gives 4000, which is not above 5000, so no alert;
            // current 16000 gives 6000, which alerts and moves last to 16000.
            long differenceValue = Math.abs(currentTime - lastNotifyTime);
            if (differenceValue > notifyIntervalMillis) {
                // The window only advances when an alert fires, so it counts from the last alert,
                // not from the last message.
                lastNotifyTime = currentTime;
                isNotifyInterval = true;
            } else {
                isNotifyInterval = false;
            }
        }

        LogObvalin.i("RF_NotificationUtils", "intervalNotify isNotifyInterval =" + isNotifyInterval);
        if (isNotifyInterval) {
            // ringMessage and shakeMessage each check their own setting.
            ringMessage(context);
            shakeMessage(context);
        }
    }

    /**
     * 短信消息提醒
     *
     * @param sms
     */
    public static void notificationSMS(Context context, SmsMessage sms) {
        // Reads the default preferences, not the "rfsetting" file used by the other methods.
        SharedPreferenceUtils sp = SharedPreferenceUtils.getDeFaultSharedPreference(context);
        NotificationManager notify = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, RFCoreUtils.getUiMgr().getNewMainActClass());
        // Request code 0 and notification id 0 mean each SMS replaces the previous one.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentIntent(pi);
        builder.setSmallIcon(RFConfig.sdkType == RFSdkType.PUBAPP ? R.drawable.ic_launcher_pub : RFSessionMgr.getInstance().ic_launcher);
        builder.setContentTitle(sms.getDisplayOriginatingAddress());
        builder.setContentText(sms.getDisplayMessageBody());

        Notification notification = builder.getNotification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        boolean msgSoundNotify = sp.getValue("setting_sound", true);
        boolean msgShakeNotify = sp.getValue("setting_shake", true);
        if (msgSoundNotify) {
            // Here sound and vibration come from the notification defaults, not from ringMessage
            // or shakeMessage.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (msgShakeNotify) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        LogObvalin.i("RF_NotificationUtils", "notification noid msgSoundNotify:" + msgSoundNotify + " msgShakeNotify :" + msgShakeNotify);
        notify.notify(0, notification);// 发送通知
    }

    /**
     * 判断该应用程序是否在栈顶
     *
     * @param context
     * @return
     */
    public static boolean isFrontRunning(Context context) {
        String p_name = context.getPackageName();
        int topN = 1;

        /* 判断堆栈顶端activity 的包名是否等于项目的包名 */
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for; a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(topN);
        if (list != null && list.size() > 0) {
            ActivityManager.RunningTaskInfo r = list.get(0);
            // True only when the top activity belongs to this app's package.
            String full_name = r.topActivity.getPackageName();
            if (p_name.equals(full_name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断屏幕是否锁屏
     *
     * @return
     */
    public static boolean isScreenLock(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * 收到新消息后震动效果提示
     *
     * @param context
     */
    @SuppressWarnings("static-access")
    public static void shakeMessage(Context context) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int mode = audioManager.getRingerMode();

        // Silent mode skips vibration; vibrate and normal modes continue.
        if (mode == audioManager.RINGER_MODE_SILENT) {
            // 静音模式下不震动
            return;
        }

        SharedPreferenceUtils sp = SharedPreferenceUtils.getSharedPreference(context, "rfsetting");
        // Reads setting_shake, which defaults to true.
        boolean msgSoundNotify = sp.getValue("setting_shake", true);
        if (!msgSoundNotify) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Pattern {1, 500}: wait 1 ms, vibrate 500 ms, and -1 means no repeat; the timer below
            // cancels it at 500 ms.
            vibrator.vibrate(new long[]{1, 500}, -1);
            // Each call starts a new Timer with its own thread.
            new Timer().schedule(new VibrateTask(vibrator), 500);
        }

    }

    /**
     * 收到新消息后系统响铃提示
     */
    public static void ringMessage(Context context) {
        SharedPreferenceUtils sp = SharedPreferenceUtils.getSharedPreference(context, "rfsetting");
        boolean msgSoundNotify = sp.getValue("setting_sound", true);
        if (!msgSoundNotify) {
            return;
        }
        // Plays the device's default notification sound; getRingtone can return null, which is
        // checked.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
        if (r != null) {
            r.play();
        }
    }

    /**
     * 初始化声音池。
     */
    public static void playSounds(Context context)
    {
        //需要创建一个SoundPool对象来管理声音
        //参数一，表示可以同时播放多少音频
        //参数二，音频流类型
        //参数三，指定声音的质量
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC,0);
        // A new map replaces any earlier one, so sounds recorded before are forgotten.
        soundIdMap = new HashMap<>();
        // Samples are recorded only as their loads complete; until then playNotifySound uses the
        // ringtone.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener());
    }


    /**
     * 采用单独的线程，异步的方式进行消息通知。
     */
    public static void playNotifySound(Context context) {

       // Each call starts a new thread so playback does not block the caller.
       new Thread(new NotifySoundTask(context)).start();
    }

    /**
     * 获取当前铃声模式状态。
     */
    public static void getRingStatus(Context mContext)
    {
        AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        int mode = am.getRingerMode();

        // Only logs the ringer mode; nothing is returned.
        LogObvalin.d("RF_NotificationUtils", "mode = " +  mode);
    }


    /**
     * 取消指定通知。
     *
     * @param context
     * @param id
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Adds the same 1000 offset that notification() uses when posting.
        nMgr.cancel(id + 1000);
    }

    /**
     * 取消全部通知。
     *
     * @param context
     */
    public static void cancelAllNotification(Context context) {
        NotificationManager mNtfManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Also removes the SMS notification and the summary.
        mNtfManager.cancelAll();
    }


    /** Ends the message's vibration. */
    static class VibrateTask extends TimerTask {
        private final Vibrator vibrator;

        VibrateTask(Vibrator vibrator) {
            this.vibrator = vibrator;
        }

        @Override
        public void run() {
            // Runs on the Timer thread 500 ms after the vibration started.
            vibrator.cancel();
        }
    }

    /** Each sound that has loaded is kept in soundIdMap under its sample id. */
    static class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        @Override
        public void onLoadComplete(SoundPool pool, int sampleId, int status) {
            // Status 0 means the load succeeded; failed loads are not recorded.
            if (status == 0 && soundIdMap != null) {
                soundIdMap.put(sampleId, sampleId);
            }
        }
    }

    /** Plays a loaded sound of the pool, or else the system's notification sound. */
    static class NotifySoundTask implements Runnable {
        private final Context context;

        NotifySoundTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if (soundPool != null && soundIdMap != null && !soundIdMap.isEmpty()) {
                // Plays the first value in HashMap order, which is not defined when several
                // samples are loaded, at full left and right volume, priority 0, no loop, normal
                // rate.
                soundPool.play(soundIdMap.values().iterator().next(), 1, 1, 0, 0, 1);
            } else {
                ringMessage(context);
            }
        }
    }
}
