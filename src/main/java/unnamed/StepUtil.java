/*
 * Finds the last value in steps from start that does not pass end, for positive or negative steps.
 */
package unnamed;

public final class StepUtil {
    /**
     * Java's % keeps the dividend's sign, so -7 % 3 is -1; adding the modulus turns it into 2.
     */
    private static final int positiveMod(int value, int modulus) {
        int remainder = value % modulus;
        return remainder >= 0 ? remainder : remainder + modulus;
    }

    private static final int stepDistance(int first, int second, int step) {
        return positiveMod(positiveMod(first, step) - positiveMod(second, step), step);
    }

    // Returns the last value reachable from start towards end in increments of step.
    public static final int alignToStep(int start, int end, int step) {
        // For start 0, end 10, step 3, stepDistance is 1, giving 9; for start 10, end 0, step -3,
        // the result is 1.
        if (step > 0) {
            if (start < end) {
                return end - stepDistance(end, start, step);
            }
            return end;
        } else if (step < 0) {
            if (start > end) {
                return end + stepDistance(start, end, -step);
            }
            return end;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
