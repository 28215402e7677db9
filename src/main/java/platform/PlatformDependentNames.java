/*
 * Holds one fixed ClassName for kotlin.internal.PlatformDependent, which is built once and
 * returned by a static getter.
 */
package platform;

import ids.ClassName;

public abstract class PlatformDependentNames {
    private static final ClassName platformDependentName = new ClassName("kotlin.internal.PlatformDependent");

    public static final ClassName getPlatformDependentName() {
        return platformDependentName;
    }
}
