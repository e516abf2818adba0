/*
 * Drives SpecialCollageActivity under Robolectric with solid-colour photos and checks each slot's
 * view class and shown bitmap before and after template switches. One test covers a template
 * switch, adding a sticker and text, and saving. The helper covers a shaped slot's trip to the
 * image editor and a drag that swaps it with a plain slot, and runs for a three-photo and a
 * seven-photo layout. Bitmaps pass between the two activities through the static fields
 * SpecialCollageActivity.sharedBitmap and ImageEditorActivity.resultBitmap, not through Intent
 * extras, so the result bitmap must be assigned before the result is delivered.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static com.zalratec.mix.photo.collage.testutil.CollageSteps.near;
import static com.zalratec.mix.photo.collage.testutil.CollageSteps.open;
import static com.zalratec.mix.photo.collage.testutil.CollageSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.testutil.CollageSteps;
import com.zalratec.mix.photo.collage.view.custom.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Stickers start at two thirds of their 720 px box: a phone-sized screen shows them.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SpecialCollageTest {

    @Test
    public void photosShowTemplateSwitchesStickerAndTextAreSaved() throws Exception {
        SpecialCollageActivity activity = open(SpecialCollageActivity.class, Color.RED, Color.GREEN, Color.BLUE);
        // Under the default template the second photo (GREEN) shows in slot two, while slot one is
        // a shaped PorterShapeImageView.
        assertTrue(near(shown(activity, R.id.iv_Image2).getPixel(5, 5), Color.GREEN));
        assertTrue(activity.findViewById(R.id.iv_Image1) instanceof PorterShapeImageView);

        // Template 1 rebuilds slot one as a TouchImageView, and it still shows the first photo
        // (RED), so the photo list survives the switch.
        CollageSteps.pickTemplate(activity, activity.mRvTemplate, 1);
        assertTrue(activity.findViewById(R.id.iv_Image1) instanceof TouchImageView);
        assertTrue(near(shown(activity, R.id.iv_Image1).getPixel(5, 5), Color.RED));

        // The returned sticker id goes on to saveShows; the layer then holds two items, the
        // sticker and the text.
        int sticker = CollageSteps.addStickerAndText(activity, R.id.main_d);
        assertEquals(2, activity.mStickerView.stickers.size());
        CollageSteps.saveShows(activity, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, sticker);
    }

    /** Taps the shaped slot of a mixed template, answers the editor, then drops a plain slot on it. */
    private static void shapedSlotEditsAndSwaps(SpecialCollageActivity activity, int template, int shapedId, int plainId)
            throws Exception {
        CollageSteps.pickTemplate(activity, activity.mRvTemplate, template);
        assertTrue(activity.findViewById(shapedId) instanceof PorterShapeImageView);
        Bitmap plain = shown(activity, plainId);
        activity.findViewById(shapedId).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), request.getComponent().getClassName());
        // The editor is started with no bitmap in the Intent: the slot's bitmap must be the same
        // object as the static sharedBitmap.
        assertSame(shown(activity, shapedId), SpecialCollageActivity.sharedBitmap);
        // The result Intent below carries no extras, so the bitmap the slot shows afterwards can
        // only come from this static field, which must be set before receiveResult.
        ImageEditorActivity.resultBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertSame(ImageEditorActivity.resultBitmap, shown(activity, shapedId));

        // The slots trade bitmaps by reference in both directions, so the plain slot's earlier
        // bitmap and the edited one simply change places.
        CollageSteps.drop(activity.findViewById(plainId), activity.findViewById(shapedId));
        assertSame(plain, shown(activity, shapedId));
        assertSame(ImageEditorActivity.resultBitmap, shown(activity, plainId));
    }

    @Test
    public void mixedTemplatesWireTheShapedSlotAsShaped() throws Exception {
        // The three-photo layout's template 2 has its shaped slot first; the seven-photo layout's
        // template 1 has it last, at iv_Image7, with iv_Image1 as the plain slot.
        shapedSlotEditsAndSwaps(open(SpecialCollageActivity.class, Color.RED, Color.GREEN, Color.BLUE),
                2, R.id.iv_Image1, R.id.iv_Image3);
        shapedSlotEditsAndSwaps(open(SpecialCollageActivity.class, Color.RED, Color.GREEN, Color.BLUE, Color.CYAN,
                Color.GRAY, Color.BLACK, Color.WHITE), 1, R.id.iv_Image7, R.id.iv_Image1);
    }
}
