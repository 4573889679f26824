/*
 * Computes the last value a stepped progression from start to end actually reaches, for int and
 * for long. A modulus that never goes negative keeps the arithmetic correct for negative operands.
 */
package progression;

public final class ProgressionKt {

    /**
     * For start 1, end 9, step 3: positiveMod(9,3)=0 and positiveMod(1,3)=1, so the difference is
     * (0-1) mod 3 = 2, giving 9-2=7. A step of 0 throws, and a start already past end returns end
     * unchanged.
     */
    public static final int getProgressionLastElement(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                return i2 - modularDifferenceInt(i2, i, i3);
            }
        } else if (i3 < 0) {
            return i > i2 ? i2 + modularDifferenceInt(i, i2, -i3) : i2;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return i2;
    }

    private static final int modularDifferenceInt(int i, int i2, int i3) {
        return positiveMod(positiveMod(i, i3) - positiveMod(i2, i3), i3);
    }

    private static final long modularDifferenceLong(long j, long j2, long j3) {
        return positiveModLong(positiveModLong(j, j3) - positiveModLong(j2, j3), j3);
    }

    /**
     * Java's % keeps the sign of the dividend, so adding the divisor turns -1 mod 3 into 2.
     */
    private static final int positiveMod(int i, int i2) {
        int i3 = i % i2;
        return i3 >= 0 ? i3 : i3 + i2;
    }

    private static final long positiveModLong(long j, long j2) {
        long j3 = j % j2;
        return j3 >= 0 ? j3 : j3 + j2;
    }

    public static final long getProgressionLastElementLong(long j, long j2, long j3) {
        if (j3 > 0) {
            return j < j2 ? j2 - modularDifferenceLong(j2, j, j3) : j2;
        } else if (j3 < 0) {
            return j > j2 ? j2 + modularDifferenceLong(j, j2, -j3) : j2;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
