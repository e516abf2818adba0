/*
 * Runs a collage page: a pool of nine masked touch image cells sits in a frame container over a
 * background image view, with a sticker canvas and a frame overlay on top. setCollageStyle sizes
 * the page and places the cells from the style's frames, and setCollageImages binds bitmapList so
 * its first imageCount cells become visible. Touching a cell makes it selectedView and reads its
 * selectedBitmap from bitmapList. Filters, effects and adjustments show a processed copy while
 * bitmapMap keeps it keyed by that source. A long press arms an exchange that the next cell touch
 * completes by swapping the two cells' bitmaps. The background setters share backgroundColor,
 * backgroundDrawable and backgroundBitmap, each dropping the previous kind, and release recycles
 * the bitmaps this view holds.
 */
package com.zalratec.mix.photo.collage.base.collage.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.activities.CollageActivity;
import com.zalratec.mix.photo.collage.view.custom.FramesViewProcess;
import com.zalratec.mix.photo.collage.view.custom.IgnoreRecycleImageView;
import com.zalratec.mix.photo.collage.view.custom.LibMaskImageViewTouch;
import com.zalratec.mix.photo.collage.view.custom.StickerCanvasView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listener.IndexListener;
import lib.photo.editor.listener.IndexLongClickListener;
import app.listener.ItemActionListener;
import app.listener.ViewIndexTextListener;
import app.listener.ViewRectListener;
import app.listener.ViewTextListener;
import lib.photo.editor.media.collage.effect.BitmapEffect;
import lib.photo.editor.media.collage.layout.FrameItem;
import app.collage.core.base.resource.model.BackgroundItem;
import app.collage.core.base.resource.model.CollageItem;
import app.collage.core.base.resource.model.CollageStyle;
import app.collage.core.base.resource.model.ColorItem;
import app.collage.core.base.resource.model.CollageTemplate;
import app.collage.core.base.resource.model.ImageItem;
import app.image.sticker.StickerImage;
import lib.photo.editor.media.filter.gpu.AdjustFilter;
import lib.photo.editor.media.filter.gpu.BitmapInputFilter;
import lib.photo.editor.media.filter.gpu.FilterProcessor;
import lib.photo.editor.media.filter.gpu.ImageFilter;
import lib.photo.editor.media.filter.gpu.OverlayFilter;
import lib.photo.editor.media.filter.gpu.StrengthFilter;
import app.ads.BitmapUtils;
import lib.photo.editor.util.FilterConfig;
import lib.photo.editor.util.FilterFactory;
import app.ads.TemplateLayouts;

/**
 * Implements ItemActionListener so the sticker canvas reports its events here. Removal, clear,
 * delete and release events are passed on to every entry in listeners.
 */
public class TemplateView extends FrameLayout implements ItemActionListener {

    /**
     * Index of the cell last long-pressed, set by the long-press listener and setSelectedIndex;
     * setExchangeViewBitmap uses it as one side of the originalBitmaps swap.
     */
    public int lastIndex = 0;

    // position of the exchanged image
    public int exchangeIndex = 555;

    /**
     * Drawable background set by setViewGradientBackground. Each background setter clears the
     * other kinds, so a drawable, a bitmap and a plain color are not kept at once.
     */
    public Drawable backgroundDrawable;

    public Context context;

    /**
     * Sticker last reported by onItemAdded or onItemRemoved; onStickerDeleted and
     * onStickerReleased set it back to null.
     */
    public StickerImage imageSource;

    public List<ItemActionListener> listeners;

    /**
     * Number of cells setCollageImages shows; cells with index >= imageCount are hidden, and a
     * value of 1 turns off long press on cell 0.
     */
    public int imageCount = 1;

    /**
     * use to hold images were set from outside
     */
    public List<Bitmap> bitmapList = null;

    /**
     * Per-cell label handed to the selection and long-press listeners; sized viewCount in init,
     * and setCollageImages nulls the labels of hidden cells.
     */
    public String[] labels;

    /**
     * corner radius of image views
     */
    public float radius = 0;

    // the last selected image view in page view
    public LibMaskImageViewTouch selectedView;

    /**
     * Cell that was long-pressed, the source side of a pending exchange; exchangeBitmaps compares
     * the touched view against it.
     */
    public LibMaskImageViewTouch originalView;

    /**
     * bitmap used to exchange images between two views
     */
    public Bitmap exchangeBitmap;

    // flag marking a pending bitmap exchange
    public boolean exchangeFlag = false;

    // last selected bitmap store
    public Bitmap selectedBitmap;

    // listeners
    public ViewRectListener clickListener;
    /**
     * Gets the touched view and its label on onCellTouched and selectView.
     */
    public ViewTextListener selectionListener;
    /**
     * Gets the view, the value 2 and its label on a long press; without it a long press does not
     * arm an exchange.
     */
    public ViewIndexTextListener pressListener;

    public List<Bitmap> pendingBitmaps;

    /**
     * List of image view
     */
    public LibMaskImageViewTouch[] imageViews;

    /**
     * list of image view
     */
    public List<LibMaskImageViewTouch> viewList = new ArrayList<>();

    /**
     * layout width and height
     */
    public int layoutWidth, layoutHeight;

    /**
     * number of view
     */
    public int viewCount = 9;

    /**
     * Bitmap shown as background and held by this view; it is recycled when another background
     * replaces it and in release.
     */
    public Bitmap backgroundBitmap;
    public Bitmap gradientBitmap;
    public int rotationDegree = 0;
    /**
     * Opaque white; the drawable setters set it to 0 while a drawable is the background.
     */
    public int backgroundColor = 0xFFFFFFFF;

    /**
     * Container from the inflated layout holding the nine cells in index order.
     */
    public FrameLayout frameLayout;

