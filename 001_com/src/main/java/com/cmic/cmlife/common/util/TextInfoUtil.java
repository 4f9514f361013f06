/*
 * Lays out up to five rows of product info inside a card. Each row's kind comes from a type string
 * and its text from the matching pt and p fields of a ColumnResourcePropsInfo. bindInfo copies the
 * price, label, sales and name fields and builds rowAttributes, one attribute list per requested
 * row, plus texts, which holds each row's restyled text at that row's index. render fills a
 * container for one row by picking a price view, a tag view or a text view, in that order, and
 * hasContent tells whether the same row would show anything. Both read state set by bindInfo,
 * which the constructor calls.
 */
package com.cmic.cmlife.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cmic.cmlife.common.widget.RoundTextView;
import com.cmic.cmlife.model.main.column.bean.ColumnResourcePropsInfo;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;

/**
 * 商品简介的显示格式
 */

public class TextInfoUtil {

    // 0 ---- 文字
    // 1 ---- 价格
    // 2 ---- 标签
    enum Attribute {
        PRICE, TAG, TEXT, NAME, RESERVE, SALES
    }

    /**
     * Indexed by row and sized to rows in bindInfo; a row without text leaves its slot null.
     */
    private String[] texts;//存放每行显示的文字
    private String discountPrice;//售卖价格
    private String originalPrice;//原价
    private boolean vipDiscount;//vip折扣
    private String seckillPrice;//秒杀价格
    /**
     * Assigned as an array reference, so createTagView and hasContent rewrite entries of 6 to -1
     * in the caller's array itself; later passes treat that -1 the same way, so repeated calls
     * give the same result.
     */
    private int[] labels;//专享标签
    private String sales;//销量
    private String reserveLabels;//预约标签
    private String goodsName; //商品名

    // 每一行的内容属性列表
    private ArrayList<ArrayList<Attribute>> rowAttributes = new ArrayList<>();

    public TextInfoUtil(ColumnResourcePropsInfo info, int rows) {
        bindInfo(info, rows);
    }

    // 绑定数据
    public void bindInfo(ColumnResourcePropsInfo cInfo, int rows) {
        if (cInfo != null) {
            this.discountPrice = cInfo.getDiscountPrice();
            this.originalPrice = cInfo.getOriginalPrice();
            this.vipDiscount = cInfo.isVipDiscount();
            this.seckillPrice = cInfo.getSeckPrice();
            this.labels = cInfo.labels;
            this.sales = cInfo.sales;
            this.reserveLabels = cInfo.reserveLabels;
            this.goodsName = cInfo.goodsName;

            // Both the row lists and texts are replaced on each bind, so rows from an earlier info
            // are not kept.
            this.rowAttributes = new ArrayList<>();
            this.texts = new String[rows];
            if (rows >= 1) {
                // Row i, counted from 0, reads pt(i+1) and p(i+1), and i is passed so that addText
                // stores the text at texts[i].
                ArrayList<Attribute> attrList = parseAttributes(cInfo.pt1, cInfo.p1, 0);
                rowAttributes.add(attrList);
            }
            if (rows >= 2) {
                ArrayList<Attribute> attrList = parseAttributes(cInfo.pt2, cInfo.p2, 1);
                rowAttributes.add(attrList);
            }
            if (rows >= 3) {
                ArrayList<Attribute> attrList = parseAttributes(cInfo.pt3, cInfo.p3, 2);
                rowAttributes.add(attrList);
            }
            if (rows >= 4) {
                ArrayList<Attribute> attrList = parseAttributes(cInfo.pt4, cInfo.p4, 3);
                rowAttributes.add(attrList);
            }
            if (rows >= 5) {
                ArrayList<Attribute> attrList = parseAttributes(cInfo.pt5, cInfo.p5, 4);
                rowAttributes.add(attrList);
            }
        }
    }

    //解析出每行的属性
    private ArrayList<Attribute> parseAttributes(String pt, String p, int lineIndex) {
        // Each token adds at most one attribute: "0" adds TEXT only when p is non-empty, "1" adds
        // PRICE and "2" adds TAG, while other tokens are ignored. Example: tokens "2" and "0" with
        // an empty p give just [TAG].
        ArrayList<Attribute> attrList = new ArrayList<>();
        String[] types = StringUtil.split(pt);
        if (types != null) {
            for (String type : types) {
                if ("0".equals(type)) {
                    addText(attrList, p, lineIndex);
                } else if ("1".equals(type)) {
                    attrList.add(Attribute.PRICE);
                } else if ("2".equals(type)) {
                    attrList.add(Attribute.TAG);
                }
            }
            // An empty token array is handled like a missing one, so the row falls back to plain
            // text.
            if (types.length == 0) {
                addText(attrList, p, lineIndex);
            }
        } else {
            addText(attrList, p, lineIndex);
        }
        return attrList;
    }

