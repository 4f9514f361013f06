package location;

/**
 * A position of the device; -1 in longitude, latitude or accuracy means that it is unknown.
 */
public class LocationInfo {
    public double longitude = -1.0d;
    public double latitude = -1.0d;
    public float accuracy = -1.0f;
    public float velocity;
    public String address;
}
