package com.chinamobile.mcloud.sdk.family.movie.util;

/**
 * What the family movie screens share: the family cloud shown, the path of its movie folder, and
 * whether a movie was made or deleted since the movies were last listed.
 */
public class MovieCommonUtil {
    private static String familyCloudId;
    private static String cloudMoviePath;
    private static boolean hasNewMoveChange;

    public static String getFamilyCloudId() {
        return familyCloudId;
    }

    public static void setFamilyCloudId(String cloudId) {
        familyCloudId = cloudId;
    }

    public static String getCloudMoviePath() {
        return cloudMoviePath;
    }

    public static void setCloudMoviePath(String path) {
        cloudMoviePath = path;
    }

    public static boolean isHasNewMoveChange() {
        return hasNewMoveChange;
    }

    /** Marks (or clears) a change of the family's movies. */
    public static void isHasMoveChange(boolean changed) {
        hasNewMoveChange = changed;
    }
}
