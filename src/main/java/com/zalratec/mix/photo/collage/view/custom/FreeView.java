/*
 * Lays out photos on a free collage canvas and lets the user move them. The expected order is: set
 * imageCount, setCropSize, setBitmapList, then arrangeImages with the canvas size, after which
 * onDraw shows the photos; randomize or flip change the places or stacking, and arrangeImages
 * applies them again. The photos list is the single record of stacking: onDraw paints it from
 * first to last and photoAt hit-tests it from last to first, so the top photo is both drawn last
 * and found first. Touch gestures edit the selected photo's matrix step by step, using the last*
 * fields as their running state.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zalratec.mix.photo.collage.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.collage.core.base.resource.model.BackgroundItem;
import app.collage.core.base.resource.model.CollageItem;
import app.collage.core.base.resource.model.CollageTemplate;
import app.collage.core.base.resource.model.ColorItem;
import app.collage.core.base.resource.model.ImageItem;
import app.image.draw.BitmapDrawer;
import app.image.sticker.StickerImage;
import app.listener.ItemActionListener;
import lib.photo.editor.media.filter.gpu.FilterProcessor;
import lib.photo.editor.util.FilterConfig;
import lib.photo.editor.util.FilterFactory;

/**
 * The free-style collage canvas. Over its background (white at first; then a colour, a tiled or
 * stretched picture, or a blurred photo) it draws the photos, each whole and placed by its own
 * matrix, optionally with a drop shadow; over them a frame template (FramesViewProcess) and on
 * top the sticker layer (stickerView). One finger on a photo selects it, brings it to the front and drags it; two
 * fingers scale and turn it. A touch that misses every photo drops the selection and is not
 * consumed, so it reaches the views below. The photo bitmaps stay the caller's; the filtered
 * copies, the background picture, the frame art and the stickers' bitmaps are the view's.
 */
public class FreeView extends FrameLayout {

    /**
     * The crop size of a collage of one photo (ImageSizeUtil.getImageSize(960, 1)).
     */
    private static final int FULL_SIZE = 960;
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    /**
     * How many photos the next setBitmapList lays out in its starting grid.
     */
    public int imageCount;
    /**
     * True exactly while a photo is selected; kept for callers outside the view.
     */
    public boolean imageSelected;
    /**
     * The selected photo's index in the list given to setBitmapList; it keeps the last
     * selection's index after clearImageSelection.
     */
    public int selectedIndex;
    public StickerCanvasView stickerView;

    private final FramesViewProcess frameView;
    /**
     * The photos in drawing order, the topmost last.
     */
    private final List<Photo> photos = new ArrayList<>();
    /**
     * One of the photos, or null; the touch and filter code act on it.
     */
    private Photo selected;
    /**
     * Set by setCropSize; arrangeImages divides it by FULL_SIZE.
     */
    private int cropSize;
    private boolean showShadow;
    /**
     * The picture behind the current background drawable, owned by the view; null for a colour
     * background.
     */
    private Bitmap backgroundBitmap;
    private final Paint shadowPaint;
    private final Random random = new Random();
    private int mode = MODE_NONE;
    /**
     * While dragging: the last finger position. While zooming: the last midpoint, spacing and
     * angle of the two fingers. Each move applies only the change since these values and then
     * updates them.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public FreeView(Context context) {
        this(context, null);
    }

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips its own onDraw by default; without this the photos would never be
        // painted.
        setWillNotDraw(false);
        FilterConfig.init();
        Resources res = getResources();
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(res.getColor(R.color.free_shadow));
        float offset = res.getDimension(R.dimen.free_shadow_offset);
        shadowPaint.setShadowLayer(res.getDimension(R.dimen.free_shadow_radius), offset, offset,
                res.getColor(R.color.free_shadow));
        frameView = new FramesViewProcess(context);
        // Children draw after onDraw, so the frame covers the photos, and the sticker layer, added
        // second, covers the frame.
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerView = new StickerCanvasView(context);
        addView(stickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerView.setup();
        stickerView.setStickerCallBack(new ItemActionListener() {
            @Override
            public void onStickerDeleted() {
                // The bitmap is taken before the sticker is removed and recycled only once the
                // sticker is off the layer.
                Bitmap bitmap = stickerView.current.getBitmap();
                stickerView.removeCurrentSticker();
                bitmap.recycle();
            }

            // Selection, additions and clearing need nothing from the canvas.
            @Override
            public void onStickerReleased() {
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onItemAdded(StickerImage item) {
            }

            @Override
            public void onItemRemoved(StickerImage item) {
            }
        });
        // Runs the override below, which also clears the kept background picture; none is held yet
        // at this point.
        setBackgroundColor(Color.WHITE);
    }

    /**
     * The size the photos were loaded at (ImageSizeUtil.getImageSize(960, count)). A photo's
     * longer side takes that share of 960 of the canvas's shorter side: one photo spans it, each
     * of nine 400/960 of it.
     */
    public void setCropSize(int cropSize) {
        this.cropSize = cropSize;
    }

