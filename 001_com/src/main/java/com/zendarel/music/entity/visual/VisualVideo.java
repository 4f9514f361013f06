/*
 * Holds one animated video record and its request, preload and load states as plain int codes,
 * with boolean checks over each code. The start offset is derived lazily from the configured
 * seconds value and cached in mStartOffset. Instances pass between Android components through
 * Parcelable, whose write and read orders must stay in step, and can also be Java-serialized.
 */
package com.zendarel.music.entity.visual;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * @description 动效视频
 */
public class VisualVideo implements Serializable, Parcelable {

    /**
     * 秒转毫秒倍数
     */
    public static final int VIDEO_OFFSET_MS = 1000;
    /**
     * 视频开始播放偏移上限 240 秒
     */
    public static final int VIDEO_OFFSET_MAX = 240000;

    /**
     * 视频结束偏移量 5 秒
     */
    public static final int VIDEO_END_OFFSET = 5000;

    /**
     * 默认视频开始播放偏移量 5 秒
     */
    public static final int VIDEO_START_OFFSET = 5000;

    /**
     * 动效视频加载状态，UnLoad Success Failed
     */
    public static final int LOAD_VISUAL_VIDEO_INIT = 0;
    /**
     * setLoadVideoState stores any int, but only these three codes are recognised by isUnLoad,
     * isLoadVideoSuccess and isLoadVideoFailed.
     */
    public static final int LOAD_VISUAL_VIDEO_SUCCESS = 1;
    public static final int LOAD_VISUAL_VIDEO_FAILED = 2;

    /**
     * 动效视频请求状态，UnVisualRequest，RequestIng，RequestFailed，RequestSuccess
     * VisualRequestNoNeed用于标志本次操作无需请求
     */
    public static final int VISUAL_REQUEST_STATE_INIT = 0;
    public static final int VISUAL_REQUEST_STATE_ING = 1;
    /**
     * Failed is -1, so request codes are not ordered by progress. Test them with the is* checks
     * rather than by comparing sizes.
     */
    public static final int VISUAL_REQUEST_STATE_FAILED = -1;
    public static final int VISUAL_REQUEST_STATE_SUCCESS = 2;
    public static final int VISUAL_REQUEST_STATE_NO_NEED = 3;

    /**
     * 开始播放偏量
     */
    public float videoOffset;
    /**
     * 修正后播放偏量
     */
    public int mStartOffset;
    /**
     * 资源id
     */
    public String contentId;
    /**
     * 视频播放地址
     */
    public String videoUrl;

    /**
     * 是否允许编辑播放位置，1：允许；其他：不允许
     */
    public int videoEdit;

    /**
     * 是否允许设置彩铃，1：允许；其他：不允许
     */
    public String allowSetVrbt;

    /**
     * 视频时长
     */
    public int mDuration;

    /**
     * 预加载状态，1：成功；2：失败；3：受限
     */
    public int mPreLoadState;

    /**
     * 视频请求状态 0 未请求 1 请求中 2 请求成功 -1 请求失败 3 无需请求
     */
    public int mVisualState;

    /**
     * 动效视频加载状态 0 unInit 1 LoadVideo Success 2 LoadVideo Failed
     */
    public int mLoadVideoState;

    /**
     * 动态封面url
     */
    public String mDynamicCoverUrl;

