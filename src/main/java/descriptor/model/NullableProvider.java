/*
 * Supplies a TypeHolder on demand. EmptyProvider is a single shared instance that always supplies
 * null, and its private constructor keeps INSTANCE the only one.
 */
package descriptor.model;

import types.TypeHolder;

public interface NullableProvider {
    TypeHolder getValue();

    final class EmptyProvider implements NullableProvider {
        public static final EmptyProvider INSTANCE = new EmptyProvider();

        @Override
        public TypeHolder getValue() {
            return null;
        }

        private EmptyProvider() {
        }
    }
}
