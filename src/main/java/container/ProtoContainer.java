package container;

/**
 * A serialized metadata message.
 */
public interface ProtoContainer {
}
