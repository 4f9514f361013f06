/*
 * Shows a group of time-slotted flash-sale sub-columns as ViewPager pages with one tab per slot,
 * and steps through the slots as their sale windows end. The constructor parses each sub-column's
 * start and end times into a queue of slots and an array of tab labels. bindHolder builds and
 * measures page views, wires the pager and tabs, and starts the countdown. startCountDown runs a
 * per-second timer that drives the status text of tab 0; when a window runs out, advanceSeckill
 * polls the next slot, removeFirstCard drops the front page and refreshTabs relabels the tabs.
 * Pages, heights and labels are indexed by original column position minus the count of cards
 * removed from the front, kept in removedCards so a rebind shows the same remaining slots.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.column.card2.CardItem;
import app.column.card2.CardListColumn;
import app.column.card2.TitleCard;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.ColumnCardFactory;
import com.cmic.cmlife.common.widget.CountDownView;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.cylalix.wicity.china.R;

import cardstate.CardStatusManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import timeutil.TimeUtil2;

/**
 * 秒杀容器Card
 */
public class SeckillContainerCard extends TitleCard {

    private MyViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private List<CardItem> cards;
    /**
     * Indexed by original column position; entries stay null for card types that get no inflated
     * view here.
     */
    private View[] cardViews;
    /**
     * Natural heights in px with the same indexing as cardViews; 0 for columns without a view.
     */
    private int[] cardHeights;
    // 秒杀源队列
    private LinkedList<FlashSaleSlot> seckillQueue;
    // 源数据
    private List<ColumnData> columns;
    // tab展示文案，如：14:00、8/14
    private String[] timeTexts;
    /**
     * Item view of the last bound holder; advanceSeckill passes it to setChildrenVisible once the
     * queue is empty.
     */
    private View rootView;
    // Slot polled last and the number of cards removed so far, kept across rebinds.
    private FlashSaleSlot currentSlot;
    /**
     * bindHolder trims this many cards from the front of each freshly built list.
     */
    private int removedCards;

