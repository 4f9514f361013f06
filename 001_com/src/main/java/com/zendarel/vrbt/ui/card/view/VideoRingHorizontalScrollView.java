/*
 * Shows a horizontal, lazily filled row of card tiles built from the public cards list. A first
 * appendItems call with hasMore true adds tiles until their summed width passes the screen width.
 * The first drag in dispatchTouchEvent then appends every remaining card from lastPosition + 1.
 * Each tile gets an image, an optional type badge, and a title either below or over the image, and
 * the last card becomes a "more" tile. Taps open the card's action URL and are throttled by
 * isClickAllowed. cards must be set before appendItems runs, and the context must be an Activity.
 */
package com.zendarel.vrbt.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonUtils;
import com.bumptech.glide.request.RequestOptions;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.view.RoundCornerImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import imageloader.ImageOptions;
import imageloader.ImageRequestBuilder;
import imagerequest.ImageRequest;

import java.util.List;

public class VideoRingHorizontalScrollView extends HorizontalScrollView {

  public LinearLayout container;
  public List<UICard> cards = null;
  public Point screenSize = new Point();
  /**
   * Sum in pixels of the tile image widths added so far; it only drives the first-load cutoff in
   * appendItems.
   */
  public int totalWidth = 0;
  /**
   * Set on the first drag so the remaining cards are appended only once; nothing in this class
   * clears it.
   */
  public boolean scrollTriggered;
  public boolean actionTriggered;
  /**
   * Index of the last card processed, including null cards, so that the drag continuation resumes
   * just after it.
   */
  public int lastPosition;
  public long lastClickTime;
  // 占位图
  public ColorDrawable placeholderDrawable;
  public int maxLines;
  public double titleSize;
  public String titleColor;

