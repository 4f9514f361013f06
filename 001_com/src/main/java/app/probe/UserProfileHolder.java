/*
 * Process-wide static mobile number and city, empty until set; setMobile is marked deprecated.
 */
package app.probe;

public final class UserProfileHolder {
    public static String mobile = "";
    public static String city = "";

    @Deprecated
    public static void setMobile(String mobile2) {
        mobile = mobile2;
    }

    public static void setCity(String city2) {
        city = city2;
    }
}
