/*
 * Runs the collage editing screen. It reads the picked image URIs from the launching intent, sizes
 * the template view to a square and passes the URIs to BitmapLoader. The loader's callback stores
 * the loaded bitmaps, keeps deep copies as originals and applies the first collage style. Toolbar
 * taps go through commonClick, which clears highlights and panels with clearSelectMode and
 * hideAllFunction before showing one tool. Seek bars, adapters, EventBus overlay events and the
 * template, background and sticker callbacks forward their values to TemplateView. The bitmaps
 * list and the static originalBitmaps list are index-aligned, and saveCount decides whether
 * leaving the screen asks for confirmation.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.base.collage.ui.TemplateView;
import com.zalratec.mix.photo.collage.view.adapter.FilterAdapter;
import com.zalratec.mix.photo.collage.view.adapter.GradientAdapter;
import com.zalratec.mix.photo.collage.view.adapter.OverlayAdapter;
import com.zalratec.mix.photo.collage.view.custom.CollageBackgroundView;
import com.zalratec.mix.photo.collage.view.custom.ViewTemplateFrame;
import com.zalratec.mix.photo.collage.view.custom.ViewTemplateHorizonList;
import com.zalratec.mix.photo.collage.view.fragments.StickerFragment;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.collage.core.base.resource.model.CollageItem;
import app.collage.core.base.resource.model.CollageManager;
import app.collage.core.base.resource.model.CollageStyle;
import app.collage.core.base.resource.model.CollageTemplate;
import app.collage.core.base.resource.model.BackgroundItem;
import app.collage.core.base.resource.model.ColorItem;
import app.collage.core.base.resource.model.ImageItem;
import app.editor.common.ui.dialog.ProgressDialogFragment;

import app.ads.AdManager;
import app.ads.ImageSizeUtil;
import app.collage.core.util.ScreenUtils;
import app.ads.TemplateLayouts;
import app.image.BitmapLoader;
import app.image.ImageSaver;
import app.listener.ItemChangeListener;
import app.listener.LoadStateListener;
import app.listener.ProgressListener;
import app.listener.ViewIndexTextListener;
import app.listener.ViewTextListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for editing a collage built from the picked photos.
 */
