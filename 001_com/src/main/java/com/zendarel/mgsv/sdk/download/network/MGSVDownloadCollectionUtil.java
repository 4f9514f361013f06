package com.zendarel.mgsv.sdk.download.network;

import java.util.Map;

public class MGSVDownloadCollectionUtil {

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
