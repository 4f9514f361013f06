package com.chinamobile.mcloud.sdk.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeResObject;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsdayChangeInfo;
import com.chinamobile.mcloud.sdk.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainPersonalNewsFragmentTest {

    /** The home's personal tab: a row per day, labelled today, yesterday or by full date, with one card per type in its fixed order. */
    @Test
    public void daysAreLabelledAndEachDayShowsOneCardPerKnownTypeInOrder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainPersonalNewsFragment tab = new MainPersonalNewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        McsQryResentChangeRsp rsp = new McsQryResentChangeRsp();
        rsp.qryResentChangeRspObject = new McsQryResentChangeResObject();
        rsp.qryResentChangeRspObject.items = Arrays.asList(
                day(day.format(Calendar.getInstance().getTime()), change(3, "2"), change(9, "1"), change(1, "4"), change(1, "7")),
                day(day.format(yesterday.getTime()), change(5, "1")),
                day("20190305", change(0, "3")));
        tab.refresh(rsp);

        RecyclerView days = lay(tab.getView().findViewById(R.id.recyclerview));
        assertEquals(3, days.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.layout_empty).getVisibility());
        assertEquals("今天", text(days.getChildAt(0), R.id.tv_date));
        assertEquals("昨天", text(days.getChildAt(1), R.id.tv_date));
        assertEquals("2019年03月05日", text(days.getChildAt(2), R.id.tv_date));

        RecyclerView today = lay(days.getChildAt(0).findViewById(R.id.recyclerView));
        assertEquals(2, today.getAdapter().getItemCount());
        assertEquals("新增4张图片", text(today.getChildAt(0), R.id.tv_action));
        assertEquals("新增2个视频", text(today.getChildAt(1), R.id.tv_action));
        assertEquals("新增1个文档", text(lay(days.getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(0), R.id.tv_action));
    }

    private static McsdayChangeInfo day(String date, McsTypeChangeInfo... changes) {
        McsdayChangeInfo info = new McsdayChangeInfo();
        info.date = date;
        info.typeInfos = new ArrayList<>(Arrays.asList(changes));
        return info;
    }

    private static McsTypeChangeInfo change(int type, String sum) {
        McsTypeChangeInfo info = new McsTypeChangeInfo();
        info.type = type;
        info.sum = sum;
        List<McsContentItem> items = new ArrayList<>();
        items.add(new McsContentItem());
        info.contentItems = items;
        return info;
    }

    private static RecyclerView lay(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
