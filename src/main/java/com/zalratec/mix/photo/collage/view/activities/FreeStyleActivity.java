/*
 * Runs a free-style collage editor. It reads image paths from the launching intent, loads them as
 * bitmaps and hands them to a FreeView, which lays them out, draws backgrounds, filters and
 * stickers, and is captured for saving. Tool-bar taps arrive in squareClick, which usually clears
 * the tab selection and hides the sub panels before opening the chosen one. Panels report back
 * through the listener interfaces this class implements: background picks go to
 * onBackgroundChanged, filter picks to onProgress and sticker picks to onStickerSelected, while
 * text returns through onActivityResult. The chosen template and the view size are kept in fields
 * so that setScale and onResume can apply them again, and saveCount decides whether leaving asks
 * for confirmation.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.adapter.FilterAdapter;
import com.zalratec.mix.photo.collage.view.custom.CollageBackgroundView;
import com.zalratec.mix.photo.collage.view.custom.FreeView;
import com.zalratec.mix.photo.collage.view.custom.TextViewPlus;
import com.zalratec.mix.photo.collage.view.custom.ViewTemplateFrame;
import com.zalratec.mix.photo.collage.view.fragments.StickerFragment;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.collage.core.base.resource.model.BackgroundItem;
import app.collage.core.base.resource.model.ColorItem;
import app.collage.core.base.resource.model.ImageItem;
import app.collage.core.base.resource.model.CollageItem;
import app.collage.core.base.resource.model.CollageTemplate;
import app.image.sticker.StickerImage;
import lib.photo.editor.media.collage.effect.BitmapEffect;

import app.ads.AdManager;
import app.ads.ImageSizeUtil;
import app.collage.core.util.ScreenUtils;
import app.ads.TemplateLayouts;
import app.image.BitmapLoader;
import app.image.ImageSaver;
import app.listener.LoadStateListener;
import app.listener.ProgressListener;

import app.editor.common.ui.dialog.ProgressDialogFragment;

import l.a.a.e;

public class FreeStyleActivity extends BaseActivity
        implements CollageBackgroundView.OnBackgroundChangedListener, ProgressListener,
        StickerFragment.StickerListener {

    public static final String TAG = FreeStyleActivity.class.getSimpleName();

    /**
     * Paths of the picked images, read from the launching intent in initData. It is static, so a
     * later instance of this screen overwrites it.
     */
    public static List<String> pathList;

    /**
     * Decoded images in the same order as uris. The loader callback in initData sets them, and
     * onDestroy recycles them and sets the list to null.
     */
    public List<Bitmap> bitmaps;
    public List<Uri> uris;
    /**
     * Static and reassigned by every constructor call. A Handler built with no arguments posts to
     * the looper of the thread that created it.
     */
    public static Handler handler;
    /**
     * Last frame picked in the frame panel. setScale and onResume apply it to FreeView again.
     */
    public CollageTemplate template;
    /**
     * At most one loading dialog is referenced at a time: showProgress replaces it and
     * dismissProgress clears it.
     */
    public ProgressDialogFragment progressDialog;

    @BindView(R.id.adView)
    public AdView adView;
    @BindView(R.id.free_view)
    public FreeView mFreeView;
    @BindView(R.id.tv_title_topbar)
    public TextViewPlus mTvTopBar;

    @BindView(R.id.ll_fashion_square)
    public LinearLayout llFashionSquare;
    @BindView(R.id.ll_pattern_square)
    public LinearLayout llPatternSquare;
    @BindView(R.id.ll_blur_square)
    public LinearLayout llBlurSquare;
    @BindView(R.id.ll_text_square)
    public LinearLayout llTextSquare;
    @BindView(R.id.ll_frame_square)
    public LinearLayout llFrameSquare;
    @BindView(R.id.ll_sticker_square)
    public LinearLayout llStickerSquare;
    @BindView(R.id.ll_flip_square)
    public LinearLayout llFlipSquare;
    @BindView(R.id.ll_filter_square)
    public LinearLayout llFilterSquare;
    @BindView(R.id.ll_sb_blur_square)
    public LinearLayout llSbBlurSquare;
    @BindView(R.id.include_square_fashion)
    public View mViewSquareFashion;
    @BindView(R.id.include_square_function_one)
    public View mViewFunctionOne;
    @BindView(R.id.rl_sub_function)
    public RelativeLayout mRlSubFunction;
    @BindView(R.id.sb_blur_square)
    public SeekBar mSbBlurSquare;
    @BindView(R.id.rv_sticker)
    public RecyclerView mRvSticker;
    @BindView(R.id.rv_filter_square)
    public RecyclerView mRvFilter;
    @BindView(R.id.rl_main_style)
    public RelativeLayout mRlMainStyle;

    /**
     * Length in milliseconds of the slide-in animations of the sub panels.
     */
    public int animDuration = 300;
    /**
     * Height-to-width ratio of the collage view. The scale button cycles it through 1, 4/3 and
     * 0.75.
     */
    public float scale = 1.0F;
    /**
     * Blur level passed to BitmapEffect. It starts at 10 and the seek bar updates it.
     */
    public int blurRadius = 10;
    /**
     * When set, onResume opens the pattern panel once and clears the flag.
     */
    public boolean pendingPattern;
    /**
     * Number of save taps. Any nonzero value lets back leave without the confirmation dialog.
     */
    public int saveCount;
    public boolean shadowEnabled;
    public boolean borderEnabled;
    /**
     * Current pixel size of the collage view, set by initViews and setScale and used whenever
     * images are arranged.
     */
    public int viewWidth, viewHeight;
    /**
     * Limits for the collage view. setScale and initViews fit the view to whichever of the two
     * limits is reached first.
     */
    public int screenWidth, maxHeight;

    public FreeStyleActivity() {
        handler = new Handler();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.insta_quare_layout;
    }

    /**
     * Deselects all eight tool-bar tabs; the caller then selects the tab just tapped.
     */
    public final void clearSquareSelection() {
        llFashionSquare.setSelected(false);
        llPatternSquare.setSelected(false);
        llBlurSquare.setSelected(false);
        llTextSquare.setSelected(false);
        llFrameSquare.setSelected(false);
        llStickerSquare.setSelected(false);
        llFlipSquare.setSelected(false);
        llFilterSquare.setSelected(false);
    }

    // Handles the tool bar items and the fashion sub-menu
    public void squareClick(View v) {
        // Dispatches on the tapped view's id. Most branches start with clearSquareSelection and
        // hideSubFunctions, so the new panel replaces the previous one instead of stacking on it.
        switch (v.getId()) {
            case R.id.ll_fashion_square:
                clearSquareSelection();
                hideSubFunctions();
                llFashionSquare.setSelected(true);
                mViewFunctionOne.setVisibility(View.VISIBLE);
                mViewSquareFashion.setVisibility(View.VISIBLE);
                // Slides the fashion panel up from 120 dp below its place to its final position
                // over animDuration ms.
                TranslateAnimation animation = new TranslateAnimation(0, 0, ScreenUtils.dpToPx(this, 120f), 0);
                animation.setDuration(animDuration);
                mViewSquareFashion.startAnimation(animation);
                break;
            case R.id.ll_pattern_square:
                clearSquareSelection();
                hideSubFunctions();
                llPatternSquare.setSelected(true);
                mRlSubFunction.setVisibility(View.VISIBLE);
                mViewFunctionOne.setVisibility(View.VISIBLE);
                addPatternView();
                break;
            case R.id.ll_blur_square:
                clearSquareSelection();
                hideSubFunctions();
                llBlurSquare.setSelected(true);
                llSbBlurSquare.setVisibility(View.VISIBLE);
                TranslateAnimation animation2 = new TranslateAnimation(0, 0, ScreenUtils.dpToPx(this, 120f), 0);
                animation2.setDuration(animDuration);
                {
                    // The blur source is the first image, center-cropped to a square, shrunk to
                    // 300 by 300 and blurred at blurRadius. For example, a 1200x900 photo becomes
                    // a 900x900 center crop, scaled by 1/3 to 300x300.
                    BitmapEffect blurProcessor = new BitmapEffect(
                            scaleBitmap(cropSquare(bitmaps.get(0)), 300, 300));
                    blurProcessor.setLevel(blurRadius);
                    Bitmap blurred = blurProcessor.apply();
                    // The background is replaced only when the effect returns a usable bitmap;
                    // otherwise the old background stays.
                    if (blurred != null
                            && !blurred.isRecycled()) {
                        BitmapDrawable blur = new BitmapDrawable(this.getResources(),
                                blurred);
                        blur.setDither(true);
                        mFreeView.setBackgroundBitmapDrawable(blur,
                                blurred);
                    }
                }

                llSbBlurSquare.startAnimation(animation2);
                break;
            case R.id.ll_text_square:
                clearSquareSelection();
                hideSubFunctions();
                mViewFunctionOne.setVisibility(View.VISIBLE);
                // Request code 480 is matched in onActivityResult, which turns the returned text
                // image into a sticker.
                startActivityForResult(
                        new Intent(this, TextActivity.class),
                        480);
                break;
            case R.id.ll_frame_square:
                clearSquareSelection();
                hideSubFunctions();
                llFrameSquare.setSelected(true);
                mRlSubFunction.setVisibility(View.VISIBLE);
                addTemplateFrame();
                break;
            case R.id.ll_sticker_square:
                clearSquareSelection();
                hideSubFunctions();
                llStickerSquare.setSelected(true);
                mRvSticker.setVisibility(View.VISIBLE);
                // Layers the sticker fragment over rl_main_style and records the transaction on
                // the fragment back stack.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                StickerFragment stickerFragment = StickerFragment.newInstance();
                transaction.add(R.id.rl_main_style, stickerFragment);
                transaction.addToBackStack(null);
                transaction.commit();

                break;
            case R.id.ll_flip_square:
                hideSubFunctions();
                // Flip only hides the panels and leaves the tab highlight unchanged.
                mFreeView.flip();
                break;
            case R.id.ll_filter_square:
                clearSquareSelection();
                hideSubFunctions();
                mRvFilter.setVisibility(View.VISIBLE);
                llFilterSquare.setSelected(true);
                mRvFilter.setHasFixedSize(true);
                mRvFilter.setLayoutManager(new LinearLayoutManager(this,
                        LinearLayoutManager.HORIZONTAL, false));
                // A new adapter is built on each tap. Registering this activity as its listener
                // routes the chosen filter index to onProgress.
                FilterAdapter mAdapter = new FilterAdapter(this);
                mRvFilter.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mAdapter.setListener(this);
                break;
            case R.id.rl_fashion_reset:
                resetBackground();
                break;
            case R.id.rl_fashion_border:
                // The border toggle writes the new state to every current sticker;
                // setStickerBorder also switches the shadow off in the view.
                borderEnabled = !borderEnabled;
                setStickerBorder(borderEnabled);
                break;
            case R.id.rl_fashion_shadow:
                // Order matters here: setStickerBorder forces the shadow off, so setShowShadow
                // must run after it for the toggled value to take effect.
                shadowEnabled = !shadowEnabled;
                borderEnabled = false;
                setStickerBorder(false);
                mFreeView.setShowShadow(shadowEnabled);
                break;
            case R.id.rl_fashion_scale:
                // Cycles the ratio 1 → 4/3 → 0.75 → 1. Any value other than 1 or 4/3 falls to the
                // last branch and resets to 1.
                if (scale == 1f) {
                    setScale(4f / 3);
                } else if (scale == 4f / 3f) {
                    setScale(0.75f);
                } else {
                    setScale(1f);
                }
                break;
            case R.id.rl_fashion_random:
                // Shuffles image placement, lays the images out again within the current view
                // size, then redraws.
                mFreeView.randomize();
                mFreeView.arrangeImages(viewWidth, viewHeight);
                mFreeView.invalidate();
                break;
            case R.id.rl_main_style:
                clearSquareSelection();
                hideSubFunctions();
                // Tapping the main area closes the panels and drops both the image selection and
                // the sticker selection.
                mFreeView.clearImageSelection();
                mFreeView.stickerView.clearSelection();
                mFreeView.stickerView.invalidate();
                break;
        }
    }

    @OnClick(R.id.fl_save_collage)
    public void saveSquare() {
        // Sticker selection is cleared and redrawn first so that selection marks are not part of
        // the captured picture.
        mFreeView.stickerView.clearSelection();
        mFreeView.stickerView.invalidate();
        // Counted before the save starts, which makes back leave without confirmation from now on.
        saveCount++;
        try {
            saveBitmap(captureFreeView());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final Bitmap captureFreeView() {
        // The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
        // height. Whatever the view draws is rendered into a new ARGB_8888 bitmap of its size.
        Bitmap bitmap = Bitmap.createBitmap(mFreeView.getWidth(),
                mFreeView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mFreeView.draw(canvas);
        return bitmap;
    }

    @OnClick(R.id.fl_back_collage)
    public void backSquare() {
        // After at least one save, the editor closes and opens the picker; otherwise the user is
        // asked first.
        if (saveCount != 0) {
            finish();
            startActivity(new Intent(this, MultiPickerActivity.class));
        } else {
            confirmExit();
        }
    }

    public final void saveBitmap(Bitmap freeShot) throws FileNotFoundException {
        // Hands the captured bitmap to ImageSaver and starts it with execute().
        new ImageSaver(this, freeShot).execute();
    }

    @Override
    public void onProgress(int filterIndex) {
        // Filters apply only to the image that FreeView marks as selected. When no image is
        // selected, a prompt string is passed to e.b and the result is shown.
        if (mFreeView.imageSelected) {
            mFreeView.applyFilter(filterIndex);
            mFreeView.stickerView.invalidate();
        } else {
            e.b(this, this.getResources().getString(R.string.request_click_image), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackgroundChanged(CollageItem item, int bgIndex) {
        // Color items set a plain color. Image items are copied into a new BackgroundItem bound to
        // this context.
        if (item instanceof ColorItem) {
            ColorItem color = (ColorItem) item;
            mFreeView.setBackgroundColor(color.getColor());

        } else if (item instanceof BackgroundItem) {
            ImageItem bg = (ImageItem) item;
            BackgroundItem bgImage = new BackgroundItem();
            bgImage.setContext(this);
            bgImage.setImagePath(bg.getImagePath());
            // Source and mode are copied only for the listed values; any other value leaves the
            // new item's default.
            if (bg.getSource() == CollageItem.Source.ASSERT) {
                bgImage.setSource(CollageItem.Source.ASSERT);
            } else if (bg.getSource() == CollageItem.Source.CACHE) {
                bgImage.setSource(CollageItem.Source.CACHE);
            }
            if (bg.getMode() == ImageItem.Mode.TITLE) {
                bgImage.setMode(ImageItem.Mode.TITLE);
            } else if (bg.getMode() == ImageItem.Mode.SCALE) {
                bgImage.setMode(ImageItem.Mode.SCALE);
            }
            mFreeView.setBackground(1, bgImage);
        }
    }

    @Override
    public void initData() {
        // Reads the list from the extra key_list_path and parses each entry as a Uri in order, so
        // uris and the loaded bitmaps line up by index.
        pathList = getIntent().getStringArrayListExtra("key_list_path");
        uris = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            uris.add(Uri.parse(pathList.get(i)));
        }
        // The per-image size limit comes from ImageSizeUtil with a base of 960 and the image
        // count. It also becomes FreeView's crop size.
        int maxSize = ImageSizeUtil.getImageSize(960, uris.size());
        mFreeView.setCropSize(maxSize);

        // The loader callbacks show the progress dialog when loading starts and remove it when
        // loading ends.
        BitmapLoader.start(uris, maxSize, new LoadStateListener() {
            @Override
            public void onLoadStart() {
                showProgress();
            }

            @Override
            public void onLoadEnd() {
                dismissProgress();
            }

            @Override
            public void onBitmapsLoaded(List<Bitmap> bitmaps) {
                FreeStyleActivity.this.bitmaps = bitmaps;
                // In style mode with at least one image, the background starts as the first image
                // blurred at level 10, using the same steps as the blur tab.
                if (TemplateLayouts.isStyleMode && FreeStyleActivity.this.bitmaps != null
                        && FreeStyleActivity.this.bitmaps.size() >= 1) {
                    BitmapEffect blurProcessor = new BitmapEffect(
                            scaleBitmap(cropSquare(FreeStyleActivity.this.bitmaps.get(0)), 300, 300));
                    blurProcessor.setLevel(10);
                    Bitmap blurred = blurProcessor.apply();
                    if (blurred != null
                            && !blurred.isRecycled()) {
                        BitmapDrawable blur = new BitmapDrawable(
                                FreeStyleActivity.this.getResources(), blurred);
                        blur.setDither(true);
                        mFreeView.setBackgroundBitmapDrawable(blur,
                                blurred);
                    }
                }
                // Setup runs only with at least one bitmap; a null or empty result just shows a
                // message.
                if (FreeStyleActivity.this.bitmaps != null
                        && FreeStyleActivity.this.bitmaps.size() >= 1) {
                    setupFreeView();
                    dismissProgress();
                    mFreeView.clearImageSelection();
                    mFreeView.stickerView.clearSelection();
                    mFreeView.stickerView.invalidate();
                } else {
                    Toast.makeText(FreeStyleActivity.this, "Image is not exist!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static Bitmap cropSquare(Bitmap src) {
        // Side of the largest centered square. extractThumbnail crops the image to it; for
        // example, 800x600 yields the middle 600x600.
        int dim = Math.min(src.getWidth(), src.getHeight());
        return ThumbnailUtils.extractThumbnail(src, dim, dim);
    }

    public final void resetBackground() {
        // Reset replaces any color, image or blur background with plain white.
        mFreeView.setBackgroundColor(Color.WHITE);
    }

    public void setScale(float scale) {
        this.scale = scale;
        // The view is width-bound when the scaled height fits under maxHeight and height-bound
        // otherwise; adding .5 before the cast rounds. For example, with screenWidth 1080 and
        // scale 4/3 the height is 1440, so a maxHeight of 1600 gives 1080x1440, while a maxHeight
        // of 1300 gives 975x1300.
        if (maxHeight > (int) (screenWidth * scale + .5f)) {
            FrameLayout.LayoutParams mLayout = (FrameLayout.LayoutParams) mFreeView
                    .getLayoutParams();
            mLayout.width = screenWidth;
            mLayout.height = (int) (screenWidth * this.scale + .5f);

            viewWidth = mLayout.width;
            viewHeight = mLayout.height;

            mFreeView.setLayoutParams(mLayout);
        } else {
            FrameLayout.LayoutParams mLayout = (FrameLayout.LayoutParams) mFreeView
                    .getLayoutParams();
            mLayout.width = (int) (maxHeight / this.scale + .5f);
            mLayout.height = maxHeight;

            viewWidth = mLayout.width;
            viewHeight = mLayout.height;

            mFreeView.setLayoutParams(mLayout);
        }
        // Re-apply the template once the new layout size is in place
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFreeView.applyTemplate(template);
            }
        }, 5);
    }

    public final void setupFreeView() {
        // Does nothing for an empty list. imageCount is set before the bitmaps are passed, and the
        // layout uses the size from initViews or setScale.
        if (bitmaps.size() > 0) {
            mFreeView.imageCount = bitmaps.size();
            mFreeView.setBitmapList(bitmaps, uris);
            mFreeView.arrangeImages(viewWidth, viewHeight);
        }
    }

    public final void addPatternView() {
        // This activity is the panel's listener, so picks arrive in onBackgroundChanged. The panel
        // goes into mRlSubFunction, which hideSubFunctions empties.
        CollageBackgroundView patternView = new CollageBackgroundView(this, null);
        TranslateAnimation animation = new TranslateAnimation(0, 0, ScreenUtils.dpToPx(this, 120f), 0);
        animation.setDuration(animDuration);
        mRlSubFunction.addView(patternView);
        patternView.setOnNewBgItemClickListener(this);
        patternView.startAnimation(animation);

    }

    public final void addTemplateFrame() {
        ViewTemplateFrame templateFrameView = new ViewTemplateFrame(this, null);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) templateFrameView.getLayoutParams();
        int height = ScreenUtils.dpToPx(this, 70f);
        // Existing params are kept; otherwise it gets full width (match parent) by 70 dp. The
        // slide starts exactly that height below.
        templateFrameView.setLayoutParams(params == null
                ? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height)
                : params);
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(animDuration);
        mRlSubFunction.addView(templateFrameView);
        templateFrameView.setOnTemplateFrameSelectListener(new ViewTemplateFrame.OnTemplateFrameSelectListener() {
            @Override
            public void onFrameSelected(CollageItem item) {
                if (item != null) {
                    // The pick is kept so that setScale and onResume can apply it again; a null
                    // pick changes nothing.
                    template = (CollageTemplate) item;
                    mFreeView.applyTemplate(template);
                }
            }
        });
        templateFrameView.startAnimation(animation);

    }

    public void setStickerBorder(boolean visible) {
        // The shadow is turned off on every call; then each sticker's border flag is set and the
        // sticker view is redrawn.
        mFreeView.setShowShadow(false);
        List<StickerImage> materialList = mFreeView.stickerView.stickers;
        for (int i = 0; i < materialList.size(); i++) {
            materialList.get(i).borderVisible = visible;
        }
        mFreeView.stickerView.invalidate();
    }


    @Override
    public void initViews() {
        AdManager.getInstance().loadBanner(this, adView);
        mTvTopBar.setText(getResources().getString(R.string.free_style));
        mSbBlurSquare.setOnSeekBarChangeListener(blurSeekListener);
        // maxHeight is the screen height minus 240, passed through dpToPx; screenWidth is the
        // screen width.
        maxHeight = ScreenUtils.dpToPx(this, ScreenUtils.getScreenHeight(this) - 240);
        screenWidth = ScreenUtils.getScreenWidth(this);
        // The view starts square with scale 1. It uses the screen width on each side when that
        // fits under maxHeight, for example 1080x1080 when maxHeight is 1500, and maxHeight on
        // each side otherwise. The params object is edited in place.
        if (maxHeight > (int) (screenWidth + .5f)) {
            FrameLayout.LayoutParams mLayout = (FrameLayout.LayoutParams) mFreeView.getLayoutParams();
            mLayout.width = screenWidth;
            mLayout.height = (int) (screenWidth + .5f);
            scale = 1f;
            viewWidth = mLayout.width;
            viewHeight = mLayout.height;

        } else {
            FrameLayout.LayoutParams mLayout = (FrameLayout.LayoutParams) mFreeView.getLayoutParams();
            mLayout.width = (int) (maxHeight / 1f + .5f);
            mLayout.height = maxHeight;
            scale = 1;
            viewWidth = mLayout.width;
            viewHeight = mLayout.height;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only request code 480 is acted on.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 480:
                    // TextActivity hands back the path of the rendered text image
                    String textFilePath = data.getStringExtra("key_text");
                    Bitmap textBitmap = BitmapFactory.decodeFile(textFilePath);
                    mFreeView.addSticker(textBitmap);
                    // The temporary file is deleted after decoding, once its bitmap is in memory.
                    File file = new File(textFilePath);
                    file.delete();
                    break;
            }
        }
    }

    /**
     * Field listener for the blur seek bar, registered in initViews.
     */
    public final SeekBar.OnSeekBarChangeListener blurSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Blur is recomputed only when the drag ends, using the image that FreeView has
            // selected as the source; dragging itself only records the level.
            if (seekBar.getId() == R.id.sb_blur_square) {
                BitmapEffect blurProcessor = new BitmapEffect(
                        scaleBitmap(cropSquare(bitmaps.get(mFreeView.selectedIndex)), 300,
                                300));
                blurProcessor.setLevel(blurRadius);
                Bitmap blurred = blurProcessor.apply();
                if (blurred != null && !blurred.isRecycled()) {
                    BitmapDrawable blur = new BitmapDrawable(
                            getResources(),
                            blurred);
                    blur.setDither(true);
                    mFreeView
                            .setBackgroundBitmapDrawable(
                                    blur,
                                    blurred);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //DO nothing
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            blurRadius = progress;
        }
    };


    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the image to exactly width by height; for example,
        // 600x600 to 300x300 uses 0.5 on both axes. Filtering is off.
        matrix.postScale(width / (float) srcWidth, height / (float) srcHeight);
        return Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, false);
    }

    @Override
    public void onDestroy() {
        // FreeView drops its images and stickers and releases its resources first. Then each
        // non-null bitmap that is not yet recycled is recycled, and the list is cleared and set to
        // null.
        mFreeView.clearImages();
        mFreeView.clearStickers();
        mFreeView.releaseResources();
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
                    bitmaps.get(i).recycle();
                }
            }
            bitmaps.clear();
            bitmaps = null;
        }
        clearSquareSelection();
        hideSubFunctions();
        super.onDestroy();
    }

    public void hideSubFunctions() {
        mViewSquareFashion.setVisibility(View.GONE);
        mRlSubFunction.setVisibility(View.GONE);
        mRvSticker.setVisibility(View.GONE);
        llSbBlurSquare.setVisibility(View.GONE);
        // Removing all children discards the pattern and frame panels, so each tap builds a new
        // one.
        mRlSubFunction.removeAllViews();
        mRvFilter.setVisibility(View.GONE);
    }

    public final void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.ask_exit));
        // Because the dialog is cancelable, back or a tap outside closes it and stays on this
        // screen.
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.txt_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.txt_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // After a save, back starts the picker in a cleared new task, so this screen does not stay
        // underneath; without a save it asks first.
        if (saveCount != 0) {
            Intent intent = new Intent(this, MultiPickerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else
            confirmExit();
    }


    @Override
    public void onResume() {
        super.onResume();
        // On return, the stored template is applied again and FreeView is refreshed before any
        // pending pattern panel opens.
        if (template != null) {
            mFreeView.applyTemplate(template);
        }
        mFreeView.refresh();
        if (pendingPattern) {
            addPatternView();
            pendingPattern = false;
        }
    }

    public void showProgress() {
        try {
            // Any earlier dialog is removed first so that only one shows; any exception is only
            // logged.
            if (progressDialog != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(progressDialog);
                transaction.addToBackStack(null);
                transaction.commit();
                progressDialog = null;
            }
            progressDialog = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            // The dialog receives the loading string under the argument key noti_text.
            bundle.putString("noti_text", this.getResources().getString(R.string.loading));
            progressDialog.setArguments(bundle);
            progressDialog.show(getSupportFragmentManager(), "process");

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                // Dismisses and removes the fragment, then drops the reference, so a second call
                // does nothing.
                progressDialog.dismiss();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(progressDialog);
                transaction.addToBackStack(null);
                transaction.commit();
                progressDialog = null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onStickerSelected(InputStream is) {
        // Decodes the chosen stream into a bitmap and adds it to FreeView as a new sticker.
        Bitmap sticker = BitmapFactory.decodeStream(is);
        mFreeView.addSticker(sticker);
    }
}
