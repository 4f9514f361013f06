/*
 * Paged benefit column with card type 3, whose pages are BenefitPageCard instances created by the
 * paging base class for each page index.
 */
package app.column.card;

import app.column.card2.HorizontalCardColumn;
import com.cmic.cmlife.model.main.column.bean.ColumnData;

public class BenefitPagedCard extends PagedColumnCard {
    public BenefitPagedCard(ColumnData data) {
        super(data);
    }

    @Override
    public int getCardType() {
        return 3;
    }

    @Override
    protected HorizontalCardColumn createPageCard(ColumnData data, int position) {
        return new BenefitPageCard(data, position);
    }
}
