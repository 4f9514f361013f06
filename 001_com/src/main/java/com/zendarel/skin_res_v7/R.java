package com.zendarel.skin_res_v7;

public final class R {
    public static final class color {
        public static final int skin_MGBgColor = com.zendarel.vrbt.R.color.skin_MGBgColor;
        public static final int skin_MGBlockBgColor = com.zendarel.vrbt.R.color.skin_MGBlockBgColor;
        public static final int skin_MGBoundaryLineColor = com.zendarel.vrbt.R.color.skin_MGBoundaryLineColor;
        public static final int skin_MGDarkColor = com.zendarel.vrbt.R.color.skin_MGDarkColor;
        public static final int skin_MGDarkTintColor = com.zendarel.vrbt.R.color.skin_MGDarkTintColor;
        public static final int skin_MGDefaultRedColor = com.zendarel.vrbt.R.color.skin_MGDefaultRedColor;
        public static final int skin_MGDisableColor = com.zendarel.vrbt.R.color.skin_MGDisableColor;
        public static final int skin_MGGoldenColor = com.zendarel.vrbt.R.color.skin_MGGoldenColor;
        public static final int skin_MGHighlightColor = com.zendarel.vrbt.R.color.skin_MGHighlightColor;
        public static final int skin_MGImgPlaceHolderColor = com.zendarel.vrbt.R.color.skin_MGImgPlaceHolderColor;
        public static final int skin_MGLightTextColor = com.zendarel.vrbt.R.color.skin_MGLightTextColor;
        public static final int skin_MGLightTextTintColor = com.zendarel.vrbt.R.color.skin_MGLightTextTintColor;
        public static final int skin_MGLinkColor = com.zendarel.vrbt.R.color.skin_MGLinkColor;
        public static final int skin_MGListIconColor = com.zendarel.vrbt.R.color.skin_MGListIconColor;
        public static final int skin_MGMainIconColor = com.zendarel.vrbt.R.color.skin_MGMainIconColor;
        public static final int skin_MGMainIconTintColor = com.zendarel.vrbt.R.color.skin_MGMainIconTintColor;
        public static final int skin_MGMiniPlayerBgColor = com.zendarel.vrbt.R.color.skin_MGMiniPlayerBgColor;
        public static final int skin_MGMiniPlayerBgTintColor = com.zendarel.vrbt.R.color.skin_MGMiniPlayerBgTintColor;
        public static final int skin_MGNewBlockBgColor = com.zendarel.vrbt.R.color.skin_MGNewBlockBgColor;
        public static final int skin_MGPopupBg = com.zendarel.vrbt.R.color.skin_MGPopupBg;
        public static final int skin_MGPopupBoundaryLineColor = com.zendarel.vrbt.R.color.skin_MGPopupBoundaryLineColor;
        public static final int skin_MGPopupDisableColor = com.zendarel.vrbt.R.color.skin_MGPopupDisableColor;
        public static final int skin_MGPopupLightTextColor = com.zendarel.vrbt.R.color.skin_MGPopupLightTextColor;
        public static final int skin_MGPopupSubIconColor = com.zendarel.vrbt.R.color.skin_MGPopupSubIconColor;
        public static final int skin_MGPopupSubTitleColor = com.zendarel.vrbt.R.color.skin_MGPopupSubTitleColor;
        public static final int skin_MGPopupSubmitColor = com.zendarel.vrbt.R.color.skin_MGPopupSubmitColor;
        public static final int skin_MGPopupTextBoundaryBlockColor = com.zendarel.vrbt.R.color.skin_MGPopupTextBoundaryBlockColor;
        public static final int skin_MGPopupTitleColor = com.zendarel.vrbt.R.color.skin_MGPopupTitleColor;
        public static final int skin_MGRedColor = com.zendarel.vrbt.R.color.skin_MGRedColor;
        public static final int skin_MGSecondaryIconColor = com.zendarel.vrbt.R.color.skin_MGSecondaryIconColor;
        public static final int skin_MGSubIconColor = com.zendarel.vrbt.R.color.skin_MGSubIconColor;
        public static final int skin_MGSubTitleColor = com.zendarel.vrbt.R.color.skin_MGSubTitleColor;
        public static final int skin_MGTableTouchDownColor = com.zendarel.vrbt.R.color.skin_MGTableTouchDownColor;
        public static final int skin_MGTextBoundaryBlockColor = com.zendarel.vrbt.R.color.skin_MGTextBoundaryBlockColor;
        public static final int skin_MGTitleColor = com.zendarel.vrbt.R.color.skin_MGTitleColor;
        public static final int transparent = com.zendarel.vrbt.R.color.transparent;
    }

    public static final class drawable {
        public static final int skin_bg_all_pages = com.zendarel.vrbt.R.drawable.skin_bg_all_pages;
        public static final int skin_collection_bg = com.zendarel.vrbt.R.drawable.skin_collection_bg;
        public static final int skin_navigationbar_bg = com.zendarel.vrbt.R.drawable.skin_navigationbar_bg;
        public static final int skin_normal_list_item_bg_v7 = com.zendarel.vrbt.R.drawable.skin_normal_list_item_bg_v7;
        public static final int skin_round_conner_dialog_bg_v7 = com.zendarel.vrbt.R.drawable.skin_round_conner_dialog_bg_v7;
        public static final int union_search_play_all_bg_skin = com.zendarel.vrbt.R.drawable.union_search_play_all_bg_skin;
        public static final int union_search_selector_item_his_normal_skin = com.zendarel.vrbt.R.drawable.union_search_selector_item_his_normal_skin;
        public static final int union_search_selector_item_his_pressed_skin = com.zendarel.vrbt.R.drawable.union_search_selector_item_his_pressed_skin;
        public static final int union_search_selector_item_his_skin = com.zendarel.vrbt.R.drawable.union_search_selector_item_his_skin;
        public static final int union_search_selector_tab_textcolor_skin = com.zendarel.vrbt.R.drawable.union_search_selector_tab_textcolor_skin;
    }
}
