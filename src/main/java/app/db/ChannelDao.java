package app.db;

import java.util.List;

/**
 * Access to stored channels by name. insertChannel returns a long.
 */
public interface ChannelDao {
    List<model.Channel> getAllChannels();

    model.Channel findChannelByName(String name);

    int countByName(String name);

    long insertChannel(model.Channel channel);

    void clearChannels();
}
