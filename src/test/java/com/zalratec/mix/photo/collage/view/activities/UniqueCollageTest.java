/*
 * Runs UniqueActivity under Robolectric with solid-colour photos. One test takes four photos
 * through a template switch, a sticker plus text, and a save. The other takes two photos and
 * checks that dragging between a shaped and a plain slot swaps their bitmaps by reference, and
 * that a second drag swaps them back.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static com.zalratec.mix.photo.collage.testutil.CollageSteps.drop;
import static com.zalratec.mix.photo.collage.testutil.CollageSteps.near;
import static com.zalratec.mix.photo.collage.testutil.CollageSteps.open;
import static com.zalratec.mix.photo.collage.testutil.CollageSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.testutil.CollageSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Stickers start at two thirds of their 720 px box: a phone-sized screen shows them.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UniqueCollageTest {

    @Test
    public void photosShowTemplateSwitchesStickerAndTextAreSaved() throws Exception {
        UniqueActivity activity = open(UniqueActivity.class, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA);
        assertTrue(near(shown(activity, R.id.iv_Image4).getPixel(5, 5), Color.MAGENTA));
        // The default width of slot one is kept to show that template 1 lays that slot out at a
        // different size.
        int width = activity.findViewById(R.id.iv_Image1).getWidth();

        CollageSteps.pickTemplate(activity, activity.mRvTemplate, 1);
        assertTrue(near(shown(activity, R.id.iv_Image1).getPixel(5, 5), Color.RED));
        assertNotEquals(width, activity.findViewById(R.id.iv_Image1).getWidth());

        int sticker = CollageSteps.addStickerAndText(activity, R.id.main_uni);
        assertEquals(2, activity.mStickerView.stickers.size());
        // saveShows gets all four photo colours, YELLOW and the sticker id.
        CollageSteps.saveShows(activity, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA, Color.YELLOW, sticker);
    }

    @Test
    public void dragSwapsShapedAndPlainSlots() throws Exception {
        // With only two photos, template 1 makes slot one a shaped PorterShapeImageView beside a
        // plain slot two.
        UniqueActivity activity = open(UniqueActivity.class, Color.RED, Color.GREEN);
        CollageSteps.pickTemplate(activity, activity.mRvTemplate, 1);
        Bitmap red = shown(activity, R.id.iv_Image1);
        Bitmap green = shown(activity, R.id.iv_Image2);
        assertTrue(activity.findViewById(R.id.iv_Image1) instanceof PorterShapeImageView);

        // assertSame shows the bitmaps are exchanged and not copied, so the reverse drop must
        // restore the starting pair exactly.
        drop(activity.findViewById(R.id.iv_Image1), activity.findViewById(R.id.iv_Image2));
        assertSame(green, shown(activity, R.id.iv_Image1));
        assertSame(red, shown(activity, R.id.iv_Image2));
        drop(activity.findViewById(R.id.iv_Image2), activity.findViewById(R.id.iv_Image1));
        assertSame(red, shown(activity, R.id.iv_Image1));
        assertSame(green, shown(activity, R.id.iv_Image2));
    }
}
