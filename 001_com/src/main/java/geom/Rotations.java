/*
 * Builds a 3x3 rotation matrix from a rotation vector whose direction is the axis and whose length
 * is the angle in radians. fromRotationVector turns the squared length into the Rodrigues
 * coefficients sin(t)/t and (1-cos t)/t², using short series for tiny angles. fillRotation then
 * writes all nine entries of the caller's Matrix3 from those coefficients and the unnormalized
 * vector.
 */
package geom;

public class Rotations {
    private static Vector3 scratchVecA = new Vector3();
    private static Vector3 scratchVecB = new Vector3();
    private static Vector3 scratchVecC = new Vector3();
    private static Vector3 scratchVecD = new Vector3();
    private static Vector3 scratchVecE = new Vector3();
    private static Matrix3 scratchMatA = new Matrix3();
    private static Matrix3 scratchMatB = new Matrix3();
    private static Vector3 scratchVecF = new Vector3();
    private static Vector3 scratchVecG = new Vector3();

    // rotation = I + sine * [axis]x + cosine * [axis]x^2
    private static void fillRotation(Vector3 axis, double sine, double cosine, Matrix3 rotation) {
        // Because the coefficients are already divided by t and t², the unnormalized vector can
        // stand in for the unit axis, so no normalization is needed here.
        double xSquared = axis.x * axis.x;
        double ySquared = axis.y * axis.y;
        double zSquared = axis.z * axis.z;
        rotation.setElement(0, 0, 1.0 - ((ySquared + zSquared) * cosine));
        rotation.setElement(1, 1, 1.0 - ((xSquared + zSquared) * cosine));
        rotation.setElement(2, 2, 1.0 - ((xSquared + ySquared) * cosine));
        double sine2 = axis.z * sine;
        double temp1 = axis.x * axis.y * cosine;
        rotation.setElement(0, 1, temp1 - sine2);
        rotation.setElement(1, 0, temp1 + sine2);
        double sine3 = axis.y * sine;
        double temp2 = axis.x * axis.z * cosine;
        rotation.setElement(0, 2, temp2 + sine3);
        rotation.setElement(2, 0, temp2 - sine3);
        double sine4 = axis.x * sine;
        double temp3 = axis.y * axis.z * cosine;
        rotation.setElement(1, 2, temp3 - sine4);
        rotation.setElement(2, 1, temp3 + sine4);
    }

    public static void fromRotationVector(Vector3 vec, Matrix3 result) {
        double tSquared = Vector3.dot(vec, vec);
        double t = Math.sqrt(tSquared);
        double sine, cosine;
        // small angles use series expansions instead of sin/cos
        if (tSquared < 1E-8) {
            // Below t = 1E-4 this uses sin(t)/t ≈ 1 - t²/6, where the constant is 1/6 at float
            // precision, and holds the second coefficient at 0.5. A zero vector therefore yields
            // the identity without dividing by t.
            tSquared *= 0.1666666716337204;
            sine = 1.0 - tSquared;
            cosine = 0.5;
        } else if (tSquared < 1E-6) {
            // This line must run before the next one, which overwrites tSquared with t²/6.
            cosine = 0.5 - (0.0416666679084301 * tSquared);
            tSquared *= 0.1666666716337204;
            sine = 1.0 - (tSquared * (1.0 - tSquared));
        } else {
            // Example: t = 1 gives sine ≈ 0.8415 and cosine ≈ 0.4597.
            double temp = 1.0 / t;
            sine = temp * Math.sin(t);
            cosine = temp * temp * (1.0 - Math.cos(t));
        }
        fillRotation(vec, sine, cosine, result);
    }


}
