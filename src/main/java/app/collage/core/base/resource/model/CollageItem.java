/*
 * Base class of the collage resources that records whether an item's path points into the app's
 * assets or the file system; it defaults to the assets until setSource changes it.
 */
package app.collage.core.base.resource.model;

/**
 * Base of the grid-collage resources (styles, backgrounds, frames): says where an item's files
 * are read from.
 */
public class CollageItem {

    /**
     * ASSERT: a path inside the app's assets; CACHE: a path in the file system.
     */
    public enum Source {
        ASSERT,
        CACHE
    }

    private Source source = Source.ASSERT;

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }
}
