package com.zendarel.video.components.shareDish.net;

import java.util.Map;

public class MGSVCollectionUtil {

	public static boolean isEmptyMap(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