public class CollageActivity
        extends AppCompatActivity
        implements SeekBar.OnSeekBarChangeListener,
        ProgressListener,
        ItemChangeListener,
        ViewTemplateHorizonList.OnTemplateChangedListener,
        CollageBackgroundView.OnBackgroundChangedListener,
        StickerFragment.StickerListener {

  /**
   * Log tag for errors caught in the loading-fragment helpers and in the bitmap-loaded callback.
   */
  public static final String TAG = CollageActivity.class.getSimpleName();
  /**
   * Deep copies of the loaded bitmaps, one per slot and in the same order as bitmaps. Reset
   * restores a slot from here, and change photo overwrites the matching slot. The list is static,
   * and it is replaced each time a load finishes.
   */
  public static List<Bitmap> originalBitmaps;

  /**
   * URI strings from the intent extra key_list_path, one per picked photo. A list of exactly one
   * photo keeps the swap hint hidden.
   */
  public List<String> imagePaths;
  public List<Uri> imageUris;
  /**
   * Working bitmaps handed back by BitmapLoader. Slots are found by reference equality with the
   * template's selected bitmap, so a replacement has to go into the same index with set.
   */
  public List<Bitmap> bitmaps;

  /**
   * Draws the collage and holds the selected cell, filters, stickers and background. Almost every
   * tool on this screen delegates to it.
   */
  @BindView(R.id.template_view)
  public TemplateView mTemplateView;
  @BindView(R.id.ll_main_fashion)
  public LinearLayout llMainFashion;

  /**
   * Built in initData only when more than one image is picked. For a single image it is built in
   * onBitmapsLoaded from that bitmap's size, and setupCollage creates one if it is still null.
   */
  public CollageManager collageManager;
  /**
   * Collage size computed in initData; it is passed to setCollageStyle with height before width.
   */
  public int collageWidth;
  public int collageHeight;
  /**
   * Passed to ImageSizeUtil.getImageSize together with the image count to choose the decode size
   * used by BitmapLoader.
   */
  public int maxSize = 960;
  /**
   * Holds the exit dialog so onDestroy can dismiss it.
   */
  public Dialog dialog;

  /**
   * At most one loading fragment is kept; showing a new one removes the previous one first.
   */
  public ProgressDialogFragment loadingFragment;

  @BindView(R.id.ll_change_photo)
  public LinearLayout llChangePhoto;
  @BindView(R.id.ll_swap)
  public LinearLayout llSwap;
  @BindView(R.id.ll_reset)
  public LinearLayout llReset;
  @BindView(R.id.ll_rotate)
  public LinearLayout llRotate;
  @BindView(R.id.ll_flip)
  public LinearLayout llFlip;

  /////////////////////////// effect ///////////////////////////
  @BindView(R.id.ll_effect)
  public LinearLayout llEffect;
  @BindView(R.id.ll_contrast)
  public LinearLayout llContrast;
  @BindView(R.id.rv_filter)
  public RecyclerView mRvFilter;
  @BindView(R.id.ll_sharpen)
  public LinearLayout llSharpen;
  @BindView(R.id.ll_blur)
  public LinearLayout llBlur;
  @BindView(R.id.sb_contrast)
  public SeekBar mSeekBarContrast;
  @BindView(R.id.sb_blur)
  public SeekBar mSeekBarBlur;
  @BindView(R.id.sb_sharpen)
  public SeekBar mSeekBarSharpen;
  @BindView(R.id.ll_sb_contrast)
  public LinearLayout llSeekBarContrast;
  @BindView(R.id.ll_sb_sharpen)
  public LinearLayout llSeekBarSharpen;
  @BindView(R.id.ll_sb_blur)
  public LinearLayout llSeekBarBlur;
  @BindView(R.id.rv_overlay)
  public RecyclerView mRvOverlay;
  @BindView(R.id.ll_overlay)
  public LinearLayout llOverlay;

  @BindView(R.id.ll_template)
  public LinearLayout llTemplate;

  @BindView(R.id.rl_sub_function)
  public RelativeLayout mRlSubFunction;
  /**
   * Non-null only while the template strip is attached. hideAllFunction disposes it and sets it to
   * null, and the ll_template case uses that null check to decide whether to build a new strip.
   */
  public ViewTemplateHorizonList templateListView;
  /**
   * Last frame picked from the frame strip, applied again in onResume.
   */
  public CollageTemplate selectedTemplate = null;


  @BindView(R.id.ll_fashion)
  public LinearLayout llFashion;
  @BindView(R.id.rl_gradient)
  public RelativeLayout rlGradient;
  /**
   * Starting progress for the shadow seek bar, whose range is 0 to 25; it keeps the last value
   * between openings.
   */
  public int shadowValue = 10;
  public boolean shadowEnabled = false;
  public SeekBar shadowSeekBar;

  @BindView(R.id.ll_space)
  public LinearLayout llSpace;
  @BindView(R.id.ll_pattern)
  public LinearLayout llPattern;

  @BindView(R.id.sb_layout)
  public FrameLayout mSeekBarLayout;

  @BindView(R.id.include_view_adjust)
  public View mViewAdjust;
  @BindView(R.id.sb_rotation)
  public SeekBar mSeekBarRotation;
  @BindView(R.id.sb_outer)
  public SeekBar mSeekBarOuter;
  @BindView(R.id.sb_inner)
  public SeekBar mSeekBarInner;
  @BindView(R.id.sb_conner)
  public SeekBar mSeekBarConner;

  /**
   * Handles clicks on the editing tools.
   */
  public void commonClick(View view) {
    // Each tool case first clears the highlights and hides the panels, then shows only its own
    // panel, so only one tool is open at a time.
    switch (view.getId()) {
      case R.id.fl_back_collage:
        // Once something has been saved, back goes straight to the picker; before any save, the
        // exit dialog asks first.
        if (saveCount != 0) {
          finish();
          startActivity(new Intent(CollageActivity.this, MultiPickerActivity.class));
        } else {
          showExitDialog();
        }
        break;

      case R.id.fl_save_collage:
        // The sticker selection is cleared and redrawn before capture, so selection handles do not
        // end up in the saved image.
        mTemplateView.stickerCanvas.clearSelection();
        mTemplateView.stickerCanvas.invalidate();
        // The counter goes up before the save is attempted, so a failed save still counts for the
        // exit check.
        saveCount++;
        try {
          saveBitmap(captureCollage());
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
        break;

      case R.id.ll_blur: {
        // Selecting the cell at TemplateLayouts.selectedIndex first makes selectedBitmap refer to
        // that cell. copy(config, true) then makes a mutable copy as processedBitmap, the working
        // image for the blur bar. Long click is blocked while adjusting, and the bar slides up 50
        // px over 300 ms.
        mTemplateView.selectView(TemplateLayouts.selectedIndex);
        clearSelectMode();
        llBlur.setSelected(true);
        hideAllFunction();
        mViewFunctionOne.setVisibility(View.VISIBLE);
        llSeekBarBlur.setVisibility(View.VISIBLE);
        mTemplateView.processedBitmap = null;
        mTemplateView.processedBitmap = mTemplateView.selectedBitmap.copy(mTemplateView.selectedBitmap.getConfig(), true);
        mTemplateView.selectedView.setLongClickBlocked(true);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
        animation.setDuration(300);
        mSeekBarBlur.startAnimation(animation);
        break;
      }

      ////////////////////// change photo //////////////////////////
      case R.id.ll_change_photo: {
        clearSelectMode();
        llChangePhoto.setSelected(true);
        mViewFunctionOne.setVisibility(View.VISIBLE);
        // Opens the system gallery picker; request code 202 is handled in onActivityResult, which
        // swaps the chosen photo into the selected cell.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 202);
        break;
      }

      case R.id.ll_close:
        clearSelectMode();
        hideAllFunction();
        mViewFunctionTwo.setVisibility(View.VISIBLE);
        break;

      // Same setup as blur, but shows the contrast bar; its value is applied only when the finger
      // lifts, in onStopTrackingTouch.
      case R.id.ll_contrast: {
        mTemplateView.selectView(TemplateLayouts.selectedIndex);
        clearSelectMode();
        llContrast.setSelected(true);
        hideAllFunction();
        llSeekBarContrast.setVisibility(View.VISIBLE);
        mViewFunctionOne.setVisibility(View.VISIBLE);
        mTemplateView.processedBitmap = null;
        mTemplateView.processedBitmap = mTemplateView.selectedBitmap.copy(mTemplateView.selectedBitmap.getConfig(), true);
        mTemplateView.selectedView.setLongClickBlocked(true);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
        animation.setDuration(300);
        mSeekBarContrast.startAnimation(animation);
        break;
      }

      // A new FilterAdapter is built on each open, with this activity as its listener, so preset
      // picks arrive in onProgress.
      case R.id.ll_effect: {
        mTemplateView.selectView(TemplateLayouts.selectedIndex);
        clearSelectMode();
        llEffect.setSelected(true);
        hideAllFunction();
        mViewFunctionOne.setVisibility(View.VISIBLE);
        mRvFilter.setVisibility(View.VISIBLE);
        mTemplateView.processedBitmap = null;
        mTemplateView.processedBitmap = mTemplateView.selectedBitmap.copy(mTemplateView.selectedBitmap.getConfig(), true);
        mTemplateView.selectedView.setLongClickBlocked(true);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
        animation.setDuration(300);
        mRvFilter.startAnimation(animation);
        FilterAdapter adapter = new FilterAdapter(this);
        mRvFilter.setHasFixedSize(true);
        mRvFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvFilter.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(this);
        break;
      }

      case R.id.ll_fashion:
        clearSelectMode();
        llFashion.setSelected(true);
        hideAllFunction();
        mViewFunctionTwo.setVisibility(View.VISIBLE);
        if (mViewFashion.isShown()) {
          mViewFashion.setVisibility(View.GONE);
          return;
        }
        // The fashion panel is shown and slides in with bottom_to_up_anim.
        mViewFashion.setVisibility(View.VISIBLE);
        mViewFashion.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_to_up_anim));
        break;

      case R.id.ll_flip:
        clearSelectMode();
        llFlip.setSelected(true);
        hideAllFunction();
        mViewFunctionOne.setVisibility(View.VISIBLE);
        mTemplateView.selectView(TemplateLayouts.selectedIndex);
        mTemplateView.processedBitmap = null;
        mTemplateView.processedBitmap = mTemplateView.selectedBitmap.copy(mTemplateView.selectedBitmap.getConfig(), true);
        // The cell is selected and its bitmap copied to processedBitmap before flipAndRotate(180)
        // runs on the template.
        mTemplateView.flipAndRotate(180);
        break;

      case R.id.ll_frame: {
        hideAllFunction();
        clearSelectMode();
        llFrame.setSelected(true);
        mViewFunctionTwo.setVisibility(View.VISIBLE);
        mRlSubFunction.setVisibility(View.VISIBLE);
        // A new frame strip is created on each open and added to mRlSubFunction; hideAllFunction
        // removes it again. When the fresh view has no layout params, it gets MATCH_PARENT width
        // by 56 dp, and it slides in from that same height.
        ViewTemplateFrame templateFrameView = new ViewTemplateFrame(this, null);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) templateFrameView.getLayoutParams();
        int adjusting = ScreenUtils.dpToPx(this, 56f);

        if (lp == null) {
          lp = new RelativeLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, adjusting);
        }

        templateFrameView.setLayoutParams(lp);

        TranslateAnimation animation = new TranslateAnimation(0, 0, adjusting, 0);
        animation.setDuration(animDuration);

        mRlSubFunction.addView(templateFrameView);

        templateFrameView.setOnTemplateFrameSelectListener(new ViewTemplateFrame.OnTemplateFrameSelectListener() {
          @Override
          public void onFrameSelected(CollageItem collageItem) {
            // A null pick is ignored. Otherwise the item is cast to CollageTemplate and kept in
            // selectedTemplate, so onResume can apply it again.
            if (collageItem != null) {
              selectedTemplate = (CollageTemplate) collageItem;
              mTemplateView.applyFrame(selectedTemplate);
            }
          }
        });

        templateFrameView.startAnimation(animation);
        break;
      }

      case R.id.ll_overlay: {
        clearSelectMode();
        llOverlay.setSelected(true);
        hideAllFunction();
        mViewFunctionOne.setVisibility(View.VISIBLE);
        mRvOverlay.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
        animation.setDuration(300);
        mRvOverlay.startAnimation(animation);
        // Unlike the filter adapter, no listener is set on this one; overlayEvent below applies
        // overlays from Integer events posted on EventBus.
        OverlayAdapter adapter = new OverlayAdapter(this);
        mRvOverlay.setHasFixedSize(true);
        mRvOverlay.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvOverlay.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mTemplateView.selectView(TemplateLayouts.selectedIndex);
        break;
      }

      case R.id.ll_pattern: {
        clearSelectMode();
        hideAllFunction();
        llPattern.setSelected(true);
        mViewFunctionTwo.setVisibility(View.VISIBLE);
        mRlSubFunction.setVisibility(View.VISIBLE);

        // A new background picker slides in from 120 dp below; picks come back through
        // onBackgroundChanged.
        CollageBackgroundView cbView = new CollageBackgroundView(this, null);

        int adjusting = ScreenUtils.dpToPx(this, 120f);

        TranslateAnimation animation = new TranslateAnimation(0, 0, adjusting, 0);

        animation.setDuration(animDuration);

        mRlSubFunction.addView(cbView);
        cbView.setOnNewBgItemClickListener(this);

        cbView.startAnimation(animation);
        break;
      }

      case R.id.ll_reset:
        clearSelectMode();
        llReset.setSelected(true);
        hideAllFunction();
        mViewFunctionOne.setVisibility(View.VISIBLE);
        // Finds the slot whose bitmap is the very object the selected cell shows and puts the
        // original copy back. Because the match is by reference, a slot matches only while the
        // cell still shows the bitmap stored in bitmaps.
        for (int i = 0; i < bitmaps.size(); i++) {
          if (bitmaps.get(i) == mTemplateView.getSelBitmap()) {
            bitmaps.set(i, originalBitmaps.get(i));
            mTemplateView.selectedBitmap = originalBitmaps.get(i);
          }
        }
        mTemplateView.selectedBitmap = mTemplateView.getSelBitmap();
        mTemplateView.selectedView.setImageBitmapKeepingState(null);
        mTemplateView.selectedView.setImageBitmap(mTemplateView.selectedBitmap, false);
        mTemplateView.selectedView.invalidate();
        break;

      case R.id.ll_rotate:
        clearSelectMode();
        llRotate.setSelected(true);
        hideAllFunction();
        mViewFunctionOne.setVisibility(View.VISIBLE);
        mTemplateView.selectView(TemplateLayouts.selectedIndex);
        mTemplateView.processedBitmap = null;
        mTemplateView.processedBitmap = mTemplateView.selectedBitmap.copy(mTemplateView.selectedBitmap.getConfig(), true);
        // The selected bitmap is copied to processedBitmap, then the template rotates by 90.
        mTemplateView.rotate(90);
        break;

      case R.id.ll_sharpen: {
        mTemplateView.selectView(TemplateLayouts.selectedIndex);
        clearSelectMode();
        llSharpen.setSelected(true);
        hideAllFunction();
        mViewFunctionOne.setVisibility(View.VISIBLE);
        llSeekBarSharpen.setVisibility(View.VISIBLE);
        mTemplateView.selectedView.setLongClickBlocked(true);
        mTemplateView.processedBitmap = null;
        mTemplateView.processedBitmap = mTemplateView.selectedBitmap.copy(mTemplateView.selectedBitmap.getConfig(), true);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
        animation.setDuration(300);
        mSeekBarSharpen.startAnimation(animation);
        break;
      }

      case R.id.ll_space: {
        clearSelectMode();
        llSpace.setSelected(true);

        // The adjust panel slides up from 320 px below. The four adjust bars are wired to this
        // activity here rather than in initData.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 320, 0);
        animation.setDuration(animDuration);
        mViewAdjust.startAnimation(animation);
        hideAllFunction();

        mViewAdjust.setVisibility(View.VISIBLE);
        mViewFunctionTwo.setVisibility(View.VISIBLE);

        mSeekBarInner.setOnSeekBarChangeListener(this);
        mSeekBarOuter.setOnSeekBarChangeListener(this);
        mSeekBarRotation.setOnSeekBarChangeListener(this);
        mSeekBarConner.setOnSeekBarChangeListener(this);
        break;
      }

      case R.id.ll_sticker: {
        clearSelectMode();
        hideAllFunction();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The sticker fragment goes on the back stack over main_collage, so back removes it;
        // stickers come back through onStickerSelected.
        fragmentTransaction.add(R.id.main_collage, StickerFragment.newInstance());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        mViewFunctionTwo.setVisibility(View.VISIBLE);
        llSticker.setSelected(true);
        break;
      }

      case R.id.ll_swap:
        clearSelectMode();
        llSwap.setSelected(true);
        hideAllFunction();
        // Shows the notification line and marks the current cell through setSelectedIndex,
        // preparing the swap.
        mTvNoti.setVisibility(View.VISIBLE);
        mViewFunctionOne.setVisibility(View.VISIBLE);
        mTemplateView.selectView(TemplateLayouts.selectedIndex);
        mTemplateView.processedBitmap = null;
        mTemplateView.processedBitmap = mTemplateView.selectedBitmap.copy(mTemplateView.selectedBitmap.getConfig(), true);
        mTemplateView.setSelectedIndex(TemplateLayouts.selectedIndex);
        break;

      case R.id.ll_template: {
        clearSelectMode();
        llTemplate.setSelected(true);

        // If a strip is already open, hideAllFunction disposes it and the method returns without
        // building a new one, so a second tap closes the strip.
        if (templateListView != null) {
          hideAllFunction();
          mViewFunctionTwo.setVisibility(View.VISIBLE);
          return;
        }

        hideAllFunction();
        mViewFunctionTwo.setVisibility(View.VISIBLE);

        mRlSubFunction.setVisibility(View.VISIBLE);

        // The strip is 60 dp tall, and it slides in from that same offset.
        templateListView = new ViewTemplateHorizonList(this, null);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) templateListView.getLayoutParams();
        int adjusting = ScreenUtils.dpToPx(this, 60f);

        if (lp == null) {
          lp = new RelativeLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  adjusting);
        }

        templateListView.setLayoutParams(lp);

        TranslateAnimation animation = new TranslateAnimation(0, 0, adjusting, 0);
        animation.setDuration(animDuration);

        mRlSubFunction.addView(templateListView);

        try {
          // Errors from wiring the strip to collageManager are logged, and the strip stays
          // attached.
          templateListView.setManager(collageManager);
          templateListView.setOnTemplateChangedListener(this);
          templateListView.startAnimation(animation);
        } catch (Exception e) {
          Log.e("onTemplateItemClicked", e.toString());
        }
        break;
      }

      case R.id.ll_text:
        clearSelectMode();
        hideAllFunction();
        mViewFunctionTwo.setVisibility(View.VISIBLE);
        // TextActivity returns a file path under request code 480, which onActivityResult turns
        // into a sticker.
        startActivityForResult(new Intent(CollageActivity.this, TextActivity.class), 480);
        break;

      case R.id.main_collage:
        // A tap on the collage area closes every open tool and shows the second toolbar.
        hideAllFunction();
        mViewFunctionTwo.setVisibility(View.VISIBLE);
        break;

      default:
        break;
    }
  }

  @BindView(R.id.tv_message)
  public TextView mTvNoti;
  @BindView(R.id.include_bottom_function_one)
  public View mViewFunctionOne;
  @BindView(R.id.include_bottom_function_two)
  public View mViewFunctionTwo;
  @BindView(R.id.include_view_fashion)
  public View mViewFashion;

  @BindView(R.id.rv_sticker)
  public RecyclerView mRvSticker;
  @BindView(R.id.adView)
  public AdView adView;

  /**
   * Safe to call more than once: after the first call loadingFragment is null and nothing happens.
   * Exceptions, such as a commit after the state has been saved, are logged instead of thrown.
   */
  public void dismissLoadingFragment() {
    try {
      if (loadingFragment != null) {
        loadingFragment.dismiss();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(loadingFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        loadingFragment = null;
      }
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }

  /**
   * Any earlier fragment is removed before a new one is shown with the loading text under the
   * noti_text argument.
   */
  public void showLoadingFragment() {
    try {
      if (loadingFragment != null) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(loadingFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        loadingFragment = null;
      }

      loadingFragment = new ProgressDialogFragment();

      Bundle args = new Bundle();
      args.putString("noti_text", getResources().getString(R.string.loading));
      loadingFragment.setArguments(args);

      loadingFragment.show(getSupportFragmentManager(), "process");
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }

  @Override
  public void onBackPressed() {
    // After a save, this opens the picker with FLAG_ACTIVITY_CLEAR_TOP and closes this screen;
    // before any save, it asks through the exit dialog.
    if (saveCount != 0) {
      Intent intent = new Intent(CollageActivity.this, MultiPickerActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    } else {
      showExitDialog();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.collage_activity);
    ButterKnife.bind(this);
    initData();

    // Loads a banner into adView through AdManager.
    AdManager adManager = AdManager.getInstance();
    adManager.loadBanner(this, adView);

    // Must run after initData, which builds imageUris. The loader reports start, end and the
    // loaded bitmaps to CollageLoadListener.
    BitmapLoader.start(imageUris, ImageSizeUtil.getImageSize(maxSize, imageUris.size()), new CollageLoadListener());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Dismisses the exit dialog so it does not outlive the window.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }

    dismissLoadingFragment();

    // Listeners are cleared and the template released before its bitmaps are recycled.
    mTemplateView.clearListeners();
    mTemplateView.release();

    if (mTemplateView.bitmapList != null) {
      for (int i = 0; i < mTemplateView.bitmapList.size(); i++) {
        Bitmap bitmap = mTemplateView.bitmapList.get(i);

        // The isRecycled check skips bitmaps already recycled, since setupCollage passes the same
        // bitmaps to setBitmapList and both loops may reach the same objects.
        if (bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
        }
      }
    }

    if (bitmaps != null) {
      for (int i = 0; i < bitmaps.size(); i++) {
        if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
          bitmaps.get(i).recycle();
        }
      }

      bitmaps.clear();
      bitmaps = null;
    }

    // Also disposes the template strip, if one is open.
    hideAllFunction();
  }

  /**
   * Reads the picked image paths and sizes the collage view.
   */
  public final void initData() {
    // When the hint flag is set, the second toolbar starts visible instead of the first.
    if (TemplateLayouts.SHOW_HINT) {
      mViewFunctionTwo.setVisibility(View.VISIBLE);
      mViewFunctionOne.setVisibility(View.GONE);
    }

    imagePaths = getIntent().getStringArrayListExtra("key_list_path");
    imageUris = new ArrayList<>();
    // Each path string is parsed straight into a Uri, keeping the order of the picks.
    for (int i = 0; i < imagePaths.size(); i++) {
      imageUris.add(Uri.parse(imagePaths.get(i)));
    }

    // With a single image, the manager is built later from that bitmap's width and height.
    if (imageUris.size() > 1) {
      collageManager = new CollageManager(this, imageUris.size());
    }

    // Only the effect bars are wired here; the four layout bars are wired when the space tool
    // opens.
    mSeekBarContrast.setOnSeekBarChangeListener(this);
    mSeekBarBlur.setOnSeekBarChangeListener(this);
    mSeekBarSharpen.setOnSeekBarChangeListener(this);

    // Selecting a cell switches to the first toolbar and hides the second toolbar, the sub panel,
    // the message and the sticker list.
    mTemplateView.selectionListener = new ViewTextListener() {
      @Override
      public void onViewText(View view, String content) {

        mViewFunctionOne.setVisibility(View.VISIBLE);
        mViewFunctionTwo.setVisibility(View.GONE);
        mRlSubFunction.setVisibility(View.GONE);
        mTvNoti.setVisibility(View.GONE);
        mRvSticker.setVisibility(View.GONE);

      }
    };

    mTemplateView.pressListener = new ViewIndexTextListener() {
      @Override
      public void onViewIndexText(View view, int index, String content) {
        // The swap text is set on every press, but it is shown only when there is more than one
        // image.
        mTvNoti.setText(getString(R.string.swap_image));

        if (imagePaths == null || imagePaths.size() == 1) return;

        mTvNoti.setVisibility(View.VISIBLE);
      }
    };

    // The collage is always square. The screen height minus 175 goes through dpToPx and is
    // compared with width + 0.5. With adjusting 1500 and width 1080, 1500 > 1080.5, so the view is
    // 1080 x 1080. With adjusting 900, it is 900 x 900, because (int)(900 + 0.5) is 900.
    int cal = ScreenUtils.getScreenHeight(this) - 175;
    int adjusting = ScreenUtils.dpToPx(this, cal);
    int width = ScreenUtils.getScreenWidth(this);
    float calWidth = (width + 0.5f);

    if (adjusting > calWidth) {
      // The existing layout params object is changed in place, and the same size is recorded in
      // collageWidth and collageHeight.
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTemplateView.getLayoutParams();
      params.width = width;
      params.height = (int) calWidth;
      collageWidth = width;
      collageHeight = (int) calWidth;
    } else {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTemplateView.getLayoutParams();
      params.width = (int) (adjusting + 0.5f);
      params.height = adjusting;
      collageWidth = (int) (adjusting + 0.5f);
      collageHeight = adjusting;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Results other than RESULT_OK are ignored for both request codes.
    if (resultCode == RESULT_OK) {
      if (requestCode == 202) {
        try {
          // The new photo replaces the matching slot in both bitmaps and originalBitmaps, so a
          // later reset restores the new photo and not the one it replaced.
          Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

          for (int i = 0; i < bitmaps.size(); i++) {
            if (bitmaps.get(i) == mTemplateView.getSelBitmap()) {
              bitmaps.set(i, bitmap);
              originalBitmaps.set(i, bitmap);
            }
          }

          mTemplateView.selectedBitmap = mTemplateView.getSelBitmap();
          mTemplateView.selectedView.setImageBitmapKeepingState(null);
          mTemplateView.selectedView.setImageBitmap(bitmap, false);
          mTemplateView.selectedView.invalidate();
        } catch (IOException e) {
          e.printStackTrace();
        }

      } else if (requestCode == 480) {
        // key_text carries a file path. The file is decoded into a sticker and then deleted.
        String url = data.getStringExtra("key_text");

        Bitmap bitmap = BitmapFactory.decodeFile(url);

        mTemplateView.setStickerBitmap(bitmap);

        new File(url).delete();

      }
    }
  }

  /**
   * clear select mode
   */
  public final void clearSelectMode() {
    // Turns off the highlight on each of the sixteen tool buttons before a tool sets its own.
    llChangePhoto.setSelected(false);
    llSwap.setSelected(false);
    llReset.setSelected(false);
    llEffect.setSelected(false);
    llRotate.setSelected(false);
    llFlip.setSelected(false);
    llContrast.setSelected(false);
    llOverlay.setSelected(false);
    llBlur.setSelected(false);
    llSharpen.setSelected(false);
    llTemplate.setSelected(false);
    llFashion.setSelected(false);
    llSpace.setSelected(false);
    llPattern.setSelected(false);
    llSticker.setSelected(false);
    llFrame.setSelected(false);
  }

  /**
   * hide all
   */
  public final void hideAllFunction() {
    // Hides every tool panel, disposes the template strip and empties mRlSubFunction and
    // mSeekBarLayout. This drops the frame strip, background picker and shadow bar, which are
    // rebuilt on their next use.
    mViewFunctionTwo.setVisibility(View.GONE);
    mViewFunctionOne.setVisibility(View.GONE);
    mViewFashion.setVisibility(View.GONE);
    mViewAdjust.setVisibility(View.GONE);
    mRvFilter.setVisibility(View.GONE);
    llSeekBarContrast.setVisibility(View.GONE);
    llSeekBarBlur.setVisibility(View.GONE);
    llSeekBarSharpen.setVisibility(View.GONE);
    mRvOverlay.setVisibility(View.GONE);
    mTvNoti.setVisibility(View.GONE);
    mRlSubFunction.setVisibility(View.GONE);

    if (templateListView != null) {
      try {
        templateListView.dispose();
        templateListView = null;
      } catch (Exception e) {
        Log.e("CollageActivity", e.getMessage());
      }
    }

    mRlSubFunction.removeAllViews();
    mSeekBarLayout.removeAllViews();
  }

  /**
   * show exit dialog
   */
  public final void showExitDialog() {
    // The dialog is kept in the dialog field for onDestroy. Yes closes this screen and No only
    // dismisses the dialog.
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setMessage(getString(R.string.ask_exit));

    alertDialogBuilder.setCancelable(true);
    alertDialogBuilder.setPositiveButton(getString(R.string.txt_yes),
            new DialogInterface.OnClickListener() {

              public void onClick(DialogInterface dialog, int id) {
                finish();
                dialog.dismiss();
              }
            });

    alertDialogBuilder.setNegativeButton(getString(R.string.txt_no),
            new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });

    AlertDialog alertDialog = alertDialogBuilder.create();
    dialog = alertDialog;
    alertDialog.show();
  }

  /**
   * Filter Listener from filter adapter
   */
  @Override
  public void onProgress(int progress) {
    // Receives preset picks from FilterAdapter and passes the value to applyPresetFilter.
    mTemplateView.applyPresetFilter(progress);
  }

  /**
   * Last value from any bar handled by onProgressChanged. Blur, contrast and sharpen read it when
   * the finger lifts, so their filters run once per drag rather than on each step.
   */
  public int progress;

  @Override
  public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
    progress = p;

    switch (seekBar.getId()) {
      case R.id.sb_rotation:

        // Values 13 to 17 snap to 15, which gives a dead zone around zero degrees. For example, 20
        // gives 5, 16 gives 0 and 10 gives -5.
        if (p >= 13 && p <= 17) {
          p = 15;
        }

        mTemplateView.setRotationDegree(p - 15);
        break;

      case R.id.sb_outer:
        // After the spacing changes, the current rotation is set again so it applies to the new
        // layout.
        mTemplateView.relayout(p, -1, p * 2);
        mTemplateView.setRotationDegree(mTemplateView.getRotationDegree());
        break;

      case R.id.sb_inner:
        mTemplateView.relayout(p, p * 2, -1);
        mTemplateView.setRotationDegree(mTemplateView.getRotationDegree());
        break;

      case R.id.sb_conner:
        // The bar value is read as dp and converted to pixels for the corner radius.
        mTemplateView.setRadius(ScreenUtils.dpToPx(this, p));
        break;
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Uses the stored progress field, which holds the value from the last onProgressChanged.
    switch (seekBar.getId()) {
      case R.id.sb_blur:
        mTemplateView.applyFilter(mTemplateView.getSelBitmap(), progress);
        break;

      case R.id.sb_contrast:
        mTemplateView.applyFilterStrength(progress);
        break;

      case R.id.sb_sharpen:
        mTemplateView.applyAdjustment(progress);
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void overlayEvent(Integer resId) {
    int id;

    // An id of 0 selects the blank drawable. Any other value indexes overlays and must be less
    // than its length, so slot 0 of that array is never used from here.
    if (resId == 0) {
      id = R.drawable.blank;
    } else {
      id = TemplateLayouts.overlays[resId];
    }

    // Events arrive on the main thread, and only between onStart and onStop, where this activity
    // is registered.
    mTemplateView.applyEffect(id);
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // On return to the screen, the chosen frame and the gradient background are applied again; the
    // rotation is set again only when bitmaps and the manager both exist.
    if (selectedTemplate != null) mTemplateView.applyFrame(selectedTemplate);

    mTemplateView.refreshGradientBackground();

    if (bitmaps != null) {
      if (collageManager != null) {
        mTemplateView.setRotationDegree(mTemplateView.getRotationDegree());
      }
    }
  }

  @Override
  public void onItemChanged(int position) {
    // The position indexes GRADIENTS, and the gradient runs from top to bottom.
    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            TemplateLayouts.GRADIENTS[position]);
    mTemplateView.setViewGradientBackground(gd);
  }

  @OnClick(R.id.iv_return)
  public void returnGradient() {
    // Closes the gradient picker and shows the main fashion panel again.
    rlGradient.setVisibility(View.GONE);
    llMainFashion.setVisibility(View.VISIBLE);
  }

  /**
   * Gradient Setting
   */
  @OnClick(R.id.ll_gradient)
  public void setGradientPick() {
    // Swaps the fashion panel for the gradient list; this activity is the adapter's listener, so
    // picks reach onItemChanged.
    rlGradient.setVisibility(View.VISIBLE);
    llMainFashion.setVisibility(View.GONE);
    mRvGradient.setHasFixedSize(true);
    mRvGradient.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    GradientAdapter adapter = new GradientAdapter(this);
    mRvGradient.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    adapter.setListener(this);
  }

  @BindView(R.id.ll_sticker)
  public LinearLayout llSticker;
  @BindView(R.id.rv_gradient)
  public RecyclerView mRvGradient;

  /**
   * Reset background
   */
  @OnClick(R.id.ll_reset_two)
  public void resetPick() {
    // Turns the shadow off and sets a white background; shadowValue keeps its value for the next
    // time the shadow is turned on.
    shadowEnabled = false;
    mTemplateView.setShadow(shadowEnabled);
    mTemplateView.setBackgroundColor(Color.WHITE);
  }


  /**
   * set shadown pick
   */
  @OnClick(R.id.ll_shadow)
  public void setShadowPick() {
    shadowEnabled = true;

    // Any bar from an earlier opening is removed first, so only one shadow bar is ever attached.
    if (shadowSeekBar != null) {
      shadowSeekBar.destroyDrawingCache();
      mSeekBarLayout.removeView(shadowSeekBar);
      shadowSeekBar = null;
    }

    mViewFashion.setVisibility(View.GONE);
    shadowSeekBar = new SeekBar(this);
    shadowSeekBar.setMax(25);
    shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        shadowValue = progress;
        mTemplateView.setShadowValue(shadowValue);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    // The listener is set before this call, so when shadowValue differs from the new bar's initial
    // 0, setting it pushes the value into the template.
    shadowSeekBar.setProgress(shadowValue);

    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowSeekBar.getLayoutParams();

    if (lp == null) {
      lp = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    if (mSeekBarLayout.indexOfChild(shadowSeekBar) < 0) {
      mSeekBarLayout.addView(shadowSeekBar, lp);
    }

    mTemplateView.setShadow(shadowEnabled);
  }

  @Override
  public void onBackgroundChanged(CollageItem collageItem, int position) {
    // A color item sets a plain color. A background item is copied into a new BackgroundItem with
    // its path, source and mode. Sources other than ASSERT or CACHE, and modes other than TITLE or
    // SCALE, keep the new item's defaults.
    if (collageItem instanceof ColorItem) {
      ColorItem colorItem = (ColorItem) collageItem;
      mTemplateView.setBackgroundColor(colorItem.getColor());
    } else if (collageItem instanceof BackgroundItem) {
      ImageItem bgItem = (ImageItem) collageItem;
      BackgroundItem bi = new BackgroundItem();
      bi.setContext(this);
      bi.setImagePath(bgItem.getImagePath());

      if (bgItem.getSource() == CollageItem.Source.ASSERT) {
        bi.setSource(CollageItem.Source.ASSERT);
      } else if (bgItem.getSource() == CollageItem.Source.CACHE) {
        bi.setSource(CollageItem.Source.CACHE);
      }

      if (bgItem.getMode() == ImageItem.Mode.TITLE) {
        bi.setMode(ImageItem.Mode.TITLE);
      } else if (bgItem.getMode() == ImageItem.Mode.SCALE) {
        bi.setMode(ImageItem.Mode.SCALE);
      }

      mTemplateView.setBackground(1, bi);
    }
  }

  /**
   * Number of save taps; while it is zero, leaving the screen shows the exit dialog.
   */
  public int saveCount = 0;
  @BindView(R.id.ll_frame)
  public LinearLayout llFrame;

  public final void saveBitmap(Bitmap bitmap) throws FileNotFoundException {
    // Hands the captured bitmap to ImageSaver and starts it with execute.
    ImageSaver mImageSaver = new ImageSaver(this, bitmap);

    mImageSaver.execute();
  }

  public final Bitmap captureCollage() {
    // createBitmap throws if the view has not been laid out and its width or height is zero.
    Bitmap bitmap = Bitmap.createBitmap(mTemplateView.getWidth(), mTemplateView.getHeight(), Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(bitmap);

    mTemplateView.draw(canvas);

    return bitmap;
  }

  @Override
  public void onStickerSelected(InputStream inputStream) {
    // decodeStream returns null when the stream cannot be decoded; the result goes to addSticker
    // as it is.
    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

    mTemplateView.addSticker(bitmap);
  }

  @Override
  public void onTemplateChanged(Bitmap thumb, CollageItem collageItem) {
    // The item is cast to CollageStyle and applied at the stored size, with height before width.
    // Rotation is then reset to 0 and the current shadow state applied again.
    CollageStyle collageStyle = (CollageStyle) collageItem;
    mTemplateView.setCollageStyle(collageStyle, collageHeight, collageWidth);

    mTemplateView.setRotationDegree(0);
    mTemplateView.setShadow(shadowEnabled);
  }

  /**
   * Duration in ms for the tool panel slide-in animations.
   */
  public int animDuration = 300;

  public final void setupCollage() {
    if (collageManager == null) {
      collageManager = new CollageManager(this, bitmaps.size());
    }

    // Style index 0 is the default layout for this image count. It is applied only when it exists
    // and at least one bitmap was loaded.
    CollageStyle collageStyle = collageManager.getStyle(0);

    if (collageStyle == null) {
      Map<String, String> data = new HashMap<>();
      data.put("TemplateResIsNull", "TemplateResIsNull_" + bitmaps.size());
    }

    if (collageStyle != null && bitmaps.size() > 0) {
      mTemplateView.imageCount = bitmaps.size();
      mTemplateView.setCollageStyle(collageStyle, collageHeight, collageWidth);
      mTemplateView.setBitmapList(bitmaps);
      mTemplateView.setCollageImages(bitmaps, true);
    }
  }

  public class CollageLoadListener implements LoadStateListener {
    @Override
    public void onLoadStart() {

      // Shows the loading dialog while the bitmaps are decoded.
      showLoadingFragment();

    }

    @Override
    public void onLoadEnd() {
      dismissLoadingFragment();
    }

    @Override
    public void onBitmapsLoaded(List<Bitmap> _bitmaps) {
      bitmaps = _bitmaps;

      // A fresh originals list is built from deep mutable copies, so later edits to bitmaps do not
      // change the saved originals.
      originalBitmaps = new ArrayList<>();

      for (int i = 0; i < bitmaps.size(); i++) {
        originalBitmaps.add(bitmaps.get(i).copy(bitmaps.get(i).getConfig(), true));
      }

      mTemplateView.pendingBitmaps = originalBitmaps;

      if (bitmaps != null && bitmaps.size() >= 1) {
        // For a single image, the manager is rebuilt from that bitmap's width and height,
        // replacing any manager built earlier.
        if (bitmaps.size() == 1) {
          if (_bitmaps.get(0) != null && _bitmaps.get(0).getWidth() > 0) {
            collageManager = new CollageManager(CollageActivity.this, bitmaps.size(), _bitmaps.get(0).getWidth(), _bitmaps.get(0).getHeight());
          } else {
            bitmaps.size();
          }
        }
      } else {
        l.a.a.e.b(CollageActivity.this, getResources().getString(R.string.no_image), Toast.LENGTH_SHORT).show();
        // With a null or empty list, the method returns before setupCollage runs.
        return;
      }

      try {
        // The loading fragment is dismissed once setup ends; if setup throws, the error is logged
        // and dismissal is left to onLoadEnd.
        setupCollage();
        dismissLoadingFragment();
      } catch (Exception e) {
        Log.e(TAG, e.getMessage());
      }
    }
  }
}
