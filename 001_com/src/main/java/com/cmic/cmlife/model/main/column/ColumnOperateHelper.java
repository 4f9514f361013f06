/*
 * Reads and compares trees of ColumnData, where a column is either a leaf holding resources or a
 * node with subColumns. The lookups for leaf resources, the first resource, the column name and
 * cards follow only the first entry of the given list, returning null, or an empty string for the
 * name, when the list is null or empty. findColumnByCardStyle instead scans every entry by card
 * style. isColumnChanged compares two root trees child by child, and getCards hands columns to
 * CardFactory to build cards for the view models.
 */
package com.cmic.cmlife.model.main.column;

import com.cmic.cmlife.common.util.CardFactory;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.java.EmptyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 栏目/资源相关的一些公用操作
 */

public class ColumnOperateHelper {

    /**
     * 获取第一个栏目下最后一级叶子栏目的资源数据，自适应N级栏目
     */
    public static List<ColumnResourceData> getLeafResources(List<ColumnData> data) {
        // Stops with null on a missing list, an empty list or a null first entry, at any depth.
        if (null == data || data.size() == 0 || null == data.get(0)) {
            LogsUtil.d("ColumnOperateHelper", "栏目数据为空，不展示");
            return null;
        }
        ColumnData columnData = data.get(0);
        // Recursion follows only element 0: for root R whose subColumns[0] is leaf L, the call on
        // [R] recurses on R.subColumns and returns L.resources, which may itself be null.
        if (columnData.isLeaf()) {
            return columnData.resources;
        } else {
            //默认结构是树型结构，递归找到最后一级的叶子栏目
            return getLeafResources(columnData.subColumns);
        }
    }

    /**
     * 返回第一个栏目下的第一个资源
     */
    public static ColumnResourceData getFirstResource(List<ColumnData> data) {
        if (null == data || data.size() == 0) {
            LogsUtil.d("ColumnOperateHelper", "栏目数据为空，不展示");
            return null;
        }
        return getResource(data.get(0));
    }

    /**
     * 返回栏目下的第一个资源
     */
    public static ColumnResourceData getResource(ColumnData column) {
        if (null == column) {
            LogsUtil.d("ColumnOperateHelper", "栏目数据为空");
            return null;
        }
        // Descends at most one level, so in a deeper tree this reads the resources of
        // subColumns[0] directly and yields null when that child has none.
        if (column.isLeaf()) {
            return getFirstResourceOf(column);
        } else {
            // 取第二级，仅返回下一级栏目中的第一个资源,若无法获取到，则返回null
            return getFirstSubColumnResource(column);
        }
    }

    private static ColumnResourceData getFirstSubColumnResource(ColumnData columnData) {
        if (null == columnData || null == columnData.subColumns || columnData.subColumns.size() == 0) {
            LogsUtil.d("ColumnOperateHelper", "栏目或子栏目数据为空");
            return null;
        }
        return getFirstResourceOf(columnData.subColumns.get(0));
    }

    private static ColumnResourceData getFirstResourceOf(ColumnData columnData) {
        if (null == columnData || null == columnData.resources || columnData.resources.size() == 0) {
            LogsUtil.d("ColumnOperateHelper", "资源数据为空");
            return null;
        }
        return columnData.resources.get(0);
    }

    /**
     * 比较新旧根栏目数据是否发生变化
     */
    public static boolean isColumnChanged(ColumnData oldColumnDataBean, ColumnData newColumnDataBean) {
        // Any side without subColumns counts as a change, so two empty roots are reported as
        // changed, not equal.
        if (!hasSubColumns(oldColumnDataBean) || !hasSubColumns(newColumnDataBean)) {
            LogsUtil.d("ColumnOperateHelper", "根栏目数据无效-->根栏目发生变化");
            return true;
        }
        // Objects.equals treats two null ids as equal and one null id as a difference.
        if (!Objects.equals(oldColumnDataBean.columnId, newColumnDataBean.columnId)) {
            LogsUtil.d("ColumnOperateHelper", "根栏目存在空值或不相等-->根栏目发生变化");
            return true;
        }
        if (oldColumnDataBean.subColumns.size() != newColumnDataBean.subColumns.size()) {
            LogsUtil.d("ColumnOperateHelper", "根栏目频道数不相等-->根栏目发生变化");
            return true;
        }
        int subSize = oldColumnDataBean.subColumns.size();
        // The sizes already match, so indexing the new list by the old size stays in bounds;
        // children are compared by position, so a reordering counts as a change.
        for (int i = 0; i < subSize; i++) {
            ColumnData oldColumn = oldColumnDataBean.subColumns.get(i);
            ColumnData newColumn = newColumnDataBean.subColumns.get(i);
            if (EmptyUtil.anyNull(oldColumn, newColumn)) {
                return true;
            }
            // Depends on ColumnData.equals, so what counts as a changed child is decided there.
            if (!oldColumn.equals(newColumn)) {
                LogsUtil.d("ColumnOperateHelper", "子栏目存在不相等--->根栏目发生变化");
                return true;
            }
        }
        LogsUtil.d("ColumnOperateHelper", "根栏目数据相等，没有发生变化");
        return false;
    }

