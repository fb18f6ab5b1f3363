/*
 * Mutable holder for one contact with a checked flag; the single constructor sets every field, and
 * all of them stay public.
 */
package app.model;

/**
 * A built-in contact: image is the name of its drawable.
 */
public class ContactEntry {
    public String name;
    public String number;
    public String image;
    public boolean checked;

    public ContactEntry(String name, String number, String image, boolean checked) {
        this.name = name;
        this.number = number;
        this.image = image;
        this.checked = checked;
    }
}
