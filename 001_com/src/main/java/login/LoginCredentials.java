/*
 * Plain mutable holder for a key, a value and an integer status.
 */
package login;

public class LoginCredentials {
    public String key;
    public String value;
    public int status;
}
