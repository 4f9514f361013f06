package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.bean.resp.City;
import com.cylalix.log.ClientOptionLogTask;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hot goods of a city: the categories and sort orders come first, then the first category's
 * goods in the first order; a category without goods says so.
 */
@RunWith(RobolectricTestRunner.class)
public class HotGoodsActivityTest {

    private static final String CATEGORIES = "<root><result>0</result><goodscategoryinfovo><categoryid>c1</categoryid>"
            + "<categoryname>美食</categoryname></goodscategoryinfovo><goodscategoryinfovo><categoryid>c2</categoryid>"
            + "<categoryname>电影</categoryname></goodscategoryinfovo><sorttype><sortname>最新</sortname>"
            + "<sortvalue>new</sortvalue></sorttype></root>";

    private WicityServer server;

    @Before
    public void start() throws Exception {
        server = new WicityServer();
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        // the tabs start the visit log before the screens open
        ClientOptionLogTask.init(RuntimeEnvironment.getApplication());
        server.replies.put("GoodsCategoryReq", CATEGORIES);
    }

    @After
    public void stop() {
        server.close();
    }

    private HotGoodsActivity open() {
        City city = new City();
        city.setCitycode("440100");
        city.setCityname("广州");
        city.setAreaid(20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotGoodsActivity.class).putExtra("city", city);
        return Robolectric.buildActivity(HotGoodsActivity.class, intent).setup().get();
    }

    @Test
    public void theFirstCategoryGoodsShow() throws Exception {
        server.replies.put("GetHotGoodsReq", "<root><result>0</result><totalpage>1</totalpage><goodsidlist><goodsinfo>"
                + "<name>双人套餐</name><goodsprice>1999</goodsprice><marketprice>2999</marketprice></goodsinfo></goodsidlist></root>");
        HotGoodsActivity page = open();
        ListView list = page.findViewById(R.id.hot_goods_list);
        WicityServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        assertEquals("美食", ((TextView) page.findViewById(R.id.category_title)).getText().toString());
        assertEquals("最新", ((TextView) page.findViewById(R.id.sort_title)).getText().toString());
        String request = server.requests.get("GetHotGoodsReq");
        assertTrue(request, request.contains("c1") && request.contains("440100") && request.contains("new"));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("双人套餐", ((TextView) row.findViewById(R.id.buss_name)).getText().toString());
        assertEquals("¥ 19.99", ((TextView) row.findViewById(R.id.buss_new_price)).getText().toString());
    }

    @Test
    public void aCategoryWithoutGoodsSaysSo() throws Exception {
        server.replies.put("GetHotGoodsReq", "<root><result>0</result><totalpage>0</totalpage><goodsidlist></goodsidlist></root>");
        HotGoodsActivity page = open();
        WicityServer.waitFor(() -> page.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        assertEquals(page.getString(R.string.no_hots_goods),
                ((TextView) page.findViewById(R.id.no_data_text)).getText().toString());
    }

    @Test
    public void aRecycledRowShowsTheDistance() throws Exception {
        server.replies.put("GetHotGoodsReq", "<root><result>0</result><totalpage>1</totalpage><goodsidlist>"
                + "<goodsinfo><name>双人套餐</name></goodsinfo>"
                + "<goodsinfo><name>单人套餐</name><distance>1500</distance></goodsinfo></goodsidlist></root>");
        HotGoodsActivity page = open();
        ListView list = page.findViewById(R.id.hot_goods_list);
        WicityServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        View row = list.getAdapter().getView(0, null, list);
        row = list.getAdapter().getView(1, row, list);
        TextView distance = row.findViewById(R.id.local_z);
        assertEquals(View.VISIBLE, distance.getVisibility());
        assertEquals("1.5km", distance.getText().toString());
    }
}