  public VideoRingHorizontalScrollView(@NonNull Context context) {
    super(context);
    // The cast means any non-Activity context throws ClassCastException here. The display size
    // read here is the width limit for the first load.
    Display display = ((Activity) context).getWindow().getWindowManager().getDefaultDisplay();
    display.getSize(screenSize);

    placeholderDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.skin_MGImgPlaceHolderColor));
    initView(context);
  }

  public final void initView(Context context) {
    setClipToPadding(false);
    setPadding(0, 0, 0, 0);
    // 禁用水平滚动条
    this.setHorizontalScrollBarEnabled(false);
    container = new LinearLayout(context);
    container.setOrientation(LinearLayout.HORIZONTAL);

    this.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    this.addView(container);
  }

  /**
   * 追加列表的数据
   *
   * @param position 起始位置
   * @param hasMore 是否是第一次加载
   * @param leftMargin 左边距
   * @param maxLines 最大行数
   * @param titleSize 标题字号
   * @param titleColor 标题颜色
   */
  public final void appendItems(int position, boolean hasMore, int leftMargin, int maxLines, double titleSize, String titleColor) {
    // Runs only when position is non-negative and below the card count; otherwise nothing is
    // reported or added.
    if (null != cards && position < cards.size() && position >= 0) {
      // 上报 没有就上报空
      String columnId = "";
      if (null != cards && !cards.isEmpty()) { // 容器
        if (null != cards.get(0)) {// 第一张卡片的 actionurl
          String actionUrl = cards.get(0).getActionUrl();
          if (!TextUtils.isEmpty(actionUrl)) {
            Uri uri = Uri.parse(actionUrl);
            if (null != uri) {
              columnId = uri.getQueryParameter("columnId");
            }
          }
        }
      }
      // This report is sent on every call that passes the range check, including the one triggered
      // by dragging. getQueryParameter returns null when the first card's URL has no columnId.
      CommonUtils.reportDisplayEvent(getContext(), columnId, "99", "clsdk_lm", "0", null);

      while (position < cards.size()) {
        final UICard card = cards.get(position);
        if (null != card) {
          View itemView = View.inflate(getContext(), R.layout.sdk_video_ring_horizontal_scroll_item, null);
          View group = itemView.findViewById(R.id.horizontal_group);
          RoundCornerImageView bg = itemView.findViewById(R.id.horizontal_bg);
          TextView title = itemView.findViewById(R.id.horizontal_title);
          TextView overLayTitle = itemView.findViewById(R.id.overlay_title);
          ImageView play = itemView.findViewById(R.id.horizontal_play);
          ImageView playCover = itemView.findViewById(R.id.horizontal_cover);
          TextView more = itemView.findViewById(R.id.horizontal_more);
          ImageView ringType = itemView.findViewById(R.id.iv_ring_type_icon);

          // Library type "1" and "2" each show their own badge; any other value, including null,
          // hides the badge.
          if (TextUtils.equals(card.getLibraryType(), "1")) {
            ringType.setVisibility(VISIBLE);
            ringType.setImageResource(R.drawable.mg_icon_ring_baoyue01);
          } else if (TextUtils.equals(card.getLibraryType(), "2")) {
            ringType.setVisibility(VISIBLE);
            ringType.setImageResource(R.drawable.mg_icon_dingyuebao_pic);
          } else {
            ringType.setVisibility(GONE);
          }
          // Loads the card image into bg, with the shared placeholder colour shown until it
          // arrives.
          ImageRequest imageRequest = CommonUtils.getGlideRequestManager(getContext())
                  .load(card.getImageUrl())
                  .placeholder(placeholderDrawable);
          ColorDrawable placeholder = placeholderDrawable;
          ImageRequestBuilder builder = (ImageRequestBuilder) imageRequest;
          RequestOptions.placeholderOf(placeholder);
          ImageOptions options = builder.options;
          builder.request.apply(options);
          builder.request.into(bg);

          bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              NBSActionInstrumentation.onClickEventEnter(v, this);
              // isClickAllowed runs first, so it records the tap time even when the card has no
              // action URL. The card title goes to the route under "textName".
              if (isClickAllowed() && !TextUtils.isEmpty(card.getActionUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("textName", card.getTitle());
                CommonUtils.gotoRoute((Activity) getContext(), card.getActionUrl(), 0, bundle);
                actionTriggered = true;
              }
              NBSActionInstrumentation.onClickEventExit();
            }
          });
          // The last card in the list is shown as a "more" tile with no titles. Its label depends
          // on whether the template is grid2, compared case-insensitively.
          if (position == cards.size() - 1) {
            more.setVisibility(VISIBLE);
            playCover.setVisibility(VISIBLE);
            play.setImageResource(R.drawable.mg_ring_icon_more_video);
            title.setVisibility(GONE);
            overLayTitle.setVisibility(GONE);
            more.setText("grid2".equalsIgnoreCase(card.getTemplate()) ? getResources().getText(R.string.mg_ac_pc_item_bottom_other) : getResources().getText(R.string.mg_ac_pc_item_bottom_more));
          } else {
            title.setText(card.getTitle());
            overLayTitle.setText(card.getTitle());
            more.setVisibility(GONE);
            playCover.setVisibility(GONE);
            play.setImageResource(R.drawable.mg_ring_icon_videoring_play_card);
            // For grid2, the title is drawn over the image in white and the title below is hidden.
            // Other templates keep only the title below.
            if ("grid2".equalsIgnoreCase(card.getTemplate())) {
              overLayTitle.setTextColor(Color.WHITE);
              overLayTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) titleSize);
              overLayTitle.setMaxLines(maxLines);
              overLayTitle.setVisibility(VISIBLE);
              title.setVisibility(GONE);
            } else {
              overLayTitle.setVisibility(GONE);
            }
          }
          // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
          // one missing the leading '#'.
          if (!TextUtils.isEmpty(titleColor)) {
            title.setTextColor(Color.parseColor(titleColor));
          }
          title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) titleSize);
          title.setMaxLines(maxLines);

          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          layoutParams.leftMargin = leftMargin;
          // Only the final card gets a right margin equal to its left margin, so the row ends with
          // the same gap it starts with.
          if (position == cards.size() - 1) {
            layoutParams.rightMargin = leftMargin;
          }
          itemView.setLayoutParams(layoutParams);

          ViewGroup.LayoutParams layoutParams2 = group.getLayoutParams();
          if (null != card.getStyle()) {
            int width = (int) card.getStyle().getImageW();
            // A zero style width falls back to 150dp for grid2 or 260dp otherwise. For example,
            // 260dp at density 3 is 780 px, and a factor of 0.5625 gives an int height of 438
            // (438.75 truncated).
            if (width == 0) {
              width = CommonUtils.dp2px("grid2".equalsIgnoreCase(card.getTemplate()) ? 150 : 260);
            }
            int height = (int) (width * card.getStyle().getImageWHFactor());
            if (null != layoutParams2) {
              layoutParams2.width = width;
              layoutParams2.height = height;
            } else {
              layoutParams2 = new ViewGroup.LayoutParams(width, height);
              group.setLayoutParams(layoutParams2);
            }
          }
          // Only the image group's width counts here; item margins are not included.
          totalWidth += layoutParams2.width;
          this.container.addView(itemView);
        }
        lastPosition = position;
        ++position;
        // With hasMore, stop as soon as the content is wider than the screen. For example, with
        // 780 px tiles on a 1080 px screen, the first tile gives 780, so the loop continues; the
        // second gives 1560, so it returns with lastPosition 1.
        if (hasMore && totalWidth > screenSize.x) { // 第一次加载，以可见区域为准
          return;
        }
      }
    }
  }

  /**
   * Returns true only when at least 1000 ms have passed since the previous call. The first call
   * always qualifies, since lastClickTime starts at 0. The time is stored on every call, so rapid
   * taps keep pushing the window forward.
   */
  public boolean isClickAllowed() {
    long time = System.currentTimeMillis();
    long timeD = time - lastClickTime;
    boolean result = false;
    if (timeD >= 1000) {
      result = true;
    }
    lastClickTime = time;
    return result;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE:
        if (!scrollTriggered) {
          scrollTriggered = true;
          // The continuation reads the maxLines, titleSize and titleColor fields, not the
          // arguments of the first appendItems call, so those fields need setting before the user
          // first drags.
          appendItems(lastPosition + 1, false, CommonUtils.dp2px(12.0F), maxLines, titleSize, titleColor);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      default:
        break;
    }
    // The event is always passed on, so loading more tiles never blocks the scroll itself.
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Attach and detach only delegate to the superclass; scrollTriggered and the added tiles stay as
   * they are across re-attachment.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
