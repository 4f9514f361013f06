package app;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps each authority's folders, read from the first app that asked, in a static map: under
 * Robolectric that is another test's data folder. A test that hands out a file by its provider forgets them first.
 */
public final class FileProviders {
    private FileProviders() {
    }

    public static void forgetRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
