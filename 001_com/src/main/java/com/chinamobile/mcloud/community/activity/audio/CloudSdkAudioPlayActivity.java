/*
 * Plays one audio file from a McsContentInfo passed in the "data" extra. It uses a local copy
 * found by content ID among uploads and then downloads, and otherwise streams presentURL. doPlay
 * builds a MediaPlayer and prepares it asynchronously; its prepared, completion and error
 * listeners and a once-a-second runnable keep the seek bar, time labels and play icon in step.
 * Shared fields hold duration and position in whole seconds, plus prepared and ended flags, and
 * onClick reads them to pause, resume or rebuild the player. doRelease tears the player down on
 * back and destroy.
 */
package com.chinamobile.mcloud.community.activity.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkLoadingLayout;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 音频播放的页面
 */
@Route(path = "/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity")
public class CloudSdkAudioPlayActivity extends CloudSdkBaseActivity implements View.OnClickListener {

  private ImageView ivBack;
  private View rlTop;
  private TextView tvLeft;
  private TextView tvRight;
  private TextView tvTitle;
  private TextView tvTitleSize;
  private SeekBar seekBar;
  private MediaPlayer mediaPlayer;
  private ImageView ivPlay;
  private McsContentInfo data;
  private String filePath;
  private CloudSdkLoadingLayout loading;

  public static Intent getIntent(Context context, McsContentInfo data) {
    Intent intent = new Intent(context, CloudSdkAudioPlayActivity.class);
    intent.putExtra("data", data);
    return intent;
  }

