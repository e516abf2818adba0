/*
 * Pages through a list of image files from a chosen starting index, and lets the user set the
 * image in view as wallpaper, share it, or delete it. The list and the starting index come from
 * the "images" and "pos" intent extras. Two fields track the image in view: currentPath is updated
 * as pages scroll and currentPosition when a page is selected, and each action reads them.
 * Deleting the last image and pressing Back both return to AlbumActivity.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.ui.adapter.ImagePagerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SlideShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.adView)
    public AdView adView;

    public ImagePagerAdapter imageAdapter;
    public List<String> imagePaths;
    public String currentPath;
    public int currentPosition;
    /**
     * Loaded once in initViews and shown only when a delete is confirmed while the ad is loaded.
     */
    public InterstitialAd interstitialAd;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_image_slider;
    }

    @Override
    public void initViews() {
        AdManager.getInstance().loadBanner(this, adView);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full_ads_delete));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // A placeholder; initData replaces it with the list from the intent.
        imagePaths = new ArrayList<>();
    }

    @Override
    public void initData() {
        Intent i = getIntent();
        // The intent must carry an "images" string list. pos defaults to 0 and must be a valid
        // index; for example, pos 2 with five paths selects the third path.
        imagePaths = i.getStringArrayListExtra("images");
        currentPosition = getIntent().getIntExtra("pos", 0);
        currentPath = imagePaths.get(currentPosition);

        imageAdapter = new ImagePagerAdapter(this, imagePaths);
        mViewPager.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
        // Jumps to the starting page without animation. The listener is added after this jump, so
        // the jump does not reach onPageSelected, which is why currentPath and currentPosition are
        // set by hand above.
        mViewPager.setCurrentItem(currentPosition, false);
        mViewPager.addOnPageChangeListener(this);
    }

    @OnClick(R.id.txtSetWallPaper)
    public void setWall() {
        // An ACTION_ATTACH_DATA chooser with the file URI typed image/jpeg lets the user pick
        // which app takes the image.
        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        wallpaperIntent.addCategory(Intent.CATEGORY_DEFAULT);
        wallpaperIntent.setDataAndType(Uri.fromFile(new File(currentPath)), "image/jpeg");
        wallpaperIntent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(wallpaperIntent, "Set as:"));
    }

    @OnClick(R.id.txtShare)
    public void shareImage() {
        // Any exception from building or launching the share chooser is logged and otherwise
        // ignored.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(currentPath)));
            startActivity(Intent.createChooser(shareIntent,
                    getResources().getString(R.string.share_with)));
        } catch (Exception e) {
            Log.v("FreeCollageFragment", "Error sharing photo");
        }
    }

    @OnClick(R.id.txtDelete)
    public void deleteCollage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setMessage(getString(R.string.text_delete_image));
        alertDialogBuilder.setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes first. If the ad is ready, it is shown over this screen while
                // the deletion continues.
                dialog.dismiss();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                File file = new File(currentPath);
                file.delete();
                Toast.makeText(SlideShowActivity.this,
                        getString(R.string.noti_content_delete),
                        Toast.LENGTH_SHORT).show();
                // The scan broadcast for the deleted path lets the media store update its entry
                // for that file.
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(currentPath))));
                // Removes the entry at currentPosition, the last selected page, then tells the
                // adapter the data changed. When no paths are left, the album is reopened with
                // FLAG_ACTIVITY_CLEAR_TOP and this screen finishes.
                imagePaths.remove(currentPosition);
                imageAdapter.notifyDataSetChanged();
                if (imagePaths.size() <= 0) {
                    Intent intent = new Intent(SlideShowActivity.this, AlbumActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    // Page scrolled: track the path of the page in view.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager passes the leftmost page currently shown, which during a swipe can be the page
        // being left.
        currentPath = imagePaths.get(position);
    }

    // Page selected: remember its position.
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Back always leads to AlbumActivity with FLAG_ACTIVITY_CLEAR_TOP instead of the previous
        // screen, and this activity finishes.
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
