package com.zendarel.video.components.xbanner.transformers;

/** Stand-in for the XBanner library's page animations (renamed copy bundled by the SDK): Default slides. */
public enum Transformer {
    Default
}
