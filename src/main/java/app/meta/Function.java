/*
 * A Callable Member with a suspend flag, return type, value parameters and extension receiver.
 */
package app.meta;

import java.util.List;

public interface Function extends Callable, Member {

    boolean isSuspend();

    KotlinType getReturnType();

    List getValueParameters();

    Named getExtensionReceiver();
}