    private void addText(ArrayList<Attribute> attrList, String p, int lineIndex) {
        // An empty p adds nothing, so a text-only row with empty p gets an empty attribute list
        // and renders nothing.
        if (StringUtil.isEmpty(p)) {
            return;
        }
        String text = p;
        // Only text holding ¥ or ￥ is rewritten. The full-width sign becomes "¥ ". One exact font
        // opening tag gets another color and a <b>, and both strike opening forms get an 11px size
        // and a <b>. Each closing tag gains a matching </b>.
        if (text.contains("￥") || text.contains("¥")) {
            text = text.replace("￥", "¥ ");
            text = text.replaceAll("<font color=\"#ff0000\" size=\"7\">", "<font color=\"#f96057\" size=\"7\"><b>");
            text = text.replaceAll("</font>", "</b></font>");
            text = text.replaceAll("<strike style=\"font-size: 12px;\">", "<strike style=\"font-size: 11px;\"><b>");
            text = text.replaceAll("<strike>", "<strike style=\"font-size: 11px;\"><b>");
            text = text.replaceAll("</strike>", "</b></strike>");
        }
        texts[lineIndex] = text;
        attrList.add(Attribute.TEXT);
    }

    /**
     * 在给定的容器中显示内容
     */
    public void render(ViewGroup root, int position) {
        // Same as the full form with no callback and the original price shown.
        render(root, position, null);
    }

    /**
     * 在给定的容器中显示内容
     */
    public void render(ViewGroup root, int position, TextViewCallback callback) {
        render(root, position, true, callback);
    }

    /**
     * 在给定的容器中显示内容
     */
    public void render(ViewGroup root, int position, boolean showOriginPrice, TextViewCallback callback) {
        // A null root or an out-of-range row leaves the container as it was.
        if (root == null) {
            return;
        }
        if (position < 0 || position >= rowAttributes.size()) {
            return;
        }
        View child = null;
        ArrayList<Attribute> attrList = rowAttributes.get(position);
        // The checks run in priority order, so a row holding both PRICE and TEXT shows only the
        // price view.
        if (attrList.contains(Attribute.PRICE)) { // 原价、销售价、优惠价
            child = createPriceView(root.getContext(), showOriginPrice);
        } else if (attrList.contains(Attribute.TAG) || attrList.contains(Attribute.RESERVE) || attrList.contains(Attribute.SALES)) { // 标签
            child = createTagView(root.getContext(), attrList.contains(Attribute.TAG), attrList.contains(Attribute.RESERVE), attrList.contains(Attribute.SALES));
        } else if (attrList.contains(Attribute.TEXT) || attrList.contains(Attribute.NAME)) { // 普通文字
            // A row with TEXT shows texts[position]; otherwise goodsName is passed.
            child = createTextView(root.getContext(), attrList.contains(Attribute.NAME), attrList.contains(Attribute.TEXT) ? texts[position] : goodsName, callback);
        }
        // Old children are cleared even when no view was made, so a row with an empty attribute
        // list leaves the container empty.
        if (root.getChildCount() != 0) {
            root.removeAllViews();
        }
        if (child != null) {
            // The inflated view is cast to ViewGroup, so each layout used here must have a
            // ViewGroup at its root.
            ViewUtils.moveChildren((ViewGroup) child, root);
        }
    }