    /**
     * Sets only the request state and leaves every other field at its default. Load state
     * therefore reads as INIT, and a preload state of 0 matches none of the preload checks.
     */
    public VisualVideo(int visualState) {
        this.mVisualState = visualState;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field on
     * one side alone misreads every field after it. mStartOffset is not carried, so the copy
     * recomputes it on its first getStartOffset call.
     */
    public VisualVideo(Parcel in) {
        contentId = in.readString();
        videoUrl = in.readString();
        videoOffset = in.readFloat();
        videoEdit = in.readInt();
        allowSetVrbt = in.readString();
        mVisualState = in.readInt();
        mDuration = in.readInt();
        mLoadVideoState = in.readInt();
        mDynamicCoverUrl = in.readString();
        mPreLoadState = in.readInt();
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<VisualVideo> CREATOR = new Creator<VisualVideo>() {
        @Override
        public VisualVideo createFromParcel(Parcel in) {
            return new VisualVideo(in);
        }

        @Override
        public VisualVideo[] newArray(int size) {
            return new VisualVideo[size];
        }
    };

    public String getAllowSetVrbt() {
        return allowSetVrbt;
    }

    public String getContentId() {
        return contentId;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getDynamicCoverUrl() {
        return mDynamicCoverUrl;
    }

    public int getLoadVideoState() {
        return mLoadVideoState;
    }

    public int getPreLoadState() {
        return mPreLoadState;
    }

    /**
     * 优先使用配置的开始播放偏移量（秒转毫秒），未配置或超出上限则使用默认的开始播放偏移量，负值为 0
     *
     * @return 最终生效偏移量
     */
    public int getStartOffset() {
        // Zero means not yet computed. Once a nonzero value is cached it is returned unchanged,
        // even if videoOffset is set again later.
        if (mStartOffset == 0) {
            if (videoOffset > 0) {
                // Converts seconds to milliseconds and truncates. For example, 12.5 gives 12500,
                // while 300 gives 300000, which exceeds the 240000 cap and so falls back to 5000.
                int startOffset = (int) (videoOffset * VIDEO_OFFSET_MS);
                mStartOffset = startOffset > VIDEO_OFFSET_MAX ? VIDEO_START_OFFSET : startOffset;
            } else if (videoOffset < 0) {
                // A negative offset yields 0, which leaves the cache marked as empty, so this
                // branch runs again on every call.
                mStartOffset = 0;
            } else {
                // An offset of exactly 0 means none was configured, so the 5-second default
                // applies.
                mStartOffset = VIDEO_START_OFFSET;
            }
        }
        return mStartOffset;
    }

    public int getVideoEdit() {
        return videoEdit;
    }

    public float getVideoOffset() {
        return videoOffset;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVisualState() {
        return mVisualState;
    }

    public boolean isAllowEdit() {
        // Only the value 1 allows editing.
        return videoEdit == 1;
    }

    /**
     * 是否允许设置彩铃
     *
     * @return true-允许设置彩铃铃声
     */
    public boolean isAllowSetVrbt() {
        // TextUtils.equals is null-safe, so a null flag counts as not allowed. Only the exact
        // string "1" returns true.
        return TextUtils.equals(allowSetVrbt, "1");
    }

    public boolean isLoadVideoFailed() {
        return mLoadVideoState == LOAD_VISUAL_VIDEO_FAILED;
    }

    public boolean isLoadVideoSuccess() {
        return mLoadVideoState == LOAD_VISUAL_VIDEO_SUCCESS;
    }

    public boolean isNoNeedRequest() {
        return mVisualState == VISUAL_REQUEST_STATE_NO_NEED;
    }

    public boolean isPreLoadFailed() {
        // Preload codes are bare literals that match the field's documented values: 1 success, 2
        // failed, 3 restricted.
        return mPreLoadState == 2;
    }

    public boolean isPreLoadRestrict() {
        return mPreLoadState == 3;
    }

    public boolean isPreLoadSuccess() {
        return mPreLoadState == 1;
    }

    public boolean isRequestFailed() {
        return mVisualState == VISUAL_REQUEST_STATE_FAILED;
    }

    public boolean isRequestIng() {
        return mVisualState == VISUAL_REQUEST_STATE_ING;
    }

    public boolean isRequestSuccess() {
        return mVisualState == VISUAL_REQUEST_STATE_SUCCESS;
    }

    public boolean isUnLoad() {
        return mLoadVideoState == LOAD_VISUAL_VIDEO_INIT;
    }

    public boolean isUnRequest() {
        return mVisualState == VISUAL_REQUEST_STATE_INIT;
    }

    public void setAllowSetVrbt(String allowSetVrbt) {
        this.allowSetVrbt = allowSetVrbt;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setDynamicCoverUrl(String dynamicCoverUrl) {
        this.mDynamicCoverUrl = dynamicCoverUrl;
    }

    public void setLoadVideoState(int loadVideoState) {
        this.mLoadVideoState = loadVideoState;
    }

    public void setPreLoadState(int preLoadState) {
        this.mPreLoadState = preLoadState;
    }

    public void setVideoEdit(int videoEdit) {
        this.videoEdit = videoEdit;
    }

    public void setVideoOffset(float videoOffset) {
        this.videoOffset = videoOffset;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVisualState(int visualState) {
        this.mVisualState = visualState;
    }

    @Override
    public String toString() {
        // Calls getStartOffset rather than reading the field, so logging an instance may fill the
        // cached offset as a side effect.
        return "VisualVideo{" +
                "videoOffset=" + videoOffset +
                ", mStartOffset=" + getStartOffset() +
                ", videoEdit=" + videoEdit +
                ", allowSetVrbt=" + allowSetVrbt +
                ", mDuration=" + mDuration +
                ", mPreLoadState=" + mPreLoadState +
                ", videoUrl=" + videoUrl +
                ", contentId=" + contentId +
                ", mVisualState=" + mVisualState +
                ", mLoadVideoState=" + mLoadVideoState +
                ", mDynamicCoverUrl=" + mDynamicCoverUrl +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeString(contentId);
        dest.writeString(videoUrl);
        dest.writeFloat(videoOffset);
        dest.writeInt(videoEdit);
        dest.writeString(allowSetVrbt);
        dest.writeInt(mVisualState);
        dest.writeInt(mDuration);
        dest.writeInt(mLoadVideoState);
        dest.writeString(mDynamicCoverUrl);
        dest.writeInt(mPreLoadState);
    }
}
