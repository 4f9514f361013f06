/*
 * Builds sample card data for the card UI: ColumnData objects whose props and resources hold fixed
 * text, a few random values and flash-sale time windows. createColumnList calls
 * createStyledColumn, which calls createColumn; that fills column props through createColumnProps
 * and a resource list through createResources, which builds each entry with createResource and
 * createResourceProps. Every time string is an offset from the shared static baseTimeMillis, so
 * columns and resources built in one process line up on the same clock. sampleJson separately
 * holds a ready-made JSON array of columns with their resources.
 */
package com.cmic.cmlife.ui.card;

import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnPropsInfo;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourcePropsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardMockData {

    // 基准时间，首次使用时取当前时间
    public static long baseTimeMillis = -1;

    /**
     * A JSON array of three column objects, each with an extProps object (cardStyle "6", "1" and
     * "2") and a resources array; its keys match the fields set below, such as columnId,
     * columnName, columnSubhead, extProps, resources, resId, resName, imgUrl, infoUrl, resType,
     * companyName and uniToken.
     */
    public static String sampleJson="[{\"checkedFile\":\"\",\"columnCode\":\"1839_1811_1833\",\"columnId\":\"1834\",\"columnLevel\":\"3\",\"columnName\":\"头部版式\",\"columnSubhead\":\"\",\"defaultFile\":\"\",\"extProps\":{\"bgImg\":\"http://img.mall.example/group1/M00/14/D1/CplMG16C-0mAO2YHAAC7VkYp9eM184.png,http://img.mall.example/group1/M00/14/D1/CplMG16C-0mAO2YHAAC7VkYp9eM184.png\",\"btnUrl\":\"\",\"cardStyle\":\"6\",\"dtlUrl\":\"\",\"hasThirdAd\":\"0\",\"headStyle\":\"\",\"iconLayout\":\"0\",\"interval\":\"\",\"isPoint\":\"0\",\"isScroll\":\"0\",\"linkMore\":\"\",\"titleStyle\":\"1\"},\"isExposure\":false,\"isLeaf\":\"1\",\"openType\":\"0\",\"resources\":[{\"accessRight\":\"1\",\"columnId\":\"1834\",\"companyName\":\"基地\",\"extProps\":{\"imgWidth\":\"\",\"p1\":\"直通车\",\"p2\":\"<p>最低可享3折</p><p><br></p>\",\"p3\":\"\",\"p4\":\"\",\"p5\":\"\"},\"imgUrl\":\"http://img.mall.example/group1/M00/14/CF/CplMG15_Mc6AYEQMAAAcAjN37R4814.png\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV701290000000&sourceid=001065\",\"isExposure\":false,\"resId\":\"2841062\",\"resName\":\"5G直通车\",\"resType\":\"1\",\"uniToken\":\"1\"},{\"accessRight\":\"1\",\"columnId\":\"1834\",\"companyName\":\"基地\",\"extProps\":{\"imgWidth\":\"\",\"p1\":\"优酷和家享\",\"p2\":\"<p>权益3人同享</p><p><br></p>\",\"p3\":\"\",\"p4\":\"\",\"p5\":\"\"},\"imgUrl\":\"http://img.mall.example/group1/M00/14/CF/CplMG15_MdSAB5i1AABIptVU72I228.png\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV701300000000&sourceid=001065\",\"isExposure\":false,\"resId\":\"2921709\",\"resName\":\"优酷和家享\",\"resType\":\"1\",\"uniToken\":\"1\"},{\"accessRight\":\"1\",\"columnId\":\"1834\",\"companyName\":\"基地\",\"extProps\":{\"imgWidth\":\"\",\"p1\":\"PLUS\",\"p2\":\"<p>专属会员年包</p>\",\"p3\":\"\",\"p4\":\"\",\"p5\":\"\"},\"imgUrl\":\"http://img.mall.example/group1/M00/14/CF/CplMG15_MdmABJ3bAABYIJtixAg009.png\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV701310000000&sourceid=001065\",\"isExposure\":false,\"resId\":\"2446679\",\"resName\":\"5GPLUS年包\",\"resType\":\"1\",\"uniToken\":\"1\"},{\"accessRight\":\"1\",\"columnId\":\"1834\",\"companyName\":\"基地\",\"extProps\":{\"imgWidth\":\"\",\"p1\":\"PLUS\",\"p2\":\"<p>专属会员年包</p>\",\"p3\":\"\",\"p4\":\"\",\"p5\":\"\"},\"imgUrl\":\"http://img.mall.example/group1/M00/14/CF/CplMG15_MdmABJ3bAABYIJtixAg009.png\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV701310000000&sourceid=001065\",\"isExposure\":false,\"resId\":\"2446679\",\"resName\":\"5GPLUS年包\",\"resType\":\"1\",\"uniToken\":\"1\"}]},{\"checkedFile\":\"\",\"columnCode\":\"1839_1683_1687\",\"columnId\":\"1703\",\"columnLevel\":\"3\",\"columnName\":\"banner\",\"columnSubhead\":\"\",\"defaultFile\":\"\",\"extProps\":{\"bgImg\":\"\",\"btnUrl\":\"\",\"cardStyle\":\"1\",\"dtlUrl\":\"\",\"hasThirdAd\":\"0\",\"headStyle\":\"\",\"iconLayout\":\"0\",\"interval\":\"3000\",\"isScroll\":\"1\",\"linkMore\":\"\",\"titleStyle\":\"4\"},\"isExposure\":false,\"isLeaf\":\"1\",\"openType\":\"0\",\"resources\":[{\"accessRight\":\"1\",\"columnId\":\"1703\",\"companyName\":\"示例商户甲\",\"extProps\":{},\"imgUrl\":\"http://img.mall.example/group1/M00/14/D0/CplMG16CnsCAU3nLAAF2h1V8dpg594.jpg\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV700560300000&sourceid=001065\",\"isExposure\":false,\"resId\":\"2858287\",\"resName\":\"示例商户甲\",\"resType\":\"1\",\"uniToken\":\"1\"},{\"accessRight\":\"1\",\"columnId\":\"1703\",\"companyName\":\"示例商户乙\",\"extProps\":{},\"imgUrl\":\"http://img.mall.example/group1/M00/14/D0/CplMG16CnsuAFQe3AAF7jSfbkxQ088.jpg\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV700141100000&sourceid=001065\",\"isExposure\":false,\"resId\":\"2105085\",\"resName\":\"特惠洗车\",\"resType\":\"1\",\"uniToken\":\"1\"},{\"accessRight\":\"1\",\"columnId\":\"1703\",\"companyName\":\"基地\",\"extProps\":{},\"imgUrl\":\"http://img.mall.example/group1/M00/14/D0/CplMG16CntWADgtPAAGP9KxwEDQ913.jpg\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV700790000001&sourceid=001065\",\"isExposure\":false,\"resId\":\"2508434\",\"resName\":\"乐享5G生活\",\"resType\":\"1\",\"uniToken\":\"1\"}]},{\"checkedFile\":\"\",\"columnCode\":\"1839_1683_1691\",\"columnId\":\"1692\",\"columnLevel\":\"3\",\"columnName\":\"专题推荐\",\"columnSubhead\":\"\",\"defaultFile\":\"\",\"extProps\":{\"bgImg\":\"\",\"btnUrl\":\"\",\"cardStyle\":\"2\",\"dtlUrl\":\"\",\"hasThirdAd\":\"0\",\"headStyle\":\"\",\"iconLayout\":\"0\",\"interval\":\"3000\",\"isScroll\":\"1\",\"linkMore\":\"http://wap.mall.example/\",\"titleStyle\":\"2\"},\"isExposure\":false,\"isLeaf\":\"1\",\"openType\":\"0\",\"resources\":[{\"accessRight\":\"1\",\"columnId\":\"1692\",\"companyName\":\"示例商户丙\",\"extProps\":{},\"imgUrl\":\"http://img.mall.example/group1/M00/14/CF/CplMG15_MQWAIV-nAAE8uxevGXA481.jpg\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV700170000176&sourceid=001065\",\"isExposure\":false,\"resId\":\"2646633\",\"resName\":\"消毒防护\",\"resType\":\"1\",\"uniToken\":\"1\"},{\"accessRight\":\"1\",\"columnId\":\"1692\",\"companyName\":\"示例商户丙\",\"extProps\":{},\"imgUrl\":\"http://img.mall.example/group1/M00/14/CF/CplMG15_MQ6AA5gAAAFz91oWZMw560.jpg\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV700170000177&sourceid=001065\",\"isExposure\":false,\"resId\":\"2263801\",\"resName\":\"精选零食\",\"resType\":\"1\",\"uniToken\":\"1\"},{\"accessRight\":\"1\",\"columnId\":\"1692\",\"companyName\":\"示例商户丙\",\"extProps\":{},\"imgUrl\":\"http://img.mall.example/group1/M00/14/CF/CplMG15_MRSASZxXAAD74EzGhUM534.jpg\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV700170000178&sourceid=001065\",\"isExposure\":false,\"resId\":\"260088\",\"resName\":\"线上课程\",\"resType\":\"1\",\"uniToken\":\"1\"},{\"accessRight\":\"1\",\"columnId\":\"1692\",\"companyName\":\"基地\",\"extProps\":{},\"imgUrl\":\"http://img.mall.example/group1/M00/14/D0/CplMG16BsS2AGw5TAAAcAjN37R4736.png\",\"infoUrl\":\"http://www.mall.example/AppOut/power/tolifesso.do?scode=SV701330000000&sourceid=001065\",\"isExposure\":false,\"resId\":\"216339\",\"resName\":\"应用加速测试\",\"resType\":\"1\",\"uniToken\":\"1\"}]}]";

    /**
     * Returns a one-element list holding a column with card style 5 and 30 resources. Serials 0 to
     * 29 give ten distinct windows in createResourceProps, four more than the six listed in the
     * column's seck_times.
     */
    public static List<ColumnData> createColumnList() {
        List<ColumnData> columnDataList = new ArrayList<>();
        // Adding at index 0 of an empty list is the same as appending.
        columnDataList.add(0, createStyledColumn(5, 30));

        return columnDataList;
    }

    public static ColumnData createStyledColumn(int cardStyle, int numOfResources) {
        ColumnData columnData = createColumn(numOfResources);
        // createColumnProps does not set cardStyle, so this is the only place the style is
        // written; it relies on createColumn having already assigned extProps.
        columnData.extProps.cardStyle = String.valueOf(cardStyle);
        return columnData;
    }

    public static ColumnData createColumn(int numOfResources) {
        ColumnData dataInfo = new ColumnData();
        // Math.random() * 10000 is a double, so the id is a decimal string with a fractional part,
        // from 0 up to but not including 10000. It changes on every call, so ids are not stable
        // between builds.
        dataInfo.columnId = String.valueOf(Math.random() * 10000);
        dataInfo.columnName ="测试卡片闭上双眼仍能看见当年那梦的画面天空是灰蒙蒙的雾" ;
        dataInfo.columnSubhead = "害怕母铁鸡";
        // Must be assigned before returning, because createStyledColumn writes into extProps right
        // after this method returns.
        dataInfo.extProps = createColumnProps();
        dataInfo.resources = createResources(numOfResources);
        return dataInfo;
    }

    public static ColumnPropsInfo createColumnProps() {
        ColumnPropsInfo propsInfo = new ColumnPropsInfo();
        propsInfo.titleStyle = "3";
        //测试秒杀时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // -1 marks the base as unset. Whichever of this method or createResourceProps runs first
        // fixes it, and later calls reuse it, so all windows stay at the same absolute times.
        // After about 65 seconds the column windows are all in the past unless baseTimeMillis is
        // set back to -1.
        if (baseTimeMillis == -1) baseTimeMillis = System.currentTimeMillis();
        StringBuilder seckTimes = new StringBuilder();
        // Trace: i = 0 gives begin base + 10 000 ms and end base + 1000 * (10 + 5) = base + 15 000
        // ms; i = 5 gives base + 60 s to base + 65 s. The result is six 5-second windows starting
        // 10 s apart, each written as "begin~end;", with a trailing semicolon after the last one
        // too.
        for (int i = 0; i < 6; i++) {
            Date beginTime = new Date(baseTimeMillis + 10000 * (i + 1));
            Date endTime = new Date(baseTimeMillis + 1000 * ((i + 1) * 10 + 5));
            seckTimes.append(sdf.format(beginTime))
                    .append("~")
                    .append(sdf.format(endTime))
                    .append(";");
        }
        propsInfo.seck_times = seckTimes.toString();
        //基准时间+15s
        propsInfo.flashSaleBeginTime = sdf.format(new Date(baseTimeMillis + 15000));
        propsInfo.countdown = "0_0_0_5";
        propsInfo.numPerLine = "4";
        propsInfo.linkMore = "https://grey.mall.example/pages/5glife-mall-h5/#/moneyTree?sourceid=9999022";
        propsInfo.bgImg = "www.baidu.com";
        propsInfo.infiniteDown = "0";
        return propsInfo;
    }

    public static ArrayList<ColumnResourceData> createResources(int numOfResources) {
        ArrayList<ColumnResourceData> resourceDataInfos = new ArrayList<>();
        // A count of zero or less leaves the list empty. Each resource receives its index as
        // serial number, which sets its text and its time window.
        for (int i = 0; i < numOfResources; i++) {
            resourceDataInfos.add(createResource(i));
        }
        return resourceDataInfos;
    }

    public static ColumnResourceData createResource(int serialNo) {
        ColumnResourceData resourceDataInfo = new ColumnResourceData();
        resourceDataInfo.uniToken = "1";
        // resId and resName end with the serial number, so they are distinct within one list.
        resourceDataInfo.resId = "不直达吗"+serialNo;
        resourceDataInfo.resName = "我不到啊！"+serialNo;
        resourceDataInfo.imgUrl = "http://img.mall.example/group1/M00/14/F8/CplMG17PkgaAI0bDAABCdtf8Riw904.jpg";
        resourceDataInfo.extProps = createResourceProps(serialNo);
        resourceDataInfo.infoUrl = "https://grey.mall.example/pages/5glife-mall-h5/#/moneyTree?sourceid=9999022";
        resourceDataInfo.resType = "1";
        // Truncating a value in [50, 250) gives an integer from 50 to 249, stored as a string.
        resourceDataInfo.companyName = String.valueOf((int) (Math.random() * 200 + 50));
        return resourceDataInfo;
    }

    public static ColumnResourcePropsInfo createResourceProps(int serialNo) {
        ColumnResourcePropsInfo propsInfo = new ColumnResourcePropsInfo();
        // Picks "1" or "2" with roughly equal chance, so widths vary between builds.
        propsInfo.imgWidth = (Math.random() > 0.5 ? "1" : "2");
        propsInfo.p1 = "¥ 测试" + serialNo;
        propsInfo.p2 = "¥ 测试" + serialNo;
        // p3 to p5 put the serial number before HTML font or span markup with different sizes,
        // while p1 and p2 are plain text.
        propsInfo.p3 = serialNo + "<font size=\"1\"" + ">¥ 测试</font>";
        propsInfo.p4 = serialNo + "<font size=\"7\"" + ">¥ 测试</font>";
        propsInfo.p5 = serialNo + "<span style=\"font-size:12;\">" + "¥ 测试</span>";
        propsInfo.pt1 = "1";
        propsInfo.pt2 = "0";
        propsInfo.pt3 = "3";
        propsInfo.pt4 = "0";
        // Prices go through setters rather than direct field writes; all three values are fixed
        // strings.
        propsInfo.setPrice("114");
        propsInfo.setMprice("514");
        propsInfo.setNmprice("1919810");
        // Every resource gets the same six labels, 0 to 5.
        propsInfo.labels = new int[]{0, 1, 2, 3, 4, 5};
        propsInfo.res_script = "测试宫格角标";
        // Same lazy start as in createColumnProps, so resources built before any column still
        // share one base.
        if (baseTimeMillis == -1) baseTimeMillis = System.currentTimeMillis();
        // A new formatter per call, using the default time zone, so the strings show local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Integer division puts serials in groups of three: serials 0 to 2 give base + 10 s to
        // base + 15 s; serial 4 gives 4 / 3 = 1, so base + 20 s to base + 25 s; serial 17 gives 5,
        // so base + 60 s to base + 65 s, the last column window; serial 29 gives 9, so base + 100
        // s to base + 105 s.
        Date beginTime = new Date(baseTimeMillis + 10000 * ((serialNo / 3) + 1));
        Date endTime = new Date(baseTimeMillis + 1000 * ((((serialNo / 3) + 1) * 10) + 5));
        // One window, in the same "begin~end;" form as a single entry of the column's seck_times.
        propsInfo.seckTime = sdf.format(beginTime) + "~" + sdf.format(endTime) + ";";
        return propsInfo;
    }
}
