/*
 * Checks the double and float to int conversions: halves round toward positive infinity, values
 * past the int range clamp to its ends, and NaN throws.
 */
package numeric.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DecimalConversionsTest {

    @Test
    public void roundsHalvesUpClampsAndRefusesNaN() {
        assertEquals(3, DecimalConversions.doubleToInt(2.5));
        // -2.5 goes up to -2, not away from zero.
        assertEquals(-2, DecimalConversions.doubleToInt(-2.5));
        assertEquals(Integer.MAX_VALUE, DecimalConversions.doubleToInt(1e12));
        assertEquals(Integer.MIN_VALUE, DecimalConversions.doubleToInt(-1e12));
        assertEquals(3, DecimalConversions.floatToInt(2.5f));
        assertThrows(IllegalArgumentException.class, () -> DecimalConversions.doubleToInt(Double.NaN));
        assertThrows(IllegalArgumentException.class, () -> DecimalConversions.floatToInt(Float.NaN));
    }
}
