/*
 * Builds the screen shown when a trial viewing ends. initView inflates the layout and picks the
 * ticket payment of the first pricing entry to fill a price message. It then compares the user's
 * balance with that price and decides which of the open-member, buy-ticket and use-ticket buttons
 * show. Each click setter looks its view up lazily by id and returns this, so calls can be chained
 * after initView. The payment code found in initView is kept in a field and read again when
 * choosing the ticket buttons. Login, payment and ticket listeners go to MGSVSDK instead of to a
 * view.
 */
package com.zendarel.video.components.vu;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.bean.MGSVPaymentsBean;
import com.zendarel.video.components.widgets.bean.MGSVSalesPricingBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;

public class MGEndTrialView extends FrameLayout {

    /**
     * Kept so initView can inflate the layout with the same context the view was built with.
     */
    private Context context;
    private TextView loginView, retryBtnView, logoutDescView;
    private ImageView backBtnView;
    private TextView deepLinkView;

    private TextView mgEndTrialTip1;
    private TextView mgEndTrialTip2;
    private TextView mgEndTrialTip3;
    private TextView mgBuyTicket;
    private TextView mgOpenMember;
    private TextView mgUseTicket;
    /**
     * Set in initView only when a ticket payment is found; otherwise it keeps whatever an earlier
     * call stored, or stays null.
     */
    private String paymentsCode;

    public MGEndTrialView(@NonNull Context context) {
        this(context, null);
    }

    public MGEndTrialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGEndTrialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Turns a price or balance string into a float and returns 0 when parsing fails. A null string
     * also lands in the catch, since Float.parseFloat throws on null. For example "12.5" gives
     * 12.5, and "abc" gives 0 and writes a log line.
     */
    private float parseAmount(String amount) {
        float r = 0;
        try {
            r = Float.parseFloat(amount);
        } catch (Exception e) {
            MGSVLogUtil.i("MGEndTrialView", "amount parse error");
        }
        return r;
    }

