/*
 * Builds a card list with CardFactory from CardMockData's column list, passing null for the other
 * two arguments, and posts it to cards when loadCards is called.
 */
package com.cmic.cmlife.viewmodel.card;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cmic.cmlife.common.util.CardFactory;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.ui.card.CardMockData;

import java.util.List;

public class TestViewModel extends ViewModel {

    private MutableLiveData<List<CardItem>> cards = new MutableLiveData<>();

    public MutableLiveData<List<CardItem>> getCards() {
        return cards;
    }

    public void loadCards() {
        List<CardItem> items = CardFactory.createCards(CardMockData.createColumnList(), null, null);
        cards.postValue(items);
    }
}
