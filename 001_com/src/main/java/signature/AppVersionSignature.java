/*
 * Produces a Glide Key per package name from the installed version code, building it once and
 * reusing it from a static concurrent map. obtain checks the cache, builds a candidate through
 * createVersionSignature, and keeps whichever key was stored first when two threads race. When
 * package info cannot be read, a random UUID replaces the version code; that key differs on each
 * creation but is still cached for the rest of the process.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A key that encapsulates the application's version code, cached per package name.
 */
public final class AppVersionSignature {

    private static final ConcurrentMap<String, Key> CACHE = new ConcurrentHashMap<>();

    @Nullable
    private static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    @NonNull
    private static String getVersionString(@Nullable PackageInfo packageInfo) {
        // For versionCode 42 the key wraps the string "42".
        return packageInfo != null
                ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key obtain(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key result = CACHE.get(packageName);
        if (result == null) {
            result = createVersionSignature(context);
            // putIfAbsent returns the existing key when another thread stored one first; returning
            // that key keeps all callers on one instance.
            Key currentResult = CACHE.putIfAbsent(packageName, result);
            if (currentResult != null) {
                result = currentResult;
            }
        }
        return result;

    }

    /** Wraps the version code, or a random UUID if it is unavailable, in an {@link ObjectKey}. */
    @NonNull
    private static Key createVersionSignature(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String versionCode = getVersionString(packageInfo);

        return new ObjectKey(versionCode);
    }
}
