package glide.registry;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/**
 * A legacy interface integrations can implement to register components and options.
 */
@Deprecated
public interface LegacyRegistrar {

    /**
     * Called to add or replace components in the provided {@link com.bumptech.glide.Registry}
     * 
     * @param context Any context.
     * @param registryComponents The Glide instance.
     * @param registry The registry being modified.
     */
    void registerComponents(@NonNull Context context, @NonNull Glide registryComponents,
            @NonNull Registry registry);

    /**
     * Called to apply options to the builder.
     * 
     * @param context Any context.
     * @param registry The builder being configured.
     */
    void registerLegacy(@NonNull Context context, @NonNull GlideBuilder registry);
}
