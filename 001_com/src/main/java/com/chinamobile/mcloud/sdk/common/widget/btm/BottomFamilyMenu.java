/*
 * Builds a reduced set of bottom menu actions by overriding initDefaultData, which the BottomMenu
 * constructors call through init. The lists below therefore replace the base defaults before the
 * view is first shown. None of them offers share or move. A selection that includes folders gets a
 * greyed-out download icon in place of the normal one.
 */
package com.chinamobile.mcloud.sdk.common.widget.btm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BottomFamilyMenu extends BottomMenu {
    public BottomFamilyMenu(Context context) {
        super(context);
    }

    public BottomFamilyMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFamilyMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs inside the BottomMenu constructor, before any subclass field initialisers would run, so
     * it must rely only on locals. Unlike the base version, it never reads the FUNCTION_ID cache
     * value.
     */
    @Override
    public void initDefaultData() {
        initData();
    }

    private void initData() {
        List<BottomMenuItem> itemSingleContent;
        List<BottomMenuItem> itemSingleCatalog;
        List<BottomMenuItem> itemMultipleCatalog;
        List<BottomMenuItem> itemMultipleContent;
        List<BottomMenuItem> itemCatalogAndContent;

        itemSingleContent = new ArrayList<>();
        itemSingleContent.add(BottomMenuItem.create(BottomMenuItemType.DOWNLOAD));
        itemSingleContent.add(BottomMenuItem.create(BottomMenuItemType.DELETE));

        // One selected folder gets download, delete and rename. DOWNLOAD_DISABLE only swaps the
        // icon, so a tap still reaches the listener, carrying that type.
        itemSingleCatalog = new ArrayList<>();
        itemSingleCatalog.add(BottomMenuItem.create(BottomMenuItemType.DOWNLOAD_DISABLE));
        itemSingleCatalog.add(BottomMenuItem.create(BottomMenuItemType.DELETE));
        itemSingleCatalog.add(BottomMenuItem.create(BottomMenuItemType.RENAME));

        itemMultipleContent = new ArrayList<>();
        itemMultipleContent.add(BottomMenuItem.create(BottomMenuItemType.DOWNLOAD));
        itemMultipleContent.add(BottomMenuItem.create(BottomMenuItemType.DELETE));

        itemMultipleCatalog = new ArrayList<>();
        itemMultipleCatalog.add(BottomMenuItem.create(BottomMenuItemType.DOWNLOAD_DISABLE));
        itemMultipleCatalog.add(BottomMenuItem.create(BottomMenuItemType.DELETE));

        // This is the same list object, not a copy. Switching between the multiple-folder and
        // mixed states passes setData an identical reference, so the row is not rebuilt.
        itemCatalogAndContent = itemMultipleCatalog;

        setItemSingleContent(itemSingleContent);
        setItemMultipleContent(itemMultipleContent);
        setItemSingleCatalog(itemSingleCatalog);
        setItemMultipleCatalog(itemMultipleCatalog);
        setItemCatalogAndContent(itemCatalogAndContent);
    }
}
