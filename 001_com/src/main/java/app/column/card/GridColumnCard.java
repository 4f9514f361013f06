/*
 * Lays out a column's resources as text items in a horizontally scrolling grid of up to rowCount
 * rows and numPerLine columns. A slide bar appears when the items fill more than one page. The
 * constructor builds the items, shrinks the row count for small columns and gives every item in a
 * row the highest text level in that row, which fixes the row's height. bindHolder works out the
 * gaps and the total scroll width from the screen width, hands the items and pixel sizes to the
 * grid layout, and passes grid clicks on to the tapped item.
 */
package app.column.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.App;
import com.cmic.cmlife.common.widget.GridLayout;
import com.cmic.cmlife.common.widget.PowerfulHorizontalScrollView;
import com.cmic.cmlife.common.widget.SlideBar;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;

import app.column.card2.TitleCard;
import app.column.card2.ViewBinder;
import app.column.card3.BaseColumnItem;
import app.column.card3.TextItem;

public class GridColumnCard extends TitleCard {

    protected int numPerLine = 5;  // 每一行展示几个item
    protected ArrayList<ViewBinder> gridCards;
    protected int rowCount = 3;   // 有多少行
    protected int cardHeight = 60;    // 卡片的高度
    /**
     * Stays empty when there are no resources; otherwise the constructor fills one height in dp
     * per row.
     */
    protected int rowHeights[] = new int[]{};
    protected int padding = 12;   // 左右两边的间距

    public GridColumnCard(ColumnData data) {
        super(data);
        if (data != null){
            // Only a positive per-line count from the extra properties replaces the default of 5.
            if (data.extProps != null && data.extProps.getNumPerLine() > 0){
                numPerLine = data.extProps.getNumPerLine();
            }
            if (data.resources != null){
                gridCards = new ArrayList<>();
                for (int i = 0; i < data.resources.size(); i++){
                    TextItem item = new TextItem(data, i);
                    gridCards.add(item);
                }
                // Example: 7 resources with 5 per line fit in 15 cells, so rowCount becomes
                // ceil(7/5)=2; 20 resources keep 3 rows and spill onto later pages. An empty list
                // gives 0 rows.
                if (data.resources.size() <= rowCount*numPerLine){
                    rowCount = (int)Math.ceil(data.resources.size()*1.0/numPerLine);
                }
            }
        }
        if (gridCards != null){
            int totalRowCount[] = new int[rowCount];   // 每一行的最大层级

            for (int i = 0; i < rowCount; i++){
                totalRowCount[i] = 0;
            }
            int totalCountPerPage = rowCount*numPerLine;
            for (int i = 0; i < gridCards.size(); i++){
                TextItem item = (TextItem) gridCards.get(i);
                // Row inside the item's page: with 5 per line and 3 rows, position 17 gives
                // 17%15=2, which is row 0.
                int row = (item.getPosition()%totalCountPerPage)/numPerLine;
                if (item.getLevel() > totalRowCount[row]){
                    totalRowCount[row] = item.getLevel();
                }
            }
            // Second pass, run after every row maximum is known, so all items in a row share one
            // level.
            for(int i = 0; i < gridCards.size(); i++){
                TextItem item = (TextItem) gridCards.get(i);
                int row = (item.getPosition()%totalCountPerPage)/numPerLine;
                item.setLevel(totalRowCount[row]);
            }
            rowHeights = new int[rowCount];
            for (int i = 0; i < rowCount; i++){
                // Levels 0, 1 and 2 map to row heights of 54, 72 and 90 dp.
                if (totalRowCount[i] == 0){
                    rowHeights[i] = 54;
                }else if (totalRowCount[i] == 1){
                    rowHeights[i] = 72;
                }else if (totalRowCount[i] == 2){
                    rowHeights[i] = 90;
                }
            }
        }
        this.setCornerRadius(0);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setElevationEnabled(false);
    }

    @Override
    public void bindHolder(BaseViewHolder holder) {
        super.bindHolder(holder);
        if (gridCards == null || gridCards.isEmpty()){
            return;
        }
        Context context = holder.itemView.getContext();
        PowerfulHorizontalScrollView scrollView = holder.getView(R.id.powerful_scrollview);

        // Example with 5 per line, 3 rows and 22 items: 1 full page plus 7 on the last, and 7
        // fills a whole line, so maxNum is 5+5=10 columns across.
        int numPerPage = rowCount*numPerLine;
        int pageCount = gridCards.size()/numPerPage;
        int lastPageBrothers = gridCards.size()%numPerPage;  // 最后一页有多少兄弟节点

        // 可见页面最大的数量
        int maxNum = 0;
        maxNum += pageCount*numPerLine;
        if (lastPageBrothers < numPerLine){
            maxNum += lastPageBrothers;
        }else{
            maxNum += numPerLine;
        }

        // 计算整个页面的宽
        int screenWith = ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth())-padding*2;
        int interval = (int)((screenWith-cardHeight*numPerLine)*1.0f/(numPerLine-1));
        int totalWith = maxNum*cardHeight+(maxNum-1)*interval;

        // 计算可见宽度与总宽度之比
        float percentage = 1.0f*screenWith/totalWith;
        int hiddenWith = ViewUtils.dpToPxInt(context, totalWith);

        SlideBar slideView = holder.getView(R.id.slide_bar);
        if (gridCards.size() > numPerLine*rowCount){
            slideView.attachScrollView(percentage, hiddenWith, scrollView);
            slideView.setBackgroundColor(ColorUtil.getColor(context,R.color.list_divider));
            slideView.setSlideBarColor(ColorUtil.getColor(context,R.color.vip_price_icon_text));
            ViewUtils.setVisible(slideView, true);
        }else{
            ViewUtils.setVisible(slideView, false);
        }

        GridLayout gridLayout = holder.getView(R.id.grid_layout);
        gridLayout.setCards(gridCards);
        int[] rowHeightsPx = new int[rowHeights.length];
        for (int i = 0; i < rowHeights.length; i++) rowHeightsPx[i] = ViewUtils.dpToPxInt(context, rowHeights[i]);
        // Item size, row heights and gaps are converted from dp to pixels before they reach the
        // grid layout.
        gridLayout.populate(getGridLayoutId(), ViewUtils.dpToPxInt(context, cardHeight), rowHeightsPx, ViewUtils.dpToPxInt(context, interval), ViewUtils.dpToPxInt(context, 16), numPerLine, rowCount);
        gridLayout.setGridItemClickListener(new GridLayout.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(int position, View view) {
                // The click position indexes gridCards; positions past its end are ignored.
                if (position < gridCards.size()){
                    ViewBinder item = gridCards.get(position);
                    if (item instanceof BaseColumnItem){
                        ((BaseColumnItem) item).onItemClick(view);
                    }
                }
            }
        });

    }

    @Override
    public int getCardType() {
        return 4;
    }

    /**
     * Subclasses can override this to use another item layout.
     */
    protected int getGridLayoutId(){
        return R.layout.item_vertical_entry;
    }
}