    /**
     * 判断栏目是否有子栏目
     */
    public static boolean hasSubColumns(ColumnData columnDataBean) {
        return null != columnDataBean && null != columnDataBean.subColumns && columnDataBean.subColumns.size() != 0;
    }

    public static String getColumnName(List<ColumnData> columnDatas) {
        if (null == columnDatas || columnDatas.size() == 0 || null == columnDatas.get(0)) {
            return "";
        }
        return columnDatas.get(0).columnName;
    }

    public static List<CardItem> getCards(List<ColumnData> columnDatas, DownloadViewModel downloadViewModel, ColumnChannelViewModel channelViewModel) {
        if (null == columnDatas || columnDatas.size() == 0 || null == columnDatas.get(0)) {
            return null;
        }
        ColumnData columnData = columnDatas.get(0);
        // A leaf root becomes a one-item list, or an empty list when createCard returns null;
        // callers therefore get null, an empty list or a filled list depending on the case.
        if (columnData.isLeaf()) {
            List<CardItem> cards = new ArrayList<>();
            CardItem card = CardFactory.createCard(columnData, downloadViewModel, channelViewModel, 0, 1);
            if (null != card) cards.add(card);
            return cards;
        }
        // A non-leaf root without children yields null; otherwise every child is passed to
        // CardFactory.createCards.
        if (null == columnData.subColumns || columnData.subColumns.size() == 0) return null;
        return CardFactory.createCards(columnData.subColumns, downloadViewModel, channelViewModel);
    }

    /**
     * 返回首个CardStyle15的Column
     */
    public static ColumnData getFirstCardStyle15Column(List<ColumnData> columnResList) {

        return findColumnByCardStyle(columnResList,15);
    }

    /**
     *返回首个CardStyle16的Column
     */
    public static ColumnData getFirstCardStyle16Column(List<ColumnData> columnResList) {

        return findColumnByCardStyle(columnResList,16);
    }

    /**
     * 返回首个指定CardStyle样式的Column的第一个资源
     */
    public static ColumnResourceData getFirstResourceByStyle(List<ColumnData> columnResList, int cardStyle) {
        // Null when no column matches or when the matching column has no resources.
        ColumnData column = findColumnByCardStyle(columnResList, cardStyle);
        ColumnResourceData resource = null;
        if (null != column && null != column.resources && column.resources.size() > 0) {
            resource = column.resources.get(0);
        }
        return resource;
    }

    /**
     * 在栏目树状列表获取指定类型样式的栏目节点
     */
    public static ColumnData findColumnByCardStyle(List<ColumnData> columnResList, int cardStyle) {
        // A null first entry ends the search at once, while later null entries are only skipped
        // below.
        if (null == columnResList || columnResList.size() == 0 || null == columnResList.get(0)) {
            return null;
        }
        for (ColumnData column : columnResList) {
            if (null == column){
                continue;
            }
            // Leaves match on their extProps card style; a leaf without extProps never matches.
            if (column.isLeaf()){
                if (null != column.extProps && column.extProps.getCardStyle()==cardStyle){
                    return column;
                }
            }else {
                //递归获取
                if (null != column.subColumns && column.subColumns.size() > 0) {
                    for (ColumnData subColumn : column.subColumns) {
                        // Each child is searched through a one-element list, and on a hit the
                        // child itself is returned, not the node that matched. For R with child A,
                        // whose child B is a style-15 leaf, the call on [A] returns B, and the
                        // call on [R] then returns A.
                        if (null != findColumnByCardStyle(Collections.singletonList(subColumn), cardStyle)) {
                            return subColumn;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 判断栏目的tabs是否多于一项
     */
    public static boolean hasMultipleTabs(ColumnData column) {
        // True only for more than one tab; exactly one tab gives false.
        return null != column && column.extProps != null && column.extProps.tabs != null && column.extProps.tabs.size() > 1;
    }


    /**
     * 是否使用自定义cardStyle样式（非15、16）
     */
    public static boolean hasCustomCardStyle(ColumnData column){
        // False when column or extProps is null; otherwise any style other than 15 and 16, for
        // example 0, counts as custom.
        boolean result=false;
        if(null!=column&&null!=column.extProps){
            int cardStyle = column.extProps.getCardStyle();
            if (cardStyle!=15&&cardStyle!=16){
                result=true;
            }
        }
        return result;
    }
}
