/*
 * Builds a group's composite avatar from up to four member portraits, saves it as a PNG and points
 * the group records at that file. Each of the three combine methods follows the same steps. It
 * reads the tile layout for the member count and loads each member's portrait into a synchronized
 * map keyed by member uri. It then blocks on the instance's lock condition until the map holds
 * min(members, 4) bitmaps, and draws the tiles together. Portraits already on disk are added and
 * signalled on the calling thread; for the rest, the path lookup is given a listener holding this
 * instance, the tile bean and the map. Each combine method ends by posting a
 * GetGroupMemberListSuccess cluster event on the default EventBus.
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
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import de.greenrobot.event.EventBus;

/**
 * 组合图形功能的实现类
 * 
 */
public class AvatarCombileUtils
{
    private final String tag = "RF_AvatarCombileUtils";

    /**
     * Lazily created single instance, so its lock and condition are shared by every combine call.
     */
    private static AvatarCombileUtils instance;

    /**
     * Used to read the tile layout property and to resolve the save directories.
     */
    Context context;

    private AvatarCombileUtils(Context context)
    {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the instance; contexts passed on
     * later calls are ignored.
     */
    public static AvatarCombileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AvatarCombileUtils(context);
        }
        return instance;

    }

    /**
     * Held by the combine methods while waiting; the loaders take it only to signal the condition
     * after adding a bitmap.
     */
    ReentrantLock lock = new ReentrantLock();

    /**
     * Waiters recheck the map size before each await, so a signal sent before the wait starts is
     * not needed to release them.
     */
    Condition condition = lock.newCondition();

    /**
     * Pairs each tile bean with the member uri at the same index in the group's member list, so
     * that list must hold at least as many entries as listBitmap.
     */
    private void loadGroupMemberBitmaps(List<BitmapBean> listBitmap, RFGroupListBean groupBean,
            final Map<String, Bitmap> mMapBitmap) {
        for (int index = 0; index < listBitmap.size(); index++) {
            BitmapBean bean = listBitmap.get(index);
            String combileMemberUri = groupBean.getMemberUri().get(index).getUri();
            // The bean keeps the member uri, the same key its bitmap is stored under in
            // mMapBitmap.
            bean.setUri(combileMemberUri);
            LogObvalin.d(tag, "combileMemberUri" + combileMemberUri);
            loadGroupMemberBitmap(groupBean, combileMemberUri, bean, mMapBitmap);
        }
    }

    /**
     * Same pairing, but taken from member beans; with more than four members only the first ones
     * matching the tiles are loaded, and listMember must be at least as long as listBitmap.
     */
    private void loadMemberBitmaps(String groupUri, List<BitmapBean> listBitmap, List<RFGroupMemberBean> listMember,
            final Map<String, Bitmap> mMapBitmap) {
        for (int index = 0; index < listBitmap.size(); index++) {
            BitmapBean bean = listBitmap.get(index);
            RFGroupMemberBean memberBean = listMember.get(index);
            bean.setUri(memberBean.getUri());
            loadMemberBitmap(groupUri, memberBean.getUri(), bean, mMapBitmap);
        }
    }

    /**
     * Resolves one member's portrait. When the portrait manager returns a non-empty local path,
     * the bitmap is stored under uri at once and the waiter is signalled on this thread.
     */
    private void loadMemberBitmap(String groupUri, String uri, BitmapBean bean, final Map<String, Bitmap> mMapBitmap) {
        // Copies the portrait CRC known to the contact manager onto the parsed uri, when it has
        // one, before the path lookup.
        final RFUriInfo info = RFUriInfo.parse(uri);
        final RFUriInfo portraitInfo = RFContactMgr.getInstance().getPortraitInfo(info);
        if (portraitInfo != null) {
            info.setPortraitCrc(portraitInfo.getPortraitCrc());
        }

        // 本地路径
        final RFGroupListBean groupItem = RFClusterMgr.getInstance().getGroupItem(groupUri);
        // The group item may be null and is passed through as is. On an empty path nothing is
        // added to the map here, so the caller's wait can end for this member only through the
        // listener, which receives this instance, the bean and the map.
        String localPath = RFPortraitMgr.getInstance().getGroupMemberPortraitPath(info,
                new MediaScanCompletedListener(this, bean, mMapBitmap, uri, groupItem));

        if (!localPath.isEmpty())
        {
            // Success is marked only on this local-disk branch; the combine methods read the flag
            // to decide whether every tile loaded.
            bean.setIsSuccess(true);
            // Width is used for both sizes, so ThumbnailUtils scales and centre-crops to a square
            // of the tile width whatever the tile height.
            mMapBitmap.put(
                    uri,
                    ThumbnailUtils.extractThumbnail(CombileBitmapUtils.getScaleBitmap(localPath),
                            (int) bean.getWidth(), (int) bean.getWidth()));

            try {
                // The signal must be sent while holding the lock.
                lock.lock();
                condition.signal();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 功能：加载群成员头像
     * 
     * @param groupBean 群信息
     * @param uri 成员Uri
     * @param bean 加载类
     * @param mMapBitmap 本地缓存类
     */
    private void loadGroupMemberBitmap(RFGroupListBean groupBean, String uri, BitmapBean bean,
            final Map<String, Bitmap> mMapBitmap) {
        final RFUriInfo info = RFUriInfo.parse(uri);
        final RFUriInfo portraitInfo = RFContactMgr.getInstance().getPortraitInfo(info);
        if (portraitInfo != null) {
            info.setPortraitCrc(portraitInfo.getPortraitCrc());
        }
        // 本地路径
        String localPath = RFPortraitMgr.getInstance().getGroupMemberPortraitPath(info, new CoreBridge(this, bean, mMapBitmap, uri, groupBean));
        if (!localPath.isEmpty())
        {
            LogObvalin.d(tag, "====图片已经请求过，从本地Disk缓存中读取图片"+localPath) ;
            bean.setIsSuccess(true);
            mMapBitmap.put(
                    uri,
                    ThumbnailUtils.extractThumbnail(CombileBitmapUtils.getScaleBitmap(localPath),
                            (int) bean.getWidth(), (int) bean.getWidth()));

            try {
                lock.lock();
                condition.signal();
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * 获取bitmap数据结构信息
     * 
     * @param count 成员数目（最多按4个计算）
     * @return 每个头像的位置与尺寸
     */
    private List<BitmapBean> createBitmapBeans(int count) {
        List<BitmapBean> list = new ArrayList<BitmapBean>();

        String value = "";
        // More than four members reuse the four-tile layout: a count of 9 reads the property keyed
        // "4", and a count of 0 reads key "0".
        if (count > 4) {
            count = 4;
        }
        // The value is a ';'-separated list of tiles, each given as x,y,width,height, read from
        // the raw resource the UI manager names.
        value = PropertiesUtil.readData(context, String.valueOf(count), RFCoreUtils.getUiMgr().getRawDataId());
        String[] str = value.split(";");
        // One bean per item, so the number of tiles follows the property, not the member count.
        for (String item : str) {
            String[] dimen = item.split(",");
            BitmapBean bean = null;
            // The bean added is built from the item's first four numbers. Fewer than four throws
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
            for (int i = 0; i < dimen.length; i++) {
                bean = new BitmapBean();
                bean.setX(Float.valueOf(dimen[0]));
                bean.setY(Float.valueOf(dimen[1]));
                bean.setWidth(Float.valueOf(dimen[2]));
                bean.setHeight(Float.valueOf(dimen[3]));
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * 步骤描述：//1-从配置中读取bitmap的数据结构信息
     * //2-异步加载群成员头像，需要等待最多4个bitmap加载完成才开始绘制bitmap队列
     * 
     * @param memeberBeans 群成员列表
     * @param groupInfo 请求组合头像的目标群
     */
    public void avatarCombile(List<RFGroupMemberBean> memeberBeans, RFGroupInfo groupInfo)
    {
        // count is how many bitmaps to wait for: members capped at 4. Two members wait for 2, ten
        // wait for 4, and an empty list waits for none.
        int maxCount = memeberBeans.size();
        List<BitmapBean> listBitmap = createBitmapBeans(memeberBeans.size());
        int count = (maxCount > 4) ? 4 : maxCount;
        // Shared with the loaders and the listeners they create, hence the synchronized wrapper.
        // Keys are member uris, so members with the same uri take one entry.
        final Map<String, Bitmap> mMapBitmap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        // 异步加载对应群成员的头像
        loadMemberBitmaps(groupInfo.getUri(), listBitmap, memeberBeans, mMapBitmap);

        /**
         * 下载网络头像的时候,只需要等待count的数目下载完就好了
         */
        lock.lock();
        try {
            // Blocks the calling thread until count bitmaps are present; the loop rechecks after
            // every wake-up, including spurious ones.
            while (mMapBitmap.size() < count)
            {
                condition.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        } finally {
            lock.unlock();
        }

        // May be null when the cluster manager has no item for this uri; each use below checks for
        // that.
        RFGroupListBean groupItem = RFClusterMgr.getInstance().getGroupItem(groupInfo.getUri());

		/**
		 * 判断是否所有头像都加载成功
		 */
		boolean isAll = true;
		// Flag 2 is set here only if every bean was marked successful. The later block sets 2 on
		// the item anyway unless it already holds 3.
		for (BitmapBean item : listBitmap)
		{
			if (!item.isSuccess())
			{
				isAll = false;
				break;
			}
		}

		if (isAll)
		{
			if (groupItem != null) {
				groupItem.setPortraitFlag(2);
			}

		}

        LogObvalin.e(tag, "开始合并头像");
        // Draws the layout beans with the bitmaps collected in the map.
        Bitmap bitmap = CombileBitmapUtils.getCombineBitmaps(listBitmap, mMapBitmap);
        LogObvalin.e(tag, "头像合并结束");
        // 将图片保存到磁盘上
        File saveDir = StorageUtils.getRFSaveFile(this.context,
                "groupportrait", "/PrinofenX/PrinofenX/.groupportrait/");
        RFUriInfo uriInfo = RFUriInfo.parse(groupInfo.getUri());
        // Named by the telephone part of the group uri: a group whose uri parses to tel T is saved
        // as T.png in the groupportrait directory.
        File saveFile =  new File(saveDir, uriInfo.getTel() + ".png");
        if (groupItem != null)
        {
            groupItem.setPortrait(saveFile.getAbsolutePath());
            // An item already at flag 3 keeps it and is passed to the cluster manager's fail
            // record; any other flag becomes 2.
            if(groupItem.getPortraitFlag() != 3)
            {
                groupItem.setPortraitFlag(2);
            }else if(groupItem.getPortraitFlag() == 3)
            {
                RFClusterMgr.getInstance().setPortraitFailBean(groupItem);
            }
        }
		// The group info gets the same file path and flag 2 either way. When none is cached, a new
		// one is created and registered under the group uri.
		RFGroupInfo group = RFClusterMgr.getInstance().getGroupInfo(groupInfo.getUri());

		if (group == null)
		{
			group = new RFGroupInfo();
			group.setUri(groupInfo.getUri());
			group.setPortrait(saveDir.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
			group.setPortraitFlag(2);
			RFClusterMgr.getInstance().setGroupInfo(groupInfo.getUri(), group);
		} else
		{
			group.setPortrait(saveDir.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
			group.setPortraitFlag(2);
		}

        // An invite record for this group, if the cluster manager has one, is pointed at the same
        // file.
        if (RFClusterMgr.getInstance().getInviteGroup(groupInfo.getUri()) != null) {
            RFGroupInviteBean invite = RFClusterMgr.getInstance().getInviteGroup(groupInfo.getUri());
            invite.setPortrait(saveDir.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            invite.setPortraitFlag(2);
            LogObvalin.e(tag, "====invitegroup====" + invite.groupName);
        }
        try
        {
            // Record paths are set before the write, so they name saveFile even if this first save
            // fails.
            CombileBitmapUtils.saveBitmap(saveFile.getAbsolutePath(), bitmap);
        }catch (Exception e)
        {
            // On failure the bitmap is written again under the group SD path with the same name.
            // The recorded paths are left unchanged, and an exception from this second save
            // reaches the caller.
            LogObvalin.e(tag, "save exception:", e);
            File saveSDFile = StorageUtils.getGroupSDPath();
            String path = new File(saveSDFile, uriInfo.getTel() + ".png").getAbsolutePath();
            CombileBitmapUtils.saveBitmap(path, bitmap);
        }
        LogObvalin.e(tag, "合并得图像存储在了本地：" + saveFile.getAbsolutePath());

        // The file name repeats across runs, so the cache entry keyed by this path is evicted
        // before subscribers are notified.
        FrescoUtils.evictCache(saveFile.getAbsolutePath());
        
        // Posted last, after the file is written and the cache entry cleared.
        EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.GetGroupMemberListSuccess));
    }

    /**
     * 功能：邀请人对群头像的合并
     *
     * @param memeberBeans 群成员列表
     * @param inviteBean   请求组合头像的邀请群
     * @param group        群信息
     */
    public void avatarInviteCombile(List<RFGroupMemberBean> memeberBeans, RFGroupInviteBean inviteBean, RFGroupInfo group) {
        // Same load-and-wait sequence as avatarCombile, keyed to the invite's group uri. There is
        // no all-loaded check, and no group item or group info is touched.
        int maxCount = memeberBeans.size();
        List<BitmapBean> listBitmap = createBitmapBeans(memeberBeans.size());
        int count = (maxCount > 4) ? 4 : maxCount;

        final Map<String, Bitmap> mMapBitmap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        // 异步加载对应群成员的头像
        loadMemberBitmaps(inviteBean.groupUri, listBitmap, memeberBeans, mMapBitmap);


        /**
         * 下载网络头像的时候,只需要等待count的数目下载完就好了
         */
        lock.lock();
        try {
            while (mMapBitmap.size() < count)
            {
                condition.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        } finally {
            lock.unlock();
        }

        Bitmap bitmap = CombileBitmapUtils.getCombineBitmaps(listBitmap, mMapBitmap);
        // 将图片保存到磁盘上
        File saveDir = StorageUtils.getGroupExtraFile(context);
        // Unlike the other two methods, this one creates the directory when it is missing.
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // The file is named by the whole group uri rather than its telephone part.
        File saveFile = new File(saveDir, inviteBean.groupUri + ".png");
        inviteBean.setPortrait(saveFile.getAbsolutePath());
        // Flag 2 is set on the invite whether or not every tile loaded.
        inviteBean.setPortraitFlag(2);

        try {
            CombileBitmapUtils.saveBitmap(saveFile.getAbsolutePath(), bitmap);
        } catch (Exception e) {
            LogObvalin.e(tag, "save exception:", e);
            File saveSDFile = StorageUtils.getGroupSDPath();
            String path = new File(saveSDFile, inviteBean.groupUri + ".png").getAbsolutePath();
            CombileBitmapUtils.saveBitmap(path, bitmap);
        }
        LogObvalin.e(tag, "合并得图像存储在了本地：" + saveFile.getAbsolutePath());
        
        // No cache eviction happens before this event, unlike the other two methods.
        EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.GetGroupMemberListSuccess));

    }

    /**
     * 功能：合成头像（保证调用前 群成员列表获取成功）
     * 
     * @param memeberBeans 群信息（含群成员Uri列表）
     */
    public void portraitCombile(RFGroupListBean memeberBeans) {
        // Member uris come straight from memeberBeans, and loading goes through
        // loadGroupMemberBitmaps, which passes this bean to each CoreBridge.
        int maxCount = memeberBeans.getMemberUri().size();
        List<BitmapBean> listBitmap = createBitmapBeans(memeberBeans.getMemberUri().size());
        LogObvalin.e(tag, "====count==" + listBitmap.size());
        int count = (maxCount > 4) ? 4 : maxCount;

        final Map<String, Bitmap> mMapBitmap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        // 异步加载对应群成员的头像
        loadGroupMemberBitmaps(listBitmap, memeberBeans, mMapBitmap);

        /**
         * 下载网络头像的时候,只需要等待count的数目下载完就好了
         */
        LogObvalin.e(tag, "====   mMapBitmap    ==" + mMapBitmap.size());
        lock.lock();
        try {
            while (mMapBitmap.size() < count)
            {
                condition.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        } finally {
            lock.unlock();
        }

		boolean isAll = true;
		/**
		 * 判断是否所有头像都加载成功
		 */
		for (BitmapBean item : listBitmap)
		{
			if (!item.isSuccess())
			{
				isAll = false;
				break;
			}
		}
		if (isAll)
		{
            // The flag goes on the passed-in bean, not on the cluster manager's item.
            memeberBeans.setPortraitFlag(2);
        }

        LogObvalin.e(tag, "开始合并头像");
        Bitmap bitmap = CombileBitmapUtils.getCombineBitmaps(listBitmap, mMapBitmap);
        LogObvalin.e(tag, "头像合并结束");
        // 将图片保存到磁盘上
        File saveDir = StorageUtils.getRFSaveFile(this.context,
                "groupportrait", "/PrinofenX/PrinofenX/.groupportrait/");
        RFUriInfo uriInfo = RFUriInfo.parse(memeberBeans.getGroupURI());
        File saveFile = new File(saveDir, uriInfo.getTel() + ".png");
        RFGroupListBean groupItem = RFClusterMgr.getInstance().getGroupItem(memeberBeans.getGroupURI());
        if (groupItem != null) {

            groupItem.setPortrait(saveFile.getAbsolutePath());
            if(groupItem.getPortraitFlag() != 3)
            {
                groupItem.setPortraitFlag(2);
            }else if(groupItem.getPortraitFlag() == 3)
            {
                // The passed-in bean, not the looked-up item, is recorded as failed.
                RFClusterMgr.getInstance().setPortraitFailBean(memeberBeans);
            }

        }
        RFGroupInfo group = RFClusterMgr.getInstance().getGroupInfo(memeberBeans.getGroupURI());

        if (group == null) {
            group = new RFGroupInfo();
            group.setUri(memeberBeans.getGroupURI());
            group.setPortrait(saveDir.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            group.setPortraitFlag(2);
            RFClusterMgr.getInstance().setGroupInfo(memeberBeans.getGroupURI(), group);
        } else {
            group.setPortrait(saveDir.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            group.setPortraitFlag(2);
        }
        RFGroupInviteBean invite = RFClusterMgr.getInstance().getInviteGroup(memeberBeans.getGroupURI());
        if (invite != null) {
            invite.setPortrait(saveDir.getAbsolutePath() + "/" + uriInfo.getTel() + ".png");
            invite.setPortraitFlag(2);
            LogObvalin.e(tag, "====invitegroup====" + invite.groupName);
        }
        try
        {
            CombileBitmapUtils.saveBitmap(saveFile.getAbsolutePath(), bitmap);
        } catch(Exception e)
        {
            LogObvalin.e(tag, "save exception:", e);
            File saveSDFile = StorageUtils.getGroupSDPath();
            String path = new File(saveSDFile, uriInfo.getTel() + ".png").getAbsolutePath();
            CombileBitmapUtils.saveBitmap(path, bitmap);
        }

        LogObvalin.i(tag, "合并得图像存储在了本地：" + saveFile.getAbsolutePath());
        FrescoUtils.evictCache(saveFile.getAbsolutePath());
        EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.GetGroupMemberListSuccess));
    }

    /**
     * Does nothing; each combine call builds its own map, which is dropped when the call returns.
     */
    public void clearCache() {

    }
}
