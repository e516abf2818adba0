/*
 * Pairs an image path with a date string; the constructor takes the date first, then the path, the
 * same order as PairStringListener.
 */
package app.model;

public class ImageEntry {
    public String path;
    public String date;

    public ImageEntry(String date, String path) {
        this.path = path;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }
}
