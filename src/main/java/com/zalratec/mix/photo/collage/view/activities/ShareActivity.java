/*
 * Shows a saved collage image and offers three follow-up actions: open the album, share the file,
 * or rate through a dialog. The image path arrives as the "k_path" intent extra and is stored in
 * imagePath, which the share action later reads. The binding class fills the annotated view
 * fields, so ivShare, mToolbar and adView must be bound before initViews and initData use them. On
 * entry it loads a banner and picks one of two full-screen ads based on a stored timestamp.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

import app.ads.AdManager;
import app.ads.PrefsUtil;
import app.ads.ShareUtil;

public class ShareActivity extends BaseActivity {
    /**
     * Set from the launching intent in loadImage. It stays null if there is no intent or no extra,
     * and it is passed as is to ShareUtil.shareImage.
     */
    public String imagePath;

    @BindView(R.id.adView)
    public AdView adView;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_share)
    public ImageView ivShare;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_share;
    }

    @Override
    public void initViews() {
        // The banner loads on every entry. The check below compares now with the time PrefsUtil
        // last stored, and that time is written only when the Facebook ad is dismissed, never on
        // the interstitial path. Example: if the stored time is 30 000 ms old, 30 000 < 60 000, so
        // showInterstitial runs; if it is 90 000 ms old, the Facebook branch runs.
        AdManager.getInstance().loadBanner(this, adView);
        // Show a full-screen ad at most once a minute
        if (System.currentTimeMillis() - PrefsUtil.getLastAdTime(this) >= 1 * 60 * 1000) {
            AdManager.getInstance().showFacebookAd(ShareActivity.this, new AdManager.OnAdDismissedListener() {
                @Override
                public void onDismissed() {
                    PrefsUtil.setLastAdTime(ShareActivity.this, System.currentTimeMillis());
                }
            }, new AdManager.OnAdFinishedListener() {
                @Override
                public void onFinished() {

                }
            });
        } else {
            AdManager.getInstance().showInterstitial(new AdManager.OnAdFinishedListener() {
                @Override
                public void onFinished() {

                }
            });
        }
        // Making the toolbar the action bar lets the menu_share items and the up button reach
        // onOptionsItemSelected; the title text is hidden.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void initData() {
        loadImage();
    }

    /**
     * Decodes the whole file at imagePath into a bitmap on the calling thread.
     * BitmapFactory.decodeFile returns null for a missing or undecodable file, which leaves the
     * ImageView without an image.
     */
    public final void loadImage() {
        Intent shareIntent = getIntent();
        if (shareIntent != null) {
            imagePath = shareIntent.getStringExtra("k_path");
            ivShare.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back. action_home starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, so
        // if HomeActivity is already in the task, the activities above it, including this one, are
        // finished. Both cases still return the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_home:
                Intent i = new Intent(this, HomeActivity.class);
                i.putExtra("IS_HOME", 191);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * One handler serves three buttons and picks the action by view id; the binding class routes
     * each click here.
     */
    @OnClick({R.id.txtAlbum, R.id.txtShare, R.id.txtRate})
    public void viewClick(View view) {
        switch (view.getId()) {
            // Finishing after opening the album keeps Back in the album from returning to this
            // screen.
            case R.id.txtAlbum:
                startActivity(new Intent(this, AlbumActivity.class));
                finish();
                break;
            case R.id.txtRate:
                // The rate dialog uses a custom layout inflated without a parent. Its three
                // buttons get listeners after show(), and each of them ends by closing both the
                // dialog and this activity.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_app, null);
                builder.setView(dialogView);
                Button rl_rate = dialogView.findViewById(R.id.rl_rate);
                Button tv_later = dialogView.findViewById(R.id.tv_later);
                Button tv_exit = dialogView.findViewById(R.id.tv_exit);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                rl_rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the app as rated before leaving. The market: scheme needs a
                        // store app; without one, startActivity throws ActivityNotFoundException
                        // and the web store page is opened instead.
                        PrefsUtil.setRated(ShareActivity.this, true);
                        String packageName = getApplicationContext().getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        alertDialog.dismiss();
                        ShareActivity.this.finish();
                    }
                });

                tv_later.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This button also records rated as true, but it opens FeedbackActivity
                        // instead of the store.
                        PrefsUtil.setRated(ShareActivity.this, true);
                        Intent intent = new Intent(ShareActivity.this, FeedbackActivity.class);
                        startActivity(intent);
                        ShareActivity.this.finish();
                        alertDialog.dismiss();
                    }
                });

                tv_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        ShareActivity.this.finish();
                    }
                });

                break;
            case R.id.txtShare:
                // Shares whatever imagePath holds, including null when no path extra arrived.
                ShareUtil.shareImage(ShareActivity.this, imagePath);
                break;
        }
    }
}
