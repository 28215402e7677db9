/*
 * Holds a favourite's channel id, name, description, category, icon and url in public fields, with
 * alias accessors that share those fields. Favourites sort by name, ignoring case.
 */
package model;

/**
 * One row of the `favourite` table. Title and name are the same value, as are subtitle, group and
 * category, and logo, icon and image url.
 */
public class FavoriteItem implements Comparable<FavoriteItem> {
    /**
     * Has a getter but no setter, so it is written through the public field.
     */
    public int channelId;
    public String name;
    public String description;
    public String category;
    public String icon;
    public String url;

    public int getChannelId() {
        return channelId;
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
     * setType writes the description field, overwriting any description set before.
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

    public String getImageUrl() {
        return icon;
    }

    /**
     * setImageUrl, setLogo and setIcon all write the same icon field.
     */
    public void setImageUrl(String imageUrl) {
        this.icon = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(FavoriteItem other) {
        // A null name compares as the text "null"; for example "news" and "News" compare equal and
        // give 0.
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}
