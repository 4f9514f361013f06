/*
 * Builds a card's title bar from ColumnData and runs its flash-sale countdowns. The constructor
 * maps the extProps style code to one of the TITLE_STYLE values, reads the title texts, link and
 * images, and for the two countdown styles fills seckillQueue with sessions. In the seckill style
 * it also groups the column's resources per session into the CardStatus cached for the column id.
 * bind styles the CardView and, unless the style is none, calls bindHead to fill the head. For
 * countdown styles bindHead starts the queue's head session through startSeckill, whose finish
 * callback removes that session and starts the next. seckillQueue and the cached CardStatus are
 * the state that the constructor, binding and countdown callbacks share.
 */
package com.cmic.cmlife.model.card.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.cmic.cmlife.common.util.HtmlSpanUtils;
import com.cmic.cmlife.common.util.JumpHelper;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.CountDownView;
import com.cmic.cmlife.common.widget.CountDownView.TimePeriod;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.card.AppDownloadCard;
import com.cmic.cmlife.model.card.VerticalAppCard;
import com.cmic.cmlife.model.card.data.CardStatus;
import com.cmic.cmlife.model.card.data.CardStatusCache;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.BitmapUtil;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.common.tool.data.java.TimeUtil;
import com.cylalix.wicity.china.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 带有标题的卡片
 */
public abstract class TitleCard extends CardItem {

    /**
     * Log tag for the countdown and seckill messages.
     */
    private final String titleTag = "TitleCard";

    /**
     * Internal style values. The constructor maps the extProps codes 2, 3, 6, 4 and 7 onto them,
     * so the two numberings differ: code 2 becomes TITLE_STYLE_NORMAL, which is 1.
     */
    public static final int TITLE_STYLE_NORMAL = 1;
    public static final int TITLE_STYLE_BUBBLE = 2;
    public static final int TITLE_STYLE_CUT_DOWN = 3;
    public static final int TITLE_STYLE_CUT_DOWN_SEC_KILL = 4;
    /**
     * Kept when extProps is absent or its code is unmapped; bind hides the head for it and never
     * calls bindHead.
     */
    public static final int TITLE_STYLE_NONE = 5;

    private String columnName;
    private String columnSubhead;
    private String moreLink;
    /**
     * When set, the head gets this image behind it, white texts, smaller margins and a height 6
     * lower.
     */
    private String baseColorImage;
    /**
     * In bind only VerticalAppCard and AppDownloadCard draw this image; other subclasses can read
     * it through getBgImage.
     */
    private String bgImage;


    //标题的样式
    private int titleStyle = TITLE_STYLE_NONE;
    /**
     * A value of -1 makes bind use defaultRadius instead; SlideGridCard passes 0 for square
     * corners.
     */
    private int radius;
    /**
     * Starts as defaultRadiusFlag, -1, which as an ARGB int is opaque white. It colors the card,
     * the head and any inner content view whenever no bgImage is drawn.
     */
    private int backgroundColor;
    private boolean showElevation = true;

    /**
     * Set only in the seckill style when the column has resources; the object comes from
     * CardStatusCache for the column id.
     */
    private CardStatus cardStatus;

    protected int defaultRadiusFlag = -1;
    /**
     * In dp; bind converts it with dpToPx.
     */
    protected int defaultRadius = 6;
    /**
     * Passed to setCardElevation unconverted, so it is in pixels.
     */
    protected int elevation = 1;