    // 创建标签布局文件
    private View createTagView(Context context, boolean isShowTag, boolean isShowReserve, boolean isShowSales) {
        View tag = LayoutInflater.from(context).inflate(R.layout.view_intro_exclusive_tag, null);
        if (isShowTag) {
            // 标签需要特殊处理
            if (labels != null) {
                ImageView globalView = tag.findViewById(R.id.global_exclusive_image);
                ImageView vipView = tag.findViewById(R.id.vip_exclusive_image);
                int min = Integer.MAX_VALUE;
                // Label 0 turns on the VIP image, and every other id competes for the lowest
                // value. Because 6 is mapped to -1, it beats 1 to 5 and is mapped back after the
                // loop. Example: labels {3, 6, 0} show the VIP image, the minimum becomes -1 and
                // then 6, and the experience image is chosen.
                for (int i = 0; i < labels.length; ++i) {
                    // id=0 显示vip专享标签
                    if (labels[i] == 0) {
                        ViewUtils.setVisible(vipView, true);
                    } else {
                        if (labels[i] == 6) {
                            labels[i] = -1;
                        }
                        if (labels[i] < min)
                            min = labels[i];
                    }
                }
                if (min == -1) {
                    min = 6;
                }
                // 显示等级最低的标签
                if (min != Integer.MAX_VALUE && globalView != null) {
                    // A minimum outside 1 to 6, such as 7, matches no case and leaves the image as
                    // the layout inflated it.
                    switch (min) {
                        case 1: // 全球白银会员
                            globalView.setImageResource(R.drawable.global_exclusive_silver);
                            break;
                        case 2: // 全球黄金会员
                            globalView.setImageResource(R.drawable.global_exclusive_gold);
                            break;
                        case 3: // 全球铂金会员
                            globalView.setImageResource(R.drawable.global_exclusive_platinum);
                            break;
                        case 4: // 全球钻石会员
                            globalView.setImageResource(R.drawable.global_exclusive_diamond);
                            break;
                        case 5: // 全球永久会员
                            globalView.setImageResource(R.drawable.global_exclusive_forever);
                            break;
                        case 6: // 全球体验会员
                            globalView.setImageResource(R.drawable.global_exclusive_experience);
                            break;
                    }
                }
            }
        }

        // With both flags the text is sales, a bar, then reserveLabels. Example: sales "sold 100"
        // and reserve "booked" give "sold 100|booked".
        if (isShowSales || isShowReserve) {
            String sts = "";
            if (isShowSales) {

                sts = sales;
                if (isShowReserve) {
                    sts += "|";
                    sts += reserveLabels;
                }
            } else if (isShowReserve) {

                sts = reserveLabels;
            }

            TextView salesText = tag.findViewById(R.id.sales_text);
            salesText.setText(sts);
        }
        return tag;
    }

    // 创建普通文本布局文件
    private View createTextView(Context context, boolean isGoodsName, String tex, TextViewCallback callback) {
        View textView = LayoutInflater.from(context).inflate(R.layout.view_intro_text, null);
        TextView textv = textView.findViewById(R.id.textView);
        // With the goods-name flag, goodsName replaces the passed text and later gets a fixed
        // color and a 15sp size.
        if (isGoodsName) {
            tex = goodsName;
        }
        // The callback runs before the name styling and before the text is set, so the name color
        // and size override any it sets, and the text always comes after.
        if (callback != null) {
            callback.onTextViewReady(textv);
        }
        if (isGoodsName) {
            textv.setTextColor(ColorUtil.getColor(textv.getContext(), R.color.main_text_color));
            textv.setTextSize(15f);
        }
        HtmlSpanUtils.setHtmlText(textv, tex);
        return textView;
    }

