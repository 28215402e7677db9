package app.db;

import java.util.List;

/**
 * Access to stored channels by name. insertChannel returns a long.
 */
public interface ChannelDao {
    List<app.model.Channel> getAllChannels();

    app.model.Channel findChannelByName(String name);

    int countByName(String name);

    long insertChannel(app.model.Channel channel);

    void clearChannels();
}
