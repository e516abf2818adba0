/*
 * A frame image resource with a fixed name; its path, fill mode and source come from ImageItem and
 * CollageItem and are set after construction.
 */
package app.collage.core.base.resource.model;

/**
 * A decorative frame drawn over the whole collage: artwork stretched over the collage, with
 * transparent windows where the photos show. The name "ori" stands for no frame.
 */
public class CollageTemplate extends ImageItem {

    private final String name;

    public CollageTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
