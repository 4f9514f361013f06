/*
 * An empty final class with no fields, methods or behavior.
 */
package com.zendarel.video.components.widgets.adpaters;

public final class AdapterPlaceholder {
}
