/*
 * Parses an M3U file line by line. An #EXTINF line becomes a pending channel, and the next
 * non-blank line not starting with # gives it a url and adds it to the group. Attributes come from
 * key="value" pairs, and the name from the text after the first unquoted comma.
 */
package parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.Channel;

/**
 * Reads an M3U playlist file: each #EXTINF line gives a channel's logo (tvg-logo), category
 * (group-title, null when absent) and name (after the first comma outside quotes; it may hold
 * commas); the next line that is not a # line is its stream url.
 */
public final class ChannelRepository {
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private ChannelRepository() {
    }

    /**
     * The channels of the playlist file at path; a file that cannot be read gives no channels.
     */
    public static ChannelGroup parse(String path) {
        ChannelGroup group = new ChannelGroup();
        if (path == null) {
            return group;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            read(new BufferedReader(reader), group);
        } catch (IOException e) {
            return group;
        }
        return group;
    }

    static void read(BufferedReader reader, ChannelGroup group) throws IOException {
        Channel pending = null;
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                // A second #EXTINF before any url replaces the pending channel, and a url line
                // with no pending channel is skipped.
                pending = channelOf(line);
            } else if (!line.isEmpty() && !line.startsWith("#") && pending != null) {
                pending.setUrl(line);
                group.getChannels().add(pending);
                pending = null;
            }
        }
    }

    private static Channel channelOf(String extinf) {
        Channel channel = new Channel();
        Matcher m = ATTRIBUTE.matcher(extinf);
        while (m.find()) {
            // Empty values are ignored, so category stays null when group-title is empty or
            // absent.
            if (m.group(1).equalsIgnoreCase("tvg-logo") && !m.group(2).isEmpty()) {
                channel.setIcon(m.group(2));
            } else if (m.group(1).equalsIgnoreCase("group-title") && !m.group(2).isEmpty()) {
                channel.setCategory(m.group(2));
            }
        }
        // For #EXTINF:-1 group-title="A, B",News 24 the comma inside quotes is skipped and the
        // name is "News 24". With no unquoted comma, nameStart stays 0 and the whole line becomes
        // the name.
        int nameStart = 0;
        boolean quoted = false;
        for (int i = 0; i < extinf.length(); i++) {
            char c = extinf.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                nameStart = i + 1;
                break;
            }
        }
        channel.setName(extinf.substring(nameStart).trim());
        return channel;
    }
}
