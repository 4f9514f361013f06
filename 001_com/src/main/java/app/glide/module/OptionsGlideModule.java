package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base class for modules that customize Glide's default options.
 */
public abstract class OptionsGlideModule extends ComponentGlideModule {

    /**
     * Used to customize Glide's default options.
     */
    public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        // do nothing
    }

    /**
     * Returns true by default.
     */
    public boolean isManifestParsingEnabled() {
        // Returning true leaves manifest parsing on. A subclass must override this to turn it off.
        return true;
    }
}
