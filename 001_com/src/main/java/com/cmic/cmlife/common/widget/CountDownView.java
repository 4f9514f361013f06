/*
 * Shows a day/hour/minute/second countdown for a seckill session, inside a layout that already
 * holds the digit and unit TextViews. bindCountDown works out a remaining-seconds count from the
 * session's start block. scheduleCountDown and startTimer then run an Android CountDownTimer that
 * ticks once per second until the end block's end date. Each tick keeps the whole view hidden
 * until the start date passes, then splits the seconds in refreshTimeDisplay and writes two digits
 * per unit through setDigits. Flags shared across ticks keep onStart and onExpire from repeating
 * within a binding, and the timer is registered with ActivityCollector.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.cmlife.common.util.ActivityCollector;
import com.cmic.cmlife.model.card.base.TitleCard;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.common.tool.data.java.TimeUtil;
import com.cylalix.wicity.china.R;

import java.util.Date;

/**
 * 倒计时自定义组件
 **/
public class CountDownView extends LinearLayout {

    private TextView firstTensText;
    private TextView firstOnesText;
    private TextView firstDimensionText;
    private TextView secondTensText;
    private TextView secondOnesText;
    private TextView secondDimensionText;
    private TextView thirdTensText;
    private TextView thirdOnesText;
    private TextView thirdDimensionText;
    private TextView fourthTensText;
    private TextView fourthOnesText;
    private TextView fourthDimensionText;
    private CountDownTimer countDownTimer;
    private TextView hintText;
    private TitleCard.SeckillSession countInfo;
    /**
     * Set once initViews has looked up the digit views, so startTimer runs the lookups only on the
     * first start.
     */
    private boolean viewsInitialized = false;
    /**
     * Whether the previous refresh showed zero days; the day-visibility callback is considered
     * only on a tick after one that already had zero days.
     */
    private boolean previousDayZero = false;
    private boolean startCallbackSent = false;
    /**
     * Once true, refreshTimeDisplay stops reporting day visibility; startTimer resets it to false.
     */
    private boolean dayHidden = false;
    /**
     * Set by bindCountDown and lowered by one per tick while positive; at zero or below the
     * display switches to the timer's own remaining time.
     */
    private int remainingSeconds = 0;  // 倒计时还剩多少秒
    private boolean expireCallbackSent = false;
    private String tag;
    private CountDownCallback callback;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks the views up among this view's children, so the layout must be inflated before
     * startTimer first runs.
     */
    private void initViews() {
        firstTensText = (TextView) findViewById(R.id.first_tens_text);
        firstOnesText = (TextView) findViewById(R.id.first_ones_text);
        firstDimensionText = (TextView) findViewById(R.id.first_dimension_text);
        secondTensText = (TextView) findViewById(R.id.second_tens_text);
        secondOnesText = (TextView) findViewById(R.id.second_ones_text);
        secondDimensionText = (TextView) findViewById(R.id.second_dimension_text);
        thirdTensText = (TextView) findViewById(R.id.third_tens_text);
        thirdOnesText = (TextView) findViewById(R.id.third_ones_text);
        thirdDimensionText = (TextView) findViewById(R.id.third_dimension_text);
        fourthTensText = (TextView) findViewById(R.id.fourth_tens_text);
        fourthOnesText = (TextView) findViewById(R.id.fourth_ones_text);
        fourthDimensionText = (TextView) findViewById(R.id.fourth_dimension_text);
        viewsInitialized = true;
    }

    /**
     * 设置自定义提示信息的文字
     */
    public void setHintText(String str) {
        // hint_text is looked up lazily; if the layout has no such view, the call does nothing.
        if (null == hintText) {
            hintText = (TextView) findViewById(R.id.hint_text);
            if (null == hintText) {
                return;
            }
        }
        hintText.setText(str);
    }

    /**
     * Splits a second count into units; e.g. 90061 gives 1 day, 1 hour, 1 minute and 1 second. The
     * day views are shown only when days is nonzero, while the hour, minute and second pairs are
     * always written.
     */
    private void refreshTimeDisplay(int countSeconds, CountDownCallback countDownCallback) {
        int days = countSeconds / (24 * 60 * 60);
        int hours = countSeconds % (24 * 60 * 60) / (60 * 60);
        int minutes = countSeconds % (60 * 60) / 60;
        int seconds = countSeconds % 60;

        ViewUtils.setVisible(firstTensText, days != 0);
        ViewUtils.setVisible(firstOnesText, days != 0);
        ViewUtils.setVisible(firstDimensionText, days != 0);
        // The callback fires only after a tick that already had zero days and before any hidden
        // report; reporting true sets dayHidden and ends further reports. With a null callback
        // nothing is recorded.
        if (!dayHidden) {
            if (previousDayZero) {
                if (countDownCallback != null) {
                    countDownCallback.onDayVisibilityChanged(days == 0);
                    dayHidden = days == 0;
                }
            }
        }
        previousDayZero = days == 0;

        if (days != 0) {
            setDigits(firstTensText, firstOnesText, days);
        }
        setDigits(secondTensText, secondOnesText, hours);
        setDigits(thirdTensText, thirdOnesText, minutes);
        setDigits(fourthTensText, fourthOnesText, seconds);
    }

    /*设置十位上显示的数字、个位上显示的数字*/
    private void setDigits(TextView tensTextView, TextView onesTextView, int number) {

        String tensNumString;
        // For numbers of 100 or more only the last two digits show; e.g. 123 writes 2 and 3.
        if (number / 10 >= 10) { /*十位上的数字大于或等于10应再除以10取个位，取10或更高位会越界*/
            tensNumString = number / 10 % 10 + "";
        } else { /*十位上的数字小于10取十位*/
            tensNumString = number / 10 + "";
        }
        String tensString = tensNumString;
        String onesString = number % 10 + "";/*个位数上的数字取个位，其他位会越界*/

        tensTextView.setText(tensString);
        onesTextView.setText(onesString);
    }

