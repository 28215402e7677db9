/*
 * Checks that an ItemList parsed from fixed bytes writes them back unchanged, whether serialized
 * directly, copied through a builder, or merged into a new builder. It also checks that cut input
 * fails while keeping the items already parsed.
 */
package proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class ItemListTest {
    // Field 1 twice: an item holding field 2 = 5, and an item holding field 3 = "A".
    private static final byte[] TWO_ITEMS = {0x0A, 0x02, 0x10, 0x05, 0x0A, 0x03, 0x1A, 0x01, 0x41};

    @Test
    public void parsedListSerializesAndBuildsBackToTheSameBytes() throws Exception {
        ItemList list = (ItemList) ItemList.PARSER.parseFrom(TWO_ITEMS);
        assertEquals(2, list.getItemsCount());
        assertArrayEquals(TWO_ITEMS, list.toByteArray());
        assertArrayEquals(TWO_ITEMS, ItemList.newBuilderFrom(list).build().toByteArray());
        assertArrayEquals(TWO_ITEMS, ((ItemList) ItemList.newBuilder().mergeFrom(TWO_ITEMS).build()).toByteArray());
    }

    @Test
    public void truncatedInputFailsWithTheItemsReadSoFar() {
        // Dropping the last byte cuts the second item short, so parsing fails and the unfinished
        // message holds only the first item.
        InvalidProtocolBufferException e = assertThrows(InvalidProtocolBufferException.class,
                () -> ItemList.PARSER.parseFrom(Arrays.copyOf(TWO_ITEMS, TWO_ITEMS.length - 1)));
        assertEquals(1, ((ItemList) e.getUnfinishedMessage()).getItemsCount());
    }
}