    /**
     * collage style that is using in this view
     */
    public CollageStyle collageStyle;

    /**
     * Maximum zoom passed when an exchange puts bitmaps into cells; setCollageImages passes 4
     * instead.
     */
    public float maxZoom = 2.5f;

    // base size of added stickers
    public int baseSize = 720;

    /**
     * Maps a source bitmap from bitmapList to its processed copy. rotate and flipAndRotate move an
     * entry under the new transformed source, and release recycles the values.
     */
    public HashMap<Bitmap, Bitmap> bitmapMap = new HashMap<>();

    public ImageFilter filter;
    /**
     * Last result of any effect, filter or adjustment method.
     */
    public Bitmap processedBitmap;

    /**
     * Bottom view showing the background color, drawable or bitmap.
     */
    public IgnoreRecycleImageView backgroundImage;
    public ImageView previewImage;
    public StickerCanvasView stickerCanvas;
    public Bitmap frameBitmap;
    /**
     * Sticker bitmaps added by this view; only these are recycled in onStickerDeleted.
     */
    public List<Bitmap> history = new ArrayList<>();
    /**
     * Overlay that draws the CollageTemplate frame; sized to the page in setCollageStyle and
     * cleared in release.
     */
    public FramesViewProcess framesView;

    /**
     * All three constructors store the context and call init, so every instance inflates its
     * layout and builds the nine cells.
     */
    public TemplateView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /*
     * set gradient background
     */
    public void setViewGradientBackground(Drawable drawable) {
        // Drops the old drawable (recycling its bitmap when it is a BitmapDrawable) and the old
        // bitmap background before installing the new one. The drawable must be non-null, since
        // setBounds is called on it.
        backgroundColor = 0xFFFFFFFF;
        if (backgroundDrawable != null) {
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (backgroundBitmap != null) {
            backgroundImage.setImageBitmap(null);
            BitmapUtils.recycle(backgroundBitmap);
            backgroundBitmap = null;
        }

        backgroundColor = 0;
        backgroundDrawable = drawable;
        // Bounds follow the current view size; before layout this is 0 by 0, and
        // refreshGradientBackground applies the bounds again later.
        backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());

        // The drawable goes on backgroundImage's background, not its image content.
        setBackgroundImageDrawable(backgroundDrawable);
    }

