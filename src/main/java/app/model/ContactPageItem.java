/*
 * Immutable holder for one contact page, which CallScreenActivity builds from three parallel
 * string arrays.
 */
package app.model;

/**
 * One page of the call screen: image is the name of its drawable.
 */
public class ContactPageItem {
    public final String name;
    public final String number;
    public final String image;

    public ContactPageItem(String name, String number, String image) {
        this.name = name;
        this.number = number;
        this.image = image;
    }
}
