/*
 * Test screen that lists cards from TestViewModel. initData observes the view model's card
 * LiveData and only then asks it to load. Each emission rebuilds the adapter and layout manager
 * for the RecyclerView found in initView. It also builds a divider whose offset mode depends on
 * the first card. The observer uses the RecyclerView stored by initView, so that lookup has to
 * happen before the first emission.
 */
package com.cmic.cmlife.ui.card;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.fragment.BaseFragment;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.card.AppDownloadCard;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.viewmodel.card.TestViewModel;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.List;

public class CardTestFragment extends BaseFragment {

    private RecyclerView recyclerView;

    @Override
    public int resetState() {
        return R.layout.fragment_card_test;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.card_list);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initData() {
        TestViewModel viewModel = ViewModelProviders.of(this).get(TestViewModel.class);
        // Observing with the fragment as owner ties updates to its lifecycle.
        viewModel.getCards().observe(this, new Observer<List<CardItem>>() {
            @Override
            public void onChanged(List<CardItem> cardItems) {
                updateCards(cardItems);
            }

            public void updateCards(List<CardItem> cards) {
                // A new adapter is built for each emission, so the whole list is replaced rather
                // than updated in place.
                MultipleCardAdapter adapter = new MultipleCardAdapter(cards);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                // The divider is 10 dp high in the background colour, with 12 dp start and end
                // insets and a 16 dp first offset. dpToPx turns each value into pixels for the
                // activity's screen density.
                RecyclerViewDivider itemDecoration = new RecyclerViewDivider(
                        recyclerView.getContext(),
                        DividerItemDecoration.VERTICAL,
                        ViewUtils.dpToPx(activity, 10),
                        ColorUtil.getBackgroundColor(getContext()),
                        false);
                itemDecoration.setStartOffset(ViewUtils.dpToPx(activity, 12));
                itemDecoration.setEndOffset(ViewUtils.dpToPx(activity, 12));
                itemDecoration.setFirstOffset(ViewUtils.dpToPx(activity, 16));
                // the offset mode depends on the type of the first card
                if (cards != null && cards.size() > 0) {
                    if (cards.get(0) instanceof AppDownloadCard) {
                        itemDecoration.setOffsetMode(3);
                    } else {
                        itemDecoration.setOffsetMode(1);
                    }
                }
                // Only the first decoration is attached, so repeated emissions do not stack
                // dividers. Later decorations are built but never attached, so the offset mode
                // chosen on the first emission stays.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(itemDecoration);
                }
            }
        });
        // Loading starts after the observer is registered.
        viewModel.loadCards();
    }

    @Override
    public void initListener() {
    }

}
