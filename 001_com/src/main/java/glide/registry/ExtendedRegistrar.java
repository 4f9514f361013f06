package glide.registry;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * A base class for registrars that do not implement the legacy interface.
 */
public abstract class ExtendedRegistrar extends RegistrarBase {
    public boolean isEnabled() {
        return true;
    }

    /**
     * Hook for applying options to the builder; does nothing by default.
     * 
     * @param context Any context.
     * @param registry The builder being configured.
     */
    public void register(@NonNull Context context, @NonNull GlideBuilder registry) {
    }
}
