package platform;

import v8.c_2;

public abstract class PlatformDependentNames {
    /**
     * Built once when the class loads; the getter always returns this same instance.
     */
    private static final c_2 platformDependentName = new c_2("kotlin.internal.PlatformDependent");

    public static final c_2 getPlatformDependentName() {
        return platformDependentName;
    }
}
