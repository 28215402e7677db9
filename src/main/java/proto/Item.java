/*
 * Reads a protobuf-lite message without knowing its schema. The parsing constructor copies each
 * field's bytes into one ByteString, writeTo writes them back unchanged, and the size is the byte
 * count. The Builder gathers those bytes as unknown fields, joining them on each merge, and build
 * turns them into a new Item.
 */
package proto;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * One embedded item message of an ItemList. It names none of its fields: every field read is kept
 * as it came and written back unchanged.
 */
public final class Item extends GeneratedMessageLite implements MessageLiteOrBuilder {

    /**
     * parsePartialFrom hands straight to the parsing constructor, which also backs
     * Builder.mergeFrom(CodedInputStream).
     */
    public static final Parser PARSER = new AbstractParser() {
        @Override
        public Item parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new Item(input, registry);
        }
    };

    /**
     * An empty default whose serialized size is 0.
     */
    private static final Item DEFAULT_INSTANCE = new Item(ByteString.EMPTY);

    /**
     * Holds every field exactly as encoded on the wire, tags included, in the order they were
     * read.
     */
    private final ByteString fields;

    private Item(ByteString fields) {
        this.fields = fields;
    }

    private Item(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        ByteString.Output fieldsBuilder = ByteString.newOutput();
        // The output writes into fieldsBuilder through a one-byte buffer, so almost nothing waits
        // in the buffer.
        CodedOutputStream fieldsOutput = CodedOutputStream.newInstance(fieldsBuilder, 1);
        try {
            int tag = input.readTag();
            // readTag returns 0 at the end of input. parseUnknownField copies the field's bytes to
            // fieldsOutput and returns false on an end-group tag, so the loop also stops at the
            // end of a group.
            while (tag != 0 && parseUnknownField(input, fieldsOutput, registry, tag)) {
                tag = input.readTag();
            }
            // Flushes before toByteString, or bytes still in the output's buffer would be left out
            // of fields.
            fieldsOutput.flush();
        } catch (InvalidProtocolBufferException e) {
            // Parse errors go up unchanged. Any other IOException is wrapped, so callers only ever
            // see InvalidProtocolBufferException.
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        fields = fieldsBuilder.toByteString();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes the stored bytes with no tag or length of its own, so the output matches the
        // input byte for byte.
        output.writeRawBytes(fields);
    }

    @Override
    public int getSerializedSize() {
        // Equals the size of what writeTo writes, because writeTo writes fields as they are.
        return fields.size();
    }

    @Override
    public boolean isInitialized() {
        // No field is known to be required, so every Item counts as complete.
        return true;
    }

    @Override
    public Item getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        return new Builder().mergeFrom(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

        @Override
        public Builder mergeFrom(GeneratedMessageLite other) {
            // Adds the other Item's bytes after those already held. A field repeated by two merges
            // is kept twice. The other message must be an Item, or the cast throws.
            setUnknownFields(getUnknownFields().concat(((Item) other).fields));
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return mergeFrom((Item) PARSER.parsePartialFrom(input, registry));
        }

        @Override
        public Item build() {
            return buildPartial();
        }

        @Override
        public Item buildPartial() {
            // Builds from a snapshot of the unknown fields gathered so far. build calls this too,
            // so both give the same result.
            return new Item(getUnknownFields());
        }

        @Override
        public Builder clone() {
            // Copies by building the current state and merging it into a new Builder.
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public Item getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public boolean isInitialized() {
            return true;
        }
    }
}
