/*
 * Builds a group avatar by loading up to four member portraits, cropping each to its layout slot,
 * drawing them into one image, saving it as a PNG and pointing the cluster manager's group,
 * group-info and invite records at that file. Each public entry point creates layout slots from a
 * properties entry and starts one portrait load per slot. It then blocks on portraitLock and
 * portraitReady until the shared synchronized map holds one bitmap per slot, up to four. Portraits
 * already on disk are added and signalled by the load helpers directly; the others go to callbacks
 * that receive this instance, the slot bean and the map. After the image is saved, an EventBus
 * GetGroupMemberListSuccess event is posted.
 */
package com.obvalin.rongfly.core.modules.portrait.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupPortraitInfo;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.avatar.BitmapBean;
import com.obvalin.rongfly.utils.bitmap.avatar.CombileBitmapUtils;
import com.obvalin.rongfly.utils.bitmap.avatar.PropertiesUtil;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 获取群成员头像，合并为群头像并保存到本地
 */
public class SDKAvatarCombileUtils {
    /**
     * Used to read the slot layout properties and to locate storage directories; it is the context
     * passed to the first getInstance call.
     */
    Context context;
    private static SDKAvatarCombileUtils instance;
    /**
     * One lock and condition are shared by every combine on the singleton: the load helpers signal
     * after adding a bitmap, and the combine methods wait on it.
     */
    ReentrantLock portraitLock = new ReentrantLock();
    Condition portraitReady = portraitLock.newCondition();

