package unnamed;

import java.util.Random;

public final class RandomUtil {

    private static Random rng = new Random();

    public static final int nextBelow(int max) {
        try { //A zero max yields 0 instead of throwing
            // Shifting left, then unsigned right, clears the sign bit, so the dividend is never
            // negative.
            return ((rng.nextInt() << 1) >>> 1) % max;
        } catch (Exception e) {
            return 0;
        }
    }
}
