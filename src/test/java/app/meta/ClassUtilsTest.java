/*
 * Checks ClassUtils.isClassWithBody against stubs. It must hold only for a ClassifierWithArgs that
 * has an outer type and is not an inner class. A plain KotlinType that is not a classifier never
 * qualifies.
 */
package app.meta;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClassUtilsTest {

    /**
     * Builds a stub classifier that answers only the two questions the check asks: its outer type,
     * which may be null, and whether it is inner.
     */
    private static ClassifierWithArgs classType(KotlinType outer, boolean inner) {
        return new ClassifierWithArgs() {
            @Override
            public boolean isInnerClass() {
                return inner;
            }

            @Override
            public KotlinType getOuterType() {
                return outer;
            }
        };
    }

    @Test
    public void onlyANestedNonInnerClassHasABody() {
        KotlinType outer = new KotlinType() {
        };
        assertTrue(ClassUtils.isClassWithBody(classType(outer, false)));
        assertFalse(ClassUtils.isClassWithBody(classType(outer, true)));
        assertFalse(ClassUtils.isClassWithBody(classType(null, false)));
        assertFalse(ClassUtils.isClassWithBody(outer));
    }
}
