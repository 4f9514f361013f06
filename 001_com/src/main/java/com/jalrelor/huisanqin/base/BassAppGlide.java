/*
 * Glide module that turns off manifest module parsing by returning false.
 */
package com.jalrelor.huisanqin.base;

import app.glide.module.OptionsGlideModule;

public final class BassAppGlide extends OptionsGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
