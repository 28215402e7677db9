/*
 * Holds an option card's title and its drawable resource name, both fixed at construction and read
 * through getters.
 */
package model;

/**
 * One option card: its title and the name of the drawable shown on it.
 */
public class CardItem {
    private final String title;
    private final String imageResourceName;

    public CardItem(String title, String imageResourceName) {
        this.title = title;
        this.imageResourceName = imageResourceName;
    }

    public String getTitle() {
        return title;
    }

    public String getImageResourceName() {
        return imageResourceName;
    }
}