    /**
     * Takes the photos in place of any before, unfiltered and unselected, and sets their
     * starting places: the centres of an imageCount-cell grid, upright. arrangeImages then puts
     * them there. The uris name the picked files; the photos are drawn from the bitmaps alone.
     */
    public void setBitmapList(List<Bitmap> bitmaps, List<Uri> uris) {
        clearImages();
        // Example: imageCount 5 gives columns = ceil(sqrt 5) = 3 and rows = (5 + 2) / 3 = 2; photo
        // 4 sits at x = 1.5 / 3 = 0.5, y = 1.5 / 2 = 0.75.
        int columns = (int) Math.ceil(Math.sqrt(imageCount));
        int rows = (imageCount + columns - 1) / columns;
        for (int i = 0; i < bitmaps.size(); i++) {
            Photo photo = new Photo(i, bitmaps.get(i));
            photo.x = (i % columns + .5f) / columns;
            photo.y = (i / columns + .5f) / rows;
            photos.add(photo);
        }
    }

    /**
     * Places every photo on a canvas of width x height at its place: sized by the crop size,
     * centred on its spot, turned by its angle and mirrored if flipped. Moves made by touch are
     * dropped.
     */
    public void arrangeImages(int width, int height) {
        // Example: a 1080 x 1440 canvas with cropSize 400 gives side 1080 * 400 / 960 = 450, so a
        // 900 x 600 photo gets scale 0.5 and a 450 x 300 box.
        float side = Math.min(width, height) * cropSize / (float) FULL_SIZE;
        for (Photo photo : photos) {
            float scale = side / Math.max(photo.width, photo.height);
            float centerX = photo.x * width;
            float centerY = photo.y * height;
            // Starting from a reset matrix is what drops any earlier drags, zooms and turns.
            photo.matrix.reset();
            if (photo.flipped) {
                // The mirror is applied first, about the box's own centre, so it flips the photo
                // without moving it.
                photo.matrix.preScale(-1, 1, photo.width / 2f, photo.height / 2f);
            }
            photo.matrix.postScale(scale, scale);
            // The offset is in canvas pixels after scaling, so the scaled box's centre lands on
            // (centerX, centerY), and the turn below is about that same point.
            photo.matrix.postTranslate(centerX - photo.width * scale / 2, centerY - photo.height * scale / 2);
            photo.matrix.postRotate(photo.angle, centerX, centerY);
        }
    }

    /**
     * Gives every photo a new random place for arrangeImages (centre within the middle 60% of
     * each side, turned up to 30 degrees either way) and shuffles their stacking order.
     */
    public void randomize() {
        for (Photo photo : photos) {
            // Centres fall between 0.2 and 0.8 of each side.
            photo.x = .2f + .6f * random.nextFloat();
            photo.y = .2f + .6f * random.nextFloat();
            photo.angle = 60 * random.nextFloat() - 30;
        }
        // Only the stacking order changes; each photo keeps its index, so selectedIndex still
        // points into the caller's list.
        Collections.shuffle(photos, random);
    }

    /**
     * Mirrors the selected photo left to right in its place; without a selection nothing
     * changes.
     */
    public void flip() {
        if (selected != null) {
            selected.flipped = !selected.flipped;
            // Mirroring in box coordinates keeps the photo where the user left it, and the flag
            // makes the next arrangeImages mirror it too.
            selected.matrix.preScale(-1, 1, selected.width / 2f, selected.height / 2f);
            invalidate();
        }
    }

    public void clearImageSelection() {
        selected = null;
        imageSelected = false;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
    }

