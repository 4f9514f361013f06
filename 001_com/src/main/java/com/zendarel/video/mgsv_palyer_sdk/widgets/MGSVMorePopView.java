/*
 * Builds a playback settings panel with volume, brightness and sharpness seek bars, four speed
 * buttons, three display-style buttons, a scale-mode toggle and a 3D switch, and forwards each
 * change to the bound mIxveVik. The constructors inflate the layout and bind the views.
 * bindIxveVik must then be called to attach mIxveVik and the controller view, restore the stored
 * volume and brightness, and sync every control from mIxveVik's current state. Clicks are
 * dispatched by view id in onClick, and all three seek bars share one change listener. Selected
 * options are drawn in colour mgsv_BE9546 and the others in mgsv_FFFFFF.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.ixvevik.player.MGEnum.MGEnumCollection.EMGViewDisplayStyle;
import com.ixvevik.player.view.MGVideoView;
import com.ixvevik.player.view.MGVideoView.MGScaleMode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MGSVMorePopView extends MGSVBaseLinearLayout {

    /**
     * The three seek bars run from 0 to these maxima. Volume and brightness are divided by 100
     * into 0.0–1.0 fractions, while sharpness is passed on as the raw 0–100 level.
     */
    private static final int MAX_BRIGHTNESS = 100;
    private static final int MAX_VOLUME = 100;
    private static final int MAX_SHARPEN = 100;

    private Context mContext;
    private MGSVBaseIxveVik mIxveVik;
    private MGSVVideoControllerView mVideoControllerView;

    private TextView mSpeed1, mSpeed1_25, mSpeed1_5, mSpeed2, mScaleModeText;
    private TextView mTimeNormal, mTime15, mTime20, mTime60;
    private ImageView mScaleModeImage;
    private SeekBar mVolumeSeekBar, mLightSeekBar, mSharpenSeekBar;
    private LinearLayout mScaleLayout;

    private List<TextView> mSpeedButtonList, mTimeButtonList;
    private List<Float> mSpeedList;
    private List<String> mTimeList;
    private ImageView mCloseSwitcher, mAutoSkipSwitcher;
    private TextView mVideoDefault, mVideoBright, mVideoSoft;
    private LinearLayout mTimeListLayout;
    private ImageView mSharpenImage;
    private TextView mSharpenValue;
    private TextView mCloseTimer;
    private ImageView m3DSwitcher;
    private RelativeLayout m3DSwitchLayout;
    private LinearLayout mCollectionLayout, mDownloadButton, mMoreBaseView;
    /**
     * Set to true just before readVolumeFromData moves the volume bar. The volume branch of the
     * listener reads it only when the stream volume is 0, to keep the mute toast from firing on
     * that programmatic change. It is set back to false only in that zero-volume branch.
     */
    private boolean isChangeBySetSeekBar = true;
    /**
     * Keeps the mute toast to one showing while the stream volume stays at 0. It is cleared on the
     * next volume change made at a non-zero stream volume.
     */
    private boolean mIsSystemVolumeMute = false;

    /**
     * Shared by all three seek bars and branches on the seek bar's id. Each branch applies the new
     * progress to mIxveVik and calls wightValueToDataBase.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Nothing is applied before bindIxveVik has attached mIxveVik, so bar moves made
            // before then are lost.
            if (mIxveVik == null) {
                return;
            }
            // Volume branch. For example, progress 40 is passed to setPlaybackVolume as 40 / 100 =
            // 0.4f, and the same fraction is written under "VOLUME".
            if (seekBar.getId() == R.id.sb_volume) {
                if (mVideoControllerView != null) {
                    int mCurrentVolume = mVideoControllerView.getStreamVolume();
                    // While the controller reports a stream volume of 0, the bar's value is
                    // neither stored nor applied. At most one toast is shown, and only when
                    // isChangeBySetSeekBar is false and the toast has not been shown yet.
                    if (mCurrentVolume == 0) {
                        if (isChangeBySetSeekBar == false) {
                            if (!mIsSystemVolumeMute) {
                                MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.system_volume_mute_tips), false);
                                mIsSystemVolumeMute = true;
                            }
                        }
                        // Resetting the flag here means only the first zero-volume callback after
                        // a programmatic change stays silent. The next user drag at zero volume
                        // shows the toast.
                        isChangeBySetSeekBar = false;
                        return;
                    }
                }
                // Reaching this point means a change was accepted at non-zero volume, so the next
                // time the volume drops to 0 the toast can show again.
                mIsSystemVolumeMute = false;
                wightValueToDataBase(seekBar.getId(), (float) seekBar.getProgress() / MAX_VOLUME);
                mIxveVik.setPlaybackVolume((float) progress / MAX_VOLUME);
            } else if (seekBar.getId() == R.id.sb_light) {
                wightValueToDataBase(seekBar.getId(), (float) seekBar.getProgress() / MAX_BRIGHTNESS);
                mIxveVik.setBrightness((float) progress / MAX_BRIGHTNESS);
            } else if (seekBar.getId() == R.id.video_sharpen_seek_bar) {
                // The sharpness level is passed as the raw 0–100 integer. wightValueToDataBase has
                // no key for this id, so nothing is written here.
                wightValueToDataBase(seekBar.getId(), seekBar.getProgress());
                mIxveVik.setSharpnessLevel(progress);
                if (mSharpenImage != null) {
                    // The icon marks the bar's position: 0 shows the left icon, exactly
                    // MAX_SHARPEN shows the right icon, and any value in between (for example 37)
                    // shows the middle icon.
                    if (progress == 0) {
                        mSharpenImage.setImageResource(R.drawable.ic_sharpen_left);
                    } else if (progress == MAX_SHARPEN) {
                        mSharpenImage.setImageResource(R.drawable.ic_sharpen_right);
                    } else {
                        mSharpenImage.setImageResource(R.drawable.ic_sharpen_middle);
                    }
                }
                if (mSharpenValue != null) {
                    mSharpenValue.setText("" + progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Writes the final volume or brightness fraction again when a drag ends, using the same
        // conversion as onProgressChanged.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar == null) {
                return;
            }
            if (seekBar.getId() == R.id.sb_volume) {
                wightValueToDataBase(seekBar.getId(), (float) seekBar.getProgress() / MAX_VOLUME);
            } else if (seekBar.getId() == R.id.sb_light) {
                wightValueToDataBase(seekBar.getId(), (float) seekBar.getProgress() / MAX_BRIGHTNESS);
            } else if (seekBar.getId() == R.id.video_sharpen_seek_bar) {
                wightValueToDataBase(seekBar.getId(), seekBar.getProgress());
            }
        }
    };

    public MGSVMorePopView(Context context) {
        super(context);
        initMorePopView(context);
    }

    public MGSVMorePopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMorePopView(context);
    }

    public MGSVMorePopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMorePopView(context);
    }

    /**
     * Shared by all three constructors. initParameter must run before the list blocks below,
     * because it creates the lists those blocks fill.
     */
    private void initMorePopView(Context context) {
        // Inflates the layout into this view before any bindView lookup, since each lookup needs
        // the inflated children to be present.
        inflate(context, getResLayoutId(), this);
        initParameter(context);
        mDownloadButton = (LinearLayout) bindView(R.id.ll_download, this);
        mCollectionLayout = (LinearLayout) bindView(R.id.ll_collect, this);
        bindView(R.id.ll_danmaku, this);
        bindView(R.id.ll_scale_mode, this);

        mMoreBaseView = (LinearLayout) bindView(R.id.more_base_view);

        mSpeed1 = (TextView) bindView(R.id.tv_speed_1x, this);
        mSpeed1_25 = (TextView) bindView(R.id.tv_speed_1_25x, this);
        mSpeed1_5 = (TextView) bindView(R.id.tv_speed_1_5x, this);
        mSpeed2 = (TextView) bindView(R.id.tv_speed_2x, this);

        mTimeNormal = (TextView) bindView(R.id.tv_time_normal, this);
        mTime15 = (TextView) bindView(R.id.tv_time_15, this);
        mTime20 = (TextView) bindView(R.id.tv_time_20, this);
        mTime60 = (TextView) bindView(R.id.tv_time_60, this);
        mCloseTimer = (TextView) bindView(R.id.tv_timer);

        mScaleModeText = (TextView) bindView(R.id.tv_scale_mode);
        mScaleModeImage = (ImageView) bindView(R.id.tv_scale_btn);
        mTimeListLayout = (LinearLayout) bindView(R.id.ll_time_list);
        mAutoSkipSwitcher = (ImageView) bindView(R.id.iv_skip_switcher, this);
        mCloseSwitcher = (ImageView) bindView(R.id.iv_close_switcher, this);
        m3DSwitcher = (ImageView) bindView(R.id.video_3D_switcher, this);
        m3DSwitchLayout = (RelativeLayout) bindView(R.id.video_3D_switcher_layout);

        mVolumeSeekBar = (SeekBar) bindView(R.id.sb_volume);
        mLightSeekBar = (SeekBar) bindView(R.id.sb_light);
        mSharpenSeekBar = (SeekBar) bindView(R.id.video_sharpen_seek_bar);
        mSharpenValue = (TextView) bindView(R.id.video_sharpen_value);

        mVideoDefault = (TextView) bindView(R.id.video_default, this);
        mVideoBright = (TextView) bindView(R.id.video_gorgeous, this);
        mVideoSoft = (TextView) bindView(R.id.video_soft, this);
        mSharpenImage = (ImageView) bindView(R.id.video_sharpen_txt, this);

        // The button list and mSpeedList are filled in the same order (1x, 1.25x, 1.5x, 2x), so
        // index i of one corresponds to index i of the other.
        if (mSpeedButtonList != null) {
            mSpeedButtonList.clear();
            mSpeedButtonList.add(mSpeed1);
            mSpeedButtonList.add(mSpeed1_25);
            mSpeedButtonList.add(mSpeed1_5);
            mSpeedButtonList.add(mSpeed2);
        }

        if (mSpeedList != null) {
            mSpeedList.clear();
            mSpeedList.add(1.0f);
            mSpeedList.add(1.25f);
            mSpeedList.add(1.5f);
            mSpeedList.add(2.0f);
        }

        // This block is guarded on the layout rather than the list. The four timer buttons are
        // added in the order normal, 15, 20, 60.
        if (mTimeListLayout != null) {
            mTimeButtonList.clear();
            mTimeButtonList.add(mTimeNormal);
            mTimeButtonList.add(mTime15);
            mTimeButtonList.add(mTime20);
            mTimeButtonList.add(mTime60);
        }

        // The bar's max must be set before the listener is attached and before any setProgress
        // call, so that progress stays within 0–MAX_SHARPEN.
        if (mSharpenSeekBar != null) {
            mSharpenSeekBar.setMax(MAX_SHARPEN);
            mSharpenSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        }

        // Both bars are configured only when both were found in the layout. If either is missing,
        // neither gets a max or the listener.
        if (mVolumeSeekBar != null && mLightSeekBar != null) {
            mVolumeSeekBar.setMax(MAX_VOLUME);
            mLightSeekBar.setMax(MAX_BRIGHTNESS);
            mVolumeSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
            mLightSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        }
    }

    /**
     * Stores the context used for colour lookups and creates empty lists for initMorePopView to
     * fill.
     */
    private void initParameter(Context context) {
        mContext = context;
        mSpeedButtonList = new ArrayList<>();
        mTimeButtonList = new ArrayList<>();
        mSpeedList = new ArrayList<>();
        mTimeList = new ArrayList<>();
    }

    /**
     * Colours the tapped speed button as selected and every other button as unselected, then maps
     * the id to a rate. For example, tv_speed_1_5x gives 1.5f, which is passed to setPlaybackRate.
     */
    private void setPlaySpeed(@IdRes int viewId) {
        if (mSpeedButtonList == null) {
            return;
        }
        if (mIxveVik == null) {
            return;
        }
        for (TextView textView : mSpeedButtonList) {
            if (textView.getId() == viewId) {
                textView.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
                // The 1.0f default applies only if a listed button's id matches none of the four
                // ids below.
                float speed = 1.0f;
                if (viewId == R.id.tv_speed_1x) {
                    speed = 1.0f;
                } else if (viewId == R.id.tv_speed_1_25x) {
                    speed = 1.25f;
                } else if (viewId == R.id.tv_speed_1_5x) {
                    speed = 1.5f;
                } else if (viewId == R.id.tv_speed_2x) {
                    speed = 2.0f;
                }
                mIxveVik.setPlaybackRate(speed);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            }
        }
    }

    /**
     * Selects one of three display styles by id. The matching button is coloured as selected, the
     * other two as unselected, and the matching EMGViewDisplayStyle is passed to mIxveVik. An id
     * outside the three changes nothing.
     */
    private void setVideoStyle(@IdRes int viewId) {
        if (mIxveVik == null) {
            return;
        }
        if (viewId == R.id.video_default) {
            mVideoDefault.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
            mVideoBright.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mVideoSoft.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mIxveVik.setViewDisplayStyle(EMGViewDisplayStyle.MGViewDisplayStyleDefault);
        } else if (viewId == R.id.video_gorgeous) {
            mVideoDefault.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mVideoBright.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
            mVideoSoft.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mIxveVik.setViewDisplayStyle(EMGViewDisplayStyle.MGViewDisplayStyleGorgeous);
        } else if (viewId == R.id.video_soft) {
            mVideoDefault.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mVideoBright.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mVideoSoft.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
            mIxveVik.setViewDisplayStyle(EMGViewDisplayStyle.MGViewDisplayStyleSoft);
        }
    }

    /**
     * Advances the scale mode one step per tap, in the cycle ASPECT_FILL → FIT → FIT_16_9 →
     * FIT_4_3 → ASPECT_FILL. The label and icon are set to the new mode, not the old one.
     */
    private void setVideoScale() {
        if (mIxveVik == null) {
            return;
        }
        // If the current mode is not one of these four, none of the branches runs and the mode and
        // label stay as they are.
        MGVideoView.MGScaleMode mode = mIxveVik.getScaleMode();
        if (mode == MGScaleMode.MG_SCALE_MODE_ASPECT_FILL) {
            if (mScaleModeText != null) {
                mScaleModeText.setText(mAppContext.getResources().getString(R.string.scale_fit));
            }

            if (mScaleModeImage != null) {
                mScaleModeImage.setImageResource(R.drawable.ic_player_preview_normal);
            }

            mIxveVik.setScaleMode(MGScaleMode.MG_SCALE_MODE_FIT);
        } else if (mode == MGScaleMode.MG_SCALE_MODE_FIT) {
            if (mScaleModeText != null) {
                mScaleModeText.setText(mAppContext.getResources().getString(R.string.scale_16_9));
            }

            if (mScaleModeImage != null) {
                mScaleModeImage.setImageResource(R.drawable.ic_player_preview_16_9);
            }

            mIxveVik.setScaleMode(MGScaleMode.MG_SCALE_MODE_FIT_16_9);
        } else if (mode == MGScaleMode.MG_SCALE_MODE_FIT_16_9) {
            if (mScaleModeText != null) {
                mScaleModeText.setText(mAppContext.getResources().getString(R.string.scale_4_3));
            }

            if (mScaleModeImage != null) {
                mScaleModeImage.setImageResource(R.drawable.ic_player_preview_4_3);
            }

            mIxveVik.setScaleMode(MGScaleMode.MG_SCALE_MODE_FIT_4_3);
        } else if (mode == MGScaleMode.MG_SCALE_MODE_FIT_4_3) {
            if (mScaleModeText != null) {
                mScaleModeText.setText(mAppContext.getResources().getString(R.string.scale_fill));
            }

            if (mScaleModeImage != null) {
                mScaleModeImage.setImageResource(R.drawable.ic_player_preview_full);
            }

            mIxveVik.setScaleMode(MGScaleMode.MG_SCALE_MODE_ASPECT_FILL);
        }
    }

    /**
     * Stores the value as text through MGSVSharedPreferUtil. Only the volume and light ids have a
     * key ("VOLUME" and "BRIGHTNESS"), so any other id writes nothing.
     */
    private void wightValueToDataBase(int viewId, float value) {
        if (viewId == R.id.sb_volume) {
            MGSVSharedPreferUtil.write(mAppContext, "VOLUME", "" + value);
        } else if (viewId == R.id.sb_light) {
            MGSVSharedPreferUtil.write(mAppContext, "BRIGHTNESS", "" + value);
        }
    }

    /**
     * Reads the stored brightness fraction and falls back to 0.5f when nothing is stored. It
     * applies the value to mIxveVik and, when not in portrait, moves the bar to match, so 0.5f
     * becomes progress 50.
     */
    private void readBrightFromData() {
        float brightness;
        String result = MGSVSharedPreferUtil.read(mAppContext, "BRIGHTNESS");
        if (TextUtils.isEmpty(result)) {
            brightness = 0.5f;
        } else {
            // Float.parseFloat throws NumberFormatException if the stored text is not a number.
            brightness = Float.parseFloat(result);
        }
        if (mIxveVik != null && mLightSeekBar != null) {
            mIxveVik.setBrightness(brightness);
        }
        // In portrait the bar is left where it is, but the brightness has already been applied
        // above.
        if (mLightSeekBar != null && !isPortrait()) {
            mLightSeekBar.setProgress((int) (brightness * MAX_BRIGHTNESS));
        }
    }

    /**
     * Works the same way as readBrightFromData, using the "VOLUME" key and a 0.5f default.
     */
    private void readVolumeFromData() {
        float volume;
        String result = MGSVSharedPreferUtil.read(mAppContext, "VOLUME");
        if (TextUtils.isEmpty(result)) {
            volume = 0.5f;
        } else {
            volume = Float.parseFloat(result);
        }
        if (mIxveVik != null && mVolumeSeekBar != null) {
            // The flag is raised before setProgress below, because setProgress calls
            // onProgressChanged when the value changes. The zero-volume branch of the listener
            // then treats that call as programmatic.
            isChangeBySetSeekBar = true;
            mIxveVik.setPlaybackVolume(volume);
        }
        if (mVolumeSeekBar != null && !isPortrait()) {
            isChangeBySetSeekBar = true;
            mVolumeSeekBar.setProgress((int) (volume * MAX_VOLUME));
        }
    }

    /**
     * The player must be assigned before the update calls. Each of them returns early while
     * mIxveVik is null.
     */
    public void bindIxveVik(MGSVBaseIxveVik ixveVik, MGSVVideoControllerView videoControllerView, boolean isSmallVideo) {
        // Both references must be assigned before the calls below, since each of them reads
        // mIxveVik and the volume branch of the listener reads mVideoControllerView.
        mIxveVik = ixveVik;
        mVideoControllerView = videoControllerView;
        // Stored volume and brightness are restored first, and then each control is refreshed from
        // mIxveVik's current state.
        setSeekBar(isSmallVideo);
        updatePlaybackSpeed();
        updateVideoStyle();
        updateSharpenLevel();
        updateVideoScale();
        updateVideo3DMode();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_video_more_pop_view;
    }

    /**
     * The instrumentation enter and exit calls wrap the whole dispatch, so any new branch must
     * stay between them.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ll_download) {
            // The download, collect and danmaku rows each only show the same fixed toast text.
            MGSVViewDisplayUtil.ToastTips(mAppContext, "预研中，敬请期待......", false, true);
        } else if (id == R.id.ll_collect) {
            MGSVViewDisplayUtil.ToastTips(mAppContext, "预研中，敬请期待......", false, true);
        } else if (id == R.id.ll_danmaku) {
            MGSVViewDisplayUtil.ToastTips(mAppContext, "预研中，敬请期待......", false, true);
        } else if (id == R.id.ll_scale_mode) {
            setVideoScale();
        } else if (id == R.id.tv_speed_1x || id == R.id.tv_speed_1_25x
                || id == R.id.tv_speed_1_5x || id == R.id.tv_speed_2x) {
            setPlaySpeed(v.getId());
        } else if (id == R.id.iv_close_switcher) {
            // Only toggles the switcher's selected state. No other action is taken here.
            v.setSelected(!v.isSelected());
        } else if (id == R.id.tv_time_normal || id == R.id.tv_time_15
                || id == R.id.tv_time_20 || id == R.id.tv_time_60) {
            //do nothing
        } else if (id == R.id.iv_skip_switcher) {
            // Toggles the selected state and shows the same fixed toast.
            v.setSelected(!v.isSelected());
            MGSVViewDisplayUtil.ToastTips(mAppContext, "预研中，敬请期待......", false, true);
        } else if (id == R.id.video_default || id == R.id.video_gorgeous || id == R.id.video_soft) {
            setVideoStyle(v.getId());
        } else if (id == R.id.video_3D_switcher) {
            // The 3D state sent to mIxveVik is the switcher's new selected state, so the icon and
            // the mode change together.
            boolean isSelected = !v.isSelected();
            v.setSelected(isSelected);
            if (mIxveVik != null) {
                mIxveVik.switchTo3DMode(isSelected);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 非小屏时从存储中恢复音量和亮度
     */
    public void setSeekBar(boolean isSmallVideo) {
        // Does the same work as setSmallVideo. When isSmallVideo is true, nothing is restored.
        if (isSmallVideo == false) {
            readVolumeFromData();
            readBrightFromData();
        }
    }

    /**
     * Reads the stored volume and brightness only when isSmallVideo is false. The reads use the
     * same defaults and portrait rule as setSeekBar.
     */
    public void setSmallVideo(boolean isSmallVideo) {
        if (isSmallVideo == false) {
            readVolumeFromData();
            readBrightFromData();
        }
    }

    /**
     * Highlights the button that matches mIxveVik's current rate and then reapplies that same
     * rate.
     */
    private void updatePlaybackSpeed() {
        if (mIxveVik == null) {
            return;
        }
        // The rate is compared by exact float equality, so a rate of 0.75f, or any rate outside
        // the four listed, leaves all four buttons unselected.
        float speed = mIxveVik.getPlaybackRate();
        if (mSpeedList != null) {
            for (TextView textView : mSpeedButtonList) {
                if (speed == 1.0f && textView.getId() == R.id.tv_speed_1x) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
                } else if (speed == 1.25f && textView.getId() == R.id.tv_speed_1_25x) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
                } else if (speed == 1.5f && textView.getId() == R.id.tv_speed_1_5x) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
                } else if (speed == 2.0f && textView.getId() == R.id.tv_speed_2x) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
                }
            }
            // Passes the unchanged rate back to setPlaybackRate, so the rate stays what mIxveVik
            // already reported.
            mIxveVik.setPlaybackRate(speed);
        }
    }

    /**
     * Colours the style buttons from mIxveVik's current display style and reapplies that style. A
     * style outside the three listed changes nothing.
     */
    private void updateVideoStyle() {
        if (mIxveVik == null) {
            return;
        }
        EMGViewDisplayStyle viewDisplayStyle = mIxveVik.getViewDisplayStyle();
        if (viewDisplayStyle == EMGViewDisplayStyle.MGViewDisplayStyleDefault) {
            mVideoDefault.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
            mVideoBright.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mVideoSoft.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mIxveVik.setViewDisplayStyle(viewDisplayStyle);
        } else if (viewDisplayStyle == EMGViewDisplayStyle.MGViewDisplayStyleGorgeous) {
            mVideoDefault.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mVideoBright.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
            mVideoSoft.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mIxveVik.setViewDisplayStyle(viewDisplayStyle);
        } else if (viewDisplayStyle == EMGViewDisplayStyle.MGViewDisplayStyleSoft) {
            mVideoDefault.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mVideoBright.setTextColor(mContext.getResources().getColor(R.color.mgsv_FFFFFF));
            mVideoSoft.setTextColor(mContext.getResources().getColor(R.color.mgsv_BE9546));
            mIxveVik.setViewDisplayStyle(viewDisplayStyle);
        }
    }

    /**
     * Reads the current sharpness level, reapplies it, and shows it on the bar and the value text
     * when not in portrait.
     */
    private void updateSharpenLevel() {
        if (mIxveVik == null) {
            return;
        }
        int level = mIxveVik.getSharpnessLevel();
        mIxveVik.setSharpnessLevel(level);
        if (mSharpenSeekBar != null && mSharpenValue != null && !isPortrait()) {
            // If the new value differs from the current progress, setProgress calls
            // onProgressChanged, which sets the sharpness level and the icon a second time.
            mSharpenSeekBar.setProgress(level);
            mSharpenValue.setText("" + level);
        }
    }

    /**
     * Orientation comes from this view's resources. Any orientation other than portrait, including
     * undefined, counts as not portrait.
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Unlike setVideoScale, this shows the label and icon of the current mode rather than the next
     * one in the cycle.
     */
    private void updateVideoScale() {
        if (mIxveVik == null) {
            return;
        }
        MGVideoView.MGScaleMode mode = mIxveVik.getScaleMode();
        // The mode is reapplied before the label is updated, even when it is not one of the four
        // handled below.
        mIxveVik.setScaleMode(mode);
        if (mode == MGScaleMode.MG_SCALE_MODE_ASPECT_FILL) {
            if (mScaleModeText != null) {
                mScaleModeText.setText(mAppContext.getResources().getString(R.string.scale_fill));
            }

            if (mScaleModeImage != null) {
                mScaleModeImage.setImageResource(R.drawable.ic_player_preview_full);
            }
        } else if (mode == MGScaleMode.MG_SCALE_MODE_FIT) {
            if (mScaleModeText != null) {
                mScaleModeText.setText(mAppContext.getResources().getString(R.string.scale_fit));
            }

            if (mScaleModeImage != null) {
                mScaleModeImage.setImageResource(R.drawable.ic_player_preview_normal);
            }
        } else if (mode == MGScaleMode.MG_SCALE_MODE_FIT_16_9) {
            if (mScaleModeText != null) {
                mScaleModeText.setText(mAppContext.getResources().getString(R.string.scale_16_9));
            }

            if (mScaleModeImage != null) {
                mScaleModeImage.setImageResource(R.drawable.ic_player_preview_16_9);
            }
        } else if (mode == MGScaleMode.MG_SCALE_MODE_FIT_4_3) {
            if (mScaleModeText != null) {
                mScaleModeText.setText(mAppContext.getResources().getString(R.string.scale_4_3));
            }

            if (mScaleModeImage != null) {
                mScaleModeImage.setImageResource(R.drawable.ic_player_preview_4_3);
            }
        }
    }

    /**
     * Syncs 3D mode only when the switcher view exists. In landscape it reapplies mIxveVik's
     * stored 3D state and mirrors it on the switcher.
     */
    private void updateVideo3DMode() {
        if (mIxveVik == null) {
            return;
        }
        boolean isTempSwitchTo3DMode = mIxveVik.getSwitchTo3DMode();
        if (m3DSwitcher != null) {
            if (!isPortrait()) {
                mIxveVik.switchTo3DMode(isTempSwitchTo3DMode);
                m3DSwitcher.setSelected(isTempSwitchTo3DMode);
            } else {
                // In portrait, 3D is switched off on mIxveVik, but the switcher's selected state
                // is left unchanged.
                mIxveVik.switchTo3DMode(false);
            }
        }
    }
}