  @Override
  protected void handleMessage(Message msg) {

  }



  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cloud_sdk_audio_play_activity);
    initView();
    initData();
  }


  private void initData() {
    data = (McsContentInfo) getIntent().getSerializableExtra("data");
    if (data != null && data.contentSuffix != null) {
      String fileType = data.contentSuffix.toLowerCase();
      CloudSdkRecordUtil.onRecordEvent(this, "SDK.OnlinePreview." + fileType);
      Logger.d("CYXIONG", "SDK.OnlinePreview." + fileType);
    }
    // Without a presentURL the screen shows a transcoding toast and closes, even if a local copy
    // exists.
    if (data != null && !TextUtils.isEmpty(data.presentURL)) {
      String contentPath = UploadUtil.getInstance().getFilePathByContentId(data.contentID);
      if (contentPath == null || contentPath.length() == 0) {
        // 不是手机上传下来的，去downloadTask里面找
        contentPath = DownLoadUtil.getInstance().getFilePathByContentId(data.contentID);
      }

      // filePath is the local path when either lookup returned a non-empty one, else the remote
      // URL; setDataSource accepts both.
      if (contentPath != null && contentPath.length() > 0) {
        filePath = contentPath;
      } else {
        filePath = data.presentURL;
      }

      String titleStr = data.contentName;
      // Names over 14 characters keep the first and last 6 around "...", so a 20-character name
      // becomes 15 characters.
      if (titleStr.length() > 14) {
        titleStr = titleStr.substring(0, 6) + "..." + titleStr.substring(titleStr.length() - 6);
      }

      tvTitle.setText(titleStr);

      String fileSize = "";
      if (!TextUtils.isEmpty(data.contentSize)) {
        // The first division is integer division on bytes, so the KB remainder is dropped before
        // dividing by 1024.0; 524288 bytes gives 512, then 0.5.
        double fileSizeDouble = (Integer.parseInt(data.contentSize)) / 1024 / 1024.0;

        DecimalFormat df = new DecimalFormat("#.0"); // 格式化小数
        String fileSizem = df.format(fileSizeDouble);// 返回的是String类型的
        //以小数点开头时补0
        if (fileSizem.startsWith(".")) {
          fileSizem = "0" + fileSizem;
        }
        fileSize = "(" + fileSizem + "MB)";
      }
      tvTitleSize.setText(titleStr + fileSize);
    } else {
      showToast("音频转码中，请稍后重试");
      finish();
    }

  }

  private void initView() {
    loading = findViewById(R.id.loading);
    ivBack = findViewById(R.id.ivBack);
    rlTop = findViewById(R.id.rlTop);
    ivPlay = findViewById(R.id.ivPlayContainer);
    tvTitle = findViewById(R.id.tvTitle);
    tvTitleSize = findViewById(R.id.tvTitleSize);
    tvLeft = findViewById(R.id.tvLeft);
    tvRight = findViewById(R.id.tvRight);
    seekBar = findViewById(R.id.progress);

    ivBack.setOnClickListener(this);
    ivPlay.setOnClickListener(this);

    SystemUtil.resizeTitleBar(rlTop);
    SystemUtil.translucentStatusBar(this);
    SystemUtil.refreshStatusBarTextColor(this, true);
    loading.setTipsColor(getResources().getColor(R.color.color_cloud_progress_dialog_spinner_color));
    loading.setLoadingBackgroudColor(ContextCompat.getColor(this,
        com.chinamobile.mcloud.sdk.base.R.color.base_progress_background_color));
    loading.setLoadingForegroudColor(getResources().getColor(R.color.base_progress_color_blue));
    loading.setLoadingDrawable(com.chinamobile.mcloud.sdk.base.R.mipmap.icon_cloud_loading_cloud);
    loading.setTips("加载中...");
  }


  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.ivBack) {
      doRelease();
      finish();
    } else if (id == R.id.ivPlayContainer) {
      if (mediaPlayer == null) {
        doPlay();
      } else {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.pause();
          ivPlay.setImageResource(R.mipmap.play_blue_music);
          tvLeft.removeCallbacks(runnable);
        } else {
          // A player that is neither prepared nor ended is still preparing.
          if (!isPrepared && !isEnd) {
            // Still loading; the prepared listener starts playback.
            return;
          }
          // A prepared player at a position, or at zero and not ended, was paused mid-file and
          // just resumes; after completion or error isEnd is set and position is zero, so doPlay
          // rebuilds the player.
          if (isPrepared && (position > 0 || (position == 0 && !isEnd))) {
            mediaPlayer.start();
            ivPlay.setImageResource(R.mipmap.pause_blue_music);
            tvLeft.postDelayed(runnable, 1000);
          } else {
            doPlay();
          }

        }
      }
    }
  }

  int seconds;
  int position;


  /**
   * isEnd is set on completion or error and cleared when a player is built; isPrepared runs from
   * onPrepared until an error or rebuild; resumeOnReturn is set in onPause.
   */
  boolean isEnd;
  boolean isPrepared;
  boolean resumeOnReturn;

  private void doPlay() {
    if(!NetworkUtil.isActiveNetworkConnected(this)){
      showToast(" 网络异常，请检查网络后重试");
      return;
    }
    try {
      // A new player is built on first play, after completion or error, or while no duration is
      // known; the old one is released first.
      if (mediaPlayer == null || isEnd || seconds <= 0) {
        loading.setVisibility(View.VISIBLE);
        if (mediaPlayer != null) {
          mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        isPrepared = false;
        mediaPlayer.setDataSource(filePath);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
          Log.e("onError", "onError  what = " + what + "  extra =" + extra);
          loading.setVisibility(View.GONE);
          tvLeft.removeCallbacks(runnable);
          ivPlay.setImageResource(R.mipmap.play_blue_music);
          isPrepared = false;
          isEnd = true;
          position = 0;
          showToast("播放失败，请稍后重试");
          // Returning true marks the error handled, so MediaPlayer does not also call the
          // completion listener.
          return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
          isEnd = true;
          position = 0;
          tvLeft.setText(getTime(seconds));
          seekBar.setProgress(seconds);
          tvLeft.removeCallbacks(runnable);
          ivPlay.setImageResource(R.mipmap.play_blue_music);
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
              tvLeft.removeCallbacks(runnable);
              position = seekBar.getProgress();
              tvLeft.setText(getTime(position));
              // Progress is in seconds but seekTo takes milliseconds, hence the factor 1000;
              // ticking stops while dragging and restarts in onStopTrackingTouch.
              mediaPlayer.seekTo(position * 1000);
            }
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {

          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            tvLeft.postDelayed(runnable, 1000);

          }
        });
        isEnd = false;
      }
      // Set on every call, including when an existing player is kept; it records the duration,
      // sizes the seek bar, starts playback and schedules the first tick.
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          loading.setVisibility(View.GONE);
          isPrepared = true;
          seconds = mp.getDuration() / 1000;
          seekBar.setMax(seconds);
          tvRight.setText(getTime(seconds));
          ivPlay.setImageResource(R.mipmap.pause_blue_music);
          mp.start();
          tvLeft.postDelayed(runnable, 1000);
        }
      });


    } catch (IOException e) {
      // The half-built player is released and cleared, so the next tap starts from scratch.
      e.printStackTrace();
      loading.setVisibility(View.GONE);
      if (mediaPlayer != null) {
        mediaPlayer.release();
        mediaPlayer = null;
      }
      showToast("播放失败，请稍后重试");
    }
  }

  /**
   * Each run reposts itself one second later, so one post starts a chain that ends only on
   * removeCallbacks, a null player, or a position past the duration.
   */
  Runnable runnable = new Runnable() {
    @Override
    public void run() {
      if (mediaPlayer == null) {
        return;
      }
      position = mediaPlayer.getCurrentPosition() / 1000;
      if (position > seconds) {
        tvLeft.removeCallbacks(runnable);
        return;
      }
      tvLeft.postDelayed(runnable, 1000);
      seekBar.setProgress(position);
      tvLeft.setText(getTime(position));
    }
  };

  private String getTime(int second) {
    // Gives zero-padded minutes and seconds: 125 gives "02:05", and 6000 gives "100:00".
    int min = (int) (Math.floor(second / 60f));
    int s = second % 60;
    String temp = min > 9 ? min + "" : "0" + min;
    return (temp + ":") + (s > 9 ? s + "" : ("0" + s));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    doRelease();
  }

  private void doRelease() {
    if (mediaPlayer != null) {
      // Nulling the player after release makes onClick treat the next tap as a first play and
      // stops the runnable's reads.
      mediaPlayer.stop();
      mediaPlayer.reset();
      mediaPlayer.release();
      mediaPlayer = null;

      tvLeft.removeCallbacks(runnable);

    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      doRelease();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Records whether audio was playing at pause, so onResume restarts only playback the user left
    // running.
    resumeOnReturn = mediaPlayer != null && mediaPlayer.isPlaying();
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      position = mediaPlayer.getCurrentPosition() / 1000;
      mediaPlayer.pause();
      ivPlay.setImageResource(R.mipmap.play_blue_music);
    }
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Resumes only if playback was running at pause and had passed the first second, since
    // position is in whole seconds.
    if (mediaPlayer != null && resumeOnReturn && position > 0) {
      ivPlay.setImageResource(R.mipmap.pause_blue_music);
      mediaPlayer.start();
      tvLeft.postDelayed(runnable, 1000);
    }
  }

}