    /**
     * Builds the slot queue in column order, skipping columns that lack either time or whose times
     * fail to parse; such columns also keep a null tab label. Each sub-column with extProps gets
     * title style "5" and is marked preloaded in CardStatusManager.
     */
    public SeckillContainerCard(ColumnData md) {
        super(md);
        if (md != null) {
            this.columns = md.subColumns;
            if (this.columns != null) {
                this.seckillQueue = new LinkedList<>();
                this.timeTexts = new String[this.columns.size()];
                for (int i = 0; i < this.columns.size(); i++) {
                    ColumnData columnData = this.columns.get(i);
                    if (columnData != null && columnData.extProps != null) {
                        columnData.extProps.titleStyle = "5";
                        CardStatusManager.get(columnData.columnId).setPreloaded(true);
                        if (!TextUtils.isEmpty(columnData.extProps.seckill_start_time)
                                && !TextUtils.isEmpty(columnData.extProps.seckill_end_time)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date start = sdf.parse(columnData.extProps.seckill_start_time);
                                Date end = sdf.parse(columnData.extProps.seckill_end_time);

                                CountDownView.TimePeriod timePeriod = new CountDownView.TimePeriod();
                                timePeriod.setStartDate(start);
                                timePeriod.setEndDate(end);

                                FlashSaleSlot slot = new FlashSaleSlot();
                                slot.setSeckill(timePeriod);
                                this.seckillQueue.add(slot);

                                // Starts today or tomorrow show hour and minute, e.g. a 14:00
                                // start shows "14:00"; any other day shows month/day.
                                if (isToday(start) || isTomorrow(start)) {
                                    this.timeTexts[i] = new SimpleDateFormat("HH:mm").format(start);
                                } else {
                                    this.timeTexts[i] = new SimpleDateFormat("MM/dd").format(start);
                                }
                            } catch (Exception e) {
                                // A parse failure is only printed, so that column gets no slot and
                                // no label.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemType() {
        return 17;
    }

    @Override
    public void bindHolder(BaseViewHolder holder) {
        super.bindHolder(holder);
        this.rootView = holder.itemView;
        viewPager = holder.getView(R.id.view_pager);
        // cards is rebuilt on every bind, which is why the removal loop below has to re-trim it.
        this.cards = new ArrayList<>();

        if (this.columns != null) {
            this.cardHeights = new int[this.columns.size()];
            this.cardViews = new View[this.columns.size()];
            for (int i = 0; i < this.columns.size(); i++) {
                CardItem card = ColumnCardFactory.createCard(this.columns.get(i), null, null, i, this.columns.size());
                if (card instanceof CardListColumn) {
                    ((CardListColumn) card).setVisible(true);
                }
                int cardType = card.getItemType();
                // Only card types 6, 13 and 8 get a page view; any other type leaves a null view
                // and a height of 0, and instantiateItem then adds nothing to the container.
                if (cardType == 6 || cardType == 13 || cardType == 8) {
                    int cardRes = (cardType == 6) ? R.layout.card_carousel : R.layout.card_recyclerview;
                    View v = LayoutInflater.from(holder.itemView.getContext()).inflate(cardRes, null);
                    BaseViewHolder h = new BaseViewHolder(v);
                    card.bindHolder(h);

                    this.cardViews[i] = v;
                    // Measured with UNSPECIFIED specs so the result is the content's natural
                    // height, later used to size the pager when that page is selected.
                    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int h1 = v.getMeasuredHeight();
                    this.cardHeights[i] = h1;
                }

                this.cards.add(card);
            }
        }
        // Drops cards whose slots already ended before this bind; e.g. with 4 columns and
        // removedCards 2, the cards for columns 2 and 3 remain.
        for (int r = 0; r < removedCards && !this.cards.isEmpty(); r++) {
            this.cards.remove(0);
        }

        this.pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return cards.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                if (SeckillContainerCard.this.cardViews != null && SeckillContainerCard.this.columns != null) {
                    // The offset maps a pager position to its original column: with 4 columns and
                    // 3 cards left, position 0 shows cardViews[1].
                    View itemView = cardViews[position + SeckillContainerCard.this.columns.size() - cards.size()];
                    if (itemView != null) {
                        container.addView(itemView);
                    }
                    return itemView;
                }
                return null;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes ViewPager discard and re-create every page on
                // notifyDataSetChanged, which is needed because removing the front card shifts the
                // view that belongs at each position.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Fires only from MyViewPager.setCurrentItem(int); it is set before tabLayout is assigned
        // below, hence the null check.
        viewPager.setSelectListener(new MyViewPager.OnSelectListener() {
            @Override
            public void onSelected(int preIndex, int curIndex) {
                if (tabLayout != null) {
                    TabLayout.Tab tab = tabLayout.getTabAt(curIndex);
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.view_seckill_tab);
                    }
                    TextView timeText = tab.getCustomView().findViewById(R.id.time_text);
                    TextView statusText = tab.getCustomView().findViewById(R.id.status_text);
                    updateTabStyle(timeText, statusText, true);

                    TabLayout.Tab preTab = tabLayout.getTabAt(preIndex);
                    if (preTab != null) {
                        if (preTab.getCustomView() == null) {
                            preTab.setCustomView(R.layout.view_seckill_tab);
                        }
                        TextView preTimeText = preTab.getCustomView().findViewById(R.id.time_text);
                        TextView preStatusText = preTab.getCustomView().findViewById(R.id.status_text);
                        updateTabStyle(preTimeText, preStatusText, false);
                    }
                }
                if (SeckillContainerCard.this.cardHeights != null) {
                    // Resizes the pager to the selected card's measured height, found through the
                    // same front offset and converted from px to dp for ViewUtils.setHeight.
                    ViewUtils.setHeight(viewPager, ViewUtils.pxToDp(viewPager.getContext(), cardHeights[curIndex + SeckillContainerCard.this.columns.size() - cards.size()]));
                }
            }
        });

        tabLayout = holder.getView(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Top margin is 12dp when the card has a base colour image, otherwise 0.
        ViewUtils.setMargins(this.tabLayout, -1, ViewUtils.dpToPxInt(holder.itemView.getContext(), hasBaseColorImage() ? 12 : 0), -1, -1);

        // On the first bind the labels are applied before any slot is polled, so tab i reads queue
        // entry i.
        refreshTabs();

        // true: the first slot is taken off the queue without removing its card. On a rebind the
        // slot already taken is counted down again instead.
        if (this.currentSlot == null) {
            advanceSeckill(true);
        } else if (tabLayout.getTabAt(0) != null && tabLayout.getTabAt(0).getCustomView() != null) {
            startCountDown(this.currentSlot, tabLayout.getTabAt(0).getCustomView().findViewById(R.id.status_text));
        }
    }

    private Drawable tabBackground;

    /**
     * 更新tab选中状态样式
     */
    private void updateTabStyle(TextView timeText, TextView statusText, boolean isSelected) {
        Context context = timeText.getContext();
        if (isSelected) {
            timeText.setTextColor(ColorUtil.getColor(timeText.getContext(), R.color.vip_price_icon_text));
            statusText.setTextColor(ColorUtil.getColor(statusText.getContext(), R.color.white));
            if (tabBackground == null) {
                tabBackground = ContextCompat.getDrawable(context, R.drawable.bg_seckill_tab);
            }
            statusText.setBackground(tabBackground);
        } else {
            timeText.setTextColor(ColorUtil.getColor(timeText.getContext(), R.color.main_text_color));
            statusText.setBackground(null);
            statusText.setTextColor(ColorUtil.getColor(statusText.getContext(), R.color.sub_text_color));
        }
    }

    /**
     * Matches any time on the same calendar day by comparing yyyy-MM-dd text with TimeUtil2's day
     * string.
     */
    private boolean isToday(Date date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        return TimeUtil2.getTodayDateString().equals(sdf1.format(date));
    }

    private boolean isTomorrow(Date date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        return TimeUtil2.getTomorrowDateString().equals(sdf1.format(date));
    }

    /**
     * 展示最前面的card 开启秒杀循环
     *
     * @param keepCurrent 是否保持当前所有顺序
     */
    private void advanceSeckill(boolean keepCurrent) {
        if (this.seckillQueue != null) {
            // currentSlot becomes null once the queue is empty, so a later rebind calls
            // advanceSeckill again instead of resuming a countdown.
            FlashSaleSlot slot = this.seckillQueue.poll();
            this.currentSlot = slot;
            if (slot != null) {
                // false means the previous slot has ended, so its card is dropped and tab 0 now
                // belongs to the new slot.
                if (!keepCurrent) {
                    removeFirstCard();
                }
                // Tab 0 holds the current slot because ended cards always leave from the front.
                if (tabLayout.getTabAt(0) != null) {
                    View view = tabLayout.getTabAt(0).getCustomView();
                    if (view != null) {
                        startCountDown(slot, view.findViewById(R.id.status_text));
                    }
                }
            } else { // 秒杀结束
                setChildrenVisible(rootView, true);
            }
        }
    }

    // 剩余时间 秒
    private int remainingSeconds = 0;
    /**
     * startCountDown cancels any running timer before it creates a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Works out how long the sale window lasts and how long until it ends, then ticks once per
     * second, showing a pre-sale label before the start and an in-progress label after it.
     */
    private void startCountDown(FlashSaleSlot slot, TextView statusText) {
        if (slot == null) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        Date endDate1 = slot.getSeckill().getEndDate();
        Date startDate1 = slot.getSeckill().getStartDate();

        // A slot whose start has already passed is treated as starting now.
        final Date startDate = !TimeUtil2.isAfterNow(startDate1) ? TimeUtil2.getCurrentDate() : startDate1;

        if (endDate1 != null) {
            // remainingSeconds counts only the sale window: end minus start for a future slot, end
            // minus now for a running one. E.g. start 10:00 and end 12:00 give 7200 at 09:00 and
            // 1800 at 11:30.
            if (TimeUtil2.isAfterNow(startDate)) {
                remainingSeconds = (int) Math.ceil((endDate1.getTime() - startDate.getTime()) / 1000.f);
            } else {
                remainingSeconds = (int) Math.ceil((endDate1.getTime() - TimeUtil2.getCurrentDate().getTime()) / 1000.f);
            }

            LogsUtil.v("秒杀", "秒杀前置时间" + remainingSeconds);
            // An already ended slot is skipped at once; advanceSeckill removes its card and
            // recurses into the next slot, so several expired slots can be passed in one call.
            if (remainingSeconds <= 0) {
                advanceSeckill(false);
                return;
            }
        }

        // The timer spans from now to the end, covering any wait before the start plus the window;
        // in the 09:00 example dt is 10800.
        int dt = (int) Math.ceil((slot.getSeckill().getEndDate().getTime() - TimeUtil2.getCurrentDate().getTime()) / 1000.f);

        // One-element array so the anonymous timer can set the flag once per slot.
        final boolean[] started = {false};
        final boolean isTomorrow = isTomorrow(startDate);
        long millisInFuture = dt * 1000L;
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long l) {
                if (!TimeUtil2.isAfterNow(startDate)) {
                    // 已到开抢时间
                    if (!started[0]) {
                        if (columns != null && columns.size() > 0 && cards != null) {
                            // columns.size() - cards.size() is the original index of the front
                            // card, which is marked as started.
                            int index = columns.size() - cards.size();
                            CardStatusManager.get(columns.get(index).columnId).setStarted(true);
                        }
                        started[0] = true;
                    }
                    statusText.setText("抢购中");
                    // Either this zero check or onFinish moves on to the next slot; if one exists,
                    // startCountDown cancels this timer.
                    if (remainingSeconds <= 0) {
                        advanceSeckill(false);
                    } else {
                        remainingSeconds--;
                    }
                } else {
                    if (isTomorrow) {
                        statusText.setText("明日预告");
                    } else {
                        statusText.setText("即将开抢");
                    }
                }
            }

            @Override
            public void onFinish() {
                advanceSeckill(false);
            }
        }.start();
    }

    /**
     * removedCards is increased along with the removal so bindHolder repeats it on a rebind;
     * notifyDataSetChanged with POSITION_NONE rebuilds the pages, and refreshTabs re-creates any
     * missing custom tab views and relabels the shifted list.
     */
    private void removeFirstCard() {
        if (this.cards != null && this.cards.size() > 0) {
            this.cards.remove(0);
            removedCards++;
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (tabLayout != null) {
                tabLayout.invalidate();
                refreshTabs();
            }
        }
    }

    /**
     * 更新tab文案
     */
    private void refreshTabs() {
        for (int i = 0; i < this.cards.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.view_seckill_tab);
            }
            TextView timeText = tab.getCustomView().findViewById(R.id.time_text);
            TextView statusText = tab.getCustomView().findViewById(R.id.status_text);

            // The selection comes from MyViewPager's last index set through setCurrentItem(int),
            // not from TabLayout.
            int selectedIndex = viewPager.getLastSelectedIndex();
            updateTabStyle(timeText, statusText, i == selectedIndex);

            if (timeTexts != null) {
                // Same front offset: with 4 labels and 2 cards, tab 0 reads timeTexts[2].
                int ti = i + timeTexts.length - cards.size();
                if (ti < timeTexts.length && ti >= 0) {
                    timeText.setText(timeTexts[ti]);
                }
            }
            // Once a slot is polled, the queue holds one entry fewer than the cards: tab 0 is the
            // running slot, whose text the countdown overwrites each tick, and tab i reads queue
            // entry i - 1. E.g. with 3 cards and 2 queued, tab 2 reads queue[1].
            if (this.seckillQueue.size() < this.cards.size()) {
                if (i == 0) {
                    statusText.setText("即将开抢");
                } else if (i - 1 < this.seckillQueue.size()) {
                    FlashSaleSlot slot = this.seckillQueue.get(i - 1);
                    if (isTomorrow(slot.getSeckill().getStartDate())) {
                        statusText.setText("明日预告");
                    } else {
                        statusText.setText("即将开抢");
                    }
                }
            } else {
                // Before any poll the queue and the cards line up one to one, so tab i reads queue
                // entry i.
                FlashSaleSlot slot = this.seckillQueue.get(i);
                if (isTomorrow(slot.getSeckill().getStartDate())) {
                    statusText.setText("明日预告");
                } else {
                    statusText.setText("即将开抢");
                }
            }
        }
    }

    /**
     * 自定义viewPager 处理onSelected
     */
    public static class MyViewPager extends ViewPager {
        /**
         * Updated only by the setCurrentItem(int) override below.
         */
        private int lastSelectedIndex = 0;

        public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public int getLastSelectedIndex() {
            return lastSelectedIndex;
        }

        @Override
        public void setCurrentItem(int item) {
            super.setCurrentItem(item);
            if (this.selectListener != null) {
                // The listener gets the old and new index before lastSelectedIndex moves, so it
                // can restyle the previous tab.
                this.selectListener.onSelected(lastSelectedIndex, item);
            }
            lastSelectedIndex = item;
        }

        private OnSelectListener selectListener;

        public void setSelectListener(OnSelectListener selectListener) {
            this.selectListener = selectListener;
        }

        interface OnSelectListener {
            void onSelected(int preIndex, int curIndex);
        }
    }
}
