package app.db;

import java.util.List;

/**
 * Access to stored channels by url. insertChannel returns a long.
 */
public interface ChannelDao {
    List<model.Channel> getAllChannels();

    model.Channel findChannelByUrl(String url);

    int deleteByUrl(String url);

    long insertChannel(model.Channel channel);

    void clearChannels();
}
