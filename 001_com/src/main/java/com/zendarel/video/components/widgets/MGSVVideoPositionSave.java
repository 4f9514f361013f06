/*
 * Persists per-video playback progress and per-series last-watched program ids in shared
 * preferences, alongside two JSON arrays of keys ordered oldest first. writePosition appends its
 * key to the recent list and stores the position JSON under that key, readPosition reads it back
 * with a default fallback, and removePosition clears both the value and the list entry.
 * saveEpisodeContentId and getEpisodeContentId share the "episode:" + asset id key to store and
 * look up a program id. When a list is over its cap, the oldest keys are dropped together with
 * their stored values. Every JSON array removal goes through jsonArrayRemove so it also runs below
 * KitKat.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;

import org.json.JSONArray;

/**
 *
 * video 播放位置上次播放累计
 * 存储机制  xml文件，
 *      剧集品id ：剧集assetid 存储上次播放剧集的品id ，数量50
 *      累计时间：key ， value：json(播放进度，播放码率)  直播不存储
 *      限制100个，循环删除
 */
public class MGSVVideoPositionSave {
    /**
     * 播放累计 最大存储
     */
    private static final int LIST_SIZE = 100;
    /**
     * 剧集累计 最大存储
     */
    private static final int EPISODE_LIST_SIZE = 50;

    /**
     * 最近使用
     */
    private static final String SAVE_LIST = "save_list";
    /**
     * 剧集列表
     */
    private static final String SAVE_EPISODE_LIST = "save_episode_list";
    private static final String TAG = "MGSVVideoPositionSave";

    /**
     * Returns the parsed progress stored under key; when nothing is stored, or reading or parsing
     * throws, it falls through to a new position of 0 with the rate taken from RateTypeUtil.
     */
    public static MGSVVideoPosition readPosition(Context mContext, String key) {
        //获取累计时间
        try {
            String value = MGSVSharedPreferUtil.read(mContext, key);
            if (!TextUtils.isEmpty(value)) {
                return MGSVVideoPosition.parseMGSVVideoPosition(value);
            }


        } catch (Exception e) {
            e.printStackTrace();
            MGSVLogUtil.e(TAG, TAG + " readPosition err=" + e.toString());
        }
        MGSVVideoPosition video = new MGSVVideoPosition();
        video.setPostion(0);
        video.setRate(RateTypeUtil.getRateType(mContext));
        return video;
    }

