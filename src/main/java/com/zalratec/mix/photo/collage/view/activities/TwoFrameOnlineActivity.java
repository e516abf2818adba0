/*
 * Lets the user place two gallery photos into a frame image loaded from a URL, then pan,
 * pinch-zoom and twist each photo, flip or rotate it, apply a filter or overlay, add stickers and
 * text, and save the whole composed container as one bitmap. onCreate binds the views with
 * ButterKnife and then calls initFrame, which reads the frame URL and frame list from the intent
 * and keeps only the frames whose numberFrame is 2 for the frame picker. Each picked photo is
 * decoded by decodeSampledBitmap in onActivityResult and gets its own ImageTouchListener. Touching
 * a photo makes it currentImageView and its bitmap sourceBitmap, and the flip, rotate, filter,
 * overlay and change-photo actions then work on that slot. Filter choices arrive through
 * onProgress from FilterAdapter, overlay choices as Integer events on EventBus while the activity
 * is started, and stickers through StickerFragment or TextActivity, with the static
 * selectedSticker tracking the one sticker in edit mode.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.model.MoreFrame;
import com.zalratec.mix.photo.collage.view.adapter.FilterAdapter;
import com.zalratec.mix.photo.collage.view.adapter.OverlayAdapter;
import com.zalratec.mix.photo.collage.view.adapter.SubFrameAdapter;
import com.zalratec.mix.photo.collage.view.custom.StickerViewEdit;
import com.zalratec.mix.photo.collage.view.fragments.StickerFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.ads.BitmapUtils;
import app.ads.ImageSizeUtil;
import com.zalratec.mix.photo.collage.utils.GlideApp;
import app.ads.TemplateLayouts;
import lib.photo.editor.media.filter.gpu.BitmapInputFilter;
import lib.photo.editor.media.filter.gpu.FilterProcessor;
import lib.photo.editor.media.filter.gpu.ImageFilter;
import lib.photo.editor.media.filter.gpu.OverlayFilter;
import lib.photo.editor.util.FilterConfig;
import lib.photo.editor.util.FilterFactory;
import app.image.ImageSaver;
import app.listener.ProgressListener;
import app.model.ViewBitmapHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoFrameOnlineActivity extends AppCompatActivity implements ProgressListener, StickerFragment.StickerListener, SubFrameAdapter.SubFrameClickListener {

    /**
     * Request codes that let onActivityResult tell the first photo slot, the second photo slot and
     * the text result apart; the values only need to differ from each other.
     */
    private static final int REQUEST_CODE_PICTURE1 = 855;
    private static final int REQUEST_CODE_PICTURE2 = 955;
    private static final int REQUEST_CODE_TEXT = 480;

    /**
     * Shows the frame bitmap that Glide loads in initFrame; onFrameClick replaces it with another
     * frame from the picker.
     */
    @BindView(R.id.ivFrame)
    public ImageView ivFrame;
    /**
     * The two photo slots. Each one gets an ImageTouchListener only after a photo has been decoded
     * into it.
     */
    @BindView(R.id.ivEditor1)
    public ImageView ivEditor1;
    @BindView(R.id.ivEditor2)
    public ImageView ivEditor2;

    /**
     * Placeholders for an empty slot. They are hidden as soon as a pick returns, and shown again
     * only if decoding fails while the slot is still empty.
     */
    @BindView(R.id.ivAdd1)
    public ImageView ivAdd1;
    @BindView(R.id.ivAdd2)
    public ImageView ivAdd2;
    /**
     * The container that captureCanvas draws into the saved image and that stickers are added to.
     * Tapping it takes the selected sticker out of edit mode.
     */
    @BindView(R.id.rlMain)
    public FrameLayout rlMain;
    @BindView(R.id.btnAdd1)
    public ImageButton btnAdd1;
    @BindView(R.id.btnAdd2)
    public ImageButton btnAdd2;
    @BindView(R.id.rv_sticker)
    public RecyclerView rvSticker;
    @BindView(R.id.rv_frame)
    public RecyclerView rvFrame;
    @BindView(R.id.rv_overlay)
    public RecyclerView rvOverlay;
    @BindView(R.id.rv_filter)
    public RecyclerView rvFilter;
    /**
     * Toolbar tabs; selectTab clears all of them and then highlights only the one passed in.
     */
    @BindView(R.id.txtStatus)
    public LinearLayout txtStatus;
    @BindView(R.id.txtFrame)
    public LinearLayout txtFrame;
    @BindView(R.id.txtSplash)
    public LinearLayout txtSplash;
    @BindView(R.id.txtFilter)
    public LinearLayout txtFilter;
    @BindView(R.id.txtSticker)
    public LinearLayout txtSticker;
    @BindView(R.id.txtFlip)
    public LinearLayout txtFlip;
    @BindView(R.id.txtRotate)
    public LinearLayout txtRotate;
    @BindView(R.id.txtChangePhoto)
    public LinearLayout txtChangePhoto;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Resource id of the chosen overlay. overlayEvent sets it and createEffect reads it, so it
     * must be assigned before createEffect runs.
     */
    public int overlayResId;
    /**
     * The slot touched last, or null until either slot has been touched. While it is null,
     * change-photo shows a toast, and flipImage and rotateImage show their own toasts.
     */
    public ImageView currentImageView;
    /**
     * Static, so it is shared by every instance of this screen. It holds the one sticker in edit
     * mode; setSelectedSticker and each sticker's onSelect turn the previous sticker off before
     * switching.
     */
    public static StickerViewEdit selectedSticker;
    /**
     * currentBitmap is the photo decoded last into either slot and serves only as the "a photo
     * exists" gate for the tools. sourceBitmap is the input for filters and overlays. firstBitmap
     * and secondBitmap record that each slot was filled, and both are required before saving.
     */
    public Bitmap currentBitmap, sourceBitmap, firstBitmap, secondBitmap;
    public String frameUrl;
    /**
     * Display size in pixels, read in initFrame before any pick can happen. decodeSampledBitmap
     * uses the smaller side to choose its sample size.
     */
    public int screenHeight, screenWidth;
    /**
     * frameList is the list from the intent. twoFrameList keeps only the entries whose numberFrame
     * is 2, in their original order, and it feeds the frame picker's adapter.
     */
    public List<MoreFrame> frameList = new ArrayList<>();
    public List<MoreFrame> twoFrameList = new ArrayList<>();

    /**
     * Gesture handler for one photo slot, driving that ImageView's image matrix. One finger
     * translates the photo; two fingers scale it about their midpoint and rotate it. Every event
     * also makes this slot current and restores its pick-time bitmap as sourceBitmap. Because of
     * that, filters and overlays always start from the photo as decoded, not from any flipped,
     * rotated or filtered version on screen, and effects do not stack.
     */
    public class ImageTouchListener implements View.OnTouchListener {
        public Bitmap bitmap, resultBitmap;
        /**
         * matrix is the live transform; savedMatrix is a snapshot taken when a gesture starts.
         * Each move rebuilds matrix from the snapshot, so offsets measure total travel from the
         * start instead of adding up per event.
         */
        public Matrix matrix = new Matrix();
        public Matrix savedMatrix = new Matrix();

        // constant for matrix transformation modes
        // statuses of transformation
        static final int NONE = 0;
        /**
         * Touch modes. NONE is set on finger lift, TRANSLATE on first touch, and SCALE only when a
         * second finger lands more than 10 px from the first.
         */
        static final int TRANSLATE = 1;
        static final int SCALE = 2;

        /**
         * Checked on ACTION_MOVE to choose between dragging, pinch and rotate, or doing nothing.
         */
        public int touchMode = NONE;
        // points to store starting point,
        // mid point and old distance between finger
        // in double touch action
        public PointF startPoint = new PointF();
        /**
         * Pivot for scaling. It is fixed when the second finger lands, so the zoom centre does not
         * follow the fingers during the pinch.
         */
        public PointF midPoint = new PointF();
        /**
         * Used as a divisor only in SCALE mode, and SCALE is entered only when this distance
         * exceeds 10 px, so the scale ratio never divides by a near-zero span.
         */
        public float oldDistance = 1.0f;
        /**
         * The slot this listener transforms; it also becomes currentImageView on each event.
         */
        public ImageView imageView;

        // using this array as follows
        // initialCoordinates[0] = x coordinate of finger 1
        // initialCoordinates[1] = x coordinate of finger 2
        // initialCoordinates[2] = y coordinate of finger 1
        // initialCoordinates[3] = y coordinate of finger 2
        public float[] initialCoordinates = null;

        // points to store the start
        // angle of the double touch
        public float oldRotation = 0, newRotation = 0;
        /**
         * Used to read the display size that rotation pivots on.
         */
        public Context context;

        /**
         * The bitmap kept here is the slot's decoded photo. It is handed back as sourceBitmap on
         * every touch of this slot.
         */
        public ImageTouchListener(Context context, ImageView imageView, Bitmap bitmap) {
            this.context = context;
            this.imageView = imageView;
            this.bitmap = bitmap;
        }

        // calculates the midpoint between
        // the two fingers
        public final void setMidpoint(PointF point,
                                 MotionEvent event) {
            // Averages the first two pointers. For example, fingers at (100,200) and (300,400)
            // give a midpoint of (200,300). The event must carry at least two pointers.
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        // returns the distance between two fingers
        public final float getDistance(MotionEvent event) {
            // Euclidean distance between the first two pointers. For example, fingers at (0,0) and
            // (30,40) are 50 px apart.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        // method which performs different operations for
        // different kind of events.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Masking removes the pointer index bits, so a second or third finger going down or up
            // matches POINTER_DOWN or POINTER_UP whichever finger it is.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: // Single touch
                    // First finger down: this slot becomes current and any selected sticker leaves
                    // edit mode before the photo is dragged.
                    setCurrentImageView(imageView);
                    setSourceBitmap(bitmap);
                    if (selectedSticker != null) {
                        selectedSticker.setInEdit(false);
                    }
                    // Clearing initialCoordinates means a one-finger drag can never reach the
                    // rotate branch.
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = TRANSLATE;
                    initialCoordinates = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: // Multi-touch

                    setCurrentImageView(imageView);
                    setSourceBitmap(bitmap);
                    // If the second finger lands within 10 px, touchMode stays TRANSLATE and later
                    // moves keep dragging by the first pointer from the original start point.
                    oldDistance = getDistance(event);
                    // on 2 fingers, we enter this touch mode
                    if (oldDistance > 10f) {
                        savedMatrix.set(matrix);
                        setMidpoint(midPoint, event);
                        touchMode = SCALE;
                    }
                    // Recorded even when SCALE is not entered, but only whether the array is null
                    // is read later, as a sign that a second finger went down in this gesture.
                    initialCoordinates = new float[4];
                    initialCoordinates[0] = event.getX(0);
                    initialCoordinates[1] = event.getX(1);
                    initialCoordinates[2] = event.getY(0);
                    initialCoordinates[3] = event.getY(1);
                    // Baseline angle; the rotation applied on each move is measured against it.
                    oldRotation = getRotation(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setCurrentImageView(imageView);
                    setSourceBitmap(bitmap);
                    // single finger drag mode
                    if (touchMode == TRANSLATE) {
                        // Drag example: a press at (100,100) that moves to (130,90) gives tx = 30
                        // and ty = -10, applied to the snapshot rather than to the previous frame.
                        matrix.set(savedMatrix);
                        float tx = event.getX() - startPoint.x;
                        float ty = event.getY() - startPoint.y;
                        // translates the image by the finger movement
                        matrix.postTranslate(tx, ty);
                    } else if (touchMode == SCALE) {
                        // Pinch example: fingers that start 100 px apart and spread to 150 px give
                        // scale 1.5 about the fixed midpoint. Moves with a span of 10 px or less
                        // leave the scale unchanged.
                        float newDistance = getDistance(event);
                        if (newDistance > 10f) {
                            matrix.set(savedMatrix);
                            float scale = newDistance / oldDistance;
                            // scales the image to new width
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);

                        }

                        // Rotation event
                        if ((initialCoordinates != null
                                && event.getPointerCount() == 2)
                                || event.getPointerCount() == 3) {

                            // Rotation runs during a two-finger gesture that began with
                            // POINTER_DOWN, or whenever three pointers are down. r is the change
                            // in finger angle since the start, for example 0° to 30° gives r = 30.
                            // A jump across ±180° such as 179° to -179° gives r = -358, which is
                            // the same turn as +2°. The pivot is the centre of the display from
                            // DisplayMetrics, not the finger midpoint.
                            newRotation = getRotation(event);

                            float r = newRotation - oldRotation;

                            float[] values = new float[9];
                            matrix.getValues(values);

                            matrix.postRotate(r, context.getResources().getDisplayMetrics().widthPixels / 2, context.getResources().getDisplayMetrics().heightPixels / 2);
                        }
                    }
                    break;
                // Lifting any finger ends the gesture, so a remaining finger does not drag until
                // it is lifted and pressed again.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    setCurrentImageView(imageView);
                    setSourceBitmap(bitmap);
                    touchMode = NONE;
                    initialCoordinates = null;
                    // all fingers are removed
                    // or a single touch exits
                    break;
                default:
                    break;
            }
            // The matrix is pushed to the view after every event, including lifts and unhandled
            // actions.
            imageView.setImageMatrix(matrix);
            resultBitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.RGB_565);
            Canvas resultCanvas = new Canvas(resultBitmap);
            imageView.draw(resultCanvas);
            return true;
        }

        // Method to find angle of rotation by using geometry
        public final float getRotation(MotionEvent event) {
            // Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180. For
            // example, dx = 10 and dy = 10 give 45°.
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(delta_y, delta_x);
            return (float) Math.toDegrees(radians);
        }
    }

    /**
     * Back does not close the screen directly; it asks for confirmation through confirmExit.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_two);
        // Binding has to come before initFrame, because setupToolbar and the frame load use the
        // bound views.
        ButterKnife.bind(this);
        initFrame();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_editor supplies action_save, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.txtFrame, R.id.txtSplash,
            R.id.txtFilter, R.id.txtSticker, R.id.txtStatus, R.id.btnAdd2, R.id.btnAdd1, R.id.txtFlip,
            R.id.txtRotate, R.id.txtChangePhoto, R.id.rlMain})
    public void onItemClick(View view) {
        // Most tools refuse to run and show require_image until currentBitmap is set, that is,
        // until a photo has been picked into either slot. The frame tab and the two add buttons
        // work without a photo.
        switch (view.getId()) {
            case R.id.txtChangePhoto:
                // Reuses the request code of the slot touched last, so the new pick replaces the
                // photo in that same slot.
                if (currentImageView != null) {
                    if (currentImageView == ivEditor1) {
                        pickImage(REQUEST_CODE_PICTURE1);
                    } else if (currentImageView == ivEditor2) {
                        pickImage(REQUEST_CODE_PICTURE2);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rlMain:
                // A tap on the container background deselects the current sticker.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                break;
            case R.id.txtFrame:
                // Toggles the frame list. Each time it opens, a new adapter is built from
                // twoFrameList with this activity as its click listener, so picks arrive in
                // onFrameClick.
                selectTab(txtFrame);
                if (rvFrame.isShown()) {
                    txtFrame.setSelected(false);
                    rvFrame.setVisibility(View.GONE);
                } else {
                    rvFrame.setVisibility(View.VISIBLE);
                    rvFilter.setVisibility(View.GONE);
                    rvOverlay.setVisibility(View.GONE);
                    rvFrame.setHasFixedSize(true);
                    rvFrame.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    SubFrameAdapter frameAdapter = new SubFrameAdapter(this, twoFrameList);
                    rvFrame.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                    frameAdapter.setListener(this);
                    // Slides the list up from 50 px below its place over 300 ms. The filter and
                    // overlay lists open with the same animation.
                    TranslateAnimation slide = new TranslateAnimation(0f, 0f, 50f, 0f);
                    slide.setDuration(300);
                    rvFrame.startAnimation(slide);
                }
                break;
            case R.id.txtStatus:
                // Closes the open lists and asks TextActivity for text; its result under
                // REQUEST_CODE_TEXT is turned into a sticker in onActivityResult.
                rvFrame.setVisibility(View.GONE);
                rvFilter.setVisibility(View.GONE);
                rvOverlay.setVisibility(View.GONE);
                if (currentBitmap != null) {
                    selectTab(txtStatus);
                    startActivityForResult(new Intent(this, TextActivity.class), REQUEST_CODE_TEXT);
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtSplash:
                // Toggles the overlay list. Overlay choices do not come through a listener; they
                // arrive as Integer events in overlayEvent.
                if (rvOverlay.isShown()) {
                    rvOverlay.setVisibility(View.GONE);
                } else {
                    if (currentBitmap != null) {
                        selectTab(txtSplash);
                        showOverlays();
                    } else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.txtFilter:
                // Toggles the filter list; the chosen filter index arrives in onProgress.
                if (rvFilter.isShown()) {
                    rvFilter.setVisibility(View.GONE);
                } else {
                    if (currentBitmap != null) {
                        selectTab(txtFilter);
                        showFilters();
                    } else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.txtSticker:
                // Visibility is checked on rvSticker, but opening goes through showStickers, which
                // adds a StickerFragment whose picks arrive in onStickerSelected.
                if (rvSticker.isShown()) {
                    rvSticker.setVisibility(View.GONE);
                } else {
                    if (currentBitmap != null) {
                        selectTab(txtSticker);
                        showStickers();
                    } else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.txtFlip:
                // The gate is currentBitmap, but the target is currentImageView. If a photo was
                // picked but no slot touched yet, flipImage gets null and shows its own toast.
                // Rotate behaves the same way.
                if (currentBitmap != null) {
                    selectTab(txtFlip);
                    flipImage(currentImageView);
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtRotate:
                if (currentBitmap != null) {
                    selectTab(txtRotate);
                    rotateImage(currentImageView);
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            // The add buttons open the picker for their own slot without needing a current slot.
            case R.id.btnAdd1:
                pickImage(REQUEST_CODE_PICTURE1);
                break;
            case R.id.btnAdd2:
                pickImage(REQUEST_CODE_PICTURE2);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through the same exit confirmation as Back.
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
        } else if (item.getItemId() == R.id.action_save) {
            // Save needs both slots: firstBitmap is only set by the first slot and secondBitmap only
            // by the second.
            if (firstBitmap != null && secondBitmap != null) {
                // The captured image is the container as currently drawn: both photos with their
                // matrices, the frame and every sticker.
                Bitmap bmResult = captureCanvas();
                new ImageSaver(this, bmResult).execute();
            } else {
                Toast.makeText(this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means overlay events reach
        // overlayEvent only while the activity is started; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static sticker would otherwise keep this finished screen and its views alive.
        selectedSticker = null;
    }

    /**
     * MAIN delivery runs the handler on the UI thread, where it is allowed to set the ImageView's
     * bitmap. The overlay is rendered on sourceBitmap, the touched slot's photo as decoded, so it
     * replaces any filter shown rather than adding to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overlayEvent(Integer position) {
        // position indexes TemplateLayouts.overlays. overlayResId must be set before
        // createEffect, which reads it.
        overlayResId = TemplateLayouts.overlays[position];
        // load the selected overlay
        ImageFilter overlayEffect = createEffect(this, OverlayFilter.class);
        // create FilterProcessor for the overlay effect
        FilterProcessor effectRenderer = new FilterProcessor(this);
        // set the overlay effect
        effectRenderer.setFilter(overlayEffect);
        // render the ImageView's bitmap with the overlay
        Bitmap bitmap = effectRenderer.process(this.sourceBitmap);
        // display the new bitmap to the ImageView
        if (currentImageView != null) {
            // When a photo has been picked but no slot touched yet, the rendered bitmap is not
            // shown anywhere.
            currentImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The parameter is a filter index, not a percentage. The filter is rendered on sourceBitmap,
     * so choosing a new filter replaces the previous filter or overlay instead of stacking on it.
     */
    @Override
    public void onProgress(int progress) {
        // progress is an index into FilterConfig.filterSet.filterTypes, filled by FilterConfig.init() in
        // initFrame.
        ImageFilter filterEffect = FilterFactory.create(
                this, FilterConfig.filterSet.filterTypes.get(progress));
        // create FilterProcessor for the selected filter effect
        FilterProcessor effectRenderer = new FilterProcessor(this);
        // set the effect to FilterProcessor
        effectRenderer.setFilter(filterEffect);
        // render the ImageView's bitmap with the selected filter
        Bitmap bitmap = effectRenderer.process(sourceBitmap);
        // display the new bitmap to the ImageView
        if (currentImageView != null) {
            currentImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onStickerSelected(InputStream inputStream) {
        // Decodes the chosen sticker, adds it to the container at full size and makes it the
        // selected sticker. The listener removes the view on delete. On refresh it removes the
        // view and adds it again, which puts it last among the children and so draws it on top.
        // Any exception is printed and the sticker may be left out.
        final StickerViewEdit stickerView = new StickerViewEdit(this);
        try {
            Bitmap image = BitmapFactory.decodeStream(inputStream);
            stickerView.setBitmap(image);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlMain.addView(stickerView, params);
            final ViewBitmapHolder holder = new ViewBitmapHolder(stickerView, image);
            setSelectedSticker(stickerView);
            stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
                @Override
                public void onDelete() {
                    rlMain.removeView(holder.view);
                }

                @Override
                public void onRefresh(StickerViewEdit stickerView) {
                    rlMain.removeView(holder.view);
                    rlMain.addView(stickerView, params);
                }

                @Override
                public void onSelect(StickerViewEdit stickerView) {
                    // Moves edit mode from the sticker selected before to the one just tapped, so
                    // only one sticker shows its edit state.
                    selectedSticker.setInEdit(false);
                    selectedSticker = stickerView;
                    selectedSticker.setInEdit(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFrameClick(MoreFrame frame) {
        // Loads the picked frame by URL into ivFrame. The listener also sets the bitmap itself.
        GlideApp.with(this).asBitmap().load(frame.imgUrl).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false leaves Glide to deliver the bitmap to the ivFrame target as
                // well.
                ivFrame.setImageBitmap(resource);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        }).into(ivFrame);

    }

    /**
     * Opens the filter list and closes the frame and overlay lists. A new FilterAdapter reports
     * picks to this activity's onProgress.
     */
    public final void showFilters() {
        rvFilter.setVisibility(View.VISIBLE);
        rvFrame.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);
        rvFilter.setHasFixedSize(true);
        rvFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        FilterAdapter filterAdapter = new FilterAdapter(this);
        rvFilter.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        filterAdapter.setListener(this);
        TranslateAnimation slide = new TranslateAnimation(0f, 0f, 50f, 0f);
        slide.setDuration(300);
        rvFilter.startAnimation(slide);
    }


    /**
     * Unlike showFilters, no listener is set here; overlay selections travel over EventBus to
     * overlayEvent.
     */
    public final void showOverlays() {
        rvOverlay.setVisibility(View.VISIBLE);
        rvFrame.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);
        rvOverlay.setHasFixedSize(true);
        rvOverlay.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        OverlayAdapter overlayAdapter = new OverlayAdapter(this);
        rvOverlay.setAdapter(overlayAdapter);
        overlayAdapter.notifyDataSetChanged();
        TranslateAnimation slide = new TranslateAnimation(0f, 0f, 50f, 0f);
        slide.setDuration(300);
        rvOverlay.startAnimation(slide);
    }


    /**
     * Adds a new StickerFragment into the R.id.main container on each call and puts the
     * transaction on the back stack.
     */
    public final void showStickers() {
        rvFilter.setVisibility(View.GONE);
        rvFrame.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        StickerFragment stickerFragment = StickerFragment.newInstance();
        fragmentTransaction.add(R.id.main, stickerFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }


    /**
     * Builds a cancelable yes/no dialog: yes finishes the activity, and no or a tap outside only
     * dismisses the dialog.
     */
    public final void confirmExit() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setCancelable(true);
        ad.setMessage(getString(R.string.exit_frame));
        ad.setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        ad.setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.create();
        ad.show();
    }


    /**
     * Allocates an ARGB_8888 bitmap of the container's current size and draws the container into
     * it. The container must already be laid out with a non-zero size.
     */
    public final Bitmap captureCanvas() {
        Bitmap returnedBitmap = Bitmap.createBitmap(rlMain.getWidth(), rlMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        rlMain.draw(canvas);
        return returnedBitmap;
    }


    public final void initFrame() {
        // FilterConfig.init fills the filter list that onProgress indexes, so it runs before any
        // filter can be chosen.
        FilterConfig.init();
        setupToolbar();
        readScreenSize();
        Intent intent = getIntent();
        // Keeps the full list from the intent and copies only the entries whose numberFrame is 2,
        // skipping null entries, into twoFrameList for the frame picker.
        if (intent != null) {
            frameUrl = intent.getStringExtra("url_frame");
            frameList = intent.getParcelableArrayListExtra("list_frame");
            for (MoreFrame frame : frameList) {
                if (frame != null && frame.numberFrame == 2) {
                    twoFrameList.add(frame);
                }
            }
        }
        // Loads the starting frame from url_frame the same way onFrameClick loads later choices.
        GlideApp.with(this).asBitmap().load(frameUrl).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                ivFrame.setImageBitmap(resource);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        }).into(ivFrame);

    }

    public final void readScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics from the default display; the values become the bounds for
        // decodeSampledBitmap.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    public final void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Closes the open lists and starts the gallery picker for images. The request code carries
     * which slot the chosen photo should go to.
     */
    public void pickImage(int requestCode) {
        rvOverlay.setVisibility(View.GONE);
        rvFrame.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);
        Intent imageChooserIntent = new Intent(Intent.ACTION_PICK);
        imageChooserIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(imageChooserIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the slot and its placeholders
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE1) {
                // Placeholders are hidden before decoding; the IOException branch restores them
                // only if the slot has no drawable.
                ivAdd1.setVisibility(View.GONE);
                btnAdd1.setVisibility(View.GONE);
                Uri uri;
                if (data != null) {
                    uri = data.getData();
                    // Converts the content URI into a file path, because decodeSampledBitmap opens
                    // the file and reads its Exif data by path.
                    String path = ImageSizeUtil.getPath(this, uri);
                    try {
                        // Decodes the same file three times, so currentBitmap, firstBitmap and
                        // sourceBitmap are three separate Bitmap objects. The listener is attached
                        // only when all three decodes succeed.
                        currentBitmap = decodeSampledBitmap(path);
                        firstBitmap = decodeSampledBitmap(path);
                        sourceBitmap = decodeSampledBitmap(path);
                        if (currentBitmap != null && firstBitmap != null && sourceBitmap != null) {
                            ivEditor1.setImageBitmap(currentBitmap);
                            ivEditor1.setFocusableInTouchMode(true);
                            // A new listener starts from an identity matrix, so after a re-pick
                            // the first touch drops any earlier pan, zoom and rotation in this
                            // slot.
                            ivEditor1.setOnTouchListener(new ImageTouchListener(this, ivEditor1, currentBitmap));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The slot is offered for a pick again, unless an earlier photo still fills it.
                        if (ivEditor1.getDrawable() == null) {
                            ivAdd1.setVisibility(View.VISIBLE);
                            btnAdd1.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(this, "Image error! Please check if the image exists or not.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "Image error! Please check if the image exists or not.", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_CODE_PICTURE2) {
                btnAdd2.setVisibility(View.GONE);
                ivAdd2.setVisibility(View.GONE);
                Uri uri1;
                if (data != null) {
                    uri1 = data.getData();
                    String path1 = ImageSizeUtil.getPath(this, uri1);
                    try {
                        // The second slot also overwrites currentBitmap, so it always holds the
                        // photo picked last in either slot. The toolbar checks on currentBitmap
                        // therefore pass once any slot has a photo.
                        this.currentBitmap = decodeSampledBitmap(path1);
                        this.secondBitmap = decodeSampledBitmap(path1);
                        sourceBitmap = decodeSampledBitmap(path1);
                        if (currentBitmap != null && secondBitmap != null && sourceBitmap != null) {
                            ivEditor2.setImageBitmap(currentBitmap);
                            ivEditor2.setFocusableInTouchMode(true);
                            ivEditor2.setOnTouchListener(new ImageTouchListener(this, ivEditor2, currentBitmap));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The slot is offered for a pick again, unless an earlier photo still fills it.
                        if (ivEditor2.getDrawable() == null) {
                            ivAdd2.setVisibility(View.VISIBLE);
                            btnAdd2.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(this, "Image error! Please check if the image exists or not.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Image error! Please check if the image exists or not.", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_CODE_TEXT) {
                // TextActivity returns a file path under key_text. The file is decoded and added
                // as a sticker exactly as in onStickerSelected, then deleted, since the decoded
                // bitmap no longer needs it.
                StickerViewEdit stickerView = new StickerViewEdit(this);
                if (data != null) {
                    try {
                        String imagePath = data.getStringExtra("key_text");
                        Bitmap image = BitmapFactory.decodeFile(imagePath);
                        stickerView.setBitmap(image);
                        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        rlMain.addView(stickerView, params);
                        final ViewBitmapHolder holder = new ViewBitmapHolder(stickerView, image);
                        setSelectedSticker(stickerView);
                        stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
                            @Override
                            public void onDelete() {
                                rlMain.removeView(holder.view);
                            }

                            @Override
                            public void onRefresh(StickerViewEdit stickerView) {
                                rlMain.removeView(holder.view);
                                rlMain.addView(stickerView, params);
                            }

                            @Override
                            public void onSelect(StickerViewEdit stickerView) {
                                selectedSticker.setInEdit(false);
                                selectedSticker = stickerView;
                                selectedSticker.setInEdit(true);
                            }
                        });

                        File fdelete = new File(imagePath);
                        fdelete.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rotates what the view currently shows by 90° clockwise and swaps its sides, for example
     * 800×600 becomes 600×800; four calls return to the start. sourceBitmap is not changed, so a
     * later filter or overlay starts again from the unrotated photo.
     */
    public final void rotateImage(ImageView imageView) {
        if (imageView != null) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap bitmap_org = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // Makes a same-size copy of the displayed bitmap before rotating it.
            Bitmap dest = Bitmap.createScaledBitmap(bitmap_org, bitmap_org.getWidth(), bitmap_org.getHeight(), true);
            Bitmap rotatedBitmap = Bitmap.createBitmap(dest, 0, 0, dest.getWidth(), dest.getHeight(), matrix, true);
            imageView.setImageBitmap(rotatedBitmap);
        } else {
            Toast.makeText(this, "choose photo to rotate", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors the bitmap currently displayed, including any filter. sourceBitmap stays as it was,
     * so a later filter or overlay undoes the flip.
     */
    public final void flipImage(ImageView imageView) {
        if (imageView != null) {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            Bitmap flippedBitmap = flipBitmap(bitmap);
            imageView.setImageBitmap(flippedBitmap);
        } else {
            Toast.makeText(this, "choose photo to flip", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * preScale(-1, 1) mirrors across the vertical axis. createBitmap shifts the result back into
     * positive coordinates, so the output keeps the source's width and height. Filtering is off
     * because a pure mirror needs no resampling.
     */
    public final Bitmap flipBitmap(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }

    /**
     * Called on each touch event of a slot.
     */
    private void setCurrentImageView(ImageView currentImageView) {
        this.currentImageView = currentImageView;
    }

    /**
     * Called on each touch event of a slot with that listener's bitmap.
     */
    private void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    /**
     * Turns the previous sticker's edit state off before turning the new one's on. The sticker
     * passed in must not be null.
     */
    public final void setSelectedSticker(StickerViewEdit sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }

    /**
     * Clears all eight tab states, then marks only the given layout as selected.
     */
    public final void selectTab(LinearLayout layout) {
        txtFrame.setSelected(false);
        txtChangePhoto.setSelected(false);
        txtSplash.setSelected(false);
        txtFilter.setSelected(false);
        txtSticker.setSelected(false);
        txtStatus.setSelected(false);
        txtFlip.setSelected(false);
        txtRotate.setSelected(false);
        layout.setSelected(true);
    }

    /**
     * Generate an instance of BitmapInputFilter subclass via {@link Class Class} and
     * initialized an {@link Bitmap Bitmap} instance to this
     *
     * @param clazz The given Class
     */
    public final ImageFilter createEffect(Context context, Class<? extends BitmapInputFilter> clazz) {
        // Creates the filter through Class.newInstance, which needs a public no-argument
        // constructor. It decodes the overlay resource named by overlayResId, runs it through
        // BitmapUtils.withAlpha with 127, and gives it to the filter. Any exception is printed and
        // null is returned.
        try {
            // create an instance of the given Class
            BitmapInputFilter baseEffect = clazz.newInstance();
            Bitmap resource = BitmapFactory.decodeResource(
                    context.getResources(), overlayResId);
            resource = BitmapUtils.withAlpha(resource, 127);
            // set the overlay bitmap
            baseEffect.setBitmap(resource);
            return baseEffect;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, then a power-of-two sample size
     * is chosen from the screen size, and the second pass decodes. The result is then rotated to
     * match its Exif orientation. IOException from opening the file goes to the caller.
     */
    public final Bitmap decodeSampledBitmap(String path) throws IOException {
        File file = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();

        // Set inJustDecodeBounds to true to get the bounds without actually decoding the image
        bounds.inJustDecodeBounds = true;

        // Read only the image bounds
        try (FileInputStream in = new FileInputStream(file)) {
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and does
            // not allocate pixels.
            BitmapFactory.decodeStream(in, null, bounds);
        }

        // Calculate the orientation of the image
        int rotation = 0;
        // An unreadable Exif block leaves the rotation at 0. Only the three plain rotation tags
        // change it; any other orientation value, mirrored ones included, decodes unrotated.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt
                    (ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Calculate the inSampleSize to scale down the image
        int minSize = screenWidth >= screenHeight ? screenHeight : screenWidth;
        int scale = 1;
        int originalWidth = bounds.outWidth;
        int originalHeight = bounds.outHeight;
        // Halves while both halves stay at least minSize. Example: on a 1080×1920 screen minSize
        // is 1080, so a 4000×3000 photo halves once to 2000×1500 (scale 2) and stops because 1500
        // / 2 = 750 < 1080. A photo already under 2×minSize on either side keeps scale 1. minSize
        // must be positive, so readScreenSize has to run first; with 0 the exit test can never
        // succeed.
        while (true) {
            if (originalWidth / 2 < minSize || originalHeight / 2 < minSize) {
                break;
            }
            originalWidth /= 2;
            originalHeight /= 2;
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;

        // Decode the image again with the calculated inSampleSize
        Bitmap scaledBitmap;
        // Second pass over a fresh stream, decoding pixels at the chosen inSampleSize.
        try (FileInputStream in = new FileInputStream(file)) {
            scaledBitmap = BitmapFactory.decodeStream(in, null, options);
        }

        // Rotate the bitmap according to the EXIF orientation
        if (rotation == 0) {
            return scaledBitmap;
        } else {
            // Rotating into a new bitmap swaps the sides for 90° and 270°. The unrotated bitmap is
            // recycled once the copy exists, so only the rotated bitmap is returned.
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            scaledBitmap.recycle();
            return rotatedBitmap;
        }
    }


}