    // 创建价格布局文件
    private View createPriceView(Context context, boolean isShowOriginPrice) {
        View priceView = LayoutInflater.from(context).inflate(R.layout.view_intro_price, null);
        TextView originPriceText = priceView.findViewById(R.id.origin_price_text);
        TextView discountPriceText = priceView.findViewById(R.id.discount_price_text);
        RoundTextView tagImage = priceView.findViewById(R.id.tag_image);
        // 秒杀价格、优惠价格
        if (!isBlank(seckillPrice)) {
            // 秒杀标识
            Drawable drawableTag = ContextCompat.getDrawable(context, R.drawable.price_seckill_tag);
            tagImage.setText("");
            tagImage.setBackground(drawableTag);
            tagImage.setBackground_fillcolor(0);
            // 秒杀价格
            if (!isBlank(seckillPrice)) {
                // The "¥ " prefix is stored back in the field, so a later render sees the prefixed
                // value and does not add it twice.
                if (!seckillPrice.startsWith("¥")) {
                    seckillPrice = "¥ " + seckillPrice;
                }
                HtmlSpanUtils.setHtmlText(discountPriceText, seckillPrice);
            }
        } else {
            // 优惠价格
            if (!isBlank(discountPrice)) {
                if (!discountPrice.startsWith("¥")) {
                    discountPrice = "¥ " + discountPrice;
                }
                HtmlSpanUtils.setHtmlText(discountPriceText, discountPrice);
            }
        }
        // 原价格
        if (!isBlank(originalPrice)) {
            // With no seckill or discount price, the original price is the only price shown: it is
            // prefixed, set to size 16 and recolored with no strike. Otherwise, when it is shown,
            // it is wrapped in strike tags.
            if (isBlank(seckillPrice) && isBlank(discountPrice)) {
                if (!originalPrice.startsWith("¥")) {
                    originalPrice = "¥ " + originalPrice;
                }
                originPriceText.setTextSize(16f);
                originPriceText.setTextColor(ColorUtil.getColor(originPriceText.getContext(), R.color.vip_price_icon_text));
                ViewUtils.clearMargins(originPriceText);
            } else if (isShowOriginPrice) {
                // 原价格加删除线
                if (!originalPrice.startsWith("<strike>¥")) {
                    // Example: "12" becomes "<strike>¥ 12</strike>" and "¥12" becomes
                    // "<strike>¥12</strike>"; the startsWith check stops a second render from
                    // wrapping it again.
                    originalPrice = "<strike>" + (originalPrice.startsWith("¥") ? "" : "¥ ") + originalPrice + "</strike>";
                }
            }
            // With showOriginPrice false, the original price view keeps whatever the layout gave
            // it.
            if (isShowOriginPrice) {
                HtmlSpanUtils.setHtmlText(originPriceText, originalPrice);
            }
        }
        // vip标识 秒杀标识
        ViewUtils.setVisible(tagImage, (vipDiscount || !isBlank(seckillPrice)));
        return priceView;
    }

    public boolean hasContent(int position) {
        // Uses the same priority order as render, so a row with PRICE is judged only on the price
        // fields even if it also holds TEXT.
        if (position < 0 || position >= rowAttributes.size()) {
            return false;
        }
        ArrayList<Attribute> attrList = rowAttributes.get(position);
        if (attrList.contains(Attribute.PRICE)) {
            // vipDiscount alone counts, since the price view then still shows the tag.
            return !isBlank(discountPrice) || !isBlank(originalPrice) || !isBlank(seckillPrice) || vipDiscount;
        } else if (attrList.contains(Attribute.TAG) || attrList.contains(Attribute.RESERVE) || attrList.contains(Attribute.SALES)) {
            if (attrList.contains(Attribute.TAG)) {
                if (labels != null) {
                    int min = Integer.MAX_VALUE;
                    // Label 0 returns at once, and any other id below Integer.MAX_VALUE lowers
                    // min, so any such label makes the row count. An empty labels array gives no
                    // answer here and the check moves on.
                    for (int i = 0; i < labels.length; ++i) {
                        // id=0 为vip专享标签
                        if (labels[i] == 0) {
                            return true;
                        } else {
                            if (labels[i] == 6) {
                                labels[i] = -1;
                            }
                            if (labels[i] < min)
                                min = labels[i];
                        }
                    }
                    if (min == -1) {
                        min = 6;
                    }
                    if (min != Integer.MAX_VALUE) {
                        return true;
                    }
                }
            }
            if (attrList.contains(Attribute.RESERVE)) {
                if (!isBlank(reserveLabels)) {
                    return true;
                }
            }
            if (attrList.contains(Attribute.SALES)) {
                if (!isBlank(sales)) {
                    return true;
                }
            }
        } else if (attrList.contains(Attribute.TEXT) || attrList.contains(Attribute.NAME)) {
            if (attrList.contains(Attribute.TEXT)) {
                // TEXT rows are judged on their stored text; rows without TEXT are judged on
                // goodsName, matching what render would pass.
                if (!isBlank(texts[position])) {
                    return true;
                }
            } else if (!isBlank(goodsName)) {
                return true;
            }
        }
        return false;
    }

    // 空串或去掉html标签后无文字时视为空
    public static boolean isBlank(String string) {
        // Null also counts as blank through TextUtils.isEmpty, so callers need no separate null
        // check.
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        int len = HtmlSpanUtils.getPlainTextLength(string);
        return len == 0;
    }

    /**
     * Called by createTextView with the row's TextView before the text is set, so a caller can
     * style plain-text rows; price and tag rows never call it.
     */
    public interface TextViewCallback {
        void onTextViewReady(TextView view);
    }
}
