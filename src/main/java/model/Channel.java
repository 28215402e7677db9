/*
 * Holds one channel's id, name, description, category, icon and stream url in public fields. Extra
 * getters and setters read and write the same fields under other names. Channels sort by name,
 * ignoring case.
 */
package model;

/**
 * One channel: a row of the `history` table and the in-memory channel of a playlist. Title and
 * name are the same value, as are subtitle, group and category, and logo, icon and image url.
 */
public class Channel implements Comparable<Channel> {
    public int id;
    public String name;
    public String description;
    public String category;
    public String icon;
    /**
     * Read from a playlist file, this is the first line after the channel's #EXTINF that is not
     * blank and does not start with #.
     */
    public String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The type is stored in the description field, so setType and setDescription overwrite each
     * other.
     */
    public void setType(String type) {
        this.description = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGroup() {
        return category;
    }

    public void setGroup(String group) {
        this.category = group;
    }

    public String getSubtitle() {
        return category;
    }

    public void setSubtitle(String subtitle) {
        this.category = subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLogo() {
        return icon;
    }

    public void setLogo(String logo) {
        this.icon = logo;
    }

    public String getLogoUrl() {
        return icon;
    }

    public String getImageUrl() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(Channel other) {
        // String.valueOf turns a null name into the text "null", so a channel with no name sorts
        // under that word instead of throwing; "abc" comes before "ABD" because case is ignored.
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}
