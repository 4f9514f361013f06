/*
 * Turns a list of column records into card items, choosing the card class from each record's card
 * style number. createCards walks the list in order and calls createCard with each record's index
 * and the list size. Records that yield null are dropped: a null record, null extProps or an
 * unlisted style. The output can therefore be shorter than the input, and card indexes need not
 * match record indexes. The download and channel view models go only to the card types whose
 * constructors take them. Style 17 also writes into the record's extProps, so the input data is
 * changed as a side effect.
 */
package com.cmic.cmlife.common.util;

import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.model.card.ImageCard;
import com.cmic.cmlife.model.card.SingleImageCard;
import com.cmic.cmlife.model.card.GridEntryCard;
import com.cmic.cmlife.model.card.BenefitGroupCard;
import com.cmic.cmlife.model.card.PictureGridCard;
import com.cmic.cmlife.model.card.BenefitRowCard;
import com.cmic.cmlife.model.card.PictureLeftCard;
import com.cmic.cmlife.model.card.PictureRightCard;
import com.cmic.cmlife.model.card.AppDownloadCard;
import com.cmic.cmlife.model.card.VideoCard;
import com.cmic.cmlife.model.card.ImageIntrosCard;
import com.cmic.cmlife.model.card.IntroGroupCard;
import com.cmic.cmlife.model.card.FunctionMenuCard;
import com.cmic.cmlife.model.card.HorizontalAppCard;
import com.cmic.cmlife.model.card.VerticalAppCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.cmlife.viewmodel.DownloadViewModel;

import java.util.ArrayList;
import java.util.List;

public class CardFactory {

    public static List<CardItem> createCards(List<ColumnData> data, DownloadViewModel downloadViewModel,
                                             ColumnChannelViewModel categoryViewModel) {
        List<CardItem> cardItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // total is data.size(), the count of input records, not the count of cards actually
            // made.
            CardItem card = createCard(data.get(i), downloadViewModel, categoryViewModel, i, data.size());
            // A null from createCard is skipped, so no null entries reach the card list.
            if (card != null) {
                cardItems.add(card);
            }
        }
        return cardItems;
    }

    public static CardItem createCard(ColumnData data, DownloadViewModel downloadViewModel,
                                      ColumnChannelViewModel channelViewModel, int cardPosition, int total) {

        // A record without extProps can give no card, since the style number is read from it.
        if (data == null || data.extProps == null) {
            return null;
        }

        // Style numbers with no case, such as 15, 16 and 20 to 23, fall to default and yield null.
        switch (data.extProps.getCardStyle()) {

            case 1: {
                // Styles 1, 2 and 25 all build ImageCard and differ only in the shape constant
                // passed.
                return new ImageCard(data, channelViewModel, ImageCard.STYLE_ROUND);
            }
            case 2: {
                return new ImageCard(data, channelViewModel, ImageCard.STYLE_OVAL);
            }
            case 3: {
                return new SingleImageCard(data, 2);
            }
            case 4: {
                return new SingleImageCard(data, 3);
            }
            case 5: {
                return new GridEntryCard(data);
            }
            case 6: {
                return new BenefitGroupCard(data);
            }
            case 7: {
                return new PictureGridCard(data);
            }
            case 8: {
                return new BenefitRowCard(data);
            }
            case 9: {
                return new PictureLeftCard(data);
            }
            case 10: {
                return new PictureRightCard(data);
            }

            case 11: {
                // Styles 11 to 13 are the only cases that receive the download view model.
                return new HorizontalAppCard(data, downloadViewModel);
            }
            case 12: {
                return new VerticalAppCard(data, downloadViewModel);
            }
            case 13: {
                return new AppDownloadCard(data, downloadViewModel);
            }
            case 14: {

                return new VideoCard(data);
            }

            case 17: {
                // 只有最后一个卡片保留无限下拉
                if (cardPosition != total - 1) {
                    data.extProps.infiniteDown = "0";
                }

                // Styles 17 and 18 use the count constructor of ImageIntrosCard, while style 26
                // uses the boolean one.
                return new ImageIntrosCard(data, 2);
            }
            case 18: {
                return new ImageIntrosCard(data, 3);
            }
            case 19: {
                return new IntroGroupCard(data);
            }
            case 24: {
                return new FunctionMenuCard(data);
            }
            case 25: {
                return new ImageCard(data, channelViewModel, ImageCard.STYLE_RECT);
            }
            case 26: {
                return new ImageIntrosCard(data, true);
            }
            default:
                return null;
        }
    }
}