    /*
     * re-apply the current drawable background at the view size
     */
    public void refreshGradientBackground() {
        // Does nothing without a drawable; otherwise it re-fits the bounds to the current size and
        // drops any bitmap background.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundColor = 0;
            if (backgroundBitmap != null) {
                backgroundImage.setImageBitmap(null);
                BitmapUtils.recycle(backgroundBitmap);
                backgroundBitmap = null;
            }
            setBackgroundImageDrawable(backgroundDrawable);
        }
    }

    /**
     * init
     */
    public final void init() {
        // FilterConfig is set up here, and applyPresetFilter later reads FilterConfig.filterSet.
        FilterConfig.init();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the views found below are children of this view.
        inflater.inflate(R.layout.collage_view_template, this, true);

        backgroundImage = (IgnoreRecycleImageView) findViewById(R.id.img_bg);
        backgroundImage.setBackgroundColor(backgroundColor);
        // labels and imageViews are both sized from viewCount as it stands at init.
        labels = new String[viewCount];
        frameLayout = (FrameLayout) findViewById(R.id.imgvwlayout);

        viewList.clear();
        imageViews = new LibMaskImageViewTouch[viewCount];
        // Each cell gets its index as tag and index, plus click, selection and long-press
        // listeners. It is added to frameLayout at position i so child order matches index.
        for (int i = 0; i < viewCount; i++) {
            LibMaskImageViewTouch itemView = createTouchView();
            itemView.setTag(i);
            itemView.setOnClickListener(new ItemClickListener(i));

            imageViews[i] = itemView;
            imageViews[i].setIndex(i);

            itemView.selectListener = new SelectionCallback();
            // A long press arms an exchange: with pressListener set, the pressed cell becomes
            // selectedView and originalView, its bitmap is saved in exchangeBitmap and
            // exchangeFlag is set. The next cell touch completes the swap in exchangeBitmaps.
            itemView.setCustomLongClickListener(new IndexLongClickListener() {
                @Override
                public void onLongClick(int index) {
                    // The previously selected cell is unblocked before the selection moves to the
                    // pressed one.
                    selectedView.setLongClickBlocked(false);
                    if (pressListener != null) {
                        selectedView = imageViews[index];
                        selectedView.setDrawRectangle(false);
                        setOriginalView();
                        pressListener.onViewIndexText(imageViews[index], 2, labels[index]);
                        lastIndex = index;
                    }
                }
            });

            frameLayout.addView(itemView, i);
        }
        framesView = (FramesViewProcess) findViewById(R.id.frame_fv);
        stickerCanvas = (StickerCanvasView) findViewById(R.id.img_facial);
        // The sticker canvas is set up and reset, then reports its sticker events to this view.
        stickerCanvas.setup();
        stickerCanvas.reset();
        stickerCanvas.setStickerCallBack(this);

        listeners = new ArrayList<ItemActionListener>();
    }

    public final LibMaskImageViewTouch createTouchView() {
        // Cells start hidden; layoutFrames and setCollageImages make the needed ones visible.
        LibMaskImageViewTouch itemView = new LibMaskImageViewTouch(context);
        itemView.setFitToScreen(true);
        itemView.setVisibility(View.GONE);

        return itemView;
    }

    // recycle the bitmap of a bitmap drawable
    public final void recycleDrawable(Drawable drawable) {
        // Only a BitmapDrawable has a bitmap to recycle here; any other drawable is left as it is.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap;
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();

            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

        }
    }

    private void setBackgroundImageDrawable(Drawable drawable) {
        setViewBackground(backgroundImage, drawable);
    }

    @TargetApi(16)
    public final void setViewBackground(View view, Drawable drawable) {
        // View.setBackground needs API 16, which the TargetApi annotation declares.
        view.setBackground(drawable);
    }

    @TargetApi(16)
    public final void setImageViewBackground(ImageView imageView, Drawable drawable) {
        imageView.setBackground(drawable);
    }

    public void clearBackground() {
        // Goes through the overridden setBackgroundColor, so it also drops drawable and bitmap
        // backgrounds and paints backgroundImage white.
        setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Gets cell-touch events from every cell; onCellTouched follows the same steps as selectView.
     */
    public class SelectionCallback implements IndexListener {

        public SelectionCallback() {
        }

        @Override
        public void onPageSelected(int index) {
        }

        @Override
        public void onCellTouched(int index) {
            // The index is kept in the static TemplateLayouts.selectedIndex, where code outside
            // this view can read it.
            TemplateLayouts.selectedIndex = index;
            selectedView = imageViews[index];
            boolean oldState = selectedView.getDrawRectangle();
            // The selection rectangle is switched off on every cell, and the oldState branch also
            // sets it off, so no cell draws it after a touch.
            for (int i = 0; i < viewCount; i++) {
                imageViews[i].setDrawRectangle(false);
            }

            // If a long press armed an exchange, this touch is its target: the bitmaps are swapped
            // before selectedBitmap is read below.
            exchangeBitmaps(selectedView);
            if (!oldState) {
                selectedView.setDrawRectangle(false);
            }

            selectedView.setLongClickBlocked(false);
            // Null when bitmapList is unset or the cell's index is past its end.
            selectedBitmap = getSelBitmap();

            if (selectionListener != null) {
                selectionListener.onViewText(selectedView, labels[index]);
            }
        }

    }

    public void selectView(int index) {
        TemplateLayouts.selectedIndex = index;
        selectedView = imageViews[index];
        boolean oldState = selectedView.getDrawRectangle();
        for (int i = 0; i < viewCount; i++) {
            imageViews[i].setDrawRectangle(false);
        }
        // Same order as in onCellTouched: swap first, then read selectedBitmap from the updated
        // list.
        exchangeBitmaps(selectedView);
        if (!oldState) {

            selectedView.setDrawRectangle(false);
        }
        selectedView.setLongClickBlocked(false);
        selectedBitmap = getSelBitmap();

        if (selectionListener != null) {
            selectionListener.onViewText(selectedView, labels[index]);
        }
    }

    /**
     * select the view matched the given index
     *
     * @param index index of view in page view
     */
    public void setSelectedIndex(int index) {
        // Acts like a long press on the given cell, arming an exchange when pressListener is set.
        selectedView.setLongClickBlocked(false);
        if (pressListener != null) {
            selectedView = imageViews[index];
            selectedView.setDrawRectangle(false);

            setOriginalView();

            pressListener.onViewIndexText(imageViews[index], 2, labels[index]);
            lastIndex = index;
        }
    }

    public Bitmap getSelBitmap() {
        // Falls back to cell 0 when nothing is selected yet, and keeps it as selectedView.
        if (selectedView == null) {
            selectedView = imageViews[0];
        }

        return getBitmapOf(selectedView);
    }

    public Bitmap getBitmapOf(View view) {
        Bitmap bitmap = null;

        // Searches only the first bitmapList.size() cells, so a cell past the list's end gets
        // null; for example, with 3 bitmaps, imageViews[4] yields null.
        if (imageViews != null && bitmapList != null) {
            for (int i = 0; i < bitmapList.size(); i++) {
                if (view == imageViews[i]) {
                    bitmap = bitmapList.get(i);
                    break;
                }
            }
        }

        return bitmap;
    }

    public void relayout(int ratio, int touchlineWidth, int corner) {

        // Height is passed before width, matching layoutFramesWithRadius. That method works out
        // the aspect from the size and does not read the ratio argument.
        layoutFramesWithRadius(layoutHeight, layoutWidth, ratio, touchlineWidth,
                corner);

    }

    public void setOriginalView() {
        // selectedView must already be the long-pressed cell. The exchangeFlag set here is
        // consumed by the next exchangeBitmaps call.
        originalView = selectedView;
        setOriginalBitmap(originalView);
        exchangeFlag = true;
    }

    // remember the bitmap of the long-clicked image view
    private void setOriginalBitmap(View view) {
        // Does nothing until both the cells and bitmapList exist; a cell past the list's end
        // leaves exchangeBitmap null.
        if (imageViews == null || bitmapList == null) {
            return;
        }
        for (int i = 0; i < viewCount; i++) {
            if (view == imageViews[i]) {
                if (i < bitmapList.size()) {
                    exchangeBitmap = bitmapList.get(i);
                } else {
                    exchangeBitmap = null;
                }
                break;
            }
        }
    }

    /**
     * Reports the clicked cell's index and its frame rect to clickListener.
     */
    public class ItemClickListener implements View.OnClickListener {
        public int index;

        public ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            LayoutParams layoutParams = (LayoutParams) v
                    .getLayoutParams();

            // These are FrameLayout.LayoutParams, whose leftMargin and topMargin hold the cell's x
            // and y as set by the layout methods.
            if (layoutParams != null) {
                if (clickListener != null) {
                    clickListener.onViewRect(v, index, layoutParams.leftMargin, layoutParams.topMargin, layoutParams.width, layoutParams.height);
                }
            }
        }

    }

    // swap the bitmaps of the long-clicked view and the given view
    public final void exchangeBitmaps(View v) {

        // The flag is cleared first so one long press gives at most one swap; touching the same
        // cell again cancels it without swapping.
        if (exchangeFlag) {
            exchangeFlag = false;

            if (v != originalView) {
                LibMaskImageViewTouch exchangeView = (LibMaskImageViewTouch) v;
                // move the original bitmap to the new view
                exchangeBitmap = getBitmapOf(originalView);

                // The target's bitmap is read before setExchangeViewBitmap overwrites its slot.
                // Example: original cell 1 holds A and touched cell 3 holds B; cell 3 ends showing
                // A with bitmapList[3]=A, and cell 1 ends showing B with bitmapList[1]=B.
                Bitmap targetBitmap = getBitmapOf(v);
                if (exchangeBitmap != null) {

                    exchangeView.setImageBitmap(exchangeBitmap, true, null, maxZoom);
                }
                // Writes exchangeBitmap (the original's bitmap) into the touched cell's slot.
                setExchangeViewBitmap(v);
                exchangeView.setLongClickBlocked(false);
                if (targetBitmap != null) {
                    originalView.setImageBitmap(targetBitmap, true, null, maxZoom);
                }

                // exchangeBitmap now holds the target's bitmap, so the next call writes it into
                // the original cell's slot.
                exchangeBitmap = targetBitmap;

                setExchangeViewBitmap(originalView);

                exchangeFlag = false;
                exchangeView.setDrawRectangle(false);
                // selectedView is the touched cell here, so rotate(0) passes its new bitmap
                // through setViewBitmap. That applies the corner radius again and refreshes
                // selectedBitmap.
                rotate(0.0F);

            }
        }

    }

    private void setExchangeViewBitmap(View view) {
        // bitmapList must be set, since the matching slot is overwritten with exchangeBitmap.
        for (int i = 0; i < viewCount; i++) {
            if (view == imageViews[i]) {
                // 555 marks an index not yet set. It is set back after each call, so a call
                // swaps the long-pressed slot of originalBitmaps with this view's slot once.
                if (exchangeIndex == 555) {
                    exchangeIndex = i;
                }

                bitmapList.set(i, exchangeBitmap);
                // In an exchange the first call, for touched cell t, swaps entries lastIndex and
                // t. The second call, for originalView whose index is lastIndex, swaps an entry
                // with itself, so originalBitmaps ends with the same single swap as bitmapList.
                Collections.swap(CollageActivity.originalBitmaps, lastIndex, exchangeIndex);
            }
        }
        exchangeIndex = 555;
    }

    public void applyEffect(int id) {
        // createResourceBitmap already stores the map entry and shows the result; selectedView and
        // selectedBitmap must be set first.
        processedBitmap = null;
        processedBitmap = createResourceBitmap(id);
        bitmapMap.put(selectedBitmap, processedBitmap);
        this.selectedView.setImageBitmapKeepingState(null);
        this.selectedView.setImageBitmap(processedBitmap, false);
        this.selectedView.invalidate();
    }

    public void applyAdjustment(int value) {

        processedBitmap = null;
        // Same flow as applyEffect, using createAdjustedBitmap.
        processedBitmap = createAdjustedBitmap(value);
        bitmapMap.put(selectedBitmap, processedBitmap);
        this.selectedView.setImageBitmapKeepingState(null);
        this.selectedView.setImageBitmap(processedBitmap, false);
        this.selectedView.invalidate();
    }

    public void rotate(float degree) {
        if (selectedView == null) {
            selectedView = imageViews[0];
        }

        // The source comes from bitmapList, and any processed copy is looked up under it so both
        // turn together.
        Bitmap bitmap = getBitmapOf(selectedView);
        Bitmap bitmap2 = null;
        if (bitmap != null && bitmapMap.get(bitmap) != null) {
            bitmap2 = bitmapMap.get(bitmap);
        }

        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // createBitmap sizes the output to the turned bounds, so a 90-degree turn of a 400x300
            // bitmap gives 300x400.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);

            // The turned source replaces the cell's bitmapList slot and is shown; a processed
            // copy, if any, is then shown over it.
            setViewBitmap(rotated, "");

            if (bitmap2 != null) {
                bitmapMap.remove(bitmap);
            }

            if (bitmap2 != null) {
                Matrix matrix2 = new Matrix();
                matrix2.postRotate(degree, this.getWidth() / 2,
                        this.getHeight() / 2);
                bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(),
                        bitmap2.getHeight(), matrix2, true);
                setPictureImageBitmapNoReset(bitmap2);
                // The processed copy is keyed under the new source so later lookups and filters
                // still find it.
                bitmapMap.put(rotated, bitmap2);
            }
            // selectedBitmap follows the new source so bitmapMap keys stay in step.
            selectedBitmap = getSelBitmap();
        }
    }

    public void flipAndRotate(float degree) {
        if (selectedView == null) {
            selectedView = imageViews[0];
        }
        Bitmap bitmap = getBitmapOf(selectedView);

        Bitmap bitmap2 = null;
        if (bitmap != null && bitmapMap.get(bitmap) != null) {
            bitmap2 = bitmapMap.get(bitmap);
        }
        if (bitmap != null) {

            Matrix matrix = new Matrix();
            // Scale (1, -1) mirrors top to bottom before the turn.
            matrix.postScale(1, -1, this.getWidth() / 2, this.getHeight() / 2);
            matrix.postRotate(degree, this.getWidth() / 2, this.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            if (bitmap2 != null) {
                // setViewBitmap has not run yet, so getBitmapOf still returns the old source and
                // the old key is removed.
                bitmapMap.remove(getBitmapOf(selectedView));
            }

            setViewBitmap(bitmap, "");

            if (bitmap2 != null) {

                Matrix matrix2 = new Matrix();
                matrix2.postScale(1, -1, this.getWidth() / 2, this.getHeight() / 2);
                matrix2.postRotate(degree, this.getWidth() / 2,
                        this.getHeight() / 2);
                bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(),
                        bitmap2.getHeight(), matrix2, true);
                setPictureImageBitmapNoReset(bitmap2);
                bitmapMap.put(bitmap, bitmap2);
            }
            selectedBitmap = getSelBitmap();
        }
    }

    /**
     * @return the rotationDegree
     */
    public int getRotationDegree() {
        return rotationDegree;
    }

    /*
     * layout image view for its frame; template coordinates use a 3060-unit reference width
     */
    public final void layoutFrames(int layoutHeight, int layoutWidth) {

        // Does nothing until a style is set.
        if (collageStyle == null) {
            return;
        }

        float widthRatio = layoutWidth / 3060.0f;

        // This works out to layoutWidth / 3060, the same as widthRatio, so template y values are
        // scaled by width too. Example: a 1080x1440 page gives both ratios about 0.353 and ratio
        // 1.333, so a frame left of 1530 gives x = 540.
        float heightRatio = layoutHeight
                / (3060.0f * (layoutHeight * 1.0f / layoutWidth));

        float ratio = layoutHeight * 1.0f / layoutWidth;
        List<FrameItem> frames = collageStyle.getFrames();

        // Only the first frames.size() cells are placed; cells past that keep their earlier params
        // and visibility.
        for (int i = 0; i < frames.size(); i++) {
            if (frames.size() >= 1) {

                FrameItem frame = collageStyle.getFrames().get(i);
                Rect rect = frame.getRect(ratio);
                // Adding .5f before the int cast rounds non-negative values to the nearest pixel.
                int x = (int) ((rect.left * widthRatio) + .5f);
                int y = (int) ((rect.top * heightRatio) + .5f);
                int width = (int) ((rect.right - rect.left) * widthRatio + .5f);
                int height = (int) ((rect.bottom - rect.top) * heightRatio + .5f);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.setMargins(x, y, 0, 0);

                Path path = frame.getPath(widthRatio, heightRatio, rect.left, rect.top, ratio);

                // A frame with a mask gets it loaded; otherwise any mask left from a previous
                // style is cleared.
                if (frame.getMask() != null) {
                    imageViews[i].setMask(frame.loadMask(this.getContext()));
                } else {
                    imageViews[i].setMask(null);
                }

                imageViews[i].setIsCanCorner(frame.isCanCorner());
                imageViews[i].setIsShowFrame(frame.isShowFrame());
                imageViews[i].setLayoutParams(params);
                imageViews[i].setPath(path);
                imageViews[i].updateFrame();
                imageViews[i].setRadius((int) radius);
                imageViews[i].setFitToScreen(true);
                imageViews[i].setVisibility(View.VISIBLE);
                imageViews[i].invalidate();
            } else {

                imageViews[i].setVisibility(View.GONE);
            }
        }
    }

    public void layoutFramesWithRadius(int layoutHeight, int layoutWidth,
                                       float ratio, int touchlineWidth, int corner) {
        // Same scaling as layoutFrames, and it requires collageStyle to be set. Here each edge is
        // rounded on its own and the size is taken as the difference, so two cells sharing a
        // template edge meet on the same pixel.
        float widthRatio = layoutWidth / 3060.0f;
        float aspect = layoutHeight * 1.0f / layoutWidth;
        float heightRatio = layoutHeight / (3060.0f * aspect);
        for (int i = 0; i < collageStyle.getFrames().size(); i++) {
            if (collageStyle.getFrames().size() >= 1) {
                FrameItem frame = collageStyle.getFrames().get(i);

                Rect rect;

                // A value of -1 keeps the frame's current setting; other values change the frame
                // itself, and stay in the style for later layouts.
                if (touchlineWidth != -1) {

                    frame.setTouchlineWidth(touchlineWidth);
                }
                if (corner != -1) {

                    frame.setCorner(corner);
                }
                // The rect is read after the touchline and corner are applied, so it reflects the
                // new values.
                rect = collageStyle.getFrames().get(i).getRect(aspect);
                Path path = collageStyle.getFrames().get(i).getPath(widthRatio, heightRatio, rect.left, rect.top, aspect);

                int x = (int) ((rect.left * widthRatio) + .5f);
                int y = (int) ((rect.top * heightRatio) + .5f);
                int width = (int) ((rect.right * widthRatio) + .5f);
                int height = (int) ((rect.bottom * heightRatio) + .5f);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - x,
                        height - y);
                layoutParams.setMargins(x, y, 0, 0);

                imageViews[i].setLayoutParams(layoutParams);
                imageViews[i].setPath(path);
                imageViews[i].setRadius((int) getRadius());
                imageViews[i].invalidate();
                imageViews[i].setVisibility(View.VISIBLE);
            } else {
                imageViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return the radius
     */
    public float getRadius() {
        return radius;
    }

    /**
     * @param radius the radius to set
     */
    public void setRadius(int radius) {
        // The radius is applied to all viewCount cells, hidden ones included.
        int count = viewCount;
        for (int i = 0; i < count; i++) {

            LibMaskImageViewTouch imageView = imageViews[i];

            imageView.applyRadius(radius);


        }

        this.radius = radius;

    }

    public void setRotationDegree(int degree) {
        // Requires collageStyle; only cells that have a frame get the degree and are shown.
        for (int i = 0; i < collageStyle.getFrames().size(); i++) {
            if (collageStyle.getFrames().size() >= 1) {
                rotationDegree = degree;
                imageViews[i].setRotationDegree(degree);
                imageViews[i].invalidate();
                imageViews[i].setVisibility(View.VISIBLE);
            } else {
                imageViews[i].setVisibility(View.GONE);
            }
        }
    }

    public void setShadow(boolean isHasShadow) {

        // A cell whose frame has no shadow never gets one, whatever the flag says.
        if (collageStyle != null) {
            for (int i = 0; i < collageStyle.getFrames().size(); i++) {
                if (collageStyle.getFrames().size() >= 1) {
                    if (collageStyle.getFrames().get(i).hasShadow()) {
                        imageViews[i].setIsUsingShadow(isHasShadow);
                    } else {
                        imageViews[i].setIsUsingShadow(false);
                    }
                    imageViews[i].invalidate();
                    imageViews[i].setVisibility(View.VISIBLE);
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    public void setShadowValue(int value) {

        // Requires collageStyle; the value is passed to each framed cell as its padding change.
        for (int i = 0; i < collageStyle.getFrames().size(); i++) {
            if (collageStyle.getFrames().size() >= 1) {

                imageViews[i].setChangePadding(value);
                imageViews[i].invalidate();
                imageViews[i].setVisibility(View.VISIBLE);
            } else {

                imageViews[i].setVisibility(View.GONE);
            }
        }
    }

    /*
     * type 2 is a color background, any other type an image background
     */
    public void setBackground(int backgroundType, CollageItem backgroundconfig) {
        // A null config leaves the current background unchanged.
        if (backgroundconfig == null) {
            return;
        }

        // Type 2 expects a ColorItem and any other type a BackgroundItem. A mismatched
        // config throws ClassCastException on the cast.
        if (backgroundType == 2) {

            ColorItem bgColor = (ColorItem) backgroundconfig;
            setBackgroundColor(bgColor.getColor());
        } else {
            BackgroundItem background = (BackgroundItem) backgroundconfig;
            // TITLE mode tiles the bitmap; any other mode shows it once.
            if (background.getMode() == ImageItem.Mode.TITLE) {
                setBackgroundImageBitmap(background.getBitmap(), true);
            } else {
                setBackgroundImageBitmap(background.getBitmap(), false);
            }

        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides View.setBackgroundColor: the color is painted on backgroundImage, after the
        // drawable and bitmap backgrounds are released.
        backgroundColor = 0xFFFFFFFF;
        if (backgroundDrawable != null) {
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (backgroundBitmap != null) {
            backgroundImage.setImageBitmap(null);
            BitmapUtils.recycle(backgroundBitmap);
            backgroundBitmap = null;
        }
        backgroundColor = color;
        backgroundImage.setBackgroundColor(color);

    }

    public void setBackgroundImageBitmap(Bitmap bitmap, boolean isTitleMode) {
        // Takes the bitmap as backgroundBitmap, so it is recycled on the next background change or
        // in release. An old drawable background is only detached here.
        backgroundColor = 0xFFFFFFFF;
        if (backgroundDrawable != null) {

            setBackgroundImageDrawable(null);
            backgroundDrawable = null;
        }
        if (backgroundBitmap != null) {

            backgroundImage.setImageBitmap(null);
            BitmapUtils.recycle(backgroundBitmap);
            backgroundBitmap = null;
        }

        if (bitmap != null) {
            // A recycled bitmap is not kept and leaves the background image empty.
            if (bitmap.isRecycled()) {
                backgroundImage.setImageBitmap(null);

            } else {
                backgroundBitmap = bitmap;
                if (isTitleMode) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(),
                            backgroundBitmap);
                    // The tile repeats in both directions over the bounds set below.
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                    // background bounds
                    RectF rectf = new RectF(0, 0, this.getWidth(), this.getHeight());

                    Matrix matrix = new Matrix();
                    // A scale of 1 leaves rectf unchanged, so the bounds equal the current view
                    // size.
                    matrix.postScale(1, 1, rectf.centerX(), rectf.centerY());
                    matrix.mapRect(rectf);
                    drawable.setBounds((int) (rectf.left),
                            (int) (rectf.top), (int) (rectf.right),
                            (int) (rectf.bottom));

                    backgroundImage.setImageDrawable(drawable);
                } else {
                    backgroundImage.setImageBitmap(bitmap);
                }
            }

        } else {
            backgroundImage.setImageBitmap(null);

        }

    }

    /**
     * @param bitmapList the bitmapList to set
     */
    public void setBitmapList(List<Bitmap> bitmapList) {
        // Stores the given list itself; exchanges and setBitmapAt write into it, and release
        // recycles and clears it.
        this.bitmapList = bitmapList;
    }

    public void setStickerBitmap(Bitmap myBitmap) {
        // The sticker is scaled to a third of the view width and placed a third of the way in from
        // the top-left. If sticker.getWidth() returns 540 on a 1080-wide view, scaleRatio =
        // 360/540 ≈ 0.667, so it is drawn 360 wide.
        StickerImage sticker = new StickerImage(baseSize);
        sticker.setBitmap(myBitmap);
        float scaleRatio = getWidth() / 3.0f / sticker.getWidth();
        Matrix srcM = new Matrix();
        Matrix dstM = new Matrix();
        Matrix scale = new Matrix();
        scale.postScale(scaleRatio, scaleRatio);
        dstM.postTranslate(getWidth() / 3.0f, getHeight() / 3.0f);
        // Recording the bitmap here lets onStickerDeleted recycle it when the sticker is removed.
        // Stickers not added through this view are left alone.
        history.add(myBitmap);
        stickerCanvas.addSticker(sticker, srcM, dstM, scale);
        stickerCanvas.refresh();
        stickerCanvas.invalidate();
    }

    public void addSticker(Bitmap myBitmap) {
        // Same steps as setStickerBitmap, including the entry in history.
        StickerImage sticker = new StickerImage(baseSize);
        sticker.setBitmap(myBitmap);
        float scaleRatio = getWidth() / 3.0f / sticker.getWidth();
        Matrix srcM = new Matrix();
        Matrix dstM = new Matrix();
        Matrix scale = new Matrix();
        scale.postScale(scaleRatio, scaleRatio);
        dstM.postTranslate(getWidth() / 3.0f, getHeight() / 3.0f);
        history.add(myBitmap);
        stickerCanvas.addSticker(sticker, srcM, dstM, scale);
        stickerCanvas.refresh();
        stickerCanvas.invalidate();
    }

    public void setPictureImageBitmapNoReset(Bitmap bitmap) {
        // Shows the bitmap in selectedView without touching bitmapList, so the list keeps the
        // source while the processed copy is only displayed.
        selectedView.setImageBitmapKeepingState(null);
        selectedView.setImageBitmap(bitmap, false);
        selectedView.invalidate();
    }

    public final void setBitmapAt(View view, Bitmap bitmap, String label) {
        for (int i = 0; i < viewCount; i++) {
            if (imageViews[i] == view) {

                imageViews[i].setImageBitmap(bitmap);
                // bitmapList must already have an entry at this index, and the bitmap must be
                // non-null since its width is read next.
                bitmapList.set(i, bitmap);

                // Later stickers use half the cell bitmap's width as base size; for example, a
                // 1440-wide bitmap gives 720.
                baseSize = (bitmap.getWidth() / 2);
                break;
            }
        }
    }

    /**
     * set bitmap as view content
     *
     * @param myBitmap
     * @param label
     */
    public void setViewBitmap(Bitmap myBitmap, String label) {
        // Does nothing until a cell is selected.
        if (selectedView != null) {

            // set bitmap at place of selected view
            String labelString = myBitmap == null ? "" : label;
            setBitmapAt(selectedView, myBitmap, labelString);

            // update corner radius
            setRadius((int) radius);
        }
    }

    public void setCollageStyle(CollageStyle style, int layoutHeight, int layoutWidth) {
        // A null style keeps the previous style and radius but still resizes the page.
        this.layoutHeight = layoutHeight;
        this.layoutWidth = layoutWidth;
        if (style != null) {
            collageStyle = style;
            radius = collageStyle.getRadius();

        }
        // The view must already have layout params from its parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = layoutHeight;
        layoutParams.width = layoutWidth;
        setLayoutParams(layoutParams);

        // The cells are placed from the passed size rather than the measured one, since the new
        // params have not been laid out yet.
        layoutFrames(layoutHeight, layoutWidth);
        ViewGroup.LayoutParams framesParams = framesView.getLayoutParams();
        framesParams.height = layoutHeight;
        framesParams.width = layoutWidth;
        framesView.setLayoutParams(framesParams);
        framesView.invalidate();
        requestLayout();

    }

    /**
     * @param bitmaps images to show in the collage views
     */
    public void setCollageImages(List<Bitmap> bitmaps, boolean isReset) {
        // bitmaps must hold at least imageCount entries, as each visible cell reads its own index.
        this.bitmapList = bitmaps;
        // With one image there is no other cell to exchange with, so long press on cell 0 is
        // turned off.
        if (imageCount == 1) {
            imageViews[0].setIsLongclick(false);
        } else {
            imageViews[0].setIsLongclick(true);
        }
        for (int i = 0; i < viewCount; i++) {
            imageViews[i].setVisibility(imageCount > i ? View.VISIBLE
                    : View.GONE);
            imageViews[i].setTag(i);
            imageViews[i].setIndex(i);
            if (imageViews[i].getVisibility() == View.VISIBLE) {
                imageViews[i].setImageBitmap(bitmaps.get(i), isReset, null,
                        4);
            } else {
                labels[i] = null;
            }
        }
    }

    public void release() {
        // Cells are released first; then the list bitmaps are recycled and the list cleared, which
        // also empties the caller's list passed to setBitmapList.
        for (int i = 0; i < viewCount; i++) {
            if (imageViews[i] != null) {
                imageViews[i].release();
            }
        }

        if (bitmapList != null) {
            for (Bitmap bitmap : bitmapList) {
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

            }
            bitmapList.clear();
        }


        if (backgroundImage != null) {
            backgroundImage.setImageBitmap(null);
        }


        if (backgroundBitmap != null) {
            if (!backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
        }


        backgroundBitmap = null;
        if (gradientBitmap != null) {
            if (!gradientBitmap.isRecycled()) {
                gradientBitmap.recycle();
            }
            gradientBitmap = null;
        }

        if (backgroundDrawable instanceof BitmapDrawable) {
            setImageViewBackground(backgroundImage, null);

            recycleDrawable(backgroundDrawable);
        }

        if (frameBitmap != null) {
            if (!frameBitmap.isRecycled()) {
                frameBitmap.recycle();
            }
            frameBitmap = null;
        }

        if (exchangeBitmap != null) {

            if (!exchangeBitmap.isRecycled()) {
                exchangeBitmap.recycle();
            }
            exchangeBitmap = null;
        }

        if (previewImage != null) {
            previewImage = null;
        }

        if (stickerCanvas != null) {
            stickerCanvas.release();
        }
        // Only the processed values are recycled here; the keys are source bitmaps from
        // bitmapList.
        for (Map.Entry<Bitmap, Bitmap> item : bitmapMap.entrySet()) {


            Bitmap bitmap = item.getValue();
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }


        }
        bitmapMap.clear();

        framesView.clear();

        // Leaves a white background color in place.
        clearBackground();

    }

    public void applyFilter(Bitmap bitmap, int value) {
        // Works on the bitmap passed in rather than selectedBitmap, and the result is not stored
        // in bitmapMap.
        final BitmapEffect filter = new BitmapEffect(bitmap);
        // Integer division: a value of 57 gives level 5.
        filter.setLevel(value / 10);
        processedBitmap = null;
        processedBitmap = filter.apply();
        this.selectedView.setImageBitmapKeepingState(null);
        this.selectedView.setImageBitmap(processedBitmap, false);
        this.selectedView.invalidate();
    }

    public void applyFilterStrength(int value) {
        processedBitmap = null;
        // Values up to 10 use strength 1; higher ones use value / 10, so 35 gives 3.
        if (value <= 10) {
            processedBitmap = createFilteredBitmap(1);

        } else {
            processedBitmap = createFilteredBitmap(value / 10);
        }

        bitmapMap.put(selectedBitmap, processedBitmap);
        this.selectedView.setImageBitmapKeepingState(null);

    }

    public void applyPresetFilter(int value) {
        // Needs a selected bitmap and cell. The old processed copy for this source is recycled
        // first, so each source keeps at most one.
        if (selectedBitmap != null) {
            if (selectedView != null) {
                this.selectedView.setImageBitmapKeepingState(null);
                if (bitmapMap.get(selectedBitmap) != null) {
                    if (!bitmapMap.get(selectedBitmap).isRecycled()) {
                        bitmapMap.get(selectedBitmap).recycle();
                    }
                }
                bitmapMap.remove(selectedBitmap);
                // value indexes FilterConfig.filterSet.filterTypes. The filter runs on the source,
                // not on the last result, so presets do not stack.
                filter = FilterFactory.create(getContext(), FilterConfig.filterSet.filterTypes.get(value));
                FilterProcessor processor = new FilterProcessor(getContext());
                processor.setFilter(filter);
                processedBitmap = null;
                processedBitmap = processor.process(selectedBitmap);
                bitmapMap.put(selectedBitmap, processedBitmap);
                setPictureImageBitmapNoReset(processedBitmap);

            }

        }

    }

    public final Bitmap createFilteredBitmap(int index) {
        // Runs on selectedBitmap, stores the result under it in bitmapMap and shows it in
        // selectedView.
        final StrengthFilter filter = new StrengthFilter(index);
        final FilterProcessor processor = new FilterProcessor(getContext());
        processor.setFilter(filter);
        Bitmap bitmap = processor.process(selectedBitmap);
        bitmapMap.put(selectedBitmap, bitmap);
        setPictureImageBitmapNoReset(bitmap);
        return bitmap;
    }

    public final Bitmap createAdjustedBitmap(int strength) {
        final AdjustFilter filter = new AdjustFilter();
        // Integer division: strength 47 gives level 4.
        filter.setLevel(strength / 10);
        final FilterProcessor processor = new FilterProcessor(getContext());
        processor.setFilter(filter);
        Bitmap bitmap = processor.process(selectedBitmap);
        bitmapMap.put(selectedBitmap, bitmap);
        setPictureImageBitmapNoReset(bitmap);
        return bitmap;
    }

    public final Bitmap createResourceBitmap(int value) {
        final BitmapInputFilter filter = new OverlayFilter();
        // value is a drawable resource id, decoded and blended over selectedBitmap as an overlay.
        filter.setBitmap(BitmapFactory.decodeResource(getContext()
                .getResources(), value));
        final FilterProcessor processor = new FilterProcessor(this.getContext());
        processor.setFilter(filter);
        Bitmap bitmap = processor.process(selectedBitmap);
        bitmapMap.put(selectedBitmap, bitmap);
        setPictureImageBitmapNoReset(bitmap);
        return bitmap;
    }

    @Override
    public void onItemAdded(StickerImage sticker) {
        // Unlike the other events, an added sticker is only remembered, not passed on to
        // listeners.
        imageSource = sticker;
    }

    @Override
    public void onItemRemoved(StickerImage sticker) {
        imageSource = sticker;
        if (listeners != null) {
            for (ItemActionListener listener : listeners) {
                listener.onItemRemoved(sticker);
            }
        }
    }

    @Override
    public void onClear() {
        if (listeners != null) {
            for (ItemActionListener listener : listeners) {
                listener.onClear();
            }
        }
    }

    @Override
    public void onStickerDeleted() {
        // A sticker reported by onItemAdded or onItemRemoved and not yet cleared is removed from
        // the canvas when the next delete event arrives.
        if (imageSource != null) {
            stickerCanvas.removeCurrentSticker();

            // recycle the sticker bitmap if this view added it
            Bitmap bitmap = imageSource.getBitmap();
            // After a match, bitmap is set to null, so at most one history entry is removed and
            // recycled.
            for (int i = 0; i < history.size(); i++) {
                if (bitmap == history.get(i)) {
                    history.remove(bitmap);
                    bitmap.recycle();
                    bitmap = null;
                }
            }

            imageSource = null;
        }

        // Listeners are told even when no sticker was current.
        if (listeners != null) {
            for (ItemActionListener listener : listeners) {
                listener.onStickerDeleted();
            }
        }

    }

    @Override
    public void onStickerReleased() {
        // Null touched image source
        imageSource = null;
        if (listeners != null) {
            for (ItemActionListener listener : listeners) {
                listener.onStickerReleased();
            }
        }
    }

    public void clearListeners() {
        // A no-op when listeners is null.
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void applyFrame(final CollageTemplate frame) {

        // A null template or one named "ori" removes the overlay by setting its frame width to 0.
        if (frame == null || frame.getName().compareTo("ori") == 0) {

            framesView.frameWidth = 0;
            framesView.setFrame(null);
        } else {
            frameLayout.invalidate();
            // The overlay takes the current view size, so the view must be laid out for the frame
            // to fit.
            framesView.frameWidth = getWidth();
            framesView.frameHeight = getHeight();
            framesView.setFrame(frame);
        }
        framesView.invalidate();
    }
}
