/*
 * An editor for a two-photo collage. It shows a frame image chosen from the list passed in the
 * launch intent and fills two photo slots from the gallery. The user can drag, pinch and twist
 * each slot, and apply filters, overlays, flips and rotations to the slot touched last. Text and
 * stickers go on top as views, and a capture of the whole container is saved. Two shared fields
 * decide where an edit lands: MatrixTouchListener sets currentEditView and sourceBitmap on every
 * touch, so the tools act on the last slot touched. Results come back through onActivityResult by
 * request code (855, 955, 480), through the adapter and fragment callbacks, and through Integer
 * events on the default EventBus.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.app.Activity;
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
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.model.PhotoFrame;
import com.zalratec.mix.photo.collage.view.adapter.FilterAdapter;
import com.zalratec.mix.photo.collage.view.adapter.IFrameAdapter;
import com.zalratec.mix.photo.collage.view.adapter.OverlayAdapter;
import com.zalratec.mix.photo.collage.view.custom.StickerViewEdit;
import com.zalratec.mix.photo.collage.view.fragments.StickerFragment;

import lib.photo.editor.util.FilterConfig;
import lib.photo.editor.util.FilterFactory;
import app.ads.BitmapUtils;
import app.ads.ImageSizeUtil;
import app.ads.TemplateLayouts;
import app.image.ImageSaver;
import app.listener.ProgressListener;
import app.model.ViewBitmapHolder;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lib.photo.editor.media.filter.gpu.ImageFilter;
import lib.photo.editor.media.filter.gpu.FilterProcessor;
import lib.photo.editor.media.filter.gpu.BitmapInputFilter;
import lib.photo.editor.media.filter.gpu.OverlayFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Three callbacks feed this screen: ProgressListener passes a filter index to onProgress,
 * StickerFragment passes a sticker stream to onStickerSelected, and the frame adapter passes a
 * position in twoPhotoFrames to onFrameClick.
 */
public class TwoFrameActivity extends AppCompatActivity implements ProgressListener, StickerFragment.StickerListener, IFrameAdapter.OnFrameClickListener {


    @BindView(R.id.txtFrame)
    public LinearLayout txtFrame;
    @BindView(R.id.txtChangePhoto)
    public LinearLayout txtChangePhoto;
    @BindView(R.id.txtFilter)
    public LinearLayout txtFilter;
    @BindView(R.id.txtSplash)
    public LinearLayout txtSplash;
    @BindView(R.id.txtStatus)
    public LinearLayout txtStatus;
    @BindView(R.id.txtSticker)
    public LinearLayout txtSticker;
    @BindView(R.id.txtFlip)
    public LinearLayout txtFlip;
    @BindView(R.id.txtRotate)
    public LinearLayout txtRotate;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    /**
     * Holds the photos, the frame and every added sticker; captureLayout renders it for saving,
     * and a click on it takes the sticker out of edit mode.
     */
    @BindView(R.id.rlMain)
    public FrameLayout rlMain;
    @BindView(R.id.rv_filter)
    public RecyclerView rvFilter;
    @BindView(R.id.rv_sticker)
    public RecyclerView rvSticker;
    @BindView(R.id.rv_overlay)
    public RecyclerView rvOverlay;
    @BindView(R.id.rv_frame)
    public RecyclerView rvFrame;
    /**
     * The two photo slots; request code 855 loads the first and 955 the second.
     */
    @BindView(R.id.ivEditor1)
    public ImageView ivEditor1;
    @BindView(R.id.ivEditor2)
    public ImageView ivEditor2;
    /**
     * The add buttons and the ivAdd placeholders are hidden once a pick for their slot returns.
     */
    @BindView(R.id.btnAdd2)
    public ImageButton btnAdd2;
    @BindView(R.id.btnAdd1)
    public ImageButton btnAdd1;
    /**
     * Shows the frame bitmap, decoded full size from a resource id in loadFrames and onFrameClick.
     */
    @BindView(R.id.ivFrame)
    public ImageView ivFrame;
    @BindView(R.id.ivAdd1)
    public ImageView ivAdd1;
    @BindView(R.id.ivAdd2)
    public ImageView ivAdd2;
    /**
     * Set by readScreenSize during loadFrames, before any photo can be picked; loadBitmap reads
     * the smaller of the two as its target size.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Written by overlayEvent right before createEffect decodes it as the overlay bitmap.
     */
    public int overlayResId;