    /**
     * Shows the template's frame art stretched over the canvas at its present size; null or the
     * template named "ori" removes the frame.
     */
    public void applyTemplate(CollageTemplate template) {
        // A compareTo result of 0 means the name is exactly "ori".
        if (template == null || template.getName().compareTo("ori") == 0) {
            frameView.frameWidth = 0;
            frameView.setFrame(null);
        } else {
            // The frame takes the canvas size at this moment; a later size change does not resize
            // it.
            frameView.frameWidth = getWidth();
            frameView.frameHeight = getHeight();
            frameView.setFrame(template);
        }
    }

    /**
     * Shows the selected photo through the catalogue filter at filterIndex
     * (FilterConfig.filterSet.filterTypes), always made from the unfiltered photo. A photo must
     * be selected.
     */
    public void applyFilter(int filterIndex) {
        FilterProcessor processor = new FilterProcessor(getContext());
        processor.setFilter(FilterFactory.create(getContext(), FilterConfig.filterSet.filterTypes.get(filterIndex)));
        // Each call filters the caller's original bitmap, so filters replace one another instead
        // of stacking.
        Bitmap filtered = processor.process(selected.bitmap);
        // The new drawer is in place before the old filtered copy is recycled, so the view never
        // draws a recycled bitmap. The box size stays as it was, and draw stretches the filtered
        // bitmap to it.
        selected.drawer = new BitmapDrawer(filtered);
        if (selected.filtered != null) {
            selected.filtered.recycle();
        }
        selected.filtered = filtered;
        invalidate();
    }

    /**
     * Shows drawable as the background, stretched over the canvas; bitmap is its picture, which
     * the view recycles when the background changes again.
     */
    public void setBackgroundBitmapDrawable(BitmapDrawable drawable, Bitmap bitmap) {
        setBackground(drawable);
        // The new drawable is already shown, so the previous picture can be recycled without being
        // drawn again.
        keepBackground(bitmap);
    }

