/*
 * Provides static helpers for the app detail screen: choosing a tag color for a label name,
 * preparing the groups of more recommends, and filtering an array of recommended items.
 * buildMoreRecommends keeps only groups with at least five items and fills missing labels in order
 * from getLabelName. filterRecommendItems drops the current package, packages PackageUtil reports
 * as version compatible, and packages that containsPackage finds in the download list, and returns
 * the survivors only when five or more remain. The methods keep no state between calls.
 */
package com.cmic.cmlife.ui.appdetail;

import android.app.Activity;
import android.text.TextUtils;

import com.cmic.cmlife.model.appdetail.bean.AppDetailRecommendsData;
import com.cmic.cmlife.model.appdetail.bean.AppMoreRecommendsData;
import com.cmic.cmlife.model.appdetail.bean.LabelData;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.filedownloader.been.MmItem;
import com.cmic.filedownloader.DownloadFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppDetailHelper {
    private static final String TAG = "a";

    /**
     * Maps a label name to a color int by exact string match. A null, empty or unlisted name keeps
     * the initial value, so a new label needs its own branch here to get its own color.
     */
    public static int getTagColor(String labelName) {
        int labelColor = -14441785;
        if (!TextUtils.isEmpty(labelName)) {
            if ("官方".equals(labelName)) {
                labelColor = -11292128;
            } else if ("视频".equals(labelName)) {
                labelColor = -10610255;
            } else if ("试玩".equals(labelName)) {
                labelColor = -13786427;
            } else if ("礼包".equals(labelName)) {
                labelColor = -1173471;
            } else if ("福利".equals(labelName)) {
                labelColor = -570464;
            } else if ("AD".equals(labelName)) {
                labelColor = -15342;
            } else if ("评测".equals(labelName)) {
                labelColor = -165854;
            } else if ("预览".equals(labelName)) {
                labelColor = -11819785;
            }
        }
        return labelColor;
    }

    /**
     * Returns null when the input, its nested data or its list is null or empty. Otherwise it
     * returns a list, which is empty if no group qualifies. Groups with fewer than five items are
     * dropped. Generated labels are written into the input objects, so callers see the change on
     * the original data.
     */
    public static List<AppMoreRecommendsData> buildMoreRecommends(AppDetailRecommendsData
        recommendsResData) {
        if (recommendsResData != null && recommendsResData.recommendsData != null
            && recommendsResData.recommendsData.recommends != null) {
            int size = recommendsResData.recommendsData.recommends.size();
            if (size > 0) {
                List<AppMoreRecommendsData> moreRecommendsDataList = new ArrayList<>();
                int nameIndex = 0;
                for (int i = 0; i < size; ++i) {
                    AppMoreRecommendsData rec = recommendsResData.recommendsData.recommends.get(i);
                    if (rec != null && rec.items != null && rec.items.length >= 5) {
                        // nameIndex counts only generated labels. For groups [labelled,
                        // unlabelled, unlabelled], the second gets getLabelName(0) and the third
                        // gets getLabelName(1), because a group that already has a label uses up
                        // no name.
                        if (rec.label == null || TextUtils.isEmpty(rec.label.labelname)) {
                            LabelData label = new LabelData();
                            label.labelname = getLabelName(nameIndex);
                            rec.label = label;
                            ++nameIndex;
                        }
                        moreRecommendsDataList.add(rec);
                    }
                }
                return moreRecommendsDataList;
            }
        }
        return null;
    }

    /**
     * Returns true as soon as any download entry's item packageName equals the item's appUid. A
     * null item, a null or empty list, or an empty appUid gives false.
     */
    private static boolean containsPackage(MmItem recommendItem, List<DownloadFileInfo> downloadFileInfos) {
        boolean downloading = false;
        if (recommendItem != null) {
            if (downloadFileInfos != null && downloadFileInfos.size() > 0) {
                for (int x = 0; x < downloadFileInfos.size(); ++x) {
                    DownloadFileInfo dinfo = downloadFileInfos.get(x);
                    if (dinfo != null && dinfo.getItem() != null) {
                        if (!TextUtils.isEmpty(recommendItem.appUid) && recommendItem.appUid.equals(dinfo.getItem().packageName)) {
                            downloading = true;
                            break;
                        }
                    }
                }
            }
        }
        return downloading;
    }

    /**
     * Items with an empty appUid pass all three skip checks and are kept. The five-item minimum is
     * counted after filtering: with seven inputs, one being the current app and two downloading,
     * four remain and the method returns null. shuffle only reorders the kept items before they
     * are copied into a new array.
     */
    public static MmItem[] filterRecommendItems(Activity context, String currentPackage, MmItem[] recommendApps,
        boolean shuffle, List<DownloadFileInfo> downloadFileInfos) {
        if (recommendApps != null && recommendApps.length > 0) {
            List<MmItem> recommendsList = new ArrayList<>();
            for (MmItem recommendItem : recommendApps) {
                if (recommendItem != null) {
                    String pkgName = recommendItem.appUid;
                    String verCode = recommendItem.version;

                    // remove current app
                    if (!TextUtils.isEmpty(currentPackage) && !TextUtils.isEmpty(pkgName)
                        && currentPackage.equals(pkgName)) {
                        continue;
                    }

                    // Skipped whenever PackageUtil.isVersionCompatible returns true for this
                    // package name and version.
                    if (!TextUtils.isEmpty(pkgName) && PackageUtil.isVersionCompatible(context, pkgName, verCode)) {
                        LogsUtil.d(TAG, "itemName = , pkgName = " + pkgName + ", versionCode = " + verCode);
                        continue;
                    }

                    // remove downloading apps
                    if (!TextUtils.isEmpty(pkgName) && containsPackage(recommendItem, downloadFileInfos)){
                        LogsUtil.d(TAG, "itemName = , pkgName = " + pkgName + ", versionCode = " + verCode);
                        continue;
                    }

                    if (!TextUtils.isEmpty(pkgName)) {
                        LogsUtil.d(TAG, "add item into recommend list, itemName = , pkgName = " + pkgName
                            + ", versionCode = " + verCode);
                    }
                    recommendsList.add(recommendItem);
                }
            }

            int totalCount = recommendsList.size();
            if (totalCount >= 5) {
                if (shuffle) {
                    Collections.shuffle(recommendsList);
                }

                MmItem[] playRecommendItems = new MmItem[totalCount];
                for (int i = 0; i < totalCount; i++) {
                    playRecommendItems[i] = recommendsList.get(i);
                }
                return playRecommendItems;
            }
        }
        return null;
    }

    /**
     * Indexes 0 to 2 each give a distinct name, and every later index shares the default name.
     */
    private static String getLabelName(int index) {
        switch (index) {
        case 0:
            return "猜你喜欢";
        case 1:
            return "相似应用";
        case 2:
            return "热门推荐";
        default:
            return "更多推荐";
        }
    }
}