    /**
     * currentBitmap is the photo loaded last, for either slot, and the tools test it for null to
     * ask whether any photo is loaded; sourceBitmap is what filters and overlays render from;
     * firstBitmap and secondBitmap become non-null once each slot has loaded, and saving needs
     * both.
     */
    public Bitmap currentBitmap, sourceBitmap, firstBitmap, secondBitmap;
    /**
     * Replaced by the intent's "n_frame" list in loadFrames; framePosition indexes this full list.
     */
    public List<PhotoFrame> photoFrames = new ArrayList<>();
    /**
     * Only the entries of type 2, shown in the frame picker; onFrameClick positions index this
     * list, not photoFrames.
     */
    public List<PhotoFrame> twoPhotoFrames = new ArrayList<>();
    public int framePosition;
    /**
     * The one sticker in edit mode, shared through a static field; setActiveSticker and onSelect
     * switch it and onDestroy clears it.
     */
    public static StickerViewEdit currentSticker;
    /**
     * The slot touched last, and the target of filter, overlay, flip, rotate and change photo; it
     * stays null until a slot gets its first touch.
     */
    public ImageView currentEditView;

    // Drags, pinch-zooms and rotates an image view through its image matrix.
    public class MatrixTouchListener implements View.OnTouchListener {
        /**
         * Used only to read the display size for the rotation pivot.
         */
        public Context context;
        public ImageView imageView;
        /**
         * matrix is the transform shown on the view; savedMatrix is a copy taken when a gesture
         * starts, and each move rebuilds matrix from that copy, so the steps of one gesture do not
         * compound.
         */
        public Matrix matrix = new Matrix();
        public Matrix savedMatrix = new Matrix();
        private static final int NONE = 0;
        private static final int DRAG = 1;
        private static final int ZOOM = 2;
        /**
         * The bitmap loaded for this slot; each touch event copies it into sourceBitmap, so
         * filters apply to the slot the user is handling.
         */
        public Bitmap bitmap;
        /**
         * Redrawn from the view at the end of every event.
         */
        public Bitmap resultBitmap;
        public int mode = NONE;

        /**
         * startPoint is the first finger position for a drag, midPoint the pinch pivot,
         * oldDistance the finger spacing at pinch start (scale = new spacing / oldDistance), and
         * oldRotation the finger angle at pinch start.
         */
        public PointF startPoint = new PointF();
        public PointF midPoint = new PointF();
        public float oldDistance = 1f;
        public float oldRotation = 0f;
        public float newRotation = 0f;

        /**
         * Non-null only from a second finger going down until a finger lifts.
         */
        public float[] initialCoordinates = null;

        /**
         * A new listener is created for a slot each time a photo loads into it, so the matrix
         * starts from identity for every new photo.
         */
        public MatrixTouchListener(Context context, ImageView imageView, Bitmap bitmap) {
            this.context = context;
            this.imageView = imageView;
            this.bitmap = bitmap;
        }

        /**
         * Averages the first two pointers and needs at least two of them; fingers at (100,200) and
         * (300,400) give (200,300).
         */
        public final void calculateMidPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * Straight-line distance between the first two pointers; (0,0) and (30,40) give 50.
         */
        public final float calculateSpacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(((x * x) + (y * y)));
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // ACTION_MASK strips the pointer index bits, so a second finger matches
            // ACTION_POINTER_DOWN whichever index it has.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Every branch points the shared target fields at this slot, so a tap alone is
                    // enough to choose the slot the tools act on.
                    currentEditView = imageView;
                    sourceBitmap = bitmap;
                    // Touching a photo takes the active sticker out of edit mode.
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    savedMatrix.set(matrix);

