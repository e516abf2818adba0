/*
 * Saves a bitmap as a JPEG at quality 90 in a folder under external storage, then opens
 * ShareActivity with a saved path. onPreExecute shows a non-cancelable progress dialog.
 * doInBackground prepares the bitmap, writes the file and asks the media scanner to index it.
 * onPostExecute dismisses the dialog, starts the share screen and recycles the bitmap held after
 * preparation.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.activities.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import app.ads.BitmapUtils;

public class ImageSaver extends AsyncTask<Void, Void, Void> {
    private Bitmap bitmap;
    private AppCompatActivity activity;
    private String saveDir;
    private ProgressDialog dialog;
    private String savedPath;

    public ImageSaver(AppCompatActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.saveDir = Environment.getExternalStorageDirectory() + "/" + activity.getString(R.string.image_path);
        this.bitmap = bitmap;
    }

    @SuppressLint("SimpleDateFormat")
    private static String createFileName() {
        // Resolution is one second: the name is 14 digits plus .jpg, and two saves in the same
        // second get the same name, so the later one deletes and overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return timeStamp +".jpg";
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A recycled bitmap skips the write entirely, yet onPostExecute still opens the share
        // screen with whatever newest .jpg the folder holds.
        if (!this.bitmap.isRecycled()) {
            this.bitmap = BitmapUtils.prepareForSave(this.bitmap);
            File imagesFolder = new File(this.saveDir);
            imagesFolder.mkdirs();
            File image = new File(imagesFolder, createFileName());
            if (image.exists()){
                image.delete();
            }
            // A failed mkdirs or write is only printed; the scan request below still runs for the
            // path.
            try (FileOutputStream fos = new FileOutputStream(image)) {
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaScannerConnection.scanFile(this.activity, new String[] { image.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        this.dialog = new ProgressDialog(activity);
        this.dialog.setCancelable(false);
        this.dialog.setMessage(this.activity.getString(R.string.saving));
        this.dialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        this.dialog.dismiss();
        openShareScreen();
        if (this.bitmap != null) {
            // The recycled bitmap is the one returned by prepareForSave, which may or may not be
            // the object the caller passed in.
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    /**
     * The path is chosen by lastModified among all .jpg files in the folder, not by the name just
     * written. If the folder is missing, cannot be listed or holds no .jpg, savedPath stays null and
     * "k_path" carries null.
     */
    private void openShareScreen() {
        // Rebuilds the same folder path as saveDir.
        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/" + this.activity.getString(R.string.image_path));
        if (imagesFolder.exists()) {
            File[] files = imagesFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith(".jpg");
                }
            });
            // newest file first
            if (files != null && files.length > 0) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // Descending order: for times 100 and 200, compare(100-file, 200-file) is
                        // positive, so the 200 file sorts first.
                        return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
                    }
                });
                this.savedPath = files[0].getAbsolutePath();
            }
        }
        Intent intent = new Intent(this.activity, ShareActivity.class);
        intent.putExtra("k_path", this.savedPath);
        this.activity.startActivity(intent);
    }
}
