package com.cylalix.xmlparser;

import static org.junit.Assert.assertEquals;

import com.cylalix.bean.resp.ColumnResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.HotGoodsResp;
import com.cylalix.bean.resp.ScreenColumnData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The client server's XML replies as the pull parsers read them: a column listing keeps its
 * columns and their resources, and a goods item keeps its price items.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsersTest {

    private static <T> T parse(AbstractPullParser<T> parser, String xml) throws Exception {
        return parser.parse(AbstractPullParser.createXmlPullParser(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void aColumnListingKeepsItsColumnsAndResources() throws Exception {
        ColumnResp resp = parse(new ColumnParser(), "<root><body><result>0</result>"
                + "<column><columncode>P1</columncode><columname>Home</columname>"
                + "<column><columncode>S1</columncode><columname>Services</columname>"
                + "<column><columncode>C1</columncode><areacode>440100</areacode>"
                + "<resource><resname>Bus times</resname><areacode>440100</areacode></resource></column>"
                + "<column><columncode>C2</columncode><areacode>440100</areacode>"
                + "<resource><resname>Menus</resname></resource></column>"
                + "</column></column></body></root>");

        assertEquals("P1", resp.getParentColumn().getColumncode());
        List<ScreenColumnData> screens = resp.getScreenColumnDatalist();
        assertEquals(1, screens.size());
        assertEquals("S1", screens.get(0).getColumnScreenInfo().getColumncode());
        List<ColumnSchema> columns = screens.get(0).getCloumnlist();
        assertEquals(2, columns.size());
        assertEquals("C1", columns.get(0).getColumncode());
        assertEquals("Bus times", columns.get(0).getResrouceSchema().get(0).getResname());
        assertEquals("C2", columns.get(1).getColumncode());
        assertEquals("Menus", columns.get(1).getResrouceSchema().get(0).getResname());
    }

    @Test
    public void aGoodsItemKeepsItsPriceItems() throws Exception {
        HotGoodsResp resp = parse(new HotGoodsParser(), "<root><areaschema><areacode>440100</areacode>"
                + "<goodsinfo><goodsid>g-1</goodsid><priceitemlist>"
                + "<priceitem><pricetypecode>1</pricetypecode><price>9.5</price></priceitem>"
                + "<priceitem><pricetypecode>2</pricetypecode><price>8</price></priceitem>"
                + "</priceitemlist></goodsinfo></areaschema></root>");

        GoodsInfo goods = resp.getGoodslist().get(0);
        assertEquals("g-1", goods.getGoodsid());
        assertEquals(2, goods.getPriceitemlist().size());
    }
}
