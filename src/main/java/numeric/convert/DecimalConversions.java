package numeric.convert;

import kotlin.math.MathKt;

/**
 * Static entry points that only delegate to Kotlin's MathKt.roundToInt and add no conversion rules
 * of their own.
 */
public abstract class DecimalConversions {

    public static int doubleToInt(double x) {
        return MathKt.roundToInt(x);
    }

    public static int floatToInt(float x) {
        return MathKt.roundToInt(x);
    }
}
