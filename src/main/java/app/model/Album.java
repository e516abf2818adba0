/*
 * Holds an album id, name and image URL. It is filled through either the no-argument constructor
 * or the image-URL constructor, plus the setters; the id has no setter and is set through the
 * public field.
 */
package app.model;

public class Album {
    public String albumId;
    public String albumName;
    public String imgUrl;

    public Album() {

    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Leaves the id and name null.
     */
    public Album(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
