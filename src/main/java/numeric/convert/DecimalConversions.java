package numeric.convert;

/**
 * Static entry points that only delegate to NumberConverter and add no conversion rules of their
 * own.
 */
public abstract class DecimalConversions extends NumberConverter {

    public static int doubleToInt(double x) {
        return NumberConverter.doubleToInt(x);
    }

    public static int floatToInt(float x) {
        return NumberConverter.floatToInt(x);
    }
}
