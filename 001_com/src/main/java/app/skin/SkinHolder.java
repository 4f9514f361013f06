package app.skin;

/**
 * The ring pages' skin: the one instance that a page with skin resources is shown in.
 */
public class SkinHolder {
    private static final SkinHolder INSTANCE = new SkinHolder();

    public static SkinHolder getInstance() {
        return INSTANCE;
    }
}
