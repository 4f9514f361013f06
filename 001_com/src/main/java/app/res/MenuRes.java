/*
 * Holds five named int values beginning with 0x7f0d; main_menu and simple_menu are blank finals
 * set in the static block.
 */
package app.res;

public final class MenuRes {
    public static final int example_menu = 0x7f0d0000;
    public static final int example_menu2 = 0x7f0d0001;
    public static final int main_menu;
    public static final int play_menu = 0x7f0d0003;
    public static final int simple_menu;

    static {
        main_menu = 0x7f0d0002;
        simple_menu = 0x7f0d0004;
    }
}