    private SDKAvatarCombileUtils(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance lazily; later calls return it and ignore their context argument.
     */
    public static SDKAvatarCombileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SDKAvatarCombileUtils(context);
        }
        return instance;
    }

    /**
     * 按群列表中的成员信息获取成员头像
     */
    private void loadGroupPortraits(List<BitmapBean> combileFileMembers, RFGroupListBean groupBean, Map<String, Bitmap> mapBitmap) {
        // Slot i is paired with member i of the group's member list, so that list needs at least
        // as many entries as there are slots.
        for (int i = 0; i < combileFileMembers.size(); i++) {
            final BitmapBean bean = combileFileMembers.get(i);
            String combileMemberUri = groupBean.getMemberUri().get(i).getUri();
            String portrait = groupBean.getMemberUri().get(i).getPortrait();
            bean.setUri(combileMemberUri);
            LogObvalin.d("combile", "combileMemberUri" + combileMemberUri);
            loadGroupMemberPortrait(portrait, groupBean, combileMemberUri, bean, mapBitmap);

        }
    }

    /**
     * 按群成员列表获取成员头像
     */
    private void loadMemberPortraits(String groupUri, List<BitmapBean> combileFileMembers, List<RFGroupMemberBean> memberList, Map<String, Bitmap> mapBitmap) {
        // Slot i is paired with memberList entry i; the number of slots comes from the layout
        // entry, not from the list size.
        for (int i = 0; i < combileFileMembers.size(); i++) {
            BitmapBean bean = combileFileMembers.get(i);
            RFGroupMemberBean memberBean = memberList.get(i);
            bean.setUri(memberBean.getUri());
            String memberUri = memberBean.getUri();
            loadMemberPortrait(memberBean.getPortrait(), groupUri, memberUri, bean, mapBitmap);
        }
    }

    private void loadMemberPortrait(String portrait, String groupUri, String memberUri, BitmapBean bean, Map<String, Bitmap> mapBitmap) {
        // The portrait value is attached to the parsed URI info so the portrait manager can
        // resolve this member's image.
        RFUriInfo uriInfo = RFUriInfo.parse(memberUri);
        uriInfo.setPortrait(portrait);
        RFGroupListBean groupBean = RFClusterMgr.getInstance().getGroupItem(groupUri);
        // A non-empty path means the portrait is already on local disk; otherwise nothing is added
        // here, and the slot depends on the callback.
        String localIconPath = RFPortraitMgr.getInstance().getGroupMemberPortraitPath(portrait, uriInfo, new MemberPortraitCallback(this, bean, mapBitmap, memberUri, groupBean));
        if (!localIconPath.isEmpty()) {
            bean.setIsSuccess(true);
            Bitmap bitmap = CombileBitmapUtils.getScaleBitmap(localIconPath);
            // Crops to a square whose side is the slot width, so a slot 50 wide gets a 50x50
            // bitmap and the slot height is not used.
            Bitmap fxBitmap1 = ThumbnailUtils.extractThumbnail(bitmap, (int) bean.getWidth(), (int) bean.getWidth());
            // Entries are keyed by member URI, so two slots with the same URI share one map entry.
            mapBitmap.put(memberUri, fxBitmap1);
            try {
                // Signalling under the lock wakes a waiting combine, which then rechecks the map
                // size.
                portraitLock.lock();
                portraitReady.signal();
            } finally {
                portraitLock.unlock();
            }
        }
    }

    /**
     * Works like loadMemberPortrait, but it uses the group bean it is given, does not set the
     * portrait on the parsed URI info, and passes a GroupPortraitCallback.
     */
    private void loadGroupMemberPortrait(String portrait, RFGroupListBean groupBean, String memberUri, BitmapBean bean, Map<String, Bitmap> mapBitmap) {
        RFUriInfo uriInfo = RFUriInfo.parse(memberUri);
        String localIconPath = RFPortraitMgr.getInstance().getGroupMemberPortraitPath(portrait, uriInfo, new GroupPortraitCallback(this, bean, mapBitmap, memberUri, groupBean));
        if (!localIconPath.isEmpty()) {
            LogObvalin.d("combile", "====图片已经请求过，从本地Disk缓存中读取图片" + localIconPath);
            bean.setIsSuccess(true);
            Bitmap bitmap = CombileBitmapUtils.getScaleBitmap(localIconPath);
            Bitmap fxBitmap1 = ThumbnailUtils.extractThumbnail(bitmap, (int) bean.getWidth(), (int) bean.getWidth());
            mapBitmap.put(memberUri, fxBitmap1);
            try {
                portraitLock.lock();
                portraitReady.signal();
            } finally {
                portraitLock.unlock();
            }
        }
    }

    public void clearCache() {
    }

    /**
     * Combines the portraits of memberList into the avatar of the group named by portrairBean's
     * URI and updates every record the cluster manager holds for that group.
     */
    public void avatarCombile(final List<RFGroupMemberBean> memberList, RFGroupInfo portrairBean) {
        int count = memberList.size();
        List<BitmapBean> combileFileMembers = createBitmapBeans(memberList.size());
        final Map<String, Bitmap> mapBitmap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        // Number of bitmaps to wait for, capped at four: 7 members give 4, and 2 members give 2.
        int max = count > 4 ? 4 : count;
        // Loads start before the lock is taken, so portraits found on disk are already in the map
        // when the wait loop first checks it.
        loadMemberPortraits(portrairBean.getUri(), combileFileMembers, memberList, mapBitmap);
        portraitLock.lock();
        try {
            // The size is rechecked after every wake-up; an interrupt is only logged, and waiting
            // resumes until the map holds max entries.
            while (mapBitmap.size() < max) {
                try {
                    portraitReady.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            portraitLock.unlock();
        }
        // The flag stays true only if every slot was marked successful.
        boolean successFlag = true;
        RFGroupListBean groupBean = RFClusterMgr.getInstance().getGroupItem(portrairBean.getUri());
        for (BitmapBean mBitmap : combileFileMembers) {
            if (!mBitmap.isSuccess()) {
                successFlag = false;
                break;
            }
        }
        if (successFlag) {
            if (groupBean != null) {
                groupBean.setPortraitFlag(2);
            }
        }
        LogObvalin.e("combile","开始合并头像");
        // The slots' positions and sizes place the bitmaps from the map into one image.
        Bitmap combileBitmaps = CombileBitmapUtils.getCombineBitmaps(combileFileMembers, mapBitmap);
        LogObvalin.e("combile","头像合并结束");
        File saveFile = StorageUtils.getRFSaveFile(context, "groupportrait", "/PrinofenX/PrinofenX/.groupportrait/");
        RFUriInfo uriInfo = RFUriInfo.parse(portrairBean.getUri());
        // The file name is the tel part of the group URI plus ".png", inside the groupportrait
        // save directory.
        File combileFile = new File(saveFile, uriInfo.getTel() + ".png");
        if (groupBean != null) {
            groupBean.setPortrait(combileFile.getAbsolutePath());
            // A record whose flag is 3 keeps that flag and is handed to setPortraitFailBean; any
            // other value becomes 2.
            if (groupBean.getPortraitFlag() != 3) {
                groupBean.setPortraitFlag(2);
            } else if (groupBean.getPortraitFlag() == 3) {
                RFClusterMgr.getInstance().setPortraitFailBean(groupBean);
            }

        }

        RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(portrairBean.getUri());
        // If the manager has no group-info record yet, one is created with the new path and
        // registered under the group URI.
        if (groupInfo == null) {
            RFGroupInfo groupInfo1 = new RFGroupInfo();
            groupInfo1.setUri(portrairBean.getUri());
            groupInfo1.setPortrait(saveFile.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            groupInfo1.setPortraitFlag(2);
            RFClusterMgr.getInstance().setGroupInfo(portrairBean.getUri(), groupInfo1);
        } else {
            groupInfo.setPortrait(saveFile.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            groupInfo.setPortraitFlag(2);
        }
        if (RFClusterMgr.getInstance().getInviteGroup(portrairBean.getUri()) != null) {
            RFGroupInviteBean inviteGroupBean = RFClusterMgr.getInstance().getInviteGroup(portrairBean.getUri());
            inviteGroupBean.setPortrait(saveFile.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            inviteGroupBean.setPortraitFlag(2);
            LogObvalin.e("combile", "====invitegroup====" + inviteGroupBean.groupName);
        }
        // If saving fails, the image is written under getGroupSDPath with the same name, but the
        // records above still hold the first path; an exception from the second save is not caught
        // here.
        try {
            CombileBitmapUtils.saveBitmap(combileFile.getAbsolutePath(), combileBitmaps);
        } catch (Exception exception) {
            LogObvalin.e("combile", "save exception:", exception);
            File file = StorageUtils.getGroupSDPath();
            CombileBitmapUtils.saveBitmap(new File(file, uriInfo.getTel() + ".png").getAbsolutePath(), combileBitmaps);
        }
        LogObvalin.e("combile", "合并得图像存储在了本地：" + combileFile.getAbsolutePath());
        // Removing this path from Fresco's cache makes later loads read the newly written file
        // rather than a previously cached image.
        FrescoUtils.evictCache(combileFile.getAbsolutePath());

        // Posted on the default EventBus once the file has been written.
        de.greenrobot.event.EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.GetGroupMemberListSuccess));
    }

    /**
     * Builds one slot bean per semicolon-separated entry of the properties value keyed by the slot
     * count (at most "4"), read through the UI manager's raw data id.
     */
    private List<BitmapBean> createBitmapBeans(int count) {
        //xy wh
        List<BitmapBean> arrayList = new ArrayList<>();
        int max = count > 4 ? 4 : count;
        String value = PropertiesUtil.readData(context, String.valueOf(max), RFCoreUtils.getUiMgr().getRawDataId());
        // Each entry holds comma-separated x, y, width and height, so "0,0,50,50;50,0,50,50" gives
        // two slots.
        String[] valueArray = value.split(";");

        for (String itemArray : valueArray) {
            String[] values = itemArray.split(",");

            BitmapBean avatar = null;
            // Only the first four fields of an entry are read, and each entry adds exactly one
            // bean to the list.
            for (int i = 0; i < values.length; i++) {
                avatar = new BitmapBean();
                avatar.setX(Float.valueOf(values[0]));
                avatar.setY(Float.valueOf(values[1]));
                avatar.setWidth(Float.valueOf(values[2]));
                avatar.setHeight(Float.valueOf(values[3]));
            }
            arrayList.add(avatar);
        }
        return arrayList;
    }

    /**
     * Combines member portraits into the avatar of an invited group and updates only the invite
     * bean.
     */
    public void avatarInviteCombile(final List<RFGroupMemberBean> memberList, RFGroupInviteBean inviteBean, RFGroupInfo portrairBean) {
        int count = memberList.size();
        final Map<String, Bitmap> mapBitmap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        List<BitmapBean> combileFileMembers = createBitmapBeans(count);
        int max = count > 4 ? 4 : count;
        loadMemberPortraits(inviteBean.groupUri, combileFileMembers, memberList, mapBitmap);
        portraitLock.lock();
        try {
            while (mapBitmap.size() < max) {
                try {
                    portraitReady.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            portraitLock.unlock();
        }
        Bitmap combileBitmaps = CombileBitmapUtils.getCombineBitmaps(combileFileMembers, mapBitmap);
        // The invite avatar goes in the group extra directory, which is created first if it does
        // not exist.
        File saveFile = StorageUtils.getGroupExtraFile(context);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        // Unlike the other two combines, the file is named after the whole group URI rather than
        // its tel part.
        File combileFile = new File(saveFile, inviteBean.groupUri + ".png");
        inviteBean.setPortrait(combileFile.getAbsolutePath());
        inviteBean.setPortraitFlag(2);
        try {
            CombileBitmapUtils.saveBitmap(combileFile.getAbsolutePath(), combileBitmaps);
        } catch (Exception exception) {
            LogObvalin.e("combile", "save exception:", exception);
            File file = StorageUtils.getGroupSDPath();
            CombileBitmapUtils.saveBitmap(new File(file, inviteBean.groupUri + ".png").getAbsolutePath(), combileBitmaps);
        }
        LogObvalin.e("combile", "合并得图像存储在了本地：" + combileFile.getAbsolutePath());
        de.greenrobot.event.EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.GetGroupMemberListSuccess));
    }

    /**
     * Combines the avatar of a group list entry, with the member URIs and portraits taken from the
     * bean itself.
     */
    public void portraitCombile(final RFGroupListBean groupBean) {
        int count = groupBean.getMemberUri().size();
        List<BitmapBean> combileFileMembers = createBitmapBeans(count);
        LogObvalin.e("combile", "====count==" + combileFileMembers.size());
        final Map<String, Bitmap> mapBitmap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        int max = count > 4 ? 4 : count;
        loadGroupPortraits(combileFileMembers, groupBean, mapBitmap);
        LogObvalin.e("combile", "====   mMapBitmap    ==" + mapBitmap.size());
        portraitLock.lock();
        try {
            while (mapBitmap.size() < max) {
                try {
                    portraitReady.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            portraitLock.unlock();
        }
        boolean successFlag = true;
        for (BitmapBean mBitmap : combileFileMembers) {
            if (!mBitmap.isSuccess()) {
                successFlag = false;
                break;
            }
        }
        if (successFlag) {
            groupBean.setPortraitFlag(2);
        }
        LogObvalin.e("combile","开始合并头像");
        Bitmap combileBitmaps = CombileBitmapUtils.getCombineBitmaps(combileFileMembers, mapBitmap);
        LogObvalin.e("combile","头像合并结束");
        File saveFile = StorageUtils.getRFSaveFile(context, "groupportrait", "/PrinofenX/PrinofenX/.groupportrait/");
        RFUriInfo uriInfo = RFUriInfo.parse(groupBean.getGroupURI());
        File combileFile = new File(saveFile, uriInfo.getTel() + ".png");
        // The manager's stored item for this URI gets the path; when its flag is 3, the bean
        // passed in as the argument is the one given to setPortraitFailBean.
        RFGroupListBean groupBean1 = RFClusterMgr.getInstance().getGroupItem(groupBean.getGroupURI());
        if (groupBean1 != null) {
            groupBean1.setPortrait(combileFile.getAbsolutePath());
            if (groupBean1.getPortraitFlag() != 3) {
                groupBean1.setPortraitFlag(2);
            } else if (groupBean1.getPortraitFlag() == 3) {
                RFClusterMgr.getInstance().setPortraitFailBean(groupBean);
            }

        }
        RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(groupBean.getGroupURI());
        if (groupInfo == null) {
            RFGroupInfo groupInfo1 = new RFGroupInfo();
            groupInfo1.setUri(groupBean.getGroupURI());
            groupInfo1.setPortrait(saveFile.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            groupInfo1.setPortraitFlag(2);
            RFClusterMgr.getInstance().setGroupInfo(groupBean.getGroupURI(), groupInfo1);
        } else {
            groupInfo.setPortrait(saveFile.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            groupInfo.setPortraitFlag(2);
        }
        // The invite record is looked up once and, if present, set to the same path with flag 2.
        RFGroupInviteBean inviteGroupBean = RFClusterMgr.getInstance().getInviteGroup(groupBean.getGroupURI());
        if (inviteGroupBean != null) {
            inviteGroupBean.setPortrait(saveFile.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            inviteGroupBean.setPortraitFlag(2);
            LogObvalin.e("combile", "====invitegroup====" + inviteGroupBean.groupName);
        }
        try {
            CombileBitmapUtils.saveBitmap(combileFile.getAbsolutePath(), combileBitmaps);
        } catch (Exception exception) {
            LogObvalin.e("combile", "save exception:", exception);
            File file = StorageUtils.getGroupSDPath();
            CombileBitmapUtils.saveBitmap(new File(file, uriInfo.getTel() + ".png").getAbsolutePath(), combileBitmaps);
        }
        LogObvalin.i("combile", "合并得图像存储在了本地：" + combileFile.getAbsolutePath());
        // Evicts the cached image for this path and then posts the same completion event as the
        // other combines.
        FrescoUtils.evictCache(combileFile.getAbsolutePath());
        de.greenrobot.event.EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.GetGroupMemberListSuccess));
    }
}
