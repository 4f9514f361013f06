package com.cylalix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cylalix.bean.hotgoods.GoodsCategoryInfo;
import com.cylalix.network.bean.ConnResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

/** The goods category reply: categories with one level of sublists, and the sort types. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCategoryManagerTest {

    private ConnResult<GoodsCategoryInfo> parse(String xml) throws Exception {
        return new GoodsCategoryManager(RuntimeEnvironment.getApplication())
                .paserXML(new ByteArrayInputStream(("  " + xml + "\n").getBytes("UTF-8")));
    }

    @Test
    public void subcategoriesGoUnderTheirParentAndLaterOnesBackToTheTop() throws Exception {
        ConnResult<GoodsCategoryInfo> result = parse("<root><result>0</result><resultdesc>ok</resultdesc>"
                + "<pageCount>3</pageCount><body>"
                + "<goodscategoryinfovo><categoryid>1</categoryid><categoryname>Food</categoryname>"
                + "<sublist><goodscategoryinfovo><categoryid>11</categoryid><categoryname>Tea</categoryname>"
                + "</goodscategoryinfovo></sublist></goodscategoryinfovo>"
                + "<goodscategoryinfovo><categoryid>2</categoryid><categoryname>Toys</categoryname></goodscategoryinfovo>"
                + "<sorttype><sortname>Price</sortname><sortvalue>price</sortvalue></sorttype>"
                + "</body></root>");

        GoodsCategoryInfo info = result.resultObject;
        assertEquals(3, result.pageCount);
        assertEquals(2, info.categoryList.size());
        assertEquals("Food", info.categoryList.get(0).categoryName);
        assertEquals("11", info.categoryList.get(0).subList.get(0).categoryId);
        assertEquals("Toys", info.categoryList.get(1).categoryName);
        assertEquals("price", info.sortTypeList.get(0).sortvalue);
    }

    @Test
    public void aFailedReplyKeepsItsMessageAndCarriesNoCategories() throws Exception {
        ConnResult<GoodsCategoryInfo> result = parse("<root><result>9</result><resultdesc>busy</resultdesc></root>");

        assertEquals("busy", result.message);
        assertNull(result.resultObject);
    }
}
