package geom;

/**
 * Mutable 3x3 matrix of doubles, stored by rows; Rotations fills it element by element.
 */
public class Matrix3 {
    private final double[] m = new double[9];

    public void setElement(int row, int col, double value) {
        m[3 * row + col] = value;
    }
}
