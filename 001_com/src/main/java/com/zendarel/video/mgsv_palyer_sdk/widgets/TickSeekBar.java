/*
 * Draws a seek bar with coloured markers laid over the progress track: point ticks and line
 * segments, each given as a TickData in progress units. On every measure, initSeekBarInfo caches
 * the padding, the max and the pixel width of one progress unit, and both drawing and touch
 * hit-testing depend on those values. The mode set through switchMode chooses whether lines,
 * points or both are drawn, and whether the stock progress layers are hidden. In the point modes,
 * a short tap near a point is reported to the custom listener as onTickClick instead of seeking.
 * Progress callbacks reach that listener through this view, which forwards them.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

public class TickSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
       /**
        * 普通模式
        */
       public static final int TICK_NORMAL_MODE = 0;
       /**
        * 有点的模式
        */
       public static final int TICK_POINT_MODE = 1;
       /**
        * 有线的模式
        */
       public static final int TICK_LINE_MODE = 2;
       /**
        * 有点和线的模式
        */
       public static final int TICK_POINT_LINE_MODE = 3;

       /**
        * 滑动超过 50 ，则不是点击事件
        */
       private static final int MOVE_BOUNDARY = 50;

       /**
        * 手机触摸点和标点的x坐标小于  x  时，则认为触摸到标点
        */
       private static final int TOUCH_BOUNDARY = 30;

       /**
        * 测量大小
        */
       private int mMeasuredWidth;
       /**
        * Measured height, halved in drawTicks to centre every tick vertically on the view.
        */
       private int mMeasureHeight;
       /**
        * 进度条宽度
        */
       private int mProgressWidth;
       /**
        * 最大进度值
        */
       private int mMaxProgress;
       /**
        * 单位宽度
        */
       private float mUnitWidth;
       /**
        * 当前模式，默认为普通模式
        */
       private int mCurrentMode = TICK_NORMAL_MODE;
       /**
        * Stays null until setPoints is called; these entries are drawn only in the point modes and
        * are the only ones that touch hit-testing checks.
        */
       private List<TickData> mPointDataList;
       /**
        * Stays null until setLines is called; these entries are drawn only in the line modes, and
        * they are drawn before the thumb so the thumb covers them.
        */
       private List<TickData> mLineDataList;
       /**
        * 样式画笔
        */
       private Paint mStockPaint;
       /**
        * 默认进度条 background 的图层索引
        */
       private int mProgressIndex;
       /**
        * 默认进度条二级progress 图层索引
        */
       private int mSecondaryProgressIndex;
       /**
        * 进度条的图层Drawable
        */
       private LayerDrawable mProgessDrawable;
       /**
        * 左右padding 值
        */
       private int mPaddingLeft;
       /**
        * Used only to work out the usable track width in initSeekBarInfo.
        */
       private int mPaddingRight;
       /**
        * 按钮Drawable
        */
       private Drawable mThumb;
       /**
        * 按钮的偏移量
        */
       private int mThumbOffset;
       /**
        * 自定义监听器
        */
       private OnSeekBarChangeListener mOnSeekBarChangeListener;
       /**
        * 触摸点击时使用
        */
       private int mTouchDownX;
       /**
        * Signed horizontal distance from the down position, compared with MOVE_BOUNDARY to decide
        * whether a gesture still counts as a tap.
        */
       private int mTouchMoveX;
       /**
        * 是否是点击事件，限定当点击时才回调点击事件
        */
       private boolean mIsClick;
       /**
        * 是否点在标签上面
        */
       private boolean mIsMatch;
       /**
        * topPadding
        */
       private int mPaddingTop;
       /**
        * 记录当前点击的点对象
        */
       private TickData mSelecetTickData;

       public TickSeekBar(Context context) {
              super(context);
       }

       public TickSeekBar(Context context, AttributeSet attrs) {
              super(context, attrs);
       }

       public TickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
              super(context, attrs, defStyleAttr);
       }

       public int getCurrentMode() {
              return mCurrentMode;
       }

       /**
        * onTickClick receives the tapped tick's start value as its long argument, together with
        * the window coordinates computed in onTouchEvent.
        */
       public interface OnSeekBarChangeListener extends SeekBar.OnSeekBarChangeListener {
              void onTickClick(SeekBar seekBar, long dayInMills, float touchX, float touchY);
       }


       /**
        * 设置监听
        */
       public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
              // This view registers itself with the superclass and forwards every callback, so
              // progress events and tick taps both reach the single listener stored here.
              mOnSeekBarChangeListener = listener;
              super.setOnSeekBarChangeListener(this);
       }

       @Override
       protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
              // Measured sizes only exist after super.onMeasure, so the cached geometry, including
              // the unit width, is recomputed after it on every measure.
              super.onMeasure(widthMeasureSpec, heightMeasureSpec);
              initSeekBarInfo();
       }

       @Override
       protected synchronized void onDraw(Canvas canvas) {
              // Alpha is reapplied on every draw, so a mode change from switchMode takes effect on
              // the next frame without replacing the progress drawable.
              updateProgessAlpha();
              super.onDraw(canvas);
              // Draw order matters: line segments go under the redrawn thumb, and points are drawn
              // after it so they stay visible on top of the thumb.
              if (mCurrentMode == TICK_LINE_MODE || mCurrentMode == TICK_POINT_LINE_MODE) {
                     // 画线
                     drawTicks(canvas, mLineDataList);
              }
              // 画按钮
              drawThumb(canvas);
              if (mCurrentMode == TICK_POINT_MODE || mCurrentMode == TICK_POINT_LINE_MODE) {
                     //画点
                     drawTicks(canvas, mPointDataList);
              }
       }

       /**
        * 设置按钮
        *
        * @param thumb 按钮图像
        */
       @Override
       public void setThumb(Drawable thumb) {
              // Caches the thumb and its offset so drawThumb can draw it again above the line
              // ticks.
              super.setThumb(thumb);
              mThumb = thumb;
              mThumbOffset = getThumbOffset();
       }

       /**
        * 切换模式下更新UI
        */
       private void updateProgessAlpha() {
              // Only a LayerDrawable is handled; any other progress drawable leaves
              // mProgessDrawable at whatever was cached before, and if nothing was cached the
              // method returns without change.
              Drawable mProgessBackground = getProgressDrawable();
              if (mProgessBackground == null) {
                     return;
              }
              if (mProgessBackground instanceof LayerDrawable) {
                     mProgessDrawable = (LayerDrawable) getProgressDrawable();
              }
              if (mProgessDrawable == null) {
                     return;
              }
              // mProgressIndex and mSecondaryProgressIndex stay 0 until switchMode sets them, so
              // both lookups then return the same layer.
              Drawable background = mProgessDrawable.getDrawable(mProgressIndex);
              Drawable progress = mProgessDrawable.getDrawable(mSecondaryProgressIndex);
              switch (mCurrentMode) {
                     case TICK_POINT_MODE:
                            if (background != null) {
                                   background.setAlpha(255);
                            }
                            if (progress != null) {
                                   progress.setAlpha(255);
                            }
                            break;
                     case TICK_NORMAL_MODE:
                     default:
                            // Any unrecognised mode is rewritten to normal mode here, so after the
                            // next draw getCurrentMode returns 0 for it.
                            mCurrentMode = TICK_NORMAL_MODE;
                            if (background != null) {
                                   background.setAlpha(255);
                            }
                            if (progress != null) {
                                   progress.setAlpha(255);
                            }
                            break;
                     case TICK_LINE_MODE:
                     case TICK_POINT_LINE_MODE:
                            //透明背景
                            if (background != null) {
                                   // In the line modes both chosen layers become fully
                                   // transparent, which leaves the line segments as the visible
                                   // track.
                                   background.setAlpha(0);
                            }
                            if (progress != null) {
                                   progress.setAlpha(0);
                            }
                            break;
              }

       }

       @Override
       public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
              if (mOnSeekBarChangeListener != null) {
                     mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
              }
       }

       @Override
       public void onStartTrackingTouch(SeekBar seekBar) {
              if (mOnSeekBarChangeListener != null) {
                     mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
              }
       }

       @Override
       public void onStopTrackingTouch(SeekBar seekBar) {
              if (mOnSeekBarChangeListener != null) {
                     mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
              }
       }

       @Override
       public boolean onTouchEvent(MotionEvent event) {
              // Only the point modes change touch handling; every other mode goes straight to the
              // default seek bar behaviour.
              if (mCurrentMode == TICK_POINT_MODE || mCurrentMode == TICK_POINT_LINE_MODE) {
                     //拦截事件，防止干扰
                     int moveX = (int) event.getX();
                     switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                   if (mPointDataList != null) {
                                          mTouchDownX = (int) event.getX();
                                          mIsClick = false;
                                          mIsMatch = false;
                                          for (TickData point : mPointDataList) {
                                                 // Converts the touch x to progress units (minus left
                                                 // padding, divided by unit width, truncated), then
                                                 // measures the distance to each point back in
                                                 // pixels. Example: padding 20, unit 2, touch x 120
                                                 // gives unit 50; a point at 60 is |60-50|*2 = 20 px
                                                 // away, which is under 30, so it matches. The first
                                                 // matching point wins, and returning true keeps the
                                                 // superclass from starting a drag.
                                                 if (Math.abs(point.getStart() - (int) ((moveX - mPaddingLeft) / mUnitWidth)) * mUnitWidth < TOUCH_BOUNDARY) {
                                                        mIsMatch = true;
                                                        mSelecetTickData = point;
                                                        return true;
                                                 }
                                                 // If no point matches, the loop ends with mIsMatch
                                                 // false and the break passes the down event to the
                                                 // superclass, so the seek bar drags as usual.
                                                 mIsMatch = false;
                                          }
                                   }
                                   break;
                            case MotionEvent.ACTION_MOVE:
                                   //当允许点击时，必须保证是在标签上滑动
                                   mTouchMoveX = moveX - mTouchDownX;
                                   if (Math.abs(mTouchMoveX) < MOVE_BOUNDARY) {
                                          mIsClick = true;
                                   } else {
                                          mIsClick = false;
                                   }
                                   if (mIsClick && mIsMatch) {
                                          return true;
                                   } else {
                                          mIsMatch = false;
                                          return super.onTouchEvent(event);
                                   }
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                   //当允许点击时，必须保证是在标签上滑动
                                   mTouchMoveX = moveX - mTouchDownX;
                                   // CANCEL never counts as a tap, so only UP can report a tick
                                   // click.
                                   if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(mTouchMoveX) < MOVE_BOUNDARY) {
                                          // A tap needs an UP within MOVE_BOUNDARY of the down
                                          // position and a point matched on down that was never
                                          // cleared by a long move.
                                          mIsClick = true;
                                   } else {
                                          mIsClick = false;
                                   }
                                   if (mIsClick && mIsMatch) {
                                          //允许点击时
                                          if (mOnSeekBarChangeListener != null && mSelecetTickData != null) {
                                                 int[] location = new int[2];
                                                 //当前view 显示在视图中的位置
                                                 getLocationInWindow(location);
                                                 // viewSize equals the default point width used in
                                                 // drawTicks, so adding half of it puts x at the
                                                 // horizontal centre of the drawn point in window
                                                 // coordinates. Example: window x 0, padding 20,
                                                 // minimum height 10, start 60, unit 2 gives
                                                 // 0+20+10+120 = 150. y is the view's top edge in the
                                                 // window.
                                                 float viewSize = getMinimumHeight() + 10;
                                                 float x = location[0] + mPaddingLeft + viewSize / 2 + mSelecetTickData.getStart() * mUnitWidth;
                                                 float y = location[1];
                                                 // The tick's start value, a progress position, is
                                                 // passed as the long argument.
                                                 mOnSeekBarChangeListener.onTickClick(this, mSelecetTickData.getStart(), x, y);
                                          }
                                          return true;
                                   } else {
                                          return super.onTouchEvent(event);
                                   }
                     }
              }
              // Non-point modes, and any other action in point modes, fall through to default
              // handling.
              return super.onTouchEvent(event);
       }

       /**
        * 测量view  的宽度和其他关键信息
        */
       private void initSeekBarInfo() {
              mMeasureHeight = getMeasuredHeight();
              mMeasuredWidth = getMeasuredWidth();
              mPaddingLeft = getPaddingLeft();
              mPaddingRight = getPaddingRight();
              mMaxProgress = getMax();
              mProgressWidth = mMeasuredWidth - mPaddingLeft - mPaddingRight;
              // Pixels per progress unit. Example: width 1000, padding 20 on each side, max 480
              // gives 960/480 = 2. With max 0 the float division gives Infinity (NaN if the track
              // width is also 0) and does not throw.
              mUnitWidth = mProgressWidth * 1f / mMaxProgress;
              mThumb = getThumb();
              mThumbOffset = getThumbOffset();
              mPaddingTop = getPaddingTop();
       }

       /**
        * 初始化画笔
        */
       private void initStrokePaint() {
              // The paint is created once and then reused. setLines and setPoints call this before
              // creating their lists, so drawTicks never sees a non-null list without a paint.
              if (mStockPaint == null) {
                     mStockPaint = new Paint();
              }
              mStockPaint.setAntiAlias(true);
       }

       /**
        * 切换模式
        */
       @SuppressLint("ResourceAsColor")
       public void switchMode(int mode, int progressIndex, int secProgressIndex) {
              // The mode is stored without checks; updateProgessAlpha later normalises unknown
              // values. The two indexes choose which progress layers get hidden in the line modes,
              // and invalidate triggers the redraw that applies them.
              mCurrentMode = mode;
              mProgressIndex = progressIndex;
              mSecondaryProgressIndex = secProgressIndex;
              invalidate();
       }

       public void setLines(List<TickData> lines) {
              initStrokePaint();
              // Entries are copied into an internal list, so later adds or removes on the caller's
              // list have no effect; a null or empty argument just clears the lines.
              if (mLineDataList == null) {
                     mLineDataList = new ArrayList<>();
              } else {
                     mLineDataList.clear();
              }
              if (lines != null && lines.size() > 0) {
                     mLineDataList.addAll(lines);
              }
              invalidate();
       }

       public void setPoints(List<TickData> points) {
              initStrokePaint();
              // Same copy-and-replace rule as setLines: a null or empty argument removes all
              // points, including those used for tap hit-testing.
              if (mPointDataList == null) {
                     mPointDataList = new ArrayList<>();
              } else {
                     mPointDataList.clear();
              }
              if (points != null && points.size() > 0) {
                     mPointDataList.addAll(points);
              }
              invalidate();
       }

       private void drawThumb(Canvas canvas) {
              if (mThumb != null) {
                     int count = canvas.save();
                     // Shifts the canvas by the left padding minus the thumb offset and by the top
                     // padding, then draws the thumb at its current bounds; restoreToCount undoes
                     // the shift before the points are drawn.
                     canvas.translate(mPaddingLeft - mThumbOffset, mPaddingTop);
                     mThumb.draw(canvas);
                     canvas.restoreToCount(count);
              }
       }

       /**
        * 画点或线
        */
       private void drawTicks(Canvas canvas, List<TickData> list) {
              if (list != null && list.size() != 0) {
                     for (int index = 0; index < list.size(); index++) {
                            if (list.get(index) != null) {
                                   // A tick with end equal to start gets a fixed size, minimum
                                   // height plus 10 wide and minimum height tall, which draws it
                                   // as a point.
                                   float width = 10 + getMinimumHeight();
                                   float height = getMinimumHeight();
                                   int start = list.get(index).getStart();
                                   int end = list.get(index).getEnd();
                                   // Ticks with end before start are skipped; end after start
                                   // means a segment that spans the range. Example: start 10, end
                                   // 40, unit 2, padding 20 gives a rectangle from x 40 that is 60
                                   // px wide.
                                   if (end >= start) {
                                          if (end > start) {
                                                 width = (end - start) * mUnitWidth;
                                          }
                                          // The left edge is at the start position, and the
                                          // rectangle is centred on half the measured height.
                                          float productX = (start * mUnitWidth + mPaddingLeft);
                                          float productY = (mMeasureHeight / 2f);
                                          RectF mRect = new RectF(productX, productY - height / 2,
                                                  productX + width, productY + height / 2);
                                          // color holds a colour resource id, not an ARGB value,
                                          // and it is resolved on every draw.
                                          mStockPaint.setColor(getResources().getColor(list.get(index).getColor()));
                                          canvas.drawRoundRect(mRect, 5, 5, mStockPaint);
                                   }
                            }
                     }
              }
       }


       /**
        * Describes one marker in progress units; start and end are positions on the bar and color
        * is a resource id. All fields can be changed after construction and show on the next draw.
        */
       public static class TickData {
              /**
               * 在进度中的位置
               */
              private int start;
              private int end;
              private int color;

              /**
               * Point constructor: end equals start, so drawTicks uses the fixed point size.
               */
              public TickData(int start, int color) {
                     this.start = start;
                     this.end = start;
                     this.color = color;
              }

              /**
               * Segment constructor; an end before start makes the tick invisible.
               */
              public TickData(int start, int end, int color) {
                     this.start = start;
                     this.end = end;
                     this.color = color;
              }


              public int getColor() {
                     return color;
              }

              public int getEnd() {
                     return end;
              }

              public int getStart() {
                     return start;
              }

              public void setColor(int color) {
                     this.color = color;
              }

              public void setEnd(int end) {
                     this.end = end;
              }

              public void setStart(int start) {
                     this.start = start;
              }
       }
}
