/*
 * Turns column data into display cards by switching on the card style number in the data's
 * extended properties. createCard maps each supported style to one card class, some with a variant
 * argument, and gives null for null data, null properties or an unsupported style. createCards
 * walks a list of columns in order, passes each card its index and the list size, and keeps only
 * the non-null cards. The index and size matter only to style 17, which lets just the last card in
 * the list keep infinite scrolling.
 */
package com.cmic.cmlife.common.util;

import com.cmic.cmlife.model.card.SeckillContainerCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.cmlife.viewmodel.DownloadViewModel;

import app.column.card.AppDownloadCard;
import app.column.card.BannerColumnCard;
import app.column.card.BenefitPagedCard;
import app.column.card.FunctionMenuCard;
import app.column.card.GridColumnCard;
import app.column.card.HorizontalAppCard;
import app.column.card.HorizontalBenefitCard;
import app.column.card.ImageCard;
import app.column.card.ImageIntroCard;
import app.column.card.ImagePagedCard;
import app.column.card.PictureGridCard;
import app.column.card.PictureLeftCard;
import app.column.card.PictureRightCard;
import app.column.card.ThreeColumnCard;
import app.column.card.VerticalAppCard;
import app.column.card.VideoBannerCard;
import app.column.card2.CardItem;

import java.util.ArrayList;
import java.util.List;

public class ColumnCardFactory {

    /**
     * index and size are the card's position in, and the length of, the list being built. Only
     * style 17 reads them.
     */
    public static CardItem createCard(ColumnData data, DownloadViewModel downloadViewModel, ColumnChannelViewModel columnChannelViewModel, int index, int size) {
        if (data != null && data.extProps != null) {
            // Styles 15, 16 and 20 to 23, and any others not listed, fall to default and produce
            // null.
            switch (data.extProps.getCardStyle()) {
                case 1:
                    return new BannerColumnCard(data, columnChannelViewModel, BannerColumnCard.STYLE_ROUND_RECT);
                case 2:
                    return new BannerColumnCard(data, columnChannelViewModel, BannerColumnCard.STYLE_OVAL);
                case 3:
                    return new ImageCard(data, 2);
                case 4:
                    return new ImageCard(data, 3);
                case 5:
                    return new GridColumnCard(data);
                case 6:
                    return new BenefitPagedCard(data);
                case 7:
                    return new PictureGridCard(data);
                case 8:
                    return new HorizontalBenefitCard(data);
                case 9:
                    return new PictureLeftCard(data);
                case 10:
                    return new PictureRightCard(data);
                case 11:
                    return new HorizontalAppCard(data, downloadViewModel);
                case 12:
                    return new VerticalAppCard(data, downloadViewModel);
                case 13:
                    return new AppDownloadCard(data, downloadViewModel);
                case 14:
                    return new VideoBannerCard(data);

                case 17:
                    // 只有最后一个卡片保留无限下拉
                    if (index != size - 1) {
                        data.extProps.infiniteDown = "0";
                    }
                    return new ImageIntroCard(data, 2);

                case 18:
                    return new ImageIntroCard(data, 3);
                case 19:
                    return new ImagePagedCard(data);
                case 24:
                    return new FunctionMenuCard(data);
                case 25:
                    return new BannerColumnCard(data, columnChannelViewModel, BannerColumnCard.STYLE_COMPACT);

                case 26:
                    // Style 26 uses the boolean constructor variant instead of a column count.
                    return new ImageIntroCard(data, true);

                case 27:
                    return new ThreeColumnCard(data);

                case 28:
                    return new SeckillContainerCard(data);

                default:
                    break;
            }
        }
        return null;
    }

    public static List<CardItem> createCards(List<ColumnData> cardList, DownloadViewModel downloadViewModel, ColumnChannelViewModel columnChannelViewModel) {
        List<CardItem> cards = new ArrayList<>();
        // cardList must be non-null. Output order follows input order, with unsupported entries
        // skipped.
        for (int i = 0; i < cardList.size(); i++) {
            CardItem card = createCard(cardList.get(i), downloadViewModel, columnChannelViewModel, i, cardList.size());
            if (card != null) {
                cards.add(card);
            }
        }
        return cards;
    }

}