    /**
     * As on the grid collage: type 2 shows a ColorItem's colour; any other type a BackgroundItem's
     * picture, tiled in TITLE mode and stretched over the canvas otherwise.
     */
    public void setBackground(int type, CollageItem item) {
        if (type == 2) {
            setBackgroundColor(((ColorItem) item).getColor());
            return;
        }
        BackgroundItem background = (BackgroundItem) item;
        Bitmap bitmap = background.getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Without a tile mode a BitmapDrawable is stretched over its bounds, which is how the
        // SCALE pictures are shown.
        if (background.getMode() == ImageItem.Mode.TITLE) {
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        setBackgroundBitmapDrawable(drawable, bitmap);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour replaces the drawable first, so the old picture is no longer on screen when
        // keepBackground recycles it.
        super.setBackgroundColor(color);
        keepBackground(null);
    }

    /**
     * Adds the bitmap as a sticker a third of the canvas wide, its corner a third of the way in
     * from the top-left, and selects it. The view recycles the bitmap when the sticker goes. A
     * null bitmap (a stream that did not decode) adds nothing.
     */
    public void addSticker(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // A baseSize equal to the longer side makes the box the bitmap's own size.
        StickerImage sticker = new StickerImage(Math.max(bitmap.getWidth(), bitmap.getHeight()));
        sticker.setBitmap(bitmap);
        // Example: a 900 px wide canvas and a 600 px wide sticker give ratio 0.5, so the sticker
        // shows 300 px wide. Before layout getWidth is 0, so the ratio is 0 too.
        float ratio = getWidth() / 3f / sticker.getWidth();
        Matrix scale = new Matrix();
        scale.postScale(ratio, ratio);
        Matrix translate = new Matrix();
        translate.postTranslate(getWidth() / 3f, getHeight() / 3f);
        stickerView.addSticker(sticker, new Matrix(), translate, scale);
        stickerView.refresh();
    }

    /**
     * Redraws the photos and the stickers.
     */
    public void refresh() {
        invalidate();
        stickerView.invalidate();
    }

    /**
     * Drops every photo and the selection and recycles the filtered copies; the photos' own
     * bitmaps are left to the caller.
     */
    public void clearImages() {
        // Only the filtered copies are the view's to recycle; the originals stay with the caller.
        for (Photo photo : photos) {
            if (photo.filtered != null) {
                photo.filtered.recycle();
            }
        }
        photos.clear();
        clearImageSelection();
        invalidate();
    }

    /**
     * Takes every sticker off and recycles their bitmaps.
     */
    public void clearStickers() {
        // Every bitmap is recycled before reset drops the stickers, while they can still be
        // reached.
        for (StickerImage sticker : stickerView.stickers) {
            sticker.getBitmap().recycle();
        }
        stickerView.reset();
    }

    /**
     * Recycles the background picture and the frame art and lets the sticker layer go.
     */
    public void releaseResources() {
        // The drawable is detached first, so the picture that keepBackground then recycles is no
        // longer drawn.
        setBackground((Drawable) null);
        keepBackground(null);
        frameView.clear();
        stickerView.release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shadow of each photo is drawn just before that photo, so photos higher in the stack
        // cover the shadows of those below.
        for (Photo photo : photos) {
            if (showShadow) {
                canvas.drawPath(StickerCanvasView.outline(photo.getCorners()), shadowPaint);
            }
            photo.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Photo touched = photoAt(event.getX(), event.getY());
                if (touched == null) {
                    clearImageSelection();
                    // Returning false on ACTION_DOWN means the rest of this gesture goes to the
                    // views below, not to this one.
                    return false;
                }
                selected = touched;
                imageSelected = true;
                selectedIndex = touched.index;
                // Moving the touched photo to the end of the list puts it on top for both drawing
                // and hit-testing.
                photos.remove(touched);
                photos.add(touched);
                mode = MODE_DRAG;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger starts a zoom; a third finger leaves the gesture as it is.
                if (selected != null && event.getPointerCount() == 2) {
                    mode = MODE_ZOOM;
                    lastX = (event.getX(0) + event.getX(1)) / 2;
                    lastY = (event.getY(0) + event.getY(1)) / 2;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Example: a finger moving from (100, 100) to (104, 97) moves the photo 4 px
                    // right and 3 px up, then the new point becomes the base for the next move.
                    selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (mode == MODE_ZOOM) {
                    // The photo follows the fingers' midpoint and turns and scales about it;
                    // fingers on one spot give no distance to scale by.
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    float distance = distance(event);
                    float angle = angle(event);
                    // Moving first and then scaling and turning about the new midpoint keeps the
                    // photo under both fingers; spacing going from 200 to 220 px scales it by 1.1.
                    selected.matrix.postTranslate(midX - lastX, midY - lastY);
                    if (lastDistance > 0) {
                        selected.matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    }
                    selected.matrix.postRotate(angle - lastAngle, midX, midY);
                    lastX = midX;
                    lastY = midY;
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture; the finger still down does nothing until a
                // new ACTION_DOWN.
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * The topmost photo under the canvas point, or null.
     */
    private Photo photoAt(float x, float y) {
        // Searching from the end finds the topmost photo first when photos overlap.
        for (int i = photos.size() - 1; i >= 0; i--) {
            if (photos.get(i).contains(x, y)) {
                return photos.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // The angle of the line from finger 0 to finger 1, in degrees between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Recycles the background picture the view holds unless it is the one kept next.
     */
    private void keepBackground(Bitmap bitmap) {
        // Passing the bitmap already held keeps it; any other previous picture is recycled.
        if (backgroundBitmap != null && backgroundBitmap != bitmap) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = bitmap;
    }

    /**
     * One photo: a box of the bitmap's own size placed on the canvas by its matrix, as a sticker
     * is (drawing and hit test are StickerImage's); with the caller's bitmap, the filtered copy
     * shown in its place (if any) and its place for arrangeImages (centre as shares of the
     * canvas, angle in degrees, mirrored).
     */
    private static class Photo extends StickerImage {
        /**
         * The photo's position in the list given to setBitmapList; it does not change when the
         * stacking order does.
         */
        final int index;
        final Bitmap bitmap;
        /**
         * The latest filtered copy, owned by the view; null until a filter is applied.
         */
        Bitmap filtered;
        /**
         * Centre as shares of the canvas width and height, and the turn in degrees; arrangeImages
         * reads them.
         */
        float x, y, angle;
        boolean flipped;

        Photo(int index, Bitmap bitmap) {
            // A baseSize equal to the longer side gives a box the size of the bitmap, so the
            // matrix alone sets the photo's size on screen.
            super(Math.max(bitmap.getWidth(), bitmap.getHeight()));
            setBitmap(bitmap);
            this.index = index;
            this.bitmap = bitmap;
        }
    }
}