    /* 绑定活动倒计时 */
    public void bindCountDown(String tag, TitleCard.SeckillSession countInfo, CountDownCallback callback) {
        // A null session leaves the current tag, callback and timer as they were.
        if (countInfo == null) {
            return;
        }
        this.tag = tag;
        this.countInfo = countInfo;
        this.callback = callback;
        expireCallbackSent = false;
        Date serverDate;
        Date endDate = countInfo.getStart().getEndDate();
        Date startDate = countInfo.getStart().getStartDate();
        // The reference time is the start date while it lies ahead, otherwise now; getStart() is
        // dereferenced without a null check.
        if (TimeUtil.isAfterNow(startDate)) {
            serverDate = startDate;
        } else {
            serverDate = TimeUtil.getCurrentDate();
        }
        if (null != endDate) {
            // While the start lies ahead the count runs from the start date, otherwise from now;
            // both round partial seconds up, e.g. 2500 ms gives ceil(2.5) = 3.
            if (TimeUtil.isAfterNow(serverDate)) {   // 秒杀尚未开始
                remainingSeconds = (int) Math.ceil((endDate.getTime() - serverDate.getTime()) / 1000f);
            } else {
                remainingSeconds = (int) Math.ceil((endDate.getTime() - (TimeUtil.getCurrentDate()).getTime()) / 1000f);
            }
            LogsUtil.v("秒杀", "秒杀前置时间" + remainingSeconds);
            // A count that has already elapsed reports onExpire at once, before the timer starts.
            if (remainingSeconds <= 0 && !expireCallbackSent && callback != null) {
                callback.onExpire();
                expireCallbackSent = true;
            }
        }
        // The timer length comes from the end block's endDate, not from the start block's end date
        // used above.
        scheduleCountDown(tag, serverDate, countInfo.getEnd().endDate, callback);
    }

    private void scheduleCountDown(String tag, Date startDate, Date endDate, CountDownCallback callback) {
        // With no end date no new timer starts, and any earlier timer keeps running.
        if (endDate != null) {
            LogsUtil.v("秒杀","结束于"+ endDate +",开始于"+TimeUtil.getCurrentDate());
            startTimer(tag, (int) Math.ceil((endDate.getTime() - (TimeUtil.getCurrentDate()).getTime()) / 1000f), startDate, callback);
        }
    }

    private void startTimer(final String tag, int leftSeconds, Date start, CountDownCallback callback) {
        if (!viewsInitialized) {
            initViews();
        }
        LogsUtil.v("秒杀", "剩余秒数" + leftSeconds);
        // Resetting these on each start lets a rebound view report onStart and day visibility
        // again.
        dayHidden = false;
        startCallbackSent = false;
        this.firstDimensionText.setText("天");
        this.secondDimensionText.setText("时");
        this.thirdDimensionText.setText("分");
        this.fourthDimensionText.setText("秒");
        String tagText = String.valueOf(tag);
        // Cancelling the previous timer stops two timers from writing to the same digits.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = new CountDownTimer(leftSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tag.equals(tagText)) {
                    // Until the start date passes, the view stays hidden and nothing counts down.
                    if (!TimeUtil.isAfterNow(start)) {
                        if (!startCallbackSent && callback != null) {
                            callback.onStart();
                            startCallbackSent = true;
                        }
                        ViewUtils.setVisible(CountDownView.this, true);
                        // While remainingSeconds is positive the display counts it down by one per
                        // tick; after that it shows the timer's own remaining whole seconds.
                        if (remainingSeconds <= 0) {
                            if (!expireCallbackSent && callback != null) {
                                callback.onExpire();
                                expireCallbackSent = true;
                            }
                            refreshTimeDisplay((int) (millisUntilFinished / 1000L), callback);
                        } else {
                            remainingSeconds--;
                            refreshTimeDisplay(remainingSeconds, callback);
                        }
                    } else {
                        ViewUtils.setVisible(CountDownView.this, false);
                    }
                }
            }

            // When the timer runs out, the callback gets onFinish2 and the view is hidden.
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish2();
                }
                ViewUtils.setVisible(CountDownView.this, false);
            }
        };
        this.countDownTimer.start();
        // cancelCountDown later unregisters the timer by tag.
        ActivityCollector.registerTimer(this, this.countDownTimer);
    }

    /**
     * Stops the timer; unregistration happens only when a timer exists and bindCountDown has set a
     * tag.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            if (tag != null){
                ActivityCollector.unregisterTimer(this, tag);
            }
        }
    }

    /*
     *倒计时面板获得普通的时间(秒杀开始时间)时提供的载体对象  */
    public static class TimePeriod {
        /**
         * Plain start/end holder with no validation; either date may be null.
         */
        Date startDate;
        Date endDate;

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public String toString() {
            return "TimePeriod{" +
                    "startDate=" + startDate +
                    ", endDate=" + endDate +
                    '}';
        }
    }

    /**
     * onStart fires on the first tick at or after the start date, onExpire when the remaining
     * count is zero or below, onDayVisibilityChanged from refreshTimeDisplay, and onFinish2 when
     * the timer runs out.
     */
    public interface CountDownCallback {
        void onFinish2();

        void onDayVisibilityChanged(boolean isHidden);

        void onStart();

        void onExpire();
    }
}
