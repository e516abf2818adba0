/*
 * Shows the saved JPEG images from one external storage folder as a grid, grouped under day
 * headers with the newest first, and opens a slide show when an image is picked. BaseActivity
 * calls initViews before initData, so dateFormat and the grid layout exist before loadImages runs.
 * items mixes date strings with ImageEntry objects. The adapter calls back through onPair, which
 * lists the folder again to collect that day's paths. currentDate is scratch state that both loops
 * overwrite.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.adapter.LibraryAdapter;

import app.ads.AdManager;
import app.listener.PairStringListener;
import app.model.ImageEntry;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AlbumActivity extends BaseActivity implements PairStringListener {
    @BindView(R.id.adView)
    public AdView adView;
    /**
     * Created only when loadImages finds at least one image; otherwise it stays null.
     */
    public LibraryAdapter adapter;
    /**
     * Paths handed to the slide show; onPair clears and refills this list each time.
     */
    public List<String> imagePaths;
    @BindView(R.id.rv_library)
    public RecyclerView mRvLibrary;
    public SimpleDateFormat dateFormat;
    public String currentDate;
    /**
     * A flat list for the adapter in which each day's date String comes before that day's
     * ImageEntry items.
     */
    public List<Object> items;
    @BindView(R.id.tv_empty)
    public TextView tv_empty;

    // Date headers fill a whole row, images take a single cell
    class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        HeaderSpanSizeLookup() {
        }

        @Override
        public int getSpanSize(int i) {
            // Example: in portrait with 4 columns, a header at position 0 spans all 4 cells and
            // each image after it takes 1 cell.
            return AlbumActivity.this.adapter.isDateHeader(i) ? AlbumActivity.this.getColumnCount() : 1;
        }
    }

    @Override
    @OnClick(R.id.fl_back_album)
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP means an existing HomeActivity is reused and
        // activities above it close.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish closes the album so it does not remain under HomeActivity.
        finish();
    }

    @OnClick(R.id.fl_info)
    public void showPath() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog shows the folder name relative to external storage, not the full path.
        builder.setMessage("Album path: " + getString(R.string.image_path));
        builder.setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void initViews() {
        AdManager.getInstance().loadBanner(this, adView);
        // Day-month-year pattern, so two files from the same day give the same header string.
        this.dateFormat = new SimpleDateFormat("d MMM yyyy");
        this.mRvLibrary.setHasFixedSize(true);
        // The column count is fixed from the screen orientation at the time the activity is
        // created.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getColumnCount());
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup());
        this.mRvLibrary.setLayoutManager(gridLayoutManager);
    }

    public int getColumnCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Returns 4 columns when the screen is taller than it is wide, and 5 otherwise, which
        // includes a square screen.
        return displayMetrics.widthPixels < displayMetrics.heightPixels ? 4 : 5;
    }

    @Override
    public void initData() {
        this.imagePaths = new ArrayList();
        this.items = new ArrayList();
        loadImages();
    }

    public final void loadImages() {
        // The folder is the external storage root plus the image_path string; onPair builds the
        // same path again.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.image_path));
        if (file.exists()) {
            // Lists only names ending in .jpg, in any letter case; listFiles returns null when the
            // folder cannot be read.
            File[] listFiles = file.listFiles(new JpgFilter());
            if (listFiles != null) {
                // Newest images first
                Arrays.sort(listFiles, new Comparator<File>() {
                    @Override
                    public int compare(File file, File file2) {
                        // Comparing file2 against file reverses the natural order, which gives
                        // descending lastModified.
                        return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file.lastModified()));
                    }
                });
                for (File file2 : listFiles) {
                    this.currentDate = this.dateFormat.format(new Date(file2.lastModified()));
                    // Files arrive newest first, so each day's header is added once, just before
                    // that day's first image; contains compares strings with equals.
                    if (!this.items.contains(this.currentDate)) {
                        this.items.add(this.currentDate);
                    }
                    // Each entry carries its day string along with its absolute path.
                    this.items.add(new ImageEntry(this.currentDate, file2.getAbsolutePath()));
                }
            }
        }
        // A missing or empty folder leaves items empty, so only the empty message is shown.
        if (this.items.size() > 0) {
            this.adapter = new LibraryAdapter(this, this.items);
            this.mRvLibrary.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            // This activity becomes the adapter's PairStringListener.
            this.adapter.setListener(this);
            this.tv_empty.setVisibility(View.GONE);
            return;
        }
        this.tv_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the slide show with every image from the day date, starting at the image at path.
     */
    @Override
    public void onPair(String date, String path) {
        this.imagePaths.clear();
        // Lists the folder again, sorted oldest first, so the reverse below gives loadImages'
        // newest-first order.
        File[] listFiles = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.image_path)).listFiles(new JpgFilter());
        Arrays.sort(listFiles, new Comparator<File>() {
            @Override
            public int compare(File file, File file2) {
                return Long.valueOf(file.lastModified()).compareTo(Long.valueOf(file2.lastModified()));
            }
        });
        for (File file : listFiles) {
            this.currentDate = this.dateFormat.format(new Date(file.lastModified()));
            // Keeps only the files whose formatted day equals the date string passed in.
            if (date.equals(this.currentDate)) {
                this.imagePaths.add(file.getAbsolutePath());
            }
        }
        Collections.reverse(this.imagePaths);
        // Example: with paths [A, B, C] and path B, index 1 matches, so pos is 1 and the slide
        // show opens at B.
        int pos = 0;
        // Scans down, so the lowest matching index wins; pos stays 0 if path is not found.
        for (int index = this.imagePaths.size() - 1; index >= 0; index--) {
            if (path.equals(this.imagePaths.get(index))) {
                pos = index;
            }
        }
        Intent intent = new Intent(this, SlideShowActivity.class);
        intent.putExtra("pos", pos);
        // imagePaths is the ArrayList created in initData, so the cast holds.
        intent.putStringArrayListExtra("images", (ArrayList) this.imagePaths);
        startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_album;
    }

    public class JpgFilter implements FilenameFilter {
        public JpgFilter() {
        }

        @Override
        public boolean accept(File file, String str) {
            // The name is lowercased first, so .jpg and .JPG both match, while .jpeg does not.
            return str.toLowerCase().endsWith(".jpg");
        }
    }
}
