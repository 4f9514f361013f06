/*
 * Public mutable holder pairing a name and value with an enabled flag and item list.
 */
package api;

public class ConfigInfo {
    public String name;
    public String value;
    public boolean enabled;
    public String[] items;
}
