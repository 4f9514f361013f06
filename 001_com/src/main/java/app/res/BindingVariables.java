package app.res;

/**
 * The ids of the local-life module's binding variables (the data binding compiler's BR): the
 * names that the module's mapper lists keep its numbers, the others follow them.
 */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int ad = 32;
    public static final int barHeight = 1;
    public static final int city = 8;
    public static final int cityName = 33;
    public static final int content = 9;
    public static final int count = 34;
    public static final int coverUrl = 35;
    public static final int departureCity = 36;
    public static final int dialog = 37;
    public static final int enabled = 38;
    public static final int forceUpdate = 39;
    public static final int fragment = 40;
    public static final int height = 13;
    public static final int hitchItem = 41;
    public static final int imageUrl = 42;
    public static final int index = 43;
    public static final int indicatorSize = 44;
    public static final int label = 45;
    public static final int listener = 46;
    public static final int loading = 47;
    public static final int message = 48;
    public static final int mobile = 22;
    public static final int modularOne = 49;
    public static final int modularThree = 50;
    public static final int modularTwo = 51;
    public static final int modulars = 52;
    public static final int navHeight = 53;
    public static final int playing = 54;
    public static final int position = 55;
    public static final int progress = 27;
    public static final int provinceName = 56;
    public static final int selected = 57;
    public static final int show = 28;
    public static final int showControls = 58;
    public static final int stateValue = 59;
    public static final int statusHeight = 60;
    public static final int subtitle = 61;
    public static final int text = 62;
    public static final int tik = 63;
    public static final int title = 31;
    public static final int updateBean = 64;
    public static final int visibility = 65;
    public static final int visible = 66;
    public static final int waterfall = 67;
}
