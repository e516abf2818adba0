/*
 * Checks the collage styles that CollageManager offers for one to nine photos. It also checks how
 * a style's FrameItem slots become pixel rectangles and clip paths once spacing and margin are
 * set, and that the aspect-aware constructor adds a style shaped like the photo.
 */
package app.collage.core.base.resource.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.photo.editor.media.collage.layout.FrameItem;

@RunWith(RobolectricTestRunner.class)
public class CollageManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyPhotoCountHasStylesWithOneSlotPerPhoto() {
        for (int count = 1; count <= 9; count++) {
            CollageManager manager = new CollageManager(context, count);
            // For every photo count there must be at least two styles, and each style must have
            // exactly one frame per photo. getStyle one past the end returns null.
            assertTrue(manager.getCount() >= 2);
            for (int i = 0; i < manager.getCount(); i++) {
                assertEquals(count, manager.getStyle(i).getFrames().size());
            }
            assertNull(manager.getStyle(manager.getCount()));
        }
    }

    @Test
    public void innerSpacingPartsNeighboursAndOuterMarginInsetsTheBorder() {
        CollageStyle halves = new CollageManager(context, 2).getStyle(0);
        FrameItem left = halves.getFrames().get(0);
        FrameItem right = halves.getFrames().get(1);
        for (FrameItem frame : halves.getFrames()) {
            frame.setTouchlineWidth(100);
            frame.setCorner(40);
        }
        // With these values the frames on the 3060-wide canvas sit 40 in from the border and 100
        // apart: the left frame ends at 1480 and the right one begins at 1580.
        assertEquals(new Rect(40, 40, 1480, 3020), left.getRect(1f));
        assertEquals(new Rect(1580, 40, 3020, 3020), right.getRect(1f));
        // The argument scales only the height. At 0.5 the bottom edge is 3060·0.5 − 40 = 1490,
        // while the left, top and right edges stay the same.
        assertEquals(new Rect(40, 40, 1480, 1490), left.getRect(0.5f));

        RectF bounds = new RectF();
        // The left frame is 1440 by 2980. At 0.1 its path is 144 by 298 and starts at the origin.
        Path path = left.getPath(0.1f, 0.1f, 40, 40, 1f);
        path.computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 144, 298), bounds);
    }

    @Test
    public void singlePhotoStyleFollowsThePhotoAspect() {
        // The 400 by 200 photo has a 2:1 aspect, which adds one style to the usual list.
        CollageManager manager = new CollageManager(context, 1, 400, 200);
        assertEquals(new CollageManager(context, 1).getCount() + 1, manager.getCount());
        FrameItem slot = manager.getStyle(0).getFrames().get(0);
        slot.setTouchlineWidth(0);
        slot.setCorner(0);
        // With no spacing, the slot fills the full 3060 width and is 1530 high, centred, so it
        // runs from 765 to 2295.
        assertEquals(new Rect(0, 765, 3060, 2295), slot.getRect(1f));
    }
}
