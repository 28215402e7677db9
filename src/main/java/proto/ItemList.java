/*
 * Protocol Buffers lite message holding one repeated field, number 1, of embedded Item messages,
 * plus any unrecognised fields kept as raw bytes. Parsing happens in the stream constructor
 * reached through PARSER. Building goes through Builder, which shares its item list with the
 * messages it builds and copies the list only before a later change. Serialized size and
 * initialization state are memoized on the message after the first call.
 */
package proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ItemList extends GeneratedMessageLite implements MessageLiteOrBuilder {

    public static Parser PARSER = new AbstractParser() {
        @Override
        public ItemList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new ItemList(input, registry);
        }
    };

    /**
     * Made with the no-parse constructor, then given an empty list by initFields;
     * Builder.mergeFrom compares against it by identity to skip work.
     */
    private static final ItemList DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ItemList(true);
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * -1 means not yet computed.
     */
    private int memoizedSize = -1;
    private byte memoizedIsInitialized = -1;
    private final ByteString unknownFields;

    private List items;

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public ItemList getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilderFrom(ItemList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills memoizedSize before writing, so later getSerializedSize calls return the cached
        // value.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(1, (MessageLite) items.get(i));
        }
        output.writeRawBytes(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < items.size(); i++) {
            // Each item costs its tag, its length varint and its body: a 5-byte item adds 1 + 1 +
            // 5 = 7 bytes.
            size += CodedOutputStream.computeMessageSize(1, (MessageLite) items.get(i));
        }
        size += unknownFields.size();
        memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // There are no required fields, so the first check marks the message initialized and every
        // later call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    public int getItemsCount() {
        return items.size();
    }

    public List getItemsList() {
        return items;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilderFrom(this);
    }

    private ItemList(GeneratedMessageLite.Builder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    private ItemList(boolean noInit) {
        unknownFields = ByteString.EMPTY;
    }

    private ItemList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {

        initFields();
        int mutableFlag = 0;
        ByteString.Output unknownFieldsBuilder = ByteString.newOutput();
        CodedOutputStream unknownFieldsOutput = CodedOutputStream.newInstance(unknownFieldsBuilder, 1);

        boolean done = false;
        try {
            // Reads tags until readTag returns 0 at the end of input, or until parseUnknownField
            // returns false. Tag 10 is field 1 with wire type 2 (1 << 3 | 2); other tags are
            // copied to the unknown-field stream.
            while (!done) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (parseUnknownField(input, unknownFieldsOutput, extensionRegistry, tag)) {
                            continue;
                        }
                    } else {
                        // Field 1, length-delimited: one embedded item message
                        if ((mutableFlag & 1) != 1) {
                            // The list is made mutable only on the first item, so a message
                            // without items keeps the empty list set by initFields.
                            items = new ArrayList();
                            mutableFlag |= 1;
                        }
                        items.add(input.readMessage(Item.PARSER, extensionRegistry));
                        continue;
                    }
                }
                done = true;
            }
        } catch (InvalidProtocolBufferException ine) {
            // The partly filled message is attached to the exception, so Builder.mergeFrom can
            // still merge what was read.
            throw ine.setUnfinishedMessage(this);
        } catch (IOException ex) {
            throw new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so the unfinished message attached to the exception still gets
            // a read-only list and its unknown fields.
            if ((mutableFlag & 1) == 1) {
                items = Collections.unmodifiableList(items);
            }
            try {
                unknownFieldsOutput.flush();
            } catch (IOException e) {
            } finally {
                unknownFields = unknownFieldsBuilder.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * Bit 0 of bitField0 is set while items is an ArrayList owned by this builder; when it is
     * clear, items may be the empty list or a list shared with a message, and ensureItemsIsMutable
     * copies it before any change.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

        private int bitField0;
        private List items;

        private static Builder create() {
            return new Builder();
        }

        private Builder() {
            this.items = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        private void ensureItemsIsMutable() {
            if ((this.bitField0 & 1) != 1) {
                this.items = new ArrayList(this.items);
                this.bitField0 |= 1;
            }
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFrom((ItemList) other);
        }

        @Override
        public ItemList build() {
            ItemList result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        @Override
        public ItemList getDefaultInstanceForType() {
            return ItemList.getDefaultInstance();
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        public ItemList buildPartial() {
            ItemList result = new ItemList(this);
            if ((this.bitField0 & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                // Clears bit 0 (-2 has every bit but the lowest), so the builder stops writing
                // into the list now shared with result; the next change copies it first.
                this.bitField0 &= -2;
            }
            result.items = this.items;
            return result;
        }

        @Override
        public Builder clone() {
            // Builds a partial message and merges it into a new builder, so both builders share
            // the frozen list until either changes.
            return create().mergeFrom(buildPartial());
        }

        public Builder mergeFrom(ItemList other) {
            if (other == ItemList.getDefaultInstance()) {
                return this;
            }
            if (!other.items.isEmpty()) {
                // An empty builder adopts the other list without copying and clears bit 0, so the
                // list is copied before any later add; otherwise items are appended after this
                // builder's own.
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField0 &= -2;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(other.items);
                }
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            ItemList parsedMessage = null;
            try {
                parsedMessage = (ItemList) ItemList.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (ItemList) e.getUnfinishedMessage();
                throw e;
            } finally {
                // Merges whatever was parsed before the failure; the exception is still rethrown
                // after this block.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }
}
