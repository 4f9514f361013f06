package permission;

import android.content.Context;

public class ResourceUtil {
    public ResourceUtil() {
    }

    // Looks up a resource id by type and name in the app's own package; 0 if the lookup fails
    public static int getResourceId(Context context, String type, String name) {
        String packageName = context.getPackageName();

        int identifier;
        try {
            identifier = context.getResources().getIdentifier(name, type, packageName);
        } catch (Exception e) {
            e.printStackTrace();
            // getIdentifier already gives 0 for a name that does not exist, so callers cannot tell
            // a missing resource from a thrown exception.
            identifier = 0;
        }

        return identifier;
    }
}