    public TitleCard(ColumnData cardData){
        super(cardData);
        radius = defaultRadius;
        backgroundColor = defaultRadiusFlag;
        if (cardData != null){
            columnName = cardData.columnName;
            columnSubhead = cardData.columnSubhead;
            if (cardData.extProps != null){
                // Codes 2, 3, 6, 4 and 7 give normal, bubble, countdown, none and seckill; any
                // other code keeps TITLE_STYLE_NONE.
                switch (cardData.extProps.getTitleStyle()){
                    case 2:
                        titleStyle = TITLE_STYLE_NORMAL;
                        break;
                    case 3:
                        titleStyle = TITLE_STYLE_BUBBLE;
                        break;
                    case 6:
                        titleStyle = TITLE_STYLE_CUT_DOWN;
                        // Both the countdown duration and the sale time must be non-empty;
                        // otherwise seckillQueue stays null and bindHead hides the countdown.
                        if (!TextUtils.isEmpty(cardData.extProps.countdown)){
                            if (!TextUtils.isEmpty(cardData.extProps.flashSaleBeginTime)){
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    // The parsed time is where the sale starts; applyTimeUnit may
                                    // move it to a week or month end, or switch titleStyle to
                                    // bubble while the queue is still built below.
                                    Date endTime = format.parse(cardData.extProps.flashSaleBeginTime);
                                    Date saleTime = applyTimeUnit(cardData.extProps.activityType,endTime);
                                    // countdown is split on '_' into day, hour, minute and second
                                    // parts; "1_2_30" gives 1 day, 2 hours, 30 minutes and 0
                                    // seconds, and addDuration offsets saleTime by that to get the
                                    // countdown start.
                                    Date saleBeginTime = addDuration(cardData.extProps.countdown.split("_"),saleTime);
                                    TimePeriod saleBegin = new TimePeriod();
                                    saleBegin.setStartDate(saleBeginTime);
                                    saleBegin.setEndDate(saleTime);

                                    // The sale period has zero length, starting and ending at
                                    // saleTime.
                                    TimePeriod saleEnd = new TimePeriod();
                                    saleEnd.setStartDate(saleTime);
                                    saleEnd.setEndDate(saleTime);

                                    SeckillSession session = new SeckillSession();
                                    session.setStart(saleBegin);
                                    session.setEnd(saleEnd);

                                    // This style queues exactly one session.
                                    seckillQueue = new LinkedList<>();
                                    seckillQueue.addLast(session);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 4:
                        titleStyle = TITLE_STYLE_NONE;
                        break;
                    case 7:
                        titleStyle = TITLE_STYLE_CUT_DOWN_SEC_KILL;
                        // seck_times holds sessions separated by ';', each written as start~end in
                        // yyyy-MM-dd HH:mm:ss.
                        if (!TextUtils.isEmpty(cardData.extProps.seck_times)){
                            String[] seckTimeList = StringUtil.split(cardData.extProps.seck_times,';');
                            // Created even if no entry parses; an empty queue passes the null
                            // check in bindHead, peek then returns null and no countdown is bound.
                            seckillQueue = new LinkedList<>();
                            if (seckTimeList != null){
                                for (int i = 0; i < seckTimeList.length; i++) {
                                    String[] times = StringUtil.split(seckTimeList[i],'~');
                                    // Entries that split into fewer than two parts are skipped;
                                    // parts after the second are ignored.
                                    if (times == null || times.length < 2){
                                        continue;
                                    }
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        Date endTime = format.parse(times[0]);
                                        // The countdown period ends at the session start; its
                                        // start comes from TimeUtil.addOffset with 2 in the slot
                                        // that addDuration fills with days.
                                        Date startTime = TimeUtil.addOffset(endTime,2,0,0,0);
                                        TimePeriod begins = new TimePeriod();
                                        begins.setStartDate(startTime);
                                        begins.setEndDate(endTime);

                                        Date killEndTime = format.parse(times[1]);
                                        // The sale period runs from the session start to the
                                        // parsed end.
                                        TimePeriod ends = new TimePeriod();
                                        ends.setStartDate(endTime);
                                        ends.setEndDate(killEndTime);

                                        SeckillSession session = new SeckillSession();
                                        session.setStart(begins);
                                        session.setEnd(ends);
                                        LogsUtil.v(titleTag, "添加秒杀" + session.toString());
                                        seckillQueue.addLast(session);
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                //添加秒杀资源队列
                                if (cardData.resources != null){
                                    // Fetched per column id, so this grouping and the callbacks in
                                    // startSeckill work on the same cached object.
                                    cardStatus = CardStatusCache.getStatus(getData().columnId);
                                    // Starts empty so the first resource with a non-empty seckTime
                                    // opens a new group. The grouping runs only when seck_times
                                    // split into a non-null list.
                                    String lastSecKillTime = "";
                                    ArrayList<List<ColumnResourceData>> resources = new ArrayList<>();//保存的是每个秒杀场次的资源集合
                                    List<ColumnResourceData> resourceList = new ArrayList<>();
                                    ArrayList<Date> sessionQueue = new ArrayList<>();//例如共有4个秒杀段，queue中保存的是4个段的结束时间
                                    // Consecutive resources with the same seckTime share one list
                                    // and a change opens a new one; times A, A, B, A give the
                                    // groups [A, A], [B], [A]. A null seckTime opens a new list
                                    // but leaves lastSecKillTime unchanged.
                                    for (int i = 0; i < cardData.resources.size(); i++) {
                                        ColumnResourceData resource = getData().resources.get(i);
                                        // Resources without extProps go into no group.
                                        if (resource.extProps != null){
                                            LogsUtil.v(titleTag, resource.extProps.p1 + "秒杀时间:" + resource.extProps.seckTime);
                                            if (lastSecKillTime.equals(resource.extProps.seckTime)){
                                                //秒杀时间和上一个资源的秒杀时间一样，说明是同一个场次
                                            } else {
                                                //秒杀时间不一样
                                                resourceList = new ArrayList<>();
                                                if (resource.extProps.seckTime != null){
                                                    lastSecKillTime = resource.extProps.seckTime;
                                                    String[] seckTimes = lastSecKillTime.split("~");
                                                    // Only the end after '~' is stored, one per new
                                                    // group whose time splits and parses; a group whose
                                                    // time does not still adds its list but no end date.
                                                    if (seckTimes.length >= 2){
                                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                                        try {
                                                            Date end = format.parse(seckTimes[1]);
                                                            LogsUtil.v(titleTag, "秒杀结点:" + end);
                                                            sessionQueue.add(end);
                                                        } catch (Exception e){
                                                            LogsUtil.v(titleTag, "日期转换异常" + seckTimes[1]);
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                //将新产生的链表添加到resources中
                                                resources.add(resourceList);
                                            }
                                            //将当前的资源放到当前正在使用的链表中
                                            resourceList.add(resource);
                                        }
                                    }
                                    // The data is set before the status is marked ready.
                                    cardStatus.setData(resources,sessionQueue);
                                    cardStatus.setReady(true);
                                }
                            }
                        }
                        break;
                }
                // Read only when extProps is present; otherwise they stay null, which hides the
                // more button and both images.
                moreLink = cardData.extProps.linkMore;
                bgImage = cardData.extProps.bgImg;
                baseColorImage = cardData.extProps.baseColorImg;
            }
        }
    }

    /**
     * The day part is always read, and missing trailing parts count as 0; a single part "3" gives
     * 3 days and nothing else.
     */
    private Date addDuration(String[] seconds, Date endTime){
        int second;
        int day;
        int hour;
        int miniute;
        day = StringUtil.toInt(seconds[0]);
        if (seconds.length >= 2){
            hour = StringUtil.toInt(seconds[1]);
        } else {
            hour = 0;
        }
        if (seconds.length >= 3){
            miniute = StringUtil.toInt(seconds[2]);
        } else {
            miniute = 0;
        }
        if (seconds.length >= 4){
            second = StringUtil.toInt(seconds[3]);
        } else {
            second = 0;
        }
        return TimeUtil.addOffset(endTime,day,hour,miniute,second);
    }


    /**
     * 秒杀
     */
    private LinkedList<SeckillSession> seckillQueue;

    /**
     * 将活动结束时间根据活动时间单位调整到对应的时间单位的结束
     * @param type
     * @param endTime
     */
    private Date applyTimeUnit(String type,Date endTime){
        // Only a time not yet expired is changed: "W" moves it to the week end, "M" to the month
        // end, "O" or an empty type switch titleStyle to bubble, and any other type leaves both as
        // they are. The possibly adjusted time is returned.
        if (!TimeUtil.isExpired(endTime)){
            //说明还没结束，可以应用时间单位
            if (!TextUtils.isEmpty(type)){
                if ("W".equals(type)){
                    endTime = TimeUtil.getWeekEnd(endTime);
                } else if ("M".equals(type)){
                    endTime = TimeUtil.getMonthEnd(endTime);
                } else {
                    if ("O".equals(type)){
                        titleStyle = TITLE_STYLE_BUBBLE;
                    }
                }
            } else {
                titleStyle = TITLE_STYLE_BUBBLE;
            }
        } else {
            //活动已经结束，不应用时间单位

        }
        return endTime;
    }


    protected boolean hasBaseColorImage(){
        return !TextUtils.isEmpty(baseColorImage);
    }

    /**
     * True only for bubble, countdown and seckill styles with a non-empty subhead; bindHead uses
     * it to pick the taller head.
     */
    protected boolean hasSubtitle(){
        return ((titleStyle == TITLE_STYLE_BUBBLE || titleStyle == TITLE_STYLE_CUT_DOWN ||
                titleStyle == TITLE_STYLE_CUT_DOWN_SEC_KILL) &&
                !TextUtils.isEmpty(columnSubhead));
    }

    public int getTitleStyle(){
        return titleStyle;
    }

    /**
     * In dp; -1 restores defaultRadius when bind runs.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * An ARGB color applied in bind whenever no bgImage is drawn.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setElevationEnabled(boolean elevationEnabled) {
        showElevation = elevationEnabled;
    }

    public String getBgImage() {
        return bgImage;
    }

    /**
     * Defaults to the card itself. A subclass may return an inner view, which then also receives
     * the background color, or the bgImage for the two card types that draw it.
     */
    protected View getCardContent(BaseViewHolder holder){
        return holder.itemView;
    }

    @Override
    public void bind(BaseViewHolder holder) {
        // Reports exposure on every call to bind.
        ReportHelper.reportColumnExposure(getData());
        // Requires the item view to be a CardView whose first child is a LinearLayout; both casts
        // throw otherwise.
        CardView card = (CardView) holder.itemView;
        card.setTag(getClass().getSimpleName());
        card.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                reportClick(v);
            }
        });
        // Example: SlideGridCard sets 0, giving square corners; -1 falls back to 6 dp.
        if (radius != -1){
            card.setRadius(ViewUtils.dpToPx(holder.itemView.getContext(),radius));
        } else {
            card.setRadius(ViewUtils.dpToPx(holder.itemView.getContext(),defaultRadius));
        }
        if (showElevation){

            card.setCardElevation(elevation);
        } else {
            card.setCardElevation(0);
        }

        // The head may be missing from the layout; for styles that show a title it is inflated
        // further down.
        View head = card.findViewById(R.id.title_view);
        LinearLayout content = (LinearLayout) card.getChildAt(0);
        if (TextUtils.isEmpty(bgImage)){
            if (head!=null) {
                head.setBackgroundColor(backgroundColor);
            }

            card.setCardBackgroundColor(backgroundColor);

            View cardContent = getCardContent(holder);
            if (cardContent != null && cardContent != holder.itemView){
                cardContent.setBackgroundColor(backgroundColor);
            }
        } else {
            // Only these two card types draw bgImage, loaded asynchronously onto the content view;
            // every other card is colored exactly as if bgImage were empty.
            if (this instanceof VerticalAppCard || this instanceof AppDownloadCard){
                //VerticalAppCard或者AppDownloadCard是特殊的卡片
                GlideImageUtil.loadImage(card.getContext(), bgImage, Integer.MIN_VALUE, Integer.MIN_VALUE, new GlideImageUtil.BitmapCallback() {
                    @Override
                    public void onBitmapReady(String url, Bitmap resource) {
                        if(resource != null){
                            Drawable drawable = BitmapUtil.toDrawable(content.getContext(), resource);
                            getCardContent(holder).setBackground(drawable);
                        }
                    }
                },null);
            } else {
                if (head!=null) {
                    head.setBackgroundColor(backgroundColor);
                }

                card.setCardBackgroundColor(backgroundColor);

                View cardContent = getCardContent(holder);
                if (cardContent != null && cardContent != holder.itemView){
                    cardContent.setBackgroundColor(backgroundColor);
                }
            }
        }
        if (titleStyle == TITLE_STYLE_NONE){
            if(head!=null) {
                head.setVisibility(View.GONE);
            }
        } else {
            if (head != null){
                head.setVisibility(View.VISIBLE);
            } else {
                // Inserted at index 0 so the title sits above the card's content.
                LinearLayout titleParent = (LinearLayout) card.getChildAt(0);
                View title = LayoutInflater.from(card.getContext()).inflate(R.layout.card_title, null,false);
                titleParent.addView(title,0);
                head = title;
            }
            bindHead(holder,head);
        }
    }

    /**
     * Sets the head height and images first, inflates or swaps the countdown layout, colors texts
     * and margins, wires the more button, then fills the subtitle and countdown by style.
     */
    private void bindHead(BaseViewHolder holder,View view){
        final Context context = view.getContext();
        final ImageView bg = view.findViewById(R.id.title_background);
        int titleHeight;
        // Example: bubble style with a subhead and a base color image gives 80 − 6 = 74; normal
        // style without an image gives 50.
        if (hasSubtitle()){
            titleHeight = 80;
        } else {
            titleHeight = 50;
        }
        if (hasBaseColorImage()){
            titleHeight -= 6;
        }
        ViewUtils.setViewHeight(view, titleHeight);
        if (!TextUtils.isEmpty(baseColorImage)){
            ViewUtils.setVisible(bg,true);
            GlideImageUtil.loadImage(context, baseColorImage, Integer.MIN_VALUE, Integer.MIN_VALUE, new GlideImageUtil.BitmapCallback() {
                @Override
                public void onBitmapReady(String url, Bitmap mPolymer) {
                    if (mPolymer != null){
                        bg.setImageDrawable(BitmapUtil.toDrawable(context, mPolymer));
                    }
                }
            }, null);
        } else {
            ViewUtils.setVisible(bg,false);
        }

        final TextView title = holder.getView(R.id.head_title_text);
        TextView subHeadTitle = holder.getView(R.id.head_subtitle_text);
        ViewStub subtitleStyleStub = holder.getView(R.id.head_countdown_view_stub);
        // A ViewStub inflates once and then leaves its parent, so a non-null parent means the
        // countdown layout is not inflated yet. Styles other than the two countdown ones leave the
        // stub in place.
        if (subtitleStyleStub != null && subtitleStyleStub.getParent() != null){
            if (titleStyle == TITLE_STYLE_CUT_DOWN){
                subtitleStyleStub.setLayoutResource(R.layout.view_countdown_text);
                LogsUtil.v("秒杀","使用普通倒计时样式");
                subtitleStyleStub.inflate();
            } else if(titleStyle == TITLE_STYLE_CUT_DOWN_SEC_KILL) {
                subtitleStyleStub.setLayoutResource(R.layout.view_countdown_text_seckill);
                LogsUtil.v("秒杀","使用秒杀样式");
                subtitleStyleStub.inflate();
            }
        }

        CountDownView countDownView = holder.getView(R.id.head_countdown_view);
        if (countDownView != null){
            // A recycled view may hold the countdown layout of the other style. The tag is
            // compared with the two style strings and, on a mismatch, the children are rebuilt
            // from the other layout through moveChildren and the tag is flipped.
            if ("style_seckill".equals(countDownView.getTag())){
                if (titleStyle == TITLE_STYLE_CUT_DOWN){
                    //样式不匹配，重新创建后切换
                    ViewGroup newParent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_countdown_text, null);
                    ViewUtils.moveChildren(newParent,countDownView);
                    countDownView.setTag("style_normal");
                }
            } else if ("style_normal".equals(countDownView.getTag())){
                if (titleStyle == TITLE_STYLE_CUT_DOWN_SEC_KILL){
                    //样式不匹配
                    ViewGroup newParent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_countdown_text_seckill, null);
                    ViewUtils.moveChildren(newParent,countDownView);
                    countDownView.setTag("style_seckill");
                }
            }
        }

        View rightButton = holder.getView(R.id.head_more_button);

        ViewUtils.setVisible(view,true);

        HtmlSpanUtils.setHtmlText(title, columnName);

        TextView moreText = holder.getView(R.id.head_more_text);
        ImageView moreIcon = holder.getView(R.id.head_more_arrow);

        // With a base color image every head text and the arrow turn white and the top margins
        // shrink by 4 dp.
        if (hasBaseColorImage()){
            title.setTextColor(ColorUtil.getColor(context, R.color.white));
            subHeadTitle.setTextColor(ColorUtil.getColor(context, R.color.white));
            moreText.setTextColor(ColorUtil.getColor(context, R.color.white));
            moreIcon.setColorFilter(ColorUtil.getColor(context, R.color.white));

            ViewUtils.setMargins(rightButton,-1, ViewUtils.dpToPx(context,9),-1,-1);
            ViewUtils.setMargins(title,-1, ViewUtils.dpToPx(context,11),-1, ViewUtils.dpToPx(context,11));
            ViewUtils.setMargins(countDownView,-1,ViewUtils.dpToPx(context,11),-1,-1);
        } else {
            title.setTextColor(ColorUtil.getColor(context, R.color.main_text_color));
            subHeadTitle.setTextColor(ColorUtil.getColor(context, R.color.sub_text_color));
            moreText.setTextColor(ColorUtil.getColor(context, R.color.sub_text_color));
            moreIcon.setColorFilter(ColorUtil.getColor(context, R.color.sub_text_color));

            ViewUtils.setMargins(rightButton,-1,ViewUtils.dpToPx(context,13),-1,-1);
            ViewUtils.setMargins(title,-1,ViewUtils.dpToPx(context,15),-1,ViewUtils.dpToPx(context,14));
            ViewUtils.setMargins(countDownView,-1,ViewUtils.dpToPx(context,15),-1,-1);
        }

        // The more button shows only for a non-empty link; a click reports the column and opens
        // the link.
        if (TextUtils.isEmpty(moreLink)){
            //查看更多不显示
            ViewUtils.setVisible(rightButton,false);
        } else {
            //显示更多查看按钮
            ViewUtils.setVisible(rightButton,true);
            rightButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    //跳转
                    ReportHelper.reportColumnClick(getData());
                    JumpHelper.jumpToUrl(context, moreLink);
                }
            });
        }

        //如果使用了倒计时，则将倒计时关闭
        if (countDownView != null)
            countDownView.cancelCountDown();

        // The countdown was cancelled just above, so a recycled view stops the timer of the card
        // it showed before. TITLE_STYLE_NONE has no case because bind never calls bindHead for it.
        switch (titleStyle){
            case TITLE_STYLE_NORMAL:
                //普通标题，不显示副标题和倒计时
                ViewUtils.setVisible(subHeadTitle,false);
                ViewUtils.setVisible(countDownView,false);
                break;
            case TITLE_STYLE_BUBBLE:
                //气泡样式的标题，显示副标题，并将副标题布局绑定
                if (!TextUtils.isEmpty(columnSubhead)){
                    ViewUtils.setVisible(subHeadTitle,true);
                    HtmlSpanUtils.setHtmlText(subHeadTitle, columnSubhead);
                } else {
                    ViewUtils.setVisible(subHeadTitle,false);
                }

                ViewUtils.setVisible(countDownView,false);

                break;
            case TITLE_STYLE_CUT_DOWN:
            case TITLE_STYLE_CUT_DOWN_SEC_KILL:
                //倒计时和秒杀
                setChildrenEnabled(holder.itemView,false);
                // In the seckill style the call above shows every direct child of the item view
                // until the last session ends. Without a queue the countdown is hidden and the
                // subtitle is left as it was.
                if (seckillQueue == null){
                    ViewUtils.setVisible(countDownView, false);
                    return;
                }
                if (!TextUtils.isEmpty(columnSubhead)){
                    ViewUtils.setVisible(subHeadTitle,true);
                    HtmlSpanUtils.setHtmlText(subHeadTitle, columnSubhead);
                } else {
                    ViewUtils.setVisible(subHeadTitle,false);
                }
                // peek leaves the session queued, so a later bind starts the same one; a session
                // leaves the queue only when it finishes. An empty queue yields null, which
                // startSeckill ignores.
                SeckillSession nextSession = seckillQueue.peek();
                startSeckill(holder, nextSession);
                break;
        }
    }

    /**
     * 开始新的一场秒杀
     */
    private void startSeckill(BaseViewHolder holder,SeckillSession session){
        // A null session does nothing, which is how an empty queue ends the chain of sessions.
        LogsUtil.v(titleTag, "准备新一场秒杀" + session);
        CountDownView countDownView = holder.getView(R.id.head_countdown_view);
        if (session != null){
            if (getData() == null){
                return;
            }
            // The same cached status that the constructor filled; the callbacks toggle its
            // selected flag.
            final CardStatus status = CardStatusCache.getStatus(getData().columnId);
            if (titleStyle == TITLE_STYLE_CUT_DOWN_SEC_KILL){
                countDownView.setHintText("距开抢");
            }
            // The key joins the column id with the string form of the session's countdown period.
            countDownView.bindCountDown(getData().columnId + String.valueOf(session.start), session, new CountDownView.CountDownCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish2() {
                    // Clears the selected flag, resets the hint, drops the finished session and
                    // starts the next, so sessions run one after another in queue order. After the
                    // last, the item view's children are hidden in the seckill style.
                    status.setSelected(false);
                    countDownView.setHintText("距开抢");
                    LogsUtil.v(titleTag, "秒杀结束");
                    seckillQueue.remove(session);
                    SeckillSession next = seckillQueue.peek();
                    if (next == null){
                        //说明是最后一场秒杀，不需要新秒杀
                        LogsUtil.v(titleTag, "最后一场秒杀");
                        setChildrenEnabled(holder.itemView,true);
                    } else {
                        //说明还有下一场秒杀需要开启
                        startSeckill(holder,next);
                    }
                }

                @Override
                public void onExpire() {
                    // Marks the shared status selected and shows the in-progress hint; the session
                    // stays queued until onFinish2.
                    status.setSelected(true);
                    countDownView.setHintText("开抢中");
                    LogsUtil.v(titleTag, "开始秒杀");
                }

                @Override
                public void onDayVisibilityChanged(boolean show) {

                }
            });
        }
    }

    /**
     * 秒杀样式下遍历某个view的子view，设置其是否显示
     */
    protected void setChildrenEnabled(View rootView, boolean visible){
        // Acts only in the seckill style and only on direct children, not deeper ones. Each child
        // gets the opposite of the flag, so false shows them and true hides them.
        if (getTitleStyle() == TITLE_STYLE_CUT_DOWN_SEC_KILL){
            if (rootView!=null && rootView instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) rootView;
                for (int j = 0; j < viewGroup.getChildCount(); j++){
                    View child = viewGroup.getChildAt(j);
                    if (child != null){
                        ViewUtils.setVisible(child,!visible);
                    }
                }
            }
        }
    }

    /**
     * 点击事件上报
     */
    protected void reportClick(View view){
        // Reports the column click on a throttled tap anywhere on the card; subclasses may
        // override it.
        ReportHelper.reportColumnClick(getData());
    }

    /**
     * 用于保存秒杀的列表的每一项
     */
    public static class SeckillSession {
        //倒计时的开始和结束时间
        private TimePeriod start;
        //秒杀的开始和结束时间
        private TimePeriod end;

        public TimePeriod getStart() {
            return start;
        }

        public void setStart(TimePeriod start) {
            this.start = start;
        }

        public TimePeriod getEnd() {
            return end;
        }

        public void setEnd(TimePeriod end) {
            this.end = end;
        }

        @Override
        public String toString() {
            // Expects both periods to be set, as every session built in the constructor has.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            StringBuilder builder = new StringBuilder();
            builder.append("倒计时开始：").append(format.format(start.getStartDate())).append(", 结束：").append(format.format(start.getEndDate()))
                    .append(", 秒杀开始：").append(format.format(end.getStartDate())).append(", 结束：").append(format.format(end.getEndDate()));
            return builder.toString();
        }
    }
}
