package com.dalnolin.mediakit.imaging;

/** The nine values of a 3x3 matrix, row by row as android.graphics.Matrix.getValues gives them. */
public final class MatrixValues {
    private final float[] v;

    public MatrixValues(float[] values) {
        this.v = values.clone();
    }

    public float[] values() {
        return v.clone();
    }

    /** The inverse (adjugate over determinant); a singular matrix has none and throws. */
    public MatrixValues invert() {
        float a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7], i = v[8];
        float det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
        if (det == 0f) {
            throw new IllegalStateException("matrix is not invertible");
        }
        return new MatrixValues(new float[]{
                (e * i - f * h) / det, (c * h - b * i) / det, (b * f - c * e) / det,
                (f * g - d * i) / det, (a * i - c * g) / det, (c * d - a * f) / det,
                (d * h - e * g) / det, (b * g - a * h) / det, (a * e - b * d) / det});
    }
}
