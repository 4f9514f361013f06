/*
 * Builds the header of a column card from ColumnData and keeps its flash-sale countdown running.
 * The constructor maps the extProps title style to cardStyle: 1 is title only, 2 adds a subtitle,
 * 3 and 4 add a countdown, and 5 has no header. It also parses sale times into a queue of
 * FlashSaleSlot entries and, for style 4, groups resources per sale session into the CardStatus
 * shared per column id. bindHolder styles the CardView and adds or hides the title view.
 * bindTitleView then sets colors, margins and the countdown layout and starts the queue head; each
 * finished slot is removed before the next one starts.
 */
package app.column.card2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.ColumnJumpUtil;
import com.cmic.cmlife.common.util.TextUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoadHelper;
import com.cmic.cmlife.common.util.reportutil.ReportUtil;
import com.cmic.cmlife.common.widget.CountDownView;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.BitmapUtil;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card.AppDownloadCard;
import app.column.card.VerticalAppCard;
import app.column.status.CardStatusManager;
import app.util.TimeUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public abstract class TitleCard extends CardItem{

    private final String logTag = "TitleCard";

    /**
     * Per-column status from CardStatusManager; it gets session groups only in the style-4 path
     * when seck_times splits and resources exist.
     */
    private CardStatus cardStatus; //状态管理
    protected int topMargin = -1;
    

    /**
     * Pairs the countdown shown before a sale with the sale's own period; startCountdown hands the
     * whole slot to CountDownView.
     */
    public static class FlashSaleSlot {
        private CountDownView.TimePeriod countdown;
        private CountDownView.TimePeriod seckill;

        public CountDownView.TimePeriod getCountdown() {
            return countdown;
        }

        public CountDownView.TimePeriod getSeckill() {
            return seckill;
        }

        public void setCountdown(CountDownView.TimePeriod countdown) {
            this.countdown = countdown;
        }

        public void setSeckill(CountDownView.TimePeriod seckill) {
            this.seckill = seckill;
        }

        public String toString(){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return "倒计时开始："+format.format(countdown.getStartDate()) + ", 结束：" + format.format(countdown.getEndDate())
                    + ", 秒杀开始：" + format.format(seckill.getStartDate()) + ", 结束：" + format.format(seckill.getEndDate());
        }
    }

    /**
     * defaultRadius replaces cornerRadius when that is -1; cardElevation is passed to
     * setCardElevation unconverted, unlike the radius, which goes through dpToPxInt.
     */
    protected int defaultRadius = 6;
    protected int cardElevation = 1;

    private int cornerRadius = 6;
    private int backgroundColor = Color.WHITE;
    private boolean elevationEnabled = true;

    //UI配置
    private String title;
    private String subtitle;
    /**
     * Stays null unless style 3 or 4 parsing reaches its creation; styles 3 and 4 then hide the
     * countdown view.
     */
    private LinkedList<FlashSaleSlot> flashSaleQueue; //显示的秒杀队列

    /**
     * The default 5 hides the header; it stays 5 when columnData or extProps is null, or when the
     * title style matches no case.
     */
    private int cardStyle = 5;
    private String moreLink; //查看更多超链接
    private String backgroundImage;
    private String baseColorImage;

    public int getCardStyle() {
        return cardStyle;
    }

    /**
     * The subtitle row counts only for styles 2-4 with a non-empty subtitle; it raises the header
     * height from 50 to 74 and tightens the title's bottom margin to 7dp.
     */
    protected boolean hasSubtitleLayout(){

        return (cardStyle == 2
                || cardStyle == 3
                || cardStyle == 4 ) && !TextUtils.isEmpty(subtitle);
    }

    protected boolean hasBaseColorImage(){
        return !TextUtils.isEmpty(baseColorImage);
    }

    public TitleCard(final ColumnData columnData){
        super(columnData);

        // A null column keeps every default, including style 5, so bindHolder shows no header.
        if(columnData == null){
            return;
        }

        title = columnData.columnName;
        subtitle = columnData.columnSubhead; //副标题

        if(columnData.extProps == null){
            return;
        }

        // Title style 2 becomes cardStyle 1, 6 becomes 3, 3 becomes 2, 7 becomes 4 and 4 becomes
        // 5.
        switch (columnData.extProps.getTitleStyle()){
            case 2:
                cardStyle = 1;
                break;
            case 6:
                cardStyle = 3;
                // Both countdown and flashSaleBeginTime are needed; without either, or when
                // parsing throws before the queue is built, the queue stays null.
                if(!TextUtils.isEmpty(columnData.extProps.countdown) && !TextUtils.isEmpty(columnData.extProps.flashSaleBeginTime)){
                    SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        Date startTime = sf2.parse(columnData.extProps.flashSaleBeginTime);

                        // May switch cardStyle to 2 for begin times not on today, after it was set
                        // to 3; the queue is still built, but style 2 never starts it.
                        startTime = adjustForActivity(columnData.extProps.activityType, startTime);

                        String[] array = columnData.extProps.countdown.split("_");
                        // A countdown of "1_2" splits into day 1, hour 2, minute 0 and second 0,
                        // all handed to TimeUtil2.addTime with the begin time.
                        Date countdown = computeCountdownEnd(array, startTime);

                        CountDownView.TimePeriod countdownPeriod = new CountDownView.TimePeriod();
                        countdownPeriod.setStartDate(countdown);
                        // The result of computeCountdownEnd is stored as the countdown's start and
                        // the begin time as its end; the sale period starts and ends at that same
                        // begin time.
                        countdownPeriod.setEndDate(startTime);

                        CountDownView.TimePeriod seckillPeriod = new CountDownView.TimePeriod();
                        seckillPeriod.setStartDate(startTime);
                        seckillPeriod.setEndDate(startTime);

                        FlashSaleSlot slot = new FlashSaleSlot();
                        slot.setCountdown(countdownPeriod);
                        slot.setSeckill(seckillPeriod);

                        flashSaleQueue = new LinkedList<>();
                        flashSaleQueue.addLast(slot);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                cardStyle = 2;
                break;
            case 7:

                cardStyle = 4;

                if(!TextUtils.isEmpty(columnData.extProps.seck_times)){

                    //每个区间的倒计时、秒杀开始时间
                    String[] flashSlots = StringUtils2.splitByChar(columnData.extProps.seck_times,';');

                    // Created even when no slot parses; binding then gets null, and
                    // startCountdown returns without setting up the countdown.
                    flashSaleQueue = new LinkedList<>();
                    if(flashSlots != null){

                        //对每个秒杀时间进行解析
                        for(int i = 0; i< flashSlots.length; i++){

                            //每场秒杀包含开始、结束两个时间
                            String[] st = StringUtils2.splitByChar(flashSlots[i],'~');
                            // Entries without a '~' pair are skipped, and so is any entry whose
                            // dates fail to parse, which can leave fewer slots than entries.
                            if(st != null && st.length >= 2){
                                SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date startTime = sf2.parse(st[0]);

                                    //倒计时结束时刻和秒杀开始时刻互补
                                   Date countdownStart = TimeUtil2.addTime(startTime,2, 0,0,0);

                                    //倒计时与秒杀时间
                                    CountDownView.TimePeriod countdown = new CountDownView.TimePeriod();
                                    // The countdown runs from TimeUtil2.addTime(start, 2, 0, 0, 0)
                                    // up to the sale start, and the sale period runs from st[0] to
                                    // st[1].
                                    countdown.setStartDate(countdownStart);
                                    countdown.setEndDate(startTime);

                                    //秒杀开始-结束
                                    Date endTime = sf2.parse(st[1]);
                                    CountDownView.TimePeriod seckill = new CountDownView.TimePeriod();
                                    seckill.setStartDate(startTime);
                                    seckill.setEndDate(endTime);

                                    FlashSaleSlot slot = new FlashSaleSlot();
                                    slot.setCountdown(countdown);
                                    slot.setSeckill(seckill);

                                    LogsUtil.v(logTag,"添加秒杀" + slot);

                                    flashSaleQueue.addLast(slot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Groups adjacent resources that share a seckTime string; a change of
                        // value opens a new group, so equal values that are not adjacent land in
                        // separate groups.
                        if(columnData.resources != null){
                            cardStatus = CardStatusManager.get(getData().columnId);
                            ArrayList<List<ColumnResourceData>> statusGroupList = new ArrayList<>();
                            List<ColumnResourceData> statusGroup = new ArrayList<>();
                            ArrayList<Date> seckillEndTimeList = new ArrayList<>();
                            String seckTime = "";

                            for (int i = 0; i < columnData.resources.size(); i++) {

                                ColumnResourceData resource = getData().resources.get(i);

                                // Resources without extProps join no group.
                                if(resource.extProps != null){
                                    LogsUtil.v(logTag, resource.extProps.p1 + "秒杀时间:"+resource.extProps.seckTime );

                                    //每个秒杀场次一个状态
                                    if(!seckTime.equals(resource.extProps.seckTime)){
                                        statusGroup = new ArrayList<>();

                                        // A null seckTime still opens a new group but leaves
                                        // seckTime as it was, so each null entry gets its own
                                        // group.
                                        String resourceSeckTime = resource.extProps.seckTime;

                                        //格式：开始时间~结束时间
                                        if(resourceSeckTime != null){
                                            String[] array = resourceSeckTime.split("~");

                                            if(array.length >= 2){
                                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

                                                try {
                                                    Date endDate = format.parse(array[1]);

                                                    LogsUtil.v(logTag,"秒杀结点:"+endDate);

                                                    // An end date is added only when it parses, so
                                                    // seckillEndTimeList can be shorter than
                                                    // statusGroupList.
                                                    seckillEndTimeList.add(endDate);
                                                } catch (Exception e) {
                                                    LogsUtil.v(logTag,"日期转换异常" +array[1]);
                                                    e.printStackTrace();
                                                }
                                            }
                                            seckTime = resourceSeckTime;
                                        }
                                        statusGroupList.add(statusGroup);
                                    }
                                    statusGroup.add(resource);
                                }
                            }

                            // Hands the groups and end times to the shared CardStatus and marks it
                            // initialized; only this style-4 path does so.
                            cardStatus.setStatusGroups(statusGroupList, seckillEndTimeList);
                            //状态管理初始化
                            cardStatus.setInitialized(true);
                        }
                    }
                }
                break;
            case 4:
                cardStyle = 5;
                break;
        }

        // These three are read whenever extProps is present, for every title style.
        moreLink = columnData.extProps.linkMore; //查看更多超链接
        backgroundImage = columnData.extProps.bgImg;
        baseColorImage = columnData.extProps.baseColorImg;
    }

    /**
     * array[0] is always read, which holds because splitting a non-empty string yields at least
     * one element; fields past the array's end default to 0.
     */
    private Date computeCountdownEnd(String[] array, Date startTime) {

        //依次为天、时、分、秒，缺省为0
        int countdownDay = StringUtils2.parseIntOrZero(array[0]);
        int countdownHour = array.length >= 2 ? StringUtils2.parseIntOrZero(array[1]):0;
        int countdownMin = array.length >= 3 ? StringUtils2.parseIntOrZero(array[2]):0;
        int countdownSec = array.length >= 4 ? StringUtils2.parseIntOrZero(array[3]):0;

        return TimeUtil2.addTime(startTime, countdownDay, countdownHour, countdownMin, countdownSec);
    }

    /**
     * Binds one slot to the countdown view and chains to the next polled slot when it finishes.
     * A finished slot is removed, so a later bind continues from the next remaining slot or gets null.
     */
    private void startCountdown(final BaseViewHolder holder, final FlashSaleSlot slot){
        LogsUtil.v(logTag,"准备新一场秒杀"+slot);
        // The view is looked up before the null checks; a null slot, as with an empty queue,
        // leaves the countdown untouched.
        final CountDownView countdownView = holder.getView(R.id.head_countdown_view);

        if(slot == null){
            return;
        }

        if(getData() ==  null){
            return;
        }
        // Fetched again by column id, so the listener updates the same CardStatus that the
        // constructor filled.
        final CardStatus cardStatus =  CardStatusManager.get(getData().columnId);

        if(cardStyle == 4){
            countdownView.setHintText("距开抢");
        }

        // The key joins the column id with the countdown period's string form.
        countdownView.setCountDown(getData().columnId + String.valueOf(slot.countdown), slot, new CountDownView.CountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish2() {

                //结束后更新卡片状态
                cardStatus.setSeckillRunning(false);

                countdownView.setHintText("距开抢");

                LogsUtil.v(logTag,"秒杀结束");

                // The finished slot leaves the queue before the peek, so the next slot becomes the
                // head that a later bind starts.
                flashSaleQueue.remove(slot);
                FlashSaleSlot next = flashSaleQueue.peek();
                //最后一场了
                if(next == null){
                    LogsUtil.v(logTag,"最后一场秒杀");
                    // With no sale left, passing true hides every direct child of the card; the
                    // next bindHolder shows them again.
                    setChildrenVisible(holder.itemView, true);
                }else{
                    //取下一个节点
                    startCountdown(holder, next);
                }
            }

            @Override
            public void onDayZeroChanged(final boolean has) {

            }

            @Override
            public void onPreStart() {
                // Sets the running flag on the shared status; onFinish2 clears it.
                cardStatus.setSeckillRunning(true);

                countdownView.setHintText("开抢中");

                LogsUtil.v(logTag,"开始秒杀");
            }
        });
    }

    private Date adjustForActivity(String activityType, Date startTime) {
        //按活动类型调整开始时间，类型为空或为 O 时改为样式 2

        if (!TimeUtil2.isToday(startTime)) {
            if (!TextUtils.isEmpty(activityType)) {
                if ("W".equals(activityType)) {
                    startTime = TimeUtil2.adjustToWeek(startTime);
                } else if ("M".equals(activityType)) {
                    startTime = TimeUtil2.adjustToMonth(startTime);
                } else if ("O".equals(activityType)) {
                    cardStyle = 2;
                }
            } else {
                cardStyle = 2;
            }
        }
        return startTime;
    }

    @Override
    public void bindHolder(final BaseViewHolder holder) {
        // Exposure is reported on every bind.
        ReportUtil.reportColumnExposure(getData());

        // The item view must be a CardView and its first child a LinearLayout, into which a
        // missing title view is inserted.
        final CardView cardView = (CardView) holder.itemView;

        cardView.setTag(getClass().getSimpleName());

        cardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onCardClick(view);
            }
        });

        // -1 means fall back to defaultRadius; any other value is taken as dp and converted to
        // pixels.
        if(cornerRadius != -1){
            cardView.setRadius(ViewUtils.dpToPxInt(holder.itemView.getContext(), cornerRadius));
        }else{
            cardView.setRadius(ViewUtils.dpToPxInt(holder.itemView.getContext(), defaultRadius));
        }

        if(elevationEnabled){
            cardView.setCardElevation(cardElevation);
        }else {
            cardView.setCardElevation(0);
        }

        View titleView = cardView.findViewById(R.id.title_view);
        final LinearLayout contentLayout = (LinearLayout) cardView.getChildAt(0);

        // With no background image, the color goes on the title, the card and the content view;
        // the content view is skipped when it is the card itself, which already got the color.
        if (TextUtils.isEmpty(backgroundImage)) {

            if(titleView != null){
                titleView.setBackgroundColor(backgroundColor);
            }

            cardView.setCardBackgroundColor(backgroundColor);

            View contentView = getContentView(holder);

            if(contentView != null  && contentView != holder.itemView){
                contentView.setBackgroundColor(backgroundColor);
            }

        } else if (this instanceof VerticalAppCard || this instanceof AppDownloadCard) {
            // Only VerticalAppCard and AppDownloadCard load the image, as the content view
            // background once the bitmap arrives; no color is applied in this branch, and a null
            // bitmap leaves the background as it was.
            ImageLoadHelper.loadBitmapAsync(cardView.getContext(), backgroundImage, Integer.MIN_VALUE, Integer.MIN_VALUE, new ImageLoadHelper.OnBitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        getContentView(holder).setBackground(BitmapUtil.toDrawable(contentLayout.getContext(), bitmap));
                    }
                }
            }, null);
        } else {

            // Other card types that have a background image ignore it and take the plain color, as
            // in the first branch.
            if(titleView != null){
                titleView.setBackgroundColor(backgroundColor);
            }

            cardView.setCardBackgroundColor(backgroundColor);

            View contentView = getContentView(holder);

            if(contentView != null  && contentView != holder.itemView){
                contentView.setBackgroundColor(backgroundColor);
            }
        }

        LinearLayout parent;
        // Every style but 5 gets a header; a missing title view is inflated and inserted as the
        // first child of the content layout, and on rebinding it is found by id and made visible.
        if (cardStyle != 5) {
            if (titleView == null) {
                parent = (LinearLayout) cardView.getChildAt(0);
                titleView = LayoutInflater.from(cardView.getContext()).inflate(R.layout.card_title, null, false);
                parent.addView(titleView, 0);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }

            bindTitleView(holder, titleView);
        } else {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }

        //显示所有子View
        setChildrenVisible(holder.itemView, false);
    }

    /**
     * Subclasses override this to name the view that receives the background; the default is the
     * card itself.
     */
    protected View getContentView(BaseViewHolder holder){
        return holder.itemView;
    }

    //卡片事件
    protected void onCardClick(View view){
        ReportUtil.reportColumnClick(getData());
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setElevationEnabled(boolean elevationEnabled) {
        this.elevationEnabled = elevationEnabled;
    }

    //标题样式
    private void bindTitleView(final BaseViewHolder holder, final View titleView) {

        final Context context = titleView.getContext();
        final ImageView backgroundView = titleView.findViewById(R.id.title_background);

        // Header height is 50, or 74 with a subtitle row, less 9 when a base color image is set;
        // style 2 with a subtitle and an image gives 65.
        int titleHeight = 50;
        if(hasSubtitleLayout()){
            titleHeight = 74;
        }

        if(hasBaseColorImage()){
            ViewUtils.setHeight(titleView, titleHeight - 9);
        }else{
            ViewUtils.setHeight(titleView, titleHeight);
        }

        //标题背景
        if (!TextUtils.isEmpty(baseColorImage)) {
            ViewUtils.setVisible(backgroundView, true);
            ImageLoadHelper.loadBitmapAsync(context, baseColorImage, Integer.MIN_VALUE, Integer.MIN_VALUE, new ImageLoadHelper.OnBitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        backgroundView.setImageDrawable(BitmapUtil.toDrawable(context, bitmap));
                    }
                }
            }, null);
        } else {
            ViewUtils.setVisible(backgroundView, false);
        }

        //标题
        TextView head_title = holder.getView(R.id.head_title_text);
        TextView head_subtitle = holder.getView(R.id.head_subtitle_text);

        //延迟加载
        ViewStub countdownView = holder.getView(R.id.head_countdown_view_stub);
        // A stub that still has a parent is not yet inflated, so styles 3 and 4 inflate it once
        // with their own layout; other styles leave it as a stub.
        if (countdownView != null) {
            if (countdownView.getParent() != null) {
                if (cardStyle == 3) {
                    countdownView.setLayoutResource(R.layout.view_countdown_text);
                    LogsUtil.v("秒杀","使用普通倒计时样式");
                    countdownView.inflate();
                }else if(cardStyle == 4){
                    countdownView.setLayoutResource(R.layout.view_countdown_text_seckill);
                    LogsUtil.v("秒杀","使用秒杀样式");
                    countdownView.inflate();
                }
            }
        }

        //倒计时布局与当前样式不一致时替换
        CountDownView head_countdown = holder.getView(R.id.head_countdown_view);
        // A recycled holder keeps the layout inflated for an earlier style, and the tag tells
        // which one. When it differs from cardStyle, a fresh layout of the right style goes to
        // ViewUtils.moveAllChildren with this view, and the tag is updated.
        if (head_countdown != null) {
            if ("style_seckill".equals(head_countdown.getTag())) {
                if (cardStyle == 3) {
                    View newCountdown = LayoutInflater.from(context).inflate(R.layout.view_countdown_text, null);
                    ViewUtils.moveAllChildren((ViewGroup)newCountdown, head_countdown);
                    head_countdown.setTag("style_normal");
                }
            } else if ("style_normal".equals(head_countdown.getTag())) {
                if (cardStyle == 4) {
                    View newCountdown = LayoutInflater.from(context).inflate(R.layout.view_countdown_text_seckill, null);
                    ViewUtils.moveAllChildren((ViewGroup)newCountdown, head_countdown);
                    head_countdown.setTag("style_seckill");
                }
            }
        }

        // This view is the more button; its top margin and visibility are set below.
        View countdownParent = holder.getView(R.id.head_more_button);

        ViewUtils.setVisible(titleView, true);

        TextUtil.setText(head_title, title);

        TextView head_more_text = holder.getView(R.id.head_more_text);
        ImageView head_more_arrow = holder.getView(R.id.head_more_arrow);

        // A base color image turns all header text and the arrow white and uses smaller top
        // margins, 7 to 11dp instead of 13 to 17dp.
        if(hasBaseColorImage()){
            head_title.setTextColor(ColorUtil.getColor(context, R.color.white));
            head_subtitle.setTextColor(ColorUtil.getColor(context, R.color.white));
            head_more_text.setTextColor(ColorUtil.getColor(context, R.color.white));
            head_more_arrow.setColorFilter(ColorUtil.getColor(context, R.color.white));

            //更多按钮
            ViewUtils.setMargins(countdownParent, -1, ViewUtils.dpToPxInt(context, 7), -1, -1);

            //主标题
            ViewUtils.setMargins(head_title, -1, ViewUtils.dpToPxInt(context, 11), -1, hasSubtitleLayout() ? ViewUtils.dpToPxInt(context, 7) : ViewUtils.dpToPxInt(context, 11));

            //副标题
            ViewUtils.setMargins(head_subtitle, -1, -1, -1, ViewUtils.dpToPxInt(context, 11));

            //倒计时
            ViewUtils.setMargins(head_countdown, -1, ViewUtils.dpToPxInt(context, 10), -1, -1);

        }else{

            head_title.setTextColor(ColorUtil.getColor(context,R.color.main_text_color));
            head_subtitle.setTextColor(ColorUtil.getColor(context, R.color.sub_text_color));
            head_more_text.setTextColor(ColorUtil.getColor(context,R.color.sub_text_color));
            head_more_arrow.setColorFilter(ColorUtil.getColor(context,R.color.sub_text_color));

            //更多按钮
            ViewUtils.setMargins(countdownParent,-1,ViewUtils.dpToPxInt(context, 13),-1,-1);

            //主标题
            ViewUtils.setMargins(head_title,-1, ViewUtils.dpToPxInt(context, 17),-1,hasSubtitleLayout() ? ViewUtils.dpToPxInt(context, 7) : ViewUtils.dpToPxInt(context, 13));

            //副标题
            ViewUtils.setMargins(head_subtitle,-1,-1,-1, ViewUtils.dpToPxInt(context, 13));

            //倒计时
            ViewUtils.setMargins(head_countdown, -1, ViewUtils.dpToPxInt(context, 16), -1, -1);
        }

        // An empty moreLink hides the button; a click reports column exposure, not a click, and
        // then jumps through ColumnJumpUtil.
        if (TextUtils.isEmpty(moreLink)) {
            //更多内容
            ViewUtils.setVisible(countdownParent, false);
        } else {
            ViewUtils.setVisible(countdownParent, true);
            countdownParent.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ReportUtil.reportColumnExposure(getData());

                    ColumnJumpUtil.jump(context, moreLink);
                }
            });
        }

        if (head_countdown != null) {
            // Reset before the style switch, so only styles 3 and 4 with a queue start a new
            // countdown on this holder.
            head_countdown.reset();
        }

        //标题样式
        switch (cardStyle) {
            case 1: {

                // Style 1 shows the title and the optional more button only.
                ViewUtils.setVisible(head_subtitle, false);
                ViewUtils.setVisible(head_countdown, false);
            }
            break;
            case 3:
            case 4:

                // Each bind starts the first remaining slot without removing it; a slot leaves
                // the queue only when its sale finishes.
                if(flashSaleQueue != null){
                    if(!TextUtils.isEmpty(subtitle)){
                        ViewUtils.setVisible(head_subtitle, true);
                        TextUtil.setText(head_subtitle, subtitle);
                    }else{
                        ViewUtils.setVisible(head_subtitle, false);
                    }

                    // A null head, as with an empty queue, makes startCountdown return right after
                    // its view lookup.
                    startCountdown(holder, flashSaleQueue.peek());
                }else{
                    ViewUtils.setVisible(head_countdown, false);
                }
                break;
            case 2: {

                if (!TextUtils.isEmpty(subtitle)) {
                    ViewUtils.setVisible(head_subtitle, true);
                    TextUtil.setText(head_subtitle, subtitle);
                } else {
                    ViewUtils.setVisible(head_subtitle, false);
                }

                // Style 2 shows the subtitle only when it is non-empty, and never the countdown.
                ViewUtils.setVisible(head_countdown, false);
                break;
            }
            default:
                break;
        }
    }

    //sliceShow 为 true 时隐藏所有子View，否则全部显示
    protected void setChildrenVisible(View view, boolean sliceShow){

        // Only direct children change, while their own children keep their visibility; views that
        // are not ViewGroups are ignored.
        if(view != null && view instanceof ViewGroup){

            ViewGroup parent = (ViewGroup) view;

            for (int i = 0; i < parent.getChildCount(); i++) {

                View child = parent.getChildAt(i);
                if(child != null){
                    ViewUtils.setVisible(child, !sliceShow);
                }
            }
        }


    }
}
