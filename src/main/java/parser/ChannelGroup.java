/*
 * Holds a mutable channel list that the parser fills in place; getChannels returns the live list,
 * not a copy.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import model.Channel;

/**
 * The channels of one parsed playlist, in playlist order.
 */
public class ChannelGroup {
    private final List<Channel> channels = new ArrayList<>();

    public List<Channel> getChannels() {
        return channels;
    }
}
