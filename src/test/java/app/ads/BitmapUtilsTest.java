/*
 * Checks on Robolectric that BitmapUtils.decodeBitmap shrinks a photo to a requested bound. It
 * also checks that applyOrientation turns the photo upright from its EXIF tag, and returns the
 * same bitmap when the tag says normal.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    /**
     * TemporaryFolder gives each test new files and deletes them after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** A 40x20 JPEG, red on its left half, tagged with the given EXIF orientation. */
    private String photo(int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Paints columns 0 to 19 red and leaves the right half blue, so the asserts can see where
        // the halves end up after the turn.
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // The orientation tag is written after compress because compress writes a JPEG that
        // carries no orientation. saveAttributes then rewrites the file.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file.getPath();
    }

    @Test
    public void decodeBoundsTheSizeAndOrientationTurnsThePhotoUpright() throws Exception {
        String path = photo(ExifInterface.ORIENTATION_ROTATE_90);
        // The test expects a bound of 20 to bring the 40 by 20 photo down to half, 20 by 10.
        Bitmap decoded = BitmapUtils.decodeBitmap(path, 20);
        assertEquals(20, decoded.getWidth());
        assertEquals(10, decoded.getHeight());
        Bitmap upright = BitmapUtils.applyOrientation(decoded, path);
        // turned a quarter clockwise: 10 wide, 20 high, the red half now on top
        assertEquals(10, upright.getWidth());
        assertEquals(20, upright.getHeight());
        // The tolerance of 40 allows for JPEG colour shifts. The point (5, 3) lies in the top half
        // and (5, 16) in the bottom half.
        assertEquals(255, Color.red(upright.getPixel(5, 3)), 40);
        assertEquals(255, Color.blue(upright.getPixel(5, 16)), 40);
    }

    @Test
    public void normalOrientationKeepsTheBitmap() throws Exception {
        String path = photo(ExifInterface.ORIENTATION_NORMAL);
        Bitmap decoded = BitmapUtils.decodeBitmap(path, 100);
        assertEquals(40, decoded.getWidth());
        // Bitmap does not override equals, so this asserts that the very same object comes back.
        assertEquals(decoded, BitmapUtils.applyOrientation(decoded, path));
    }
}
