/*
 * Drives one photo from the collage screen through the image editor and back. The test writes
 * three coloured photos, opens a UniqueActivity collage with them, taps slot three and builds the
 * editor from the intent that tap started. It then applies filter, contrast, overlay, rotate, flip
 * and blur in turn, checking each on the editor's current bitmap, which click reads. Last, the
 * editor's result is delivered to the collage with receiveResult, and the edited bitmap must stay
 * in slot three even after another template is picked.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.os.Looper.getMainLooper;
import static com.zalratec.mix.photo.collage.testutil.CollageSteps.near;
import static com.zalratec.mix.photo.collage.testutil.CollageSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.testutil.CollageSteps;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {

    /**
     * Clicks the view with the given id and runs the main looper so posted work finishes, then
     * returns the bitmap the editor now shows. An id of 0 skips the click and only reads the
     * bitmap.
     */
    private static Bitmap click(ImageEditorActivity editor, int id) {
        if (id != 0) {
            editor.findViewById(id).performClick();
            shadowOf(getMainLooper()).idle();
        }
        // The cast assumes the editor shows a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) editor.mPhotoEditor.getDrawable()).getBitmap();
    }

    @Test
    public void editsOfTheThirdSlotGoBackIntoIt() throws Exception {
        ArrayList<String> paths = CollageSteps.photos(Color.RED, Color.GREEN, Color.BLUE);
        // the third photo gets a white top-left corner, so rotate and flip show
        Bitmap corner = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        corner.eraseColor(Color.BLUE);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // Draws a 30x30 white square at the origin of the 120x90 blue image, so rotating moves it
        // off (0,0) and a flip mirrors it, which the later asserts detect.
        new Canvas(corner).drawRect(0, 0, 30, 30, white);
        try (FileOutputStream out = new FileOutputStream(paths.get(2))) {
            corner.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UniqueActivity.class).putStringArrayListExtra("key_list_path", paths);
        UniqueActivity collage = Robolectric.buildActivity(UniqueActivity.class, start).setup().visible().get();
        Bitmap slot = shown(collage, R.id.iv_Image3);
        collage.findViewById(R.id.iv_Image3).performClick();
        Intent request = CollageSteps.nextStarted(collage);
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, request).setup().visible().get();
        // assertSame: the editor starts on the same bitmap object the slot showed.
        assertSame(slot, click(editor, 0));
        // The right-most column of the top row, far from the white corner, so it samples the blue
        // area while the colour steps run.
        int x = slot.getWidth() - 1;

        click(editor, R.id.ll_effect_3d);
        CollageSteps.tap(editor.mRvFilter, 3);
        assertTrue(near(click(editor, 0).getPixel(x, 0), Color.YELLOW));
        click(editor, R.id.ll_contrast_3d);
        editor.mSeekBarContrast.setProgress(5);
        Bitmap contrasted = click(editor, R.id.ll_overlay_3d);
        assertTrue(near(contrasted.getPixel(x, 0), 0xff000080));
        CollageSteps.tap(editor.mRvOverlay, 1);
        Bitmap overlaid = click(editor, 0);
        // Overlay item 1 must change that pixel.
        assertNotEquals(contrasted.getPixel(x, 0), overlaid.getPixel(x, 0));
        Bitmap rotated = click(editor, R.id.ll_rotate_3d);
        // Rotating swaps width and height, so the new width equals the old height.
        assertEquals(overlaid.getHeight(), rotated.getWidth());
        assertNotEquals(rotated.getPixel(0, 0), rotated.getPixel(rotated.getWidth() - 1, 0));
        Bitmap flipped = click(editor, R.id.ll_flip_3d);
        assertEquals(rotated.getPixel(0, 0), flipped.getPixel(rotated.getWidth() - 1, 0));
        click(editor, R.id.ll_blur_3d);
        editor.mSeekBarBlur.setProgress(5);
        // The blur is triggered through the listener's onStopTrackingTouch, which setProgress
        // alone does not call.
        shadowOf(editor.mSeekBarBlur).getOnSeekBarChangeListener().onStopTrackingTouch(editor.mSeekBarBlur);
        assertNotEquals(flipped.getPixel(29, 5), click(editor, 0).getPixel(29, 5));
        // The blurred pixel must still be fully opaque, alpha 255.
        assertEquals(255, Color.alpha(click(editor, 0).getPixel(29, 5)));

        Bitmap edited = click(editor, R.id.fl_done_editor);
        // Hands the editor's result code and intent to the collage for the request that opened the
        // editor.
        shadowOf(collage).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertSame(edited, shown(collage, R.id.iv_Image3));
        // Picking template 1 must keep slot three's edited bitmap and leave slot one's red photo.
        CollageSteps.pickTemplate(collage, collage.mRvTemplate, 1);
        assertSame(edited, shown(collage, R.id.iv_Image3));
        assertTrue(near(shown(collage, R.id.iv_Image1).getPixel(0, 0), Color.RED));
    }
}
