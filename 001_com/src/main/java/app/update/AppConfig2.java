/*
 * Holds one global debug switch; when it is true, UcmLoader adds a test header to its requests.
 */
package app.update;

public class AppConfig2 {

    public static boolean debug = false;

}
