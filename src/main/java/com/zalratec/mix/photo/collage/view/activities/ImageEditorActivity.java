/*
 * Runs a single-image editor: initData loads a bitmap that another activity handed over through a
 * static field, and each tool then replaces the ImageView's bitmap with a processed copy. Rotate,
 * flip and reset act at once; contrast, blur and sharpen open a slider; effect and overlay open a
 * horizontal list. The effect list and contrast always restart from originalBitmap. Blur, sharpen
 * and overlay work on previewBitmap, a snapshot of what was shown when their tool opened. Done
 * stores the displayed bitmap in the static resultBitmap and returns RESULT_OK.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.adapter.FilterAdapter;
import com.zalratec.mix.photo.collage.view.adapter.OverlayAdapter;

import lib.photo.editor.media.collage.effect.BitmapEffect;
import lib.photo.editor.media.filter.gpu.AdjustFilter;
import lib.photo.editor.media.filter.gpu.BitmapInputFilter;
import lib.photo.editor.media.filter.gpu.FilterProcessor;
import lib.photo.editor.media.filter.gpu.ImageFilter;
import lib.photo.editor.media.filter.gpu.OverlayFilter;
import app.listener.ProgressListener;
import app.ads.AdManager;
import app.ads.BitmapUtils;
import lib.photo.editor.util.FilterConfig;
import lib.photo.editor.util.FilterFactory;
import app.ads.TemplateLayouts;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ImageEditorActivity extends BaseActivity implements ProgressListener {
    /**
     * Static, so the edited bitmap stays reachable after finish(); doneEditor sets it just before
     * returning RESULT_OK.
     */
    public static Bitmap resultBitmap;
    /**
     * Drawable resource id of the overlay picked last; overlayEvent3D writes it and buildFilter
     * reads it, so it has to be set before the filter is built.
     */
    public static int overlayRes;
    @BindView(R.id.adView)
    public AdView adView;
    @BindView(R.id.ll_change_photo_3d)
    public LinearLayout llChangePhoto;
    @BindView(R.id.ll_contrast_3d)
    public LinearLayout llContrast;
    @BindView(R.id.ll_effect_3d)
    public LinearLayout llEffect;
    @BindView(R.id.ll_flip_3d)
    public LinearLayout llFlip;
    @BindView(R.id.ll_overlay_3d)
    public LinearLayout llOverlay;
    @BindView(R.id.ll_reset_3d)
    public LinearLayout llReset;
    @BindView(R.id.ll_rotate_3d)
    public LinearLayout llRotate;
    @BindView(R.id.ll_blur_3d)
    public LinearLayout llBlur;
    @BindView(R.id.ll_sharpen_3d)
    public LinearLayout llSharpen;
    @BindView(R.id.ll_sb_contrast)
    public LinearLayout llSeekBarContrast;
    @BindView(R.id.ll_sb_blur)
    public LinearLayout llSeekBarBlur;
    @BindView(R.id.ll_sb_sharpen)
    public LinearLayout llSeekBarSharpen;
    @BindView(R.id.sb_contrast)
    public SeekBar mSeekBarContrast;
    @BindView(R.id.sb_blur)
    public SeekBar mSeekBarBlur;
    @BindView(R.id.sb_sharpen)
    public SeekBar mSeekBarSharpen;
    @BindView(R.id.rv_filter)
    public RecyclerView mRvFilter;
    @BindView(R.id.rv_overlay)
    public RecyclerView mRvOverlay;
    @BindView(R.id.iv_editor)
    public ImageView mPhotoEditor;
    /**
     * Base image for reset, contrast and the effect list; set in initData and replaced when a
     * photo is picked in onActivityResult.
     */
    public Bitmap originalBitmap;
    /**
     * Snapshot of the displayed bitmap, taken when the blur, sharpen or overlay tool opens. Later
     * slider releases or overlay picks reprocess this snapshot, so repeated adjustments within one
     * tool replace each other instead of piling up.
     */
    public Bitmap previewBitmap;
    /**
     * Source selector read from the COMMON extra in initViews; initData compares it with 197 and
     * 198.
     */
    public int type;

    @OnClick
    public void backEditor() {
        finish();
    }

    /**
     * Dispatches on the id of the tapped tool. Each branch first clears every highlight and hides
     * every slider and list, so at most one tool panel is open at a time.
     */
    public void commonClick(View view) {
        switch (view.getId()) {
            case R.id.ll_blur_3d:
                resetSelections();
                hideControls();
                llBlur.setSelected(true);
                llSeekBarBlur.setVisibility(View.VISIBLE);
                // Blur starts from this snapshot, not from originalBitmap, so rotate, flip and
                // filter edits made before the tool opened are kept.
                previewBitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                // A new listener is set each time the tool opens, replacing the one set before.
                mSeekBarBlur.setOnSeekBarChangeListener(new EditorSeekBarListener());
                // Slides the panel up from 50 px below its place over 300 ms.
                TranslateAnimation blurAnimation = new TranslateAnimation(0.0f, 0.0f, 50, 0);
                blurAnimation.setDuration(300);
                llSeekBarBlur.startAnimation(blurAnimation);
                break;
            case R.id.ll_change_photo_3d:
                resetSelections();
                hideControls();
                // Request code 706 is matched in onActivityResult, which loads the picked file and
                // makes it the new originalBitmap.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 706);
                break;
            case R.id.ll_contrast_3d:
                resetSelections();
                hideControls();
                llContrast.setSelected(true);
                llSeekBarContrast.setVisibility(View.VISIBLE);
                mSeekBarContrast.setOnSeekBarChangeListener(new EditorSeekBarListener());
                TranslateAnimation contrastAnimation = new TranslateAnimation(0.0f, 0.0f, 50, 0);
                contrastAnimation.setDuration(300);
                llSeekBarContrast.startAnimation(contrastAnimation);
                break;
            case R.id.ll_effect_3d:
                resetSelections();
                hideControls();
                llEffect.setSelected(true);
                mRvFilter.setVisibility(View.VISIBLE);
                mRvFilter.setHasFixedSize(true);
                mRvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                // A fresh adapter is built on every open; setListener registers this activity as
                // the ProgressListener whose onProgress applies the chosen filter.
                FilterAdapter mFilterAdapter = new FilterAdapter(this);
                mRvFilter.setAdapter(mFilterAdapter);
                mFilterAdapter.notifyDataSetChanged();
                mFilterAdapter.setListener(this);
                TranslateAnimation filterAnimation = new TranslateAnimation(0.0f, 0.0f, 50, 0);
                filterAnimation.setDuration(300);
                mRvFilter.startAnimation(filterAnimation);
                break;
            case R.id.ll_flip_3d:
                resetSelections();
                hideControls();
                // Mirrors what is shown now, so flips combine with rotations and filters, and two
                // flips in a row restore the image.
                Bitmap bitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                mPhotoEditor.setImageBitmap(flipHorizontal(bitmap));
                break;
            case R.id.ll_overlay_3d:
                resetSelections();
                hideControls();
                llOverlay.setSelected(true);
                mRvOverlay.setVisibility(View.VISIBLE);
                previewBitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                mRvOverlay.setHasFixedSize(true);
                mRvOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                // No listener is set on this adapter; overlay choices are handled by
                // overlayEvent3D, which listens on the EventBus for an Integer position.
                OverlayAdapter mOverlayAdapter = new OverlayAdapter(this);
                mRvOverlay.setAdapter(mOverlayAdapter);
                mOverlayAdapter.notifyDataSetChanged();
                TranslateAnimation overlayAnimation = new TranslateAnimation(0.0f, 0.0f, 50, 0);
                overlayAnimation.setDuration(300);
                mRvOverlay.startAnimation(overlayAnimation);
                break;
            case R.id.ll_reset_3d:
                resetSelections();
                hideControls();
                mPhotoEditor.setImageBitmap(null);
                // Restores the bitmap loaded in initData or picked last, dropping every edit on
                // display.
                mPhotoEditor.setImageBitmap(originalBitmap);
                break;
            case R.id.ll_rotate_3d:
                resetSelections();
                hideControls();
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0F);
                Bitmap shownBitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                // The scaled copy keeps the same size; the rotation then turns it 90 degrees
                // clockwise and swaps its sides, so a 400x300 image becomes 300x400.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(shownBitmap, shownBitmap.getWidth(), shownBitmap.getHeight(), true);
                mPhotoEditor.setImageBitmap(Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true));
                break;
            case R.id.ll_sharpen_3d:
                resetSelections();
                hideControls();
                llSharpen.setSelected(true);
                llSeekBarSharpen.setVisibility(View.VISIBLE);
                // Like blur, sharpen works from the snapshot of the currently shown image.
                previewBitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                mSeekBarSharpen.setOnSeekBarChangeListener(new EditorSeekBarListener());
                TranslateAnimation sharpenAnimation = new TranslateAnimation(0.0f, 0.0f, 50, 0);
                sharpenAnimation.setDuration(300);
                mSeekBarSharpen.startAnimation(sharpenAnimation);
                break;
            default:
                break;
        }
    }

    @OnClick
    public void doneEditor() {
        // Takes whatever is displayed, including all applied edits.
        resultBitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onProgress(int progress) {
        // progress is an index into FilterConfig.filterSet.filterTypes. The filter always runs on
        // originalBitmap, so choosing another filter replaces the previous one and drops rotate,
        // flip and other edits.
        ImageFilter filter = FilterFactory.create(this, FilterConfig.filterSet.filterTypes.get(progress));
        FilterProcessor processor = new FilterProcessor(this);
        processor.setFilter(filter);
        Bitmap bitmap = processor.process(originalBitmap);
        mPhotoEditor.setImageBitmap(bitmap);
    }

    /**
     * One instance is created each time a slider tool opens. Contrast updates live while dragging,
     * whereas blur and sharpen run only once the thumb is released.
     */
    public class EditorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public EditorSeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.sb_contrast) {
                // Progress divided by 10 is the contrast factor, with brightness 0: progress 15
                // gives 1.5, progress 10 leaves colors as they are, and 0 turns RGB black. It
                // always starts from originalBitmap, so earlier rotate, flip or filter edits
                // vanish from view.
                mPhotoEditor.setImageBitmap(adjustContrast(getOriginalBitmap(ImageEditorActivity.this), ((float) progress) / 10.0f, 0.0f));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.sb_blur:
                    mPhotoEditor.setDrawingCacheEnabled(true);
                    // Radius 0 shows the unblurred snapshot instead of blurring it.
                    if (seekBar.getProgress() == 0) {
                        mPhotoEditor.setImageBitmap(getPreviewBitmap(ImageEditorActivity.this));
                        return;
                    }
                    // The raw progress value becomes the level handed to BitmapEffect.
                    Bitmap bitmap = applyBlur(ImageEditorActivity.this, getPreviewBitmap(ImageEditorActivity.this), seekBar.getProgress());
                    mPhotoEditor.setImageBitmap(bitmap);
                    mPhotoEditor.invalidate();
                    return;
                case R.id.sb_sharpen:
                    // No zero case here; sharpen divides progress by 10 itself, so small values
                    // give level 0.
                    mPhotoEditor.setImageBitmap(applySharpen(ImageEditorActivity.this, getPreviewBitmap(ImageEditorActivity.this), seekBar.getProgress()));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the picker started with 706 and a RESULT_OK reply is handled; a null Intent is
        // ignored.
        if (requestCode == 706 && resultCode == RESULT_OK) {
            if (intent != null) {
                try {
                    // Asks the content resolver for the _data column, which holds the file path of
                    // the picked image.
                    String[] projection = new String[]{"_data"};
                    // Any failure, such as a null cursor, an empty result or a missing column,
                    // throws and ends in the toast below.
                    Cursor cursor = getContentResolver().query(intent.getData(), projection, null, null, null);
                    String photoPath;
                    try {
                        cursor.moveToFirst();
                        photoPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    } finally {
                        // Closes the cursor whether the read succeeded or not.
                        cursor.close();
                    }
                    Bitmap photoBitmap = BitmapUtils.loadBitmap(photoPath);
                    mPhotoEditor.setImageBitmap(photoBitmap);
                    // The picked photo becomes the new base, so reset, contrast and filters now
                    // start from it.
                    originalBitmap = photoBitmap;
                } catch (Exception e) {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onStart() {
        // Registration here and unregistration in onStop mean overlay events are received only
        // while the activity is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread with pos as an index into TemplateLayouts.overlays. overlayRes is
     * written before buildFilter reads it. The overlay is drawn over previewBitmap, so picking
     * another one replaces the previous overlay rather than layering on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overlayEvent3D(Integer pos) {
        overlayRes = TemplateLayouts.overlays[pos];
        ImageFilter filter = buildFilter(this, OverlayFilter.class);
        FilterProcessor processor = new FilterProcessor(this);
        processor.setFilter(filter);
        mPhotoEditor.setImageBitmap(processor.process(this.previewBitmap));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.image_editor_activity;
    }

    @Override
    public void initData() {
        // type is set in initViews, so that has to run before this. 197 takes
        // SpecialCollageActivity.sharedBitmap and 198 takes UniqueActivity.pendingBitmap; any
        // other value leaves originalBitmap as it was.
        FilterConfig.init();
        if (type == 197) {
            originalBitmap = SpecialCollageActivity.sharedBitmap;
        } else if (type == 198) {
            originalBitmap = UniqueActivity.pendingBitmap;
        }
        mPhotoEditor.setImageBitmap(originalBitmap);
    }

    @Override
    public void initViews() {
        AdManager.getInstance().loadBanner(this, adView);
        type = getIntent().getIntExtra("COMMON", 0);
    }

    /**
     * Clears the highlight on the tool buttons so only the tool chosen next is marked.
     */
    public final void resetSelections() {
        llChangePhoto.setSelected(false);
        llReset.setSelected(false);
        llEffect.setSelected(false);
        llReset.setSelected(false);
        llFlip.setSelected(false);
        llContrast.setSelected(false);
        llOverlay.setSelected(false);
        llBlur.setSelected(false);
        llSharpen.setSelected(false);
    }

    /**
     * Hides every slider panel and both lists before a tool shows its own.
     */
    public final void hideControls() {
        mRvFilter.setVisibility(View.GONE);
        mRvOverlay.setVisibility(View.GONE);
        llSeekBarContrast.setVisibility(View.GONE);
        llSeekBarBlur.setVisibility(View.GONE);
        llSeekBarSharpen.setVisibility(View.GONE);
    }

    /**
     * Static accessors that the seek-bar listener calls with the outer instance.
     */
    public static Bitmap getOriginalBitmap(ImageEditorActivity activity) {
        return activity.originalBitmap;
    }

    public static Bitmap getPreviewBitmap(ImageEditorActivity activity) {
        return activity.previewBitmap;
    }

    public static Bitmap applyBlur(ImageEditorActivity activity, Bitmap bitmap, int progress) {
        return activity.blur(bitmap, progress);
    }

    public static Bitmap applySharpen(ImageEditorActivity activity, Bitmap bitmap, int progress) {
        return activity.sharpen(bitmap, progress);
    }

    // Scales the RGB channels by contrast and adds brightness as an offset
    public static Bitmap adjustContrast(Bitmap sourceImg, float contrast, float brightness) {
        // Row-major 4x5 matrix: R, G and B are each multiplied by contrast and offset by
        // brightness, and alpha is copied. With contrast 2 and brightness 0, a red of 100 becomes
        // 200, and results clamp at 255.
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{contrast, 0.0f, 0.0f, 0.0f, brightness, 0.0f, contrast, 0.0f, 0.0f, brightness, 0.0f, 0.0f, contrast, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // Same size and config as the source; drawing through the paint applies the matrix to
        // every pixel.
        Bitmap dstImg = Bitmap.createBitmap(sourceImg.getWidth(), sourceImg.getHeight(), sourceImg.getConfig());
        Canvas canvas = new Canvas(dstImg);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(sourceImg, 0.0f, 0.0f, paint);
        return dstImg;
    }

    public final Bitmap sharpen(Bitmap src, int radius) {
        AdjustFilter sharpenFilter = new AdjustFilter();
        // Integer division: progress 25 gives level 2, and anything below 10 gives level 0.
        sharpenFilter.setLevel(radius / 10);
        FilterProcessor processor = new FilterProcessor(this);
        processor.setFilter(sharpenFilter);
        return processor.process(src);
    }

    @TargetApi(17)
    public final Bitmap blur(Bitmap src, int radius) {
        // If copying fails, the stack trace is printed and the unconverted src is blurred instead.
        try {
            src = copyPixels(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapEffect effect = new BitmapEffect(src);
        effect.setLevel(radius);
        return effect.apply();
    }

    // Copies the pixels into a new ARGB_8888 bitmap
    public final Bitmap copyPixels(Bitmap bitmap) throws Exception {
        // One int per pixel, so a 1000x800 image needs 800,000 entries.
        int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // A bitmap created with a size and config is mutable; the copied pixels keep their colors
        // in ARGB_8888.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        newBitmap.setPixels(pixels, 0, newBitmap.getWidth(), 0, 0, newBitmap.getWidth(), newBitmap.getHeight());
        return newBitmap;
    }

    public final Bitmap flipHorizontal(Bitmap src) {
        Matrix m = new Matrix();
        // Scale -1 on x mirrors left to right while width and height stay the same. Filtering is
        // off, since the mirror maps pixels one to one.
        m.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }

    /**
     * Instantiates filterClass through its public no-argument constructor and gives it the overlay
     * from overlayRes at alpha 127. Any exception yields null.
     */
    public static ImageFilter buildFilter(Context context, Class<? extends BitmapInputFilter> filterClass) {
        try {
            BitmapInputFilter filter = filterClass.newInstance();
            // Alpha 127 out of 255 makes the overlay about half transparent before the filter
            // receives it.
            filter.setBitmap(BitmapUtils.withAlpha(BitmapFactory.decodeResource(context.getResources(), overlayRes), 127));
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