                    startPoint.set(event.getX(), event.getY());
                    mode = DRAG;
                    // A one-finger gesture starts with no rotation baseline.
                    initialCoordinates = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    currentEditView = imageView;
                    sourceBitmap = bitmap;
                    oldDistance = calculateSpacing(event);
                    // At a spacing of 10 px or less the mode stays DRAG from ACTION_DOWN; a tiny
                    // divisor would give a huge scale, since 8 px growing to 80 px would mean a
                    // factor of 10.
                    if (oldDistance > 10f) {
                        savedMatrix.set(matrix);
                        calculateMidPoint(midPoint, event);
                        mode = ZOOM;
                    }
                    // Records both fingers and the starting angle; the non-null array lets later
                    // moves rotate.
                    this.initialCoordinates = new float[4];
                    this.initialCoordinates[0] = event.getX(0);
                    this.initialCoordinates[1] = event.getX(1);
                    this.initialCoordinates[2] = event.getY(0);
                    this.initialCoordinates[3] = event.getY(1);
                    this.oldRotation = calculateRotation(event);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    currentEditView = imageView;
                    sourceBitmap = bitmap;
                    // Lifting any finger ends the gesture, and moves are ignored until the next
                    // ACTION_DOWN starts a new one.
                    mode = NONE;
                    initialCoordinates = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentEditView = imageView;
                    sourceBitmap = bitmap;
                    float scale;
                    if (mode == DRAG) {
                        // Translates by the total offset from the start point, so a start at
                        // (100,100) and a finger now at (130,90) give (30,-10) on top of the saved
                        // matrix.
                        matrix.set(savedMatrix);
                        float dx = (event.getX() - startPoint.x);
                        float dy = (event.getY() - startPoint.y);
                        matrix.postTranslate(dx, dy);
                    } else if (mode == ZOOM) {
                        float newDistance = calculateSpacing(event);
                        if (newDistance > 10f) {
                            matrix.set(savedMatrix);
                            // Spacing growing from 100 to 150 px scales by 1.5 about the pinch
                            // midpoint.
                            scale = newDistance / oldDistance;
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (this.initialCoordinates != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                            // deltaAngle is how far the line between the first two fingers has
                            // turned since the pinch began; 30° turning to 45° rotates by 15°
                            // about the middle of the display.
                            this.newRotation = calculateRotation(event);
                            float deltaAngle = newRotation - oldRotation;
                            float[] matrixVales = new float[9];
                            matrix.getValues(matrixVales);
                            matrix.postRotate(deltaAngle, context.getResources().getDisplayMetrics().widthPixels / 2, context.getResources().getDisplayMetrics().heightPixels / 2);

                        }
                    }
                    break;
            }
            // Runs for every action, so down and up events also reapply the matrix; setImageMatrix
            // only shows when the view's scale type is matrix.
            imageView.setImageMatrix(matrix);
            // Bitmap.createBitmap throws on a zero size, so the view must be laid out before it is
            // touched; RGB_565 keeps no alpha.
            resultBitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(resultBitmap);
            imageView.draw(canvas);
            return true;
        }

