package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

/**
 * Shows one page of Baidu POI search results in a list, with "上页" / "下页" buttons under it
 * that ask the listener for the page before or after; a click on a row goes to the row listener.
 */
public class PoiResultDialog extends Dialog {

    /** Called when a row of the list is clicked. */
    public interface OnListItemClick {
        void onListItemClick(PoiResultDialog parent, PoiInfo poi);
    }

    /** Called when the "下页" or "上页" button is clicked. */
    public interface GoToPoiPageListener {
        void goToPoiPageNext();

        void goToPoiPageLast();
    }

    private List<PoiInfo> poiItems;
    private final PoiResultAdapter adapter;
    private OnListItemClick onListItemClick;
    private GoToPoiPageListener goToPoiPageListener;

    public PoiResultDialog(Context context, List<PoiInfo> poiItems, PoiSearch search, int totalPageNum) {
        super(context);
        this.poiItems = poiItems;
        this.adapter = new PoiResultAdapter(context, poiItems);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onListItemClick != null && PoiResultDialog.this.poiItems != null
                        && position < PoiResultDialog.this.poiItems.size()) {
                    onListItemClick.onListItemClick(PoiResultDialog.this, PoiResultDialog.this.poiItems.get(position));
                }
                dismiss();
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button last = new Button(context);
        last.setText("上页");
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToPoiPageListener != null) {
                    goToPoiPageListener.goToPoiPageLast();
                }
            }
        });
        Button next = new Button(context);
        next.setText("下页");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToPoiPageListener != null) {
                    goToPoiPageListener.goToPoiPageNext();
                }
            }
        });
        // A single page has no other page to go to.
        if (totalPageNum <= 1) {
            last.setEnabled(false);
            next.setEnabled(false);
        }
        buttons.addView(last, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(next, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public void setOnListClickListener(OnListItemClick onListItemClick) {
        this.onListItemClick = onListItemClick;
    }

    public void setGoToPoiPageListener(GoToPoiPageListener goToPoiPageListener) {
        this.goToPoiPageListener = goToPoiPageListener;
    }

    /** Shows another page of results in place of the one shown. */
    public void changeData(List<PoiInfo> poiItems) {
        this.poiItems = poiItems;
        adapter.setData(poiItems);
        adapter.notifyDataSetChanged();
    }
}