    /**
     * 写入累计进度
     *
     * @param mContext
     * @param key      key 类型 + 外网id
     * @param postion
     * @param rate
     */
    public static void writePosition(Context mContext, String key, int postion, int rate, String key_other) {
        // The recent list is written before the position value, and the key is always appended at
        // the end, so index 0 holds the oldest write and is the first one the eviction loop drops.
        try {
            // Live streams keep no progress; the comparison ignores case, so "LIVE" is skipped
            // too.
            if (key_other.equalsIgnoreCase("live")) return;
            MGSVVideoPosition videoPosition = new MGSVVideoPosition();
            videoPosition.setRate(rate);
            videoPosition.setPostion(postion);
            //非直播存储未播放消息
            if (!TextUtils.isEmpty(videoPosition.toJSONString())) {
                // A missing or empty list starts a new array, while stored text that is not a JSON
                // array throws and ends the write in the catch below.
                String value = MGSVSharedPreferUtil.read(mContext, SAVE_LIST);
                JSONArray jsonArray;
                if (TextUtils.isEmpty(value)) {
                    jsonArray = new JSONArray();
                } else {
                    jsonArray = new JSONArray(value);
                }
                int length = jsonArray.length();
                //循环删除
                while (length > LIST_SIZE) {
                    // Evicts from the front: it deletes the oldest key's stored position, then the
                    // key itself, and re-reads the length after each removal; for example, 103
                    // keys lose index 0 three times until 100 remain.
                    String deleteKey = jsonArray.getString(0);
                    MGSVSharedPreferUtil.remove(mContext, deleteKey);
                    jsonArray = jsonArrayRemove(jsonArray, 0);
                    length = jsonArray.length();
                }

                //保存为最新
                for (int i = 0; i < length; i++) {
                    // Drops an earlier copy of key so the put below re-adds it as newest; e.g. [a,
                    // b, c] with key b becomes [a, c], then [a, c, b].
                    if (jsonArray.optString(i).equals(key)) {
                        jsonArray = jsonArrayRemove(jsonArray, i);
                    }
                }

                jsonArray.put(key);
                MGSVSharedPreferUtil.write(mContext, SAVE_LIST, jsonArray.toString());
                MGSVSharedPreferUtil.write(mContext, key, videoPosition.toJSONString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            MGSVLogUtil.e(TAG, TAG + " writePosition err=" + e.toString());
        }
    }

    /**
     * 移除列表
     *
     * @param context
     * @param key
     */
    public static void removePosition(Context context, String key) {
        // Deletes key's stored position if present, then removes its entry from the recent list;
        // the list is written back whenever it was non-empty.
        try {
            String filekey = key;
            String value = MGSVSharedPreferUtil.read(context, filekey);
            //存在则删除
            if (!TextUtils.isEmpty(value)) {
                MGSVSharedPreferUtil.remove(context, filekey);
            }
            String listKey = SAVE_LIST;
            value = MGSVSharedPreferUtil.read(context, listKey);
            if (!TextUtils.isEmpty(value)) {
                JSONArray jsonArray = new JSONArray(value);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.optString(i).equals(key)) {
                            jsonArray = jsonArrayRemove(jsonArray, i);
                        }
                    }
                    MGSVSharedPreferUtil.write(context, listKey, jsonArray.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            MGSVLogUtil.e(TAG, TAG + " removePosition err=" + e.toString());
        }
    }

    /**
     * 写入数据
     *
     * @param mContext
     * @param contentInfoBean
     */
    public static void saveEpisodeContentId(Context mContext, MGSVContentInfoBean contentInfoBean, String programId) {
        try {
            if (contentInfoBean == null || TextUtils.isEmpty(contentInfoBean.getProgramType()) && !contentInfoBean.getProgramType().equalsIgnoreCase("TV_PLAY")) {
                return;
            }
            // The series is identified by its episode asset id; without it, or without a
            // programId, nothing is stored.
            String assetId = contentInfoBean.getEpsAssetID();
            if (TextUtils.isEmpty(assetId) || TextUtils.isEmpty(programId)) {
                return;
            }
            // The same key format getEpisodeContentId reads, so the two must stay in step.
            String key = "episode:" + assetId;
            String value = MGSVSharedPreferUtil.read(mContext, SAVE_EPISODE_LIST);
            JSONArray temp;
            if (TextUtils.isEmpty(value)) {
                temp = new JSONArray();
            } else {
                temp = new JSONArray(value);
            }
            int length = temp.length();
            //循环删除
            while (length > EPISODE_LIST_SIZE) {
                // Same oldest-first eviction as writePosition, capped at EPISODE_LIST_SIZE,
                // deleting each evicted series' stored program id as well.
                String deleteKey = temp.getString(0);
                MGSVSharedPreferUtil.remove(mContext, deleteKey);
                temp = jsonArrayRemove(temp, 0);
                length = temp.length();
            }
            //保存为最新
            for (int i = 0; i < length; i++) {
                if (temp.optString(i).equals(key)) {
                    temp = jsonArrayRemove(temp, i);
                }
            }

            temp.put(key);
            MGSVSharedPreferUtil.write(mContext, SAVE_EPISODE_LIST, temp.toString());
            MGSVSharedPreferUtil.read(mContext, key);

            // The stored value is the program id that getEpisodeContentId later returns for this
            // asset.
            MGSVSharedPreferUtil.write(mContext, key, programId);
        } catch (Exception e) {
            e.printStackTrace();
            MGSVLogUtil.e(TAG, TAG + " saveEpisodeContentId err=" + e.toString());
        }
    }

    /**
     * 先获取存储的剧集id，取不到返回lastId
     *
     * @return
     */
    public static String getEpisodeContentId(Context context, String assetId, String lastId, String type) {
        // Falls back to lastId when assetId is empty or the type test fails; a stored value that
        // is empty also yields lastId.
        if (TextUtils.isEmpty(assetId)
                || TextUtils.isEmpty(type) && !"TV_PLAY".equalsIgnoreCase(type)) {
            return lastId;
        }
        String id = "episode" + ":" + assetId;
        String value = MGSVSharedPreferUtil.read(context, id);
        if (TextUtils.isEmpty(value)) {
            return lastId;
        } else {
            return value;
        }
    }

    /**
     * JSONArray.remove only exists from KitKat (API 19); older devices get a copied array instead,
     * so callers must use the returned array rather than the one passed in.
     */
    private static JSONArray jsonArrayRemove(JSONArray jsonArray, int index) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return removeJSONArray(jsonArray, index);
        } else {
            jsonArray.remove(index);
            return jsonArray;
        }
    }

    /**
     * Builds a new array with every element except index, so an out-of-range index copies
     * everything; if reading an element throws, the partial copy built so far is returned after
     * logging.
     */
    private static JSONArray removeJSONArray(JSONArray result, int index) {
        JSONArray newResult = new JSONArray();
        try {
            for (int i = 0; i < result.length(); ++i) {
                if (i == index)
                    continue;
                newResult.put(result.get(i));
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return newResult;
    }
}