        /**
         * Angle in degrees of the vector from the second pointer to the first, from atan2 in the
         * range -180 to 180; dx = 10 and dy = 10 give 45.
         */
        public final float calculateRotation(MotionEvent event) {
            double x = event.getX(0) - event.getX(1);
            double y = event.getY(0) - event.getY(1);
            double radians = java.lang.Math.atan2(y, x);
            return (float) Math.toDegrees(radians);
        }

    }


    /**
     * Bakes a 90° turn into the displayed bitmap, clockwise in Android's y-down coordinates, so
     * width and height swap; the drawable must be a BitmapDrawable, and a null view means no slot
     * has been touched yet.
     */
    public final void rotateImage(ImageView imageView) {
        if (imageView != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(rotatedBitmap);
        } else {
            Toast.makeText(this, "choose photo to rotate", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The index comes from the filter list through adapter.setListener(this) in showFilters.
     */
    @Override
    public void onProgress(int progress) {
        if (currentEditView == null) {
            return;
        }
        // progress indexes FilterConfig.filterSet.filterTypes and must be within its range. The filter is
        // rendered from sourceBitmap, the bitmap as loaded, so filters replace each other rather
        // than stacking, and earlier flips or rotations are lost.
        ImageFilter effect = FilterFactory.create(this, FilterConfig.filterSet.filterTypes.get(progress));
        FilterProcessor renderer = new FilterProcessor(this);
        renderer.setFilter(effect);
        Bitmap bitmap = renderer.process(sourceBitmap);
        currentEditView.setImageBitmap(bitmap);

    }

    /**
     * Replaces the frame image with the chosen type-2 frame, decoded full size from its resource
     * id.
     */
    @Override
    public void onFrameClick(int position) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), twoPhotoFrames.get(position).getResourceId());
        this.ivFrame.setImageBitmap(bitmap);
    }

    /**
     * Replaces the slot's displayed bitmap with a mirror image; sourceBitmap is left as it was.
     */
    public final void flipImage(ImageView imageView) {
        if (imageView != null) {
            Bitmap bitmap = flipBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap());
            imageView.setImageBitmap(bitmap);
        } else {
            Toast.makeText(this, "choose photo to flip", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * preScale(-1, 1) mirrors x, and createBitmap shifts the result back into positive
     * coordinates, so the output keeps the input size and a pixel at x = 0 ends up at width - 1. A
     * pure mirror needs no filtering, hence false.
     */
    public final Bitmap flipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }


    /**
     * Closes the open tool lists before leaving; requestCode tells onActivityResult which slot the
     * picked photo fills.
     */
    public void pickImage(int requestCode) {
        rvOverlay.setVisibility(View.GONE);
        rvFrame.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick changes nothing and the add controls stay as
     * they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 855) {
                // The add controls are hidden before decoding; the catch below shows them again
                // only while the slot is still empty.
                ivAdd1.setVisibility(View.GONE);
                btnAdd1.setVisibility(View.GONE);
                if (intent != null) {
                    // Turns the content Uri from the picker into a file path, because loadBitmap
                    // opens files by path.
                    String imagePath = ImageSizeUtil.getPath(this, intent.getData());
                    try {
                        // Each call decodes the file again, so the three fields refer to separate
                        // bitmaps of the same photo.
                        currentBitmap = loadBitmap(imagePath);
                        firstBitmap = loadBitmap(imagePath);
                        sourceBitmap = loadBitmap(imagePath);
                        if (currentBitmap != null && firstBitmap != null && sourceBitmap != null) {
                            ivEditor1.setImageBitmap(currentBitmap);
                            ivEditor1.setFocusableInTouchMode(true);
                            // The listener keeps currentBitmap as this slot's bitmap; picking
                            // again swaps in a new listener with a fresh matrix.
                            ivEditor1.setOnTouchListener(new MatrixTouchListener(this, ivEditor1, currentBitmap));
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
                    Toast.makeText(this,
                            "Image error! Please check if the image exists or not.",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 955) {
                // Same steps as the 855 branch for the second slot, with secondBitmap as the field
                // the save check reads.
                btnAdd2.setVisibility(View.GONE);
                ivAdd2.setVisibility(View.GONE);
                if (intent != null) {
                    String imagePath = ImageSizeUtil.getPath(this, intent.getData());
                    try {
                        currentBitmap = loadBitmap(imagePath);
                        secondBitmap = loadBitmap(imagePath);
                        sourceBitmap = loadBitmap(imagePath);

                        if (currentBitmap != null && sourceBitmap != null && secondBitmap != null) {
                            ivEditor2.setImageBitmap(currentBitmap);
                            ivEditor2.setFocusableInTouchMode(true);
                            ivEditor2.setOnTouchListener(new MatrixTouchListener(this, ivEditor2, currentBitmap));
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
            } else if (requestCode == 480) {
                // TextActivity returns a file path under "key_text"; its image becomes a sticker,
                // and any failure is printed while the screen carries on.
                StickerViewEdit sticker = new StickerViewEdit(this);
                if (intent != null) {
                    try {
                        String fileName = intent.getStringExtra("key_text");
                        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                        sticker.setBitmap(bitmap);
                        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        rlMain.addView(sticker, params);
                        // The delete and refresh callbacks remove holder.view, which is the
                        // sticker added just above.
                        final ViewBitmapHolder holder = new ViewBitmapHolder(sticker, bitmap);
                        // The new sticker takes edit mode from whichever sticker had it.
                        setActiveSticker(sticker);
                        sticker.setOperationListener(new StickerViewEdit.OperationListener() {
                            @Override
                            public void onDelete() {
                                rlMain.removeView(holder.view);
                            }

                            @Override
                            public void onRefresh(StickerViewEdit view) {
                                // Re-adding makes the view rlMain's last child, and a FrameLayout
                                // draws its last child on top.
                                rlMain.removeView(holder.view);
                                rlMain.addView(view, params);
                            }

                            @Override
                            public void onSelect(StickerViewEdit view) {
                                // currentSticker cannot be null here, since setActiveSticker ran
                                // before this listener was attached.
                                currentSticker.setInEdit(false);
                                currentSticker = view;
                                currentSticker.setInEdit(true);
                            }
                        });
                        // The temporary file is deleted once its bitmap is decoded and in use.
                        File f = new File(fileName);
                        f.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Back opens the confirmation dialog instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_two);
        // Binding must come before loadFrames, which uses mToolbar and ivFrame.
        ButterKnife.bind(this);
        loadFrames();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * One handler for every tab; most tools first check currentBitmap, so they stay unavailable
     * until at least one photo has loaded.
     */
    @OnClick({R.id.btnAdd1, R.id.btnAdd2, R.id.rlMain, R.id.txtChangePhoto, R.id.txtFilter, R.id.txtFlip, R.id.txtFrame, R.id.txtRotate, R.id.txtSplash, R.id.txtStatus, R.id.txtSticker})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd1:
                pickImage(855);
                break;
            case R.id.btnAdd2:
                pickImage(955);
                break;
            case R.id.rlMain:
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                break;
            case R.id.txtChangePhoto:
                // Reopens the picker for the slot touched last, using that slot's request code so
                // the result lands in the same slot.
                if (currentEditView != null) {
                    if (currentEditView == ivEditor1) {
                        pickImage(855);
                    } else if (currentEditView == ivEditor2) {
                        pickImage(955);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtFilter:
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
            case R.id.txtFlip:
                // The check is on currentBitmap but the flip acts on currentEditView; flipImage
                // handles a null target with its own message.
                if (currentBitmap != null) {
                    selectTab(txtFlip);
                    flipImage(currentEditView);
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtFrame:
                // The tab is highlighted first and unhighlighted again if this click closes the
                // list.
                selectTab(txtFrame);
                if (rvFrame.isShown()) {
                    txtFrame.setSelected(false);
                    rvFrame.setVisibility(View.GONE);
                } else {
                    rvFrame.setVisibility(View.VISIBLE);
                    rvFilter.setVisibility(View.GONE);
                    rvOverlay.setVisibility(View.GONE);
                    // The adapter is rebuilt on every open; setListener routes choices to
                    // onFrameClick.
                    rvFrame.setHasFixedSize(true);
                    rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    IFrameAdapter adapter = new IFrameAdapter(this, twoPhotoFrames);
                    rvFrame.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setListener(this);
                    // Slides the list up from 50 px below over 300 ms.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
                    animation.setDuration(300);
                    rvFrame.startAnimation(animation);
                }
                break;
            case R.id.txtRotate:
                if (currentBitmap != null) {
                    selectTab(txtRotate);
                    rotateImage(currentEditView);
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.txtSplash:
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
            case R.id.txtStatus:
                // Text entry closes all tool lists first; the result comes back under request code
                // 480.
                rvFrame.setVisibility(View.GONE);
                rvFilter.setVisibility(View.GONE);
                rvOverlay.setVisibility(View.GONE);
                if (currentBitmap != null) {
                    selectTab(txtStatus);
                    Intent intent = new Intent(this, TextActivity.class);
                    startActivityForResult(intent, 480);
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtSticker:
                if (rvSticker.isShown()) {
                    rvSticker.setVisibility(View.GONE);
                } else {
                    // showStickers opens StickerFragment, and a chosen sticker comes back through
                    // onStickerSelected.
                    if (currentBitmap != null) {
                        selectTab(txtSticker);
                        showStickers();
                    } else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
        } else if (item.getItemId() == R.id.action_save) {
            // Saving needs both slots filled; the image is whatever rlMain shows at that moment,
            // photos, frame and stickers.
            if (firstBitmap != null && secondBitmap != null) {
                Bitmap save = captureLayout();
                ImageSaver saver = new ImageSaver(this, save);
                saver.execute();
            } else {
                Toast.makeText(this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Overlay events reach overlayEvent only between onStart and onStop, while this screen is
        // registered.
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
        currentSticker = null;
    }

    /**
     * Every Integer posted on the default bus arrives here on the main thread and is used as an
     * index into TemplateLayouts.overlays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overlayEvent(Integer event) {
        // overlayResId must be set before createEffect, which decodes that resource as the
        // overlay. event indexes TemplateLayouts.overlays.
        overlayResId = TemplateLayouts.overlays[event];
        ImageFilter mEditEffect = createEffect(this, OverlayFilter.class);
        FilterProcessor renderer = new FilterProcessor(this);
        renderer.setFilter(mEditEffect);
        if (currentEditView == null) {
            return;
        }
        // Like filters, the overlay is rendered from sourceBitmap, so it replaces an earlier
        // filter or overlay instead of stacking on it.
        currentEditView.setImageBitmap(renderer.process(sourceBitmap));
    }

    /**
     * The list closes the other tool lists and rebuilds its adapter on each open;
     * setListener(this) sends the chosen index to onProgress.
     */
    public final void showFilters() {
        rvFilter.setVisibility(View.VISIBLE);
        rvFrame.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);
        rvFilter.setHasFixedSize(true);
        rvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        FilterAdapter adapter = new FilterAdapter(this);
        rvFilter.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(this);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
        animation.setDuration(300);
        rvFilter.startAnimation(animation);
    }


    public final void showOverlays() {
        rvOverlay.setVisibility(View.VISIBLE);
        rvFrame.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);
        rvOverlay.setHasFixedSize(true);
        rvOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // No listener is set on this adapter; overlay choices reach overlayEvent only as Integer
        // events.
        OverlayAdapter adapter = new OverlayAdapter(this);
        rvOverlay.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
        animation.setDuration(300);
        rvOverlay.startAnimation(animation);
    }

    public final void showStickers() {
        rvFilter.setVisibility(View.GONE);
        rvFrame.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);
        // Each call adds a new StickerFragment into the R.id.main container.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        StickerFragment fragment = StickerFragment.newInstance();
        fragmentTransaction.add(R.id.main, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * A Cancelable dialog; "yes" starts FrameChooseActivity with FLAG_ACTIVITY_CLEAR_TOP, which
     * finishes this screen when that activity is already lower in the task.
     */
    public final void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.exit_frame));
        builder.setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mainIntent = new Intent(TwoFrameActivity.this, FrameChooseActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                TwoFrameActivity.this.startActivity(mainIntent);
            }
        });
        builder.setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    public final Bitmap captureLayout() {
        // ARGB_8888 keeps transparency and full colour; rlMain must be laid out, because a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(rlMain.getWidth(), rlMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rlMain.draw(canvas);
        return bitmap;
    }

    /**
     * Order matters: FilterConfig.init runs before any filter lookup, and readScreenSize sets the
     * sizes loadBitmap needs.
     */
    public final void loadFrames() {
        FilterConfig.init();
        setupToolbar();
        readScreenSize();
        Intent intent = getIntent();
        if (intent != null) {
            // "n_position" defaults to 0 and indexes the full frame list; the picker offers only
            // the frames of type 2.
            framePosition = intent.getIntExtra("n_position", 0);
            photoFrames = intent.getParcelableArrayListExtra("n_frame");
            for (PhotoFrame photoFrame : photoFrames) {
                if (photoFrame.getType() == 2) {
                    twoPhotoFrames.add(photoFrame);
                }
            }
        }
        // The list must be non-empty and framePosition within it, or get throws.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), photoFrames.get(framePosition).getResourceId());
        ivFrame.setImageBitmap(bitmap);
    }


    public final void readScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the display size in pixels, oriented as the screen is when this runs.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;


    }

    public final void setupToolbar() {
        setSupportActionBar(mToolbar);
        // Enables the home arrow, which arrives in onOptionsItemSelected as android.R.id.home and
        // opens confirmExit.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Creates the effect from its class and gives it the overlay resource, with alpha 127 of 255,
     * a little under half opacity.
     */
    public final ImageFilter createEffect(Context context, Class<? extends BitmapInputFilter> clazz) {
        try {
            // The effect class needs an accessible no-argument constructor. Any failure, including
            // a bad overlayResId, is printed and yields null.
            BitmapInputFilter effect = clazz.newInstance();
            effect.setBitmap(BitmapUtils.withAlpha(BitmapFactory.decodeResource(context.getResources(),
                    overlayResId), 127));
            return effect;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Keeps one sticker in edit mode at a time; next must be non-null.
     */
    public final void setActiveSticker(StickerViewEdit next) {
        StickerViewEdit current = currentSticker;
        if (current != null) {
            current.setInEdit(false);
        }
        currentSticker = next;
        currentSticker.setInEdit(true);
    }

    /**
     * The sticker is decoded from the stream the fragment supplies; the view steps match the text
     * sticker in onActivityResult.
     */
    @Override
    public void onStickerSelected(InputStream inputStream) {
        StickerViewEdit sticker = new StickerViewEdit(this);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            sticker.setBitmap(bitmap);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlMain.addView(sticker, params);
            final ViewBitmapHolder holder = new ViewBitmapHolder(sticker, bitmap);
            setActiveSticker(sticker);
            sticker.setOperationListener(new StickerViewEdit.OperationListener() {
                @Override
                public void onDelete() {
                    rlMain.removeView(holder.view);
                }

                @Override
                public void onRefresh(StickerViewEdit view) {
                    rlMain.removeView(holder.view);
                    rlMain.addView(view, params);
                }

                @Override
                public void onSelect(StickerViewEdit view) {
                    currentSticker.setInEdit(false);
                    currentSticker = view;
                    currentSticker.setInEdit(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all eight tabs, then highlights the given one, so a single tab shows as selected.
     */
    public final void selectTab(LinearLayout view) {
        txtFrame.setSelected(false);
        txtChangePhoto.setSelected(false);
        txtSplash.setSelected(false);
        txtFilter.setSelected(false);
        txtSticker.setSelected(false);
        txtStatus.setSelected(false);
        txtFlip.setSelected(false);
        txtRotate.setSelected(false);
        view.setSelected(true);
    }

    // Decodes the file downsampled to about the smaller screen side and rotated per its EXIF orientation.
    public final Bitmap loadBitmap(String filePath) throws IOException {
        Bitmap bitmap;
        File imgFile = new File(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size into options; no pixels are decoded.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(imgFile)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // A failed EXIF read is printed and leaves rotate at 0, so the photo loads unrotated.
        int rotate = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // REQUIRED_SIZE is the smaller screen side.
        final int REQUIRED_SIZE = screenWidth >= screenHeight ? screenHeight : screenWidth;
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        // Halves both sides while both halves stay at or above REQUIRED_SIZE. For a 4000x3000
        // photo on a 1080x2340 screen: 2000x1500 passes and gives scale 2, then 1000 falls below
        // 1080, so it stops.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inSampleSize = scale;
        // A second stream is opened because the first was fully read by the bounds pass.
        try (FileInputStream in = new FileInputStream(imgFile)) {
            bitmap = BitmapFactory.decodeStream(in, null, options1);
        }
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // A 90° or 270° turn swaps width and height; the unrotated bitmap is recycled because
            // only the rotated copy is returned.
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = bitmap1;
        }
        return bitmap;
    }
}
