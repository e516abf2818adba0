/*
 * An immutable pairing of a style's frame list and corner radius, as built by CollageManager. The
 * list is stored as passed, not copied, so later changes to it show through getFrames.
 */
package app.collage.core.base.resource.model;

import java.util.List;

import lib.photo.editor.media.collage.layout.FrameItem;

/**
 * One grid layout: its photo slots in photo order and its initial corner radius in px.
 */
public class CollageStyle extends CollageItem {

    private final List<FrameItem> frames;
    private final int radius;

    public CollageStyle(List<FrameItem> frames, int radius) {
        this.frames = frames;
        this.radius = radius;
    }

    public List<FrameItem> getFrames() {
        return frames;
    }

    public int getRadius() {
        return radius;
    }
}
