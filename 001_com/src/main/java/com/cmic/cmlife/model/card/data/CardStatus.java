/*
 * Holds carousel state shared by all cards of one column: resource groups with matching dates, the
 * current group index, selected and ready flags, and stock listeners keyed by resource id. It is
 * itself LiveData, and setSelected republishes the instance so observers redraw. fetchStock
 * queries stock for every resource in the current group once, then on the main thread routes each
 * seckill SKU count to the listener registered under the goods' SPU id.
 */
package com.cmic.cmlife.model.card.data;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.cmic.cmlife.model.goods.GoodsStockRepository;
import com.cmic.cmlife.model.goods.bean.GoodsStockData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.java.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CardStatus extends LiveData<CardStatus> {
    /**
     * Read in step with dates: group i is checked against dates entry i.
     */
    private ArrayList<List<ColumnResourceData>> resourceGroups;
    private ArrayList<Date> dates;
    /**
     * Current group; in this class it only moves forward, inside getCurrentGroup.
     */
    private int index = 0;
    private boolean selected;
    private boolean ready = false;
    /**
     * Set once a query is sent and cleared by each getCurrentGroup call that checks dates, so a
     * later group can be queried.
     */
    private boolean stockRequested = false;

    private HashMap<String, StockCallback> listeners;

    /**
     * Counts the resources in groups before the current one; for example, group sizes 3, 2 and 4
     * with index 2 give 5. When index is above 0, setData must have run first.
     */
    public int countItems() {
        int count = 0;
        for (int i = 0; i < index; i++) {
            count += resourceGroups.get(i).size();
        }
        return count;
    }

    public List<ColumnResourceData> getCurrentGroup() {
        // Returns null when no data is set or the index has run past the groups.
        if (resourceGroups != null && index < resourceGroups.size()) {
            if(index < dates.size()) {
               stockRequested = false;
               // Moves index past dates that TimeUtil.isValidDate rejects. With three dates where
               // only the last passes, index ends at 2; if the last is rejected too, null is
               // returned and index stays on the last entry.
               for (Date date = dates.get(index); !TimeUtil.isValidDate(date); date = dates.get(index)) {/*需要跳过的直接取下一个*/
                   if(index >= dates.size() - 1) {/*无更多的可用*/
                       return null;
                   } else {
                       index++;
                   }
               }
            }
            return resourceGroups.get(index);
        }
        return null;
    }

    public void addStockListener(String resId, StockCallback listener) {
        if(listener == null || TextUtils.isEmpty(resId)) return;
        if(listeners == null) {
            listeners = new HashMap<>();
        }
        // A second listener for the same id replaces the first.
        listeners.put(resId, listener);
    }

    private StockCallback findListener(String id) {
        if(listeners != null && listeners.containsKey(id)) {
            return listeners.get(id);
        } else {
            return null;
        }
    }

    public void fetchStock() {
        if(!stockRequested) {
            List<ColumnResourceData> resources = getCurrentGroup();
            if (resources == null) return;
            // Joins the ids with commas and no trailing comma, so ids a, b and c become "a,b,c".
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < resources.size(); i++) {
                builder.append(resources.get(i).resId);
                if(i != resources.size() - 1) {
                    builder.append(",");
                }
            }
            String resIds = builder.toString();
            GoodsStockRepository.getInstance().queryStock(resIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GoodsStockData>() {
                        @Override
                        public void accept(GoodsStockData data) throws Exception {
                            GoodsStockData.GoodsData[] goods = data.getData();
                            if (goods != null) {
                                for (GoodsStockData.GoodsData value : goods) {
                                    // Responses are matched by SPU id against the keys passed to
                                    // addStockListener; goods with no listener are ignored.
                                    StockCallback listener = findListener(value.getSpu_id());
                                    if (listener != null) {
                                        GoodsStockData.GoodsStock[] stocks = value.getSkus();
                                        if (stocks != null) {
                                            for (GoodsStockData.GoodsStock stock : stocks) {
                                                // Only seckill SKUs report, so a goods entry with
                                                // several seckill SKUs calls its listener once per
                                                // SKU.
                                                if (stock.isSeckill()) {
                                                    listener.onStockChanged(stock.getStock_num());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures are only logged; stockRequested stays set, so no new query
                            // is sent until getCurrentGroup clears it.
                            LogsUtil.v("CardStatus", throwable.getCause() + "," + throwable.getMessage());
                        }
                    });
            // Set right after subscribing, before any response arrives, so calls made during the
            // request send nothing.
            stockRequested = true;
        }
    }

    public void setData(ArrayList<List<ColumnResourceData>> groups, ArrayList<Date> dates) {
        this.resourceGroups = groups;
        this.dates = dates;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // setValue notifies active observers with this same instance, and LiveData requires this
        // call on the main thread.
        setValue(this);
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        // Unlike setSelected, this does not notify observers.
        this.ready = ready;
    }

    public interface StockCallback {
        void onStockChanged(int state);
    }
}