    /**
     * 试看结束界面初始化
     *
     * @param bean
     * @param userInfoAmount 用户余额
     */
    public MGEndTrialView initView(MGSVSalesPricingBean bean, String userInfoAmount, boolean isLogined) {
        // Attaches the inflated children to this FrameLayout. The lookups below only run for
        // fields that are still null, so they bind to the views found on the first call.
        LayoutInflater.from(context).inflate(R.layout.mgsv_end_trial_mgvu, this, true);
        if (mgEndTrialTip1 == null) {
            mgEndTrialTip1 = (TextView) findViewById(R.id.mg_end_trial_tip1);
        }
        if (mgEndTrialTip2 == null) {
            mgEndTrialTip2 = (TextView) findViewById(R.id.mg_end_trial_tip2);
        }
        if (mgEndTrialTip3 == null) {
            mgEndTrialTip3 = (TextView) findViewById(R.id.mg_end_trial_tip3);
        }
        if (mgOpenMember == null) {
            mgOpenMember = (TextView) findViewById(R.id.mg_open_member);
        }
        if (mgBuyTicket == null) {
            mgBuyTicket = (TextView) findViewById(R.id.mg_buy_ticket);
        }
        if (mgUseTicket == null) {
            mgUseTicket = findViewById(R.id.mg_use_ticket);
        }

        String mgTip2 = getResources().getString(R.string.miguvideo_end_mg_trial_tip2);
        String mgOr = getResources().getString(R.string.miguvideo_end_mg_trial_or);
        String mgTip3 = getResources().getString(R.string.miguvideo_end_mg_trial_tip3);
        String mgTip4 = getResources().getString(R.string.miguvideo_end_mg_trial_tip4);
        String mgTip5 = getResources().getString(R.string.miguvideo_end_mg_trial_tip5);

        // foregroundColor2 and foregroundColor3 are separate objects with the same gold color, so
        // both can be applied to one text at different ranges.
        ForegroundColorSpan foregroundColor1 = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan foregroundColor2 = new ForegroundColorSpan(Color.parseColor("#ECBE79"));
        ForegroundColorSpan foregroundColor3 = new ForegroundColorSpan(Color.parseColor("#ECBE79"));

        mgEndTrialTip1.setText(getResources().getString(R.string.miguvideo_end_mg_trial_tip1));

        String amount = "";
        String msg_mgTip3 = "";
        // Only the first content entry is checked. getMovieTicketPayPayments gives the index of
        // its chosen payment or -1, and on -1 both amount and msg_mgTip3 stay empty.
        if (bean != null
                && bean.getContentBeans() != null
                && bean.getContentBeans().size() > 0) {
            int paymentSelPos = MGSVParseTools.getMovieTicketPayPayments(bean.getContentBeans().get(0));
            if (paymentSelPos != -1) {

                amount = bean.getContentBeans().get(0).getPaymentsBeans().get(paymentSelPos).getPayments_amount();
                paymentsCode = bean.getContentBeans().get(0).getPaymentsBeans().get(paymentSelPos).getPayments_code();

                // Puts the price into the tip3 text wherever %s appears.
                msg_mgTip3 = mgTip3.replaceAll("%s", String.valueOf(amount));
            }
        }
        if (isLogined) {
            SpannableStringBuilder str;
            // Without a price, only the base tip2 text is shown, with its first four characters in
            // gold.
            if (TextUtils.isEmpty(msg_mgTip3)) {
                str = new SpannableStringBuilder(mgTip2);
                str.setSpan(foregroundColor2, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Joins tip2, the "or" text and the priced tip3, then colors by position: the
                // first four characters get gold, and so does the run after the first 用 through
                // the first 张.
                String msg_mgTip2 = mgTip2 + mgOr + msg_mgTip3;
                str = new SpannableStringBuilder(msg_mgTip2);
                str.setSpan(foregroundColor2, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(foregroundColor1, 4, msg_mgTip2.indexOf("用") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(foregroundColor3, msg_mgTip2.indexOf("用") + 1, msg_mgTip2.indexOf("张") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(foregroundColor1, msg_mgTip2.indexOf("张") + 1, msg_mgTip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mgEndTrialTip2.setText(str);
        } else {
            //未登录展示购票描述
            String ifNotLoginDone = msg_mgTip3;
            // Logged-out users see only the priced tip3. If no price was found this is an empty
            // string, so indexOf gives -1 and every span runs from 0 to 0.
            SpannableStringBuilder str2 = new SpannableStringBuilder(ifNotLoginDone);
            str2.setSpan(foregroundColor1, 0, ifNotLoginDone.indexOf("用") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str2.setSpan(foregroundColor2, ifNotLoginDone.indexOf("用") + 1, ifNotLoginDone.indexOf("张") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str2.setSpan(foregroundColor1, ifNotLoginDone.indexOf("张") + 1, ifNotLoginDone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mgEndTrialTip2.setText(str2);
        }

        //用户余额（参开会员，或者购票）
        float amountRemain = parseAmount(userInfoAmount);
        float amoFloat = parseAmount(amount);

        // INVISIBLE hides the balance line but keeps its space in the layout.
        if (amountRemain <= 0) {
            mgEndTrialTip3.setVisibility(INVISIBLE);
        } else if (amountRemain < amoFloat) {
            mgEndTrialTip3.setVisibility(VISIBLE);
            String mgTipBalance = mgTip4.replaceAll("%s", String.valueOf(userInfoAmount));
            SpannableStringBuilder str = new SpannableStringBuilder(mgTipBalance);
            str.setSpan(foregroundColor1, 0, mgTipBalance.indexOf("余") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(foregroundColor3, mgTipBalance.indexOf("余") + 1, mgTipBalance.indexOf("张") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(foregroundColor1, mgTipBalance.indexOf("张") + 1, mgTipBalance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mgEndTrialTip3.setText(str);
        } else if (amountRemain >= amoFloat) {
            mgEndTrialTip3.setVisibility(VISIBLE);
            // tip5 shows the balance text in gold after the full-width colon.
            String mgTipBalance = mgTip5.replaceAll("%s", String.valueOf(userInfoAmount));
            SpannableStringBuilder str = new SpannableStringBuilder(mgTipBalance);
            str.setSpan(foregroundColor1, 0, mgTipBalance.indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(foregroundColor3, mgTipBalance.indexOf("：") + 1, mgTipBalance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mgEndTrialTip3.setText(str);
        }

        // All three buttons start hidden, so each call decides them afresh.
        mgOpenMember.setVisibility(View.GONE);
        mgBuyTicket.setVisibility(View.GONE);
        mgUseTicket.setVisibility(View.GONE);

        if (isLogined) {
            mgOpenMember.setVisibility(View.VISIBLE);
        } else {
            mgOpenMember.setVisibility(View.GONE);
        }

        // Ticket buttons appear only for the MOVIE_TICKET_PAY code: buy when the balance is below
        // the price, use otherwise. A zero balance against a price of 5 shows buy even though the
        // balance line above is hidden.
        if ("MOVIE_TICKET_PAY".equals(paymentsCode)) {
            if (amountRemain < amoFloat) {
                mgBuyTicket.setVisibility(View.VISIBLE);
                mgUseTicket.setVisibility(View.GONE);
            } else {
                mgBuyTicket.setVisibility(View.GONE);
                mgUseTicket.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * MG 试看结束气泡界面，返回键显示或隐藏
     *
     * @param visibility
     * @return
     */
    public MGEndTrialView setBackBtnVisibility(int visibility) {
        // Looks the back button up lazily and does nothing if the layout has no such view.
        if (backBtnView == null) {
            backBtnView = (ImageView) findViewById(R.id.mg_six_back_btn);
        }
        if (backBtnView != null) {
            backBtnView.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Boolean form of setBackBtnVisibility that uses GONE rather than INVISIBLE when hiding.
     */
    public MGEndTrialView setBackViewVisible(boolean isVisible) {
        if (backBtnView == null) {
            backBtnView = (ImageView) findViewById(R.id.mg_six_back_btn);
        }
        if (isVisible) {
            backBtnView.setVisibility(View.VISIBLE);
        } else {
            backBtnView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * MG 试看结束气泡界面，设置返回键监听
     *
     * @param onClickListener
     * @return
     */
    public MGEndTrialView setOnBackClick(View.OnClickListener onClickListener) {
        // A null listener returns early, so passing null cannot clear a listener set before; the
        // other click setters below behave the same way.
        if (onClickListener == null) {
            return this;
        }
        if (backBtnView == null) {
            backBtnView = (ImageView) findViewById(R.id.mg_six_back_btn);
        }
        if (backBtnView != null) {
            backBtnView.setOnClickListener(onClickListener);
        }
        return this;
    }

    public MGEndTrialView setOnBuyTicketClick(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return this;
        }
        if (mgBuyTicket == null) {
            mgBuyTicket = findViewById(R.id.mg_buy_ticket);
        }
        if (mgBuyTicket != null) {
            mgBuyTicket.setOnClickListener(onClickListener);
        }
        return this;
    }

    public MGEndTrialView setOnLoginDialogClick(EndTrialLoginDialogListener listener) {
        // Handed to MGSVSDK rather than stored on this view, so it does not depend on initView
        // having run.
        MGSVSDK.setLoginDialogListener(listener);
        return this;
    }

    public MGEndTrialView setOnLoginStatusListener(EndTrialLoginStatusListener listener) {
        MGSVSDK.setLoginStatusListener(listener);
        return this;
    }

    public MGEndTrialView setOnOpenMemberClick(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return this;
        }
        if (mgOpenMember == null) {
            mgOpenMember = findViewById(R.id.mg_open_member);
        }
        if (mgOpenMember != null) {
            mgOpenMember.setOnClickListener(onClickListener);
        }
        return this;
    }

    public MGEndTrialView setOnPaySuccess(EndTrialPayListener listener) {
        // Same pattern: the listener goes to MGSVSDK.setEndTrialPayListener, not to a view.
        MGSVSDK.setEndTrialPayListener(listener);
        return this;
    }

    /**
     * MG 试看结束气泡界面，设置重试按键监听
     *
     * @param onClickListener
     * @return
     */
    public MGEndTrialView setOnRetryClick(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return this;
        }
        if (retryBtnView == null) {
            // The retry view is looked up only when first needed and is not touched by initView.
            retryBtnView = (TextView) findViewById(R.id.mg_retry_button);
        }
        if (retryBtnView != null) {
            retryBtnView.setOnClickListener(onClickListener);
        }
        return this;
    }

    public MGEndTrialView setOnUseTicketClick(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return this;
        }
        if (mgUseTicket == null) {
            mgUseTicket = findViewById(R.id.mg_use_ticket);
        }
        if (mgUseTicket != null) {
            mgUseTicket.setOnClickListener(onClickListener);
        }
        return this;
    }

    public MGEndTrialView setOnUseTicketsConfirm(EndTrialListener listener) {
        // The listener goes to MGSVSDK.setEndTrialListener, like the other SDK setters.
        MGSVSDK.setEndTrialListener(listener);
        return this;
    }
}
