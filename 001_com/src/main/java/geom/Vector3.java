package geom;

/**
 * Mutable 3D vector. The static operations write into a result supplied by the caller.
 */
public class Vector3 {
    /**
     * the x value of the vector.
     */
    public double x;

    /**
     * the y value of the vector.
     */
    public double y;

    /**
     * the z value of the vector.
     */
    public double z;

    /**
     * <code>add</code> stores the sum of two vectors in result.
     *
     * @param v the first vector.
     * @param v2 the second vector.
     * @param result the vector receiving the sum.
     */
    public static void add(Vector3 v, Vector3 v2, Vector3 result){
        result.set(v.x + v2.x, v.y + v2.y, v.z + v2.z);
    }



    /**
     * <code>cross</code> stores the cross product of two vectors in result.
     *
     * @param v the first vector.
     * @param v2 the second vector.
     * @param result the vector receiving the cross product.
     */
    public static void cross(Vector3 v, Vector3 v2, Vector3 result){
        // All three components are computed before result is written, so result may be v or v2.
        // perpendicularTo relies on this.
        double cx = v.y * v2.z - v.z * v2.y;
        double cy = v.z * v2.x - v.x * v2.z;
        double cz = v.x * v2.y - v.y * v2.x;
        result.set(cx, cy, cz);
    }

    /**
     * <code>dot</code> returns the dot product of two vectors.
     *
     * @param v the first vector.
     * @param v2 the second vector.
     */
    public static double dot(Vector3 v, Vector3 v2){
        return v.x * v2.x + v.y * v2.y + v.z * v2.z;
    }


    /**
     * Returns 0, 1 or 2 for the component of largest magnitude. Ties go to the later axis, so (1,
     * 1, 0) gives 1 and (1, 1, 1) gives 2.
     */
    public static int dominantAxis(Vector3 v){
        double x = Math.abs(v.x);
        double y = Math.abs(v.y);
        double z = Math.abs(v.z);

        return x > y ? (x > z ? 0 : 2) : (y > z ? 1 : 2);
    }

    /**
     * <code>perpendicularTo</code> stores in result a unit vector perpendicular
     * to v, built by crossing v with the unit axis preceding its dominant axis.
     *
     * @param v the vector to create a perpendicular vector for.
     * @param result the vector receiving the perpendicular vector.
     */
    public static void perpendicularTo(Vector3 v, Vector3 result){
        // Any axis except the dominant one works. v crosses to zero only with an axis it is
        // parallel to, and that axis would be its dominant one. For (0, 0, 5) the y axis is used,
        // giving (-1, 0, 0).
        int smallest = dominantAxis(v) - 1;
        if (smallest < 0) {
            smallest = 2;
        }

        result.zero();
        result.setComponent(smallest, 1);

        cross(v, result, result);
        // A zero v gives a zero cross product, which normalize leaves unchanged, so result is then
        // not a unit vector.
        result.normalize();
    }

    /**
     * <code>subtract</code> stores the difference of two vectors in result.
     *
     * @param v the vector to subtract from.
     * @param v2 the vector to subtract.
     * @param result the vector receiving the difference.
     */
    public static void subtract(Vector3 v, Vector3 v2, Vector3 result){
        result.set(v.x - v2.x, v.y - v2.y, v.z - v2.z);
    }

    public double length(){
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * A zero-length vector is left as is, so its components never become infinite or NaN.
     */
    public void normalize(){
        double length = length();
        if (length != 0) {
            scale(1d / length);
        }
    }

    public void scale(double scalar){
        x *= scalar;
        y *= scalar;
        z *= scalar;
    }

    /**
     * sets the x,y,z values of the vector based on passed doubles.
     *
     * @param fx double
     * @param fy double
     * @param fz double
     */
    public void set(double fx, double fy, double fz){
        this.x = fx;
        this.y = fy;
        this.z = fz;
    }

    public void copyFrom(Vector3 v){
        this.x = v.x;
        this.y = v.y;
        this.z = v.z;
    }

    /**
     * Any index other than 0 or 1 writes z.
     */
    public void setComponent(int i, double v){
        if (i == 0) {
            x = v;
        } else if (i == 1) {
            y = v;
        } else {
            z = v;
        }
    }

    public void zero(){
        x = y = z = 0;
    }

    @Override
    public String toString(){
        return "{ " + Double.toString(x) + ", " + Double.toString(y) + ", " + Double.toString(z) + " }";
    }
}
