/*
 * Plain mutable holder for one call history row, filled from a cursor in getCalls or before an
 * insert.
 */
package app.model;

/**
 * One row of CALLER_DETAILS. With imageType 1, image is a drawable name; otherwise a path or URI.
 */
public class CallRecord {
    public int id;
    public String name;
    public String number;
    public String date;
    public String duration;
    public String image;
    public int imageType;
}
