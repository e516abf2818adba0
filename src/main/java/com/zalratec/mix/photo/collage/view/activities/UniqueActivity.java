/*
 * A collage editor screen lays one to nine picked photos into a template chosen for that photo
 * count. It also lets the user swap photos by dragging, edit one photo in a separate editor
 * screen, add image and text stickers, and save the rendered result. initData turns the passed
 * paths into Uris, picks the icon and layout arrays for the count, inflates the first layout and
 * starts bitmap loading. PickerLoadCallback then stores the bitmaps in bitmapList and binds them
 * to the slot views. Choosing another template goes through onPosition, which inflates that layout
 * and rebinds the slots from bitmapList. The tapped view, selectedIndex, shapeMode and the static
 * pendingBitmap carry state from a photo tap to onActivityResult.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.adapter.TemplateAdapter3D;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.zalratec.mix.photo.collage.view.custom.StickerCanvasView;
import com.zalratec.mix.photo.collage.view.custom.TextViewPlus;
import com.zalratec.mix.photo.collage.view.custom.TouchImageView;
import com.zalratec.mix.photo.collage.view.fragments.StickerFragment;

import app.ads.AdManager;
import app.ads.ImageSizeUtil;
import app.ads.TemplateLayouts;
import app.editor.common.ui.dialog.ProgressDialogFragment;
import app.image.BitmapLoader;
import app.image.ImageSaver;
import app.listener.ItemActionListener;
import app.listener.LoadStateListener;
import app.listener.PositionListener;
import app.image.sticker.StickerImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the listener for sticker canvas events, sticker picks from StickerFragment and
 * template picks through onPosition.
 */
public class UniqueActivity extends BaseActivity implements ItemActionListener, StickerFragment.StickerListener, PositionListener {

    /**
     * Counts presses of the save button; any nonzero value makes back and the back button go to
     * MultiPickerActivity instead of asking for confirmation.
     */
    public int saveCount;
    
    @BindView(R.id.adView)
    public AdView adView;
    @BindView(R.id.image_unique)
    public FrameLayout mFrameLayout;
    @BindView(R.id.ll_sticker_3d)
    public LinearLayout mLLStickerUnique;
    @BindView(R.id.ll_template_3d)
    public LinearLayout mLLTemplateUnique;
    @BindView(R.id.ll_text_3d)
    public LinearLayout mLLTextUnique;
    @BindView(R.id.main_container_unique)
    public FrameLayout mMainContainer;
    @BindView(R.id.rv_sticker_unique)
    public RecyclerView mRvSticker;
    @BindView(R.id.rv_template_unique)
    public RecyclerView mRvTemplate;
    @BindView(R.id.sticker_canvas_view_unique)
    public StickerCanvasView mStickerView;
    @BindView(R.id.tv_title_topbar)
    public TextViewPlus mTvTopBar;
    /**
     * Slot views of the template now shown; each setup method re-finds them after a template is
     * inflated, so they refer to the current layout's views.
     */
    public TouchImageView imageOne;
    public TouchImageView imageTwo;
    public TouchImageView imageThree;
    public TouchImageView imageFour;
    public TouchImageView imageFive;
    public TouchImageView imageSix;
    public TouchImageView imageSeven;
    public TouchImageView imageEight;
    public TouchImageView imageNine;

    /**
     * Decoded photos in pick order. A bind puts entry i into slot i + 1, and an editor result
     * replaces an entry in place.
     */
    public List<Bitmap> bitmapList;
    /**
     * At most one dialog is held here; showProgressDialog removes any earlier one before creating
     * a new one.
     */
    public ProgressDialogFragment progressDialog;

    /**
     * The bitmap to edit is handed to ImageEditorActivity through this static field, not the
     * intent; the result comes back through ImageEditorActivity.resultBitmap.
     */
    public static Bitmap pendingBitmap;
    /**
     * Parallel to templateIds: entry i is the layout inflated when template i is picked, and entry
     * 0 is inflated first.
     */
    public int[] layoutIds;
    /**
     * Handed to TemplateAdapter3D when the template strip opens; its positions come back to
     * onPosition as indexes into layoutIds.
     */
    public int[] templateIds;
    /**
     * Raw strings from the launching intent; pickedUris holds the same entries parsed, and its
     * size drives every per-count switch.
     */
    public List<String> pickedPaths;
    public List<Uri> pickedUris;

    /**
     * The sticker the canvas last reported as added or removed; onStickerDeleted acts on it, and
     * it is null after a release or delete.
     */
    public StickerImage currentSticker;

    /**
     * Receivers that the sticker callbacks forward onClear, onItemRemoved, onStickerReleased and
     * onStickerDeleted to, in list order.
     */
    public List<ItemActionListener> stickerListeners;
    /**
     * Every bitmap passed to addBitmapSticker, so a deleted sticker's bitmap can be found by
     * identity and recycled.
     */
    public List<Bitmap> stickerBitmaps;

    /**
     * List index that receives the editor result: that of the photo in the tapped slot.
     */
    public int selectedIndex;
    /**
     * Selects which view gets the editor result: true for shapeTarget, false for targetImage; each
     * editor launch sets it.
     */
    public boolean shapeMode;
    /**
     * Set by startShapeEditor and read in onActivityResult when shapeMode is true.
     */
    public PorterShapeImageView shapeTarget;

    /**
     * Resource ids of recently tapped slots; 0 means none yet, which works because generated view
     * ids are nonzero.
     */
    public int firstSlot;
    public int secondSlot;
    /**
     * The TouchImageView that receives the editor result when shapeMode is false.
     */
    public TouchImageView targetImage;

    /**
     * Binds a seven-slot template. It needs bitmapList to hold at least seven bitmaps and the
     * inflated layout to contain iv_Image1 to iv_Image7.
     */
    public final void setupSevenImages() {
        imageOne = findViewById(R.id.iv_Image1);
        imageTwo = findViewById(R.id.iv_Image2);
        imageThree = findViewById(R.id.iv_Image3);
        imageFour = findViewById(R.id.iv_Image4);
        imageFive = findViewById(R.id.iv_Image5);
        imageSix = findViewById(R.id.iv_Image6);
        imageSeven = findViewById(R.id.iv_Image7);


        // Slot k shows bitmapList entry k - 1, which resets any drag swaps made before this bind.
        imageOne.setImageBitmap(bitmapList.get(0));
        imageTwo.setImageBitmap(bitmapList.get(1));
        imageThree.setImageBitmap(bitmapList.get(2));
        imageFour.setImageBitmap(bitmapList.get(3));
        imageFive.setImageBitmap(bitmapList.get(4));
        imageSix.setImageBitmap(bitmapList.get(5));
        imageSeven.setImageBitmap(bitmapList.get(6));


        // A tap opens the editor for that slot; ImageClickListener tells slots apart by view id.
        imageOne.setOnClickListener(new ImageClickListener());
        imageTwo.setOnClickListener(new ImageClickListener());
        imageThree.setOnClickListener(new ImageClickListener());
        imageFour.setOnClickListener(new ImageClickListener());
        imageFive.setOnClickListener(new ImageClickListener());
        imageSix.setOnClickListener(new ImageClickListener());
        imageSeven.setOnClickListener(new ImageClickListener());

        // A long press starts a drag carrying this view, and the drag listener below swaps
        // drawables when a slot is dropped onto another.
        imageOne.setOnLongClickListener(new ImageLongClickListener());
        imageTwo.setOnLongClickListener(new ImageLongClickListener());
        imageThree.setOnLongClickListener(new ImageLongClickListener());
        imageFour.setOnLongClickListener(new ImageLongClickListener());
        imageFive.setOnLongClickListener(new ImageLongClickListener());
        imageSix.setOnLongClickListener(new ImageLongClickListener());
        imageSeven.setOnLongClickListener(new ImageLongClickListener());

        // Every slot is also a drop target, so any slot can be swapped with any other.
        imageOne.setOnDragListener(new ImageDragListener());
        imageTwo.setOnDragListener(new ImageDragListener());
        imageThree.setOnDragListener(new ImageDragListener());
        imageFour.setOnDragListener(new ImageDragListener());
        imageFive.setOnDragListener(new ImageDragListener());
        imageSix.setOnDragListener(new ImageDragListener());
        imageSeven.setOnDragListener(new ImageDragListener());
    }

    /**
     * Six-slot version of the same binding; bitmapList must hold at least six entries.
     */
    public final void setupSixImages() {
        imageOne = findViewById(R.id.iv_Image1);
        imageTwo = findViewById(R.id.iv_Image2);
        imageThree = findViewById(R.id.iv_Image3);
        imageFour = findViewById(R.id.iv_Image4);
        imageFive = findViewById(R.id.iv_Image5);
        imageSix = findViewById(R.id.iv_Image6);

        imageOne.setImageBitmap(bitmapList.get(0));
        imageTwo.setImageBitmap(bitmapList.get(1));
        imageThree.setImageBitmap(bitmapList.get(2));
        imageFour.setImageBitmap(bitmapList.get(3));
        imageFive.setImageBitmap(bitmapList.get(4));
        imageSix.setImageBitmap(bitmapList.get(5));


        imageOne.setOnClickListener(new ImageClickListener());
        imageTwo.setOnClickListener(new ImageClickListener());
        imageThree.setOnClickListener(new ImageClickListener());
        imageFour.setOnClickListener(new ImageClickListener());
        imageFive.setOnClickListener(new ImageClickListener());


        imageSix.setOnClickListener(new ImageClickListener());

        imageOne.setOnLongClickListener(new ImageLongClickListener());
        imageTwo.setOnLongClickListener(new ImageLongClickListener());
        imageThree.setOnLongClickListener(new ImageLongClickListener());
        imageFour.setOnLongClickListener(new ImageLongClickListener());
        imageFive.setOnLongClickListener(new ImageLongClickListener());

        imageSix.setOnLongClickListener(new ImageLongClickListener());

        imageOne.setOnDragListener(new ImageDragListener());
        imageTwo.setOnDragListener(new ImageDragListener());
        imageThree.setOnDragListener(new ImageDragListener());
        imageFour.setOnDragListener(new ImageDragListener());
        imageFive.setOnDragListener(new ImageDragListener());

        imageSix.setOnDragListener(new ImageDragListener());
    }

    /**
     * Three-slot binding: it finds the views, shows bitmaps 0 to 2 and attaches the tap,
     * long-press and drop listeners.
     */
    public final void setupThreeImages() {
        imageOne = findViewById(R.id.iv_Image1);
        imageTwo = findViewById(R.id.iv_Image2);
        imageThree = findViewById(R.id.iv_Image3);
        imageOne.setImageBitmap(bitmapList.get(0));
        imageTwo.setImageBitmap(bitmapList.get(1));
        imageThree.setImageBitmap(bitmapList.get(2));
        imageOne.setOnClickListener(new ImageClickListener());
        imageTwo.setOnClickListener(new ImageClickListener());
        imageThree.setOnClickListener(new ImageClickListener());
        imageOne.setOnLongClickListener(new ImageLongClickListener());
        imageTwo.setOnLongClickListener(new ImageLongClickListener());
        imageThree.setOnLongClickListener(new ImageLongClickListener());
        imageOne.setOnDragListener(new ImageDragListener());
        imageTwo.setOnDragListener(new ImageDragListener());
        imageThree.setOnDragListener(new ImageDragListener());
    }

    /**
     * Two-slot binding, used by setupImagesForCount for template positions 0 and 2 and on first
     * load with two photos.
     */
    public final void setupTwoImages() {
        imageOne = findViewById(R.id.iv_Image1);
        imageOne.setImageBitmap(bitmapList.get(0));
        imageOne.setOnClickListener(new ImageClickListener());
        imageTwo = findViewById(R.id.iv_Image2);
        imageTwo.setImageBitmap(bitmapList.get(1));
        imageTwo.setOnClickListener(new ImageClickListener());
        imageOne.setOnLongClickListener(new ImageLongClickListener());
        imageOne.setOnDragListener(new ImageDragListener());
        imageTwo.setOnLongClickListener(new ImageLongClickListener());
        imageTwo.setOnDragListener(new ImageDragListener());
    }

    /**
     * pickedUris is created here and initData adds to it, so this method must run before initData.
     */
    @Override
    public void initViews() {
        // The banner is requested once for the screen and stays loaded across template changes.
        AdManager.getInstance().loadBanner(this, adView);
        mTvTopBar.setText(getResources().getString(R.string.title_unique));
        stickerListeners = new ArrayList<>();
        pickedUris = new ArrayList<>();

    }

    /**
     * One-photo binding; the single-photo layouts use the id iv_Image rather than iv_Image1.
     */
    public final void setupSingleImage() {
        imageOne = findViewById(R.id.iv_Image);
        imageOne.setImageBitmap(bitmapList.get(0));
        imageOne.setOnClickListener(new ImageClickListener());
        imageOne.setOnLongClickListener(new ImageLongClickListener());
        imageOne.setOnDragListener(new ImageDragListener());
    }


    /**
     * Dispatches taps on the bottom bar and top bar by view id; ids not listed here do nothing.
     */
    public void commonClick(View v) {
        int id = v.getId();

        // Marks the sticker tab as selected, hides the template strip and stacks a new
        // StickerFragment over main_uni.
        if (id == R.id.ll_sticker_3d) {
            mLLTemplateUnique.setSelected(false);
            mLLStickerUnique.setSelected(true);
            mRvSticker.setVisibility(View.VISIBLE);
            mRvTemplate.setVisibility(View.GONE);
            // The fragment reports picks back through StickerListener.onStickerSelected, which
            // this activity implements.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.main_uni, StickerFragment.newInstance());
            transaction.addToBackStack(null);
            transaction.commit();

        } else if (id == R.id.ll_template_3d) {
            // Each tap on the template tab builds a new horizontal layout manager and adapter over
            // templateIds, so the strip always reflects the current count.
            mRvTemplate.setVisibility(View.VISIBLE);
            mRvSticker.setVisibility(View.GONE);
            mLLTemplateUnique.setSelected(true);
            mLLStickerUnique.setSelected(false);
            mRvTemplate.setHasFixedSize(true);
            mRvTemplate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // The adapter gets this activity as its listener; a picked position ends up in
            // onPosition, which inflates layoutIds at that index.
            TemplateAdapter3D adapter = new TemplateAdapter3D(this, templateIds);
            mRvTemplate.setAdapter(adapter);
            adapter.setListener(this);

            // Slides the strip up from 50 pixels below its place to its place over 300
            // milliseconds, with no horizontal movement.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
            animation.setDuration(300);
            mRvTemplate.startAnimation(animation);
        } else if (id == R.id.ll_text_3d) {
            // Clears both tab highlights and opens TextActivity; request code 480 routes its
            // result to the text branch of onActivityResult.
            mLLTemplateUnique.setSelected(false);
            mLLStickerUnique.setSelected(false);
            startActivityForResult(new Intent(this, TextActivity.class), 480);
        } else if (id == R.id.fl_back_collage) {
            // After at least one save, back leaves without asking. This path finishes and starts
            // the picker without FLAG_ACTIVITY_CLEAR_TOP, unlike onBackPressed.
            if (saveCount != 0) {
                finish();
                startActivity(new Intent(this, MultiPickerActivity.class));
            } else showExitDialog();
        } else if (id == R.id.fl_save_collage) {
            // The count is raised before the save attempt, so back skips the exit dialog even if
            // saving fails.
            saveCount++;
            try {
                // captureFrameLayout renders mMainContainer to a new bitmap, and saveCollage hands
                // it to ImageSaver.
                saveCollage(captureFrameLayout());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles the results of TextActivity (480) and ImageEditorActivity (496); any result other
     * than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 480) {
                // TextActivity returns the path of a rendered text image. It is decoded into a
                // sticker first, then the file is deleted, so this order must stay.
                String textPath = data.getStringExtra("key_text");
                addBitmapSticker(BitmapFactory.decodeFile(textPath));
                new File(textPath).delete();
            } else if (requestCode == 496) {
                // Written at selectedIndex, the tapped photo's index, so the edited bitmap is
                // what that photo's slot shows on the next template bind.
                bitmapList.set(selectedIndex, ImageEditorActivity.resultBitmap);
                // shapeMode was set at launch, so the edited bitmap goes back to the same kind of
                // view that was tapped.
                if (shapeMode) {
                    shapeTarget.setImageBitmap(ImageEditorActivity.resultBitmap);
                } else {
                    targetImage.setImageBitmap(ImageEditorActivity.resultBitmap);
                }
            }
        }
    }

    /**
     * With saveCount nonzero, back returns to MultiPickerActivity. FLAG_ACTIVITY_CLEAR_TOP clears
     * any activities above an existing picker instance, then this screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (saveCount != 0) {
            Intent intent = new Intent(this, MultiPickerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // Nothing saved yet, so the user confirms before leaving.
            showExitDialog();
        }
    }

    /**
     * Static pass-throughs to fields and methods; the inner listener classes reach activity state
     * through them.
     */
    public static List<Bitmap> getBitmapList(UniqueActivity uniqueActivity) {
        return uniqueActivity.bitmapList;
    }

    /**
     * Returns its argument, so the assignment can be used as an expression.
     */
    public static List setBitmapList(UniqueActivity uniqueActivity, List list) {
        uniqueActivity.bitmapList = list;
        return list;
    }

    /**
     * Each callSetup method goes through a reloadMode method to the matching setup method, for
     * example callSetupSixImages to reloadModeSixImages to setupSixImages.
     */
    public static void callSetupSixImages(UniqueActivity uniqueActivity) {
        uniqueActivity.reloadModeSixImages();
    }

    public static TouchImageView getImageOne(UniqueActivity uniqueActivity) {
        return uniqueActivity.imageOne;
    }

    public static TouchImageView setImageOne(UniqueActivity uniqueActivity, TouchImageView imageView) {
        uniqueActivity.imageOne = imageView;
        return imageView;
    }

    public static PorterShapeImageView getShapeImageOne(UniqueActivity uniqueActivity) {
        return uniqueActivity.shapeImageOne;
    }

    public static TouchImageView getImageTwo(UniqueActivity uniqueActivity) {
        return uniqueActivity.imageTwo;
    }

    public static TouchImageView getImageThree(UniqueActivity uniqueActivity) {
        return uniqueActivity.imageThree;
    }

    public static TouchImageView getImageFour(UniqueActivity uniqueActivity) {
        return uniqueActivity.imageFour;
    }

    public static void callSetupThreeImages(UniqueActivity uniqueActivity) {
        uniqueActivity.reloadModeThreeImages();
    }

    public static void callSetupFourImages(UniqueActivity uniqueActivity) {
        uniqueActivity.reloadModeFourImages();
    }

    public static void callSetupFiveImages(UniqueActivity uniqueActivity) {
        uniqueActivity.reloadModeFiveImages();
    }

    public static void callSetupSevenImages(UniqueActivity uniqueActivity) {
        uniqueActivity.reloadModeSevenImages();
    }

    public static List getPickedUris(UniqueActivity uniqueActivity) {
        return uniqueActivity.pickedUris;
    }

    public static TouchImageView getImageSix(UniqueActivity uniqueActivity) {
        return uniqueActivity.imageSix;
    }

    public static TouchImageView getImageFive(UniqueActivity uniqueActivity) {
        return uniqueActivity.imageFive;
    }

    public static TouchImageView getImageSeven(UniqueActivity uniqueActivity) {
        return uniqueActivity.imageSeven;
    }

    public static void callSetupEightImages(UniqueActivity uniqueActivity) {
        uniqueActivity.reloadModeEightImages();
    }

    public static TouchImageView getImageEight(UniqueActivity uniqueActivity) {
        return uniqueActivity.imageEight;
    }

    public static void callSetupNineImages(UniqueActivity uniqueActivity) {
        uniqueActivity.reloadModeNineImages();
    }

    public static TouchImageView getImageNine(UniqueActivity uniqueActivity) {
        return uniqueActivity.imageNine;
    }

    /**
     * Opens the editor for a TouchImageView slot; slotId is the view's resource id and feeds the
     * slot tracking.
     */
    public static void openImageEditor(UniqueActivity uniqueActivity, int slotId, TouchImageView imageView) {
        uniqueActivity.startImageEditor(slotId, imageView);
    }

    /**
     * Opens the editor for the PorterShapeImageView slot of the two-photo shape template.
     */
    public static void openShapeEditor(UniqueActivity uniqueActivity, int slotId, PorterShapeImageView shapeImageView) {
        uniqueActivity.startShapeEditor(slotId, shapeImageView);
    }

    public static boolean setShapeMode(UniqueActivity uniqueActivity, boolean shapeMode) {
        uniqueActivity.shapeMode = shapeMode;
        return shapeMode;
    }

    /**
     * The position is a template position for the two-photo layouts, not a photo count.
     */
    public static void applyImagesForCount(UniqueActivity uniqueActivity, int position) {
        uniqueActivity.setupImagesForCount(position);
    }

    public static int setSelectedIndex(UniqueActivity uniqueActivity, int selectedIndex) {
        uniqueActivity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static TouchImageView setTargetImage(UniqueActivity uniqueActivity, TouchImageView imageView) {
        uniqueActivity.targetImage = imageView;
        return imageView;
    }

    /**
     * The reloadMode methods add no behaviour of their own; they are the targets of the callSetup
     * pass-throughs and of onPosition.
     */
    public final void reloadModeThreeImages() {
        setupThreeImages();
    }

    public final void reloadModeFourImages() {
        setupFourImages();
    }

    public final void reloadModeFiveImages() {
        setupFiveImages();
    }

    public final void reloadModeSixImages() {
        setupSixImages();
    }

    public final void reloadModeSevenImages() {
        setupSevenImages();
    }

    public final void reloadModeEightImages() {
        setupEightImages();
    }

    public final void reloadModeNineImages() {
        setupNineImages();
    }

    /**
     * Opens ImageEditorActivity on the photo now shown in imageView and records where its result
     * must go.
     */
    public final void startImageEditor(int slotId, TouchImageView imageView) {
        shapeMode = false;
        // keep track of the last two distinct slots that were tapped
        if (firstSlot == 0) firstSlot = slotId;
        else if (secondSlot == 0) {
            if (firstSlot != slotId) {
                secondSlot = slotId;
            }
        } else {
            // Worked trace: taps on slots A, A, B, C leave (first, second) as (A, 0), (A, 0), (A,
            // B), (B, C); the pair shifts only when the tapped slot differs from firstSlot.
            if (firstSlot != slotId) {
                firstSlot = secondSlot;
                secondSlot = slotId;
            }
        }
        // List.indexOf relies on equals, which Bitmap does not override, so this finds the same
        // instance. After a drag moved bitmapList entry 0 into slot 3, tapping slot 3 gives index
        // 0.
        selectedIndex = bitmapList.indexOf(((BitmapDrawable) imageView.getDrawable()).getBitmap());
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        targetImage = imageView;
        // The editor reads its input from this static field rather than from the intent; request
        // code 496 routes its result.
        pendingBitmap = bitmap;

        Intent intent = new Intent(UniqueActivity.this, ImageEditorActivity.class);
        intent.putExtra("COMMON", 198);
        startActivityForResult(intent, 496);
    }

    /**
     * Same flow as startImageEditor, but the result goes to shapeTarget; the parameter shadows the
     * field, hence this.shapeTarget below.
     */
    public final void startShapeEditor(int slotId, PorterShapeImageView shapeTarget) {
        // keep track of the last two distinct slots that were tapped
        if (firstSlot == 0) firstSlot = slotId;
        else if (secondSlot == 0) {
            if (firstSlot != slotId) {
                secondSlot = slotId;
            }
        } else {
            // Worked trace: taps on A then B then C give (A, 0), (A, B), then (B, C); a repeat tap
            // on firstSlot changes nothing.
            if (firstSlot != slotId) {
                firstSlot = secondSlot;
                secondSlot = slotId;
            }
        }
        // The lookup by instance runs before any state changes; shapeMode is set only after it.
        selectedIndex = bitmapList.indexOf(((BitmapDrawable) shapeTarget.getDrawable()).getBitmap());
        shapeMode = true;
        Bitmap bitmap = ((BitmapDrawable) shapeTarget.getDrawable()).getBitmap();
        this.shapeTarget = shapeTarget;
        pendingBitmap = bitmap;

        Intent intent = new Intent(UniqueActivity.this, ImageEditorActivity.class);
        intent.putExtra("COMMON", 198);
        startActivityForResult(intent, 496);
    }

    /**
     * Binds slots for the two-photo templates by template position. Positions 0 and 2 use two
     * TouchImageViews, and any other position binds nothing.
     */
    public final void setupImagesForCount(int position) {
        switch (position) {
            case 0:
                setupTwoImages();
                break;
            // At position 1 the layout must hold a PorterShapeImageView with id iv_Image1 and a
            // TouchImageView with id iv_Image2.
            case 1:
                imageTwo = findViewById(R.id.iv_Image2);
                imageTwo.setImageBitmap(bitmapList.get(1));
                imageTwo.setOnClickListener(new ImageClickListener());
                imageTwo.setOnLongClickListener(new ImageLongClickListener());
                imageTwo.setOnDragListener(new ImageDragListener());
                // The shape slot gets the Shape listeners, whose drop handler casts the target to
                // PorterShapeImageView.
                shapeImageOne = findViewById(R.id.iv_Image1);
                shapeImageOne.setImageBitmap(bitmapList.get(0));
                shapeImageOne.setOnClickListener(new ShapeClickListener());
                shapeImageOne.setOnLongClickListener(new ShapeLongClickListener());
                shapeImageOne.setOnDragListener(new ShapeDragListener());
                break;
            case 2:
                setupTwoImages();
                break;
        }
    }


    /**
     * Reads the picked paths, chooses templates for their count, starts bitmap loading and shows
     * the first layout before any bitmap arrives.
     */
    @Override
    public void initData() {
        // The launching intent must carry key_list_path; each string is parsed to a Uri in the
        // same order.
        this.pickedPaths = getIntent().getStringArrayListExtra("key_list_path");
        for (int i = 0; i < pickedPaths.size(); i++) {
            pickedUris.add(Uri.parse(pickedPaths.get(i)));
        }
        this.stickerBitmaps = new ArrayList<>();

        // The count selects matching icon and layout arrays. Counts outside 1 to 9 leave both
        // unset, so the list must hold 1 to 9 paths.
        switch (pickedUris.size()){
            case 1:
                this.templateIds = TemplateLayouts.icons1;
                this.layoutIds = TemplateLayouts.layouts1;
                break;
            case 2:
                this.templateIds = TemplateLayouts.icons2;
                this.layoutIds = TemplateLayouts.layouts2;
                break;
            case 3:
                this.templateIds = TemplateLayouts.icons3;
                this.layoutIds = TemplateLayouts.layouts3;
                break;
            case 4:
                this.templateIds = TemplateLayouts.icons4;
                this.layoutIds = TemplateLayouts.layouts4;
                break;
            case 5:
                this.templateIds = TemplateLayouts.icons5;
                this.layoutIds = TemplateLayouts.layouts5;
                break;
            case 6:
                this.templateIds = TemplateLayouts.icons6;
                this.layoutIds = TemplateLayouts.layouts6;
                break;
            case 7:
                this.templateIds = TemplateLayouts.icons7;
                this.layoutIds = TemplateLayouts.layouts7;
                break;
            case 8:
                this.templateIds = TemplateLayouts.icons8;
                this.layoutIds = TemplateLayouts.layouts8;
                break;
            case 9:
                this.templateIds = TemplateLayouts.icons9;
                this.layoutIds = TemplateLayouts.layouts9;
                break;
        }
        // The size passed to the loader comes from ImageSizeUtil for 960 and the photo count;
        // slots are bound later in PickerLoadCallback.onBitmapsLoaded.
        BitmapLoader.start(this.pickedUris,
                ImageSizeUtil.getImageSize(960, pickedUris.size()),
                new PickerLoadCallback());
        // With a null root, inflate drops the root's layout attributes, and FrameLayout.addView
        // then applies its default match_parent size.
        this.mFrameLayout.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutIds[0], null));
        // The sticker canvas is set up and reset before this activity registers as its callback.
        this.mStickerView.setup();
        this.mStickerView.reset();
        this.mStickerView.setStickerCallBack(this);
    }

    /**
     * Dismisses the loading dialog, removes its fragment and drops the reference; calling it with
     * no dialog does nothing.
     */
    public void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(progressDialog);
                transaction.addToBackStack(null);
                transaction.commit();
                // Nulling the field lets showProgressDialog and later calls know no dialog is
                // held.
                progressDialog = null;
            }
        } catch (Exception e) {
            // Failures while dismissing are logged and not rethrown, so loading continues.
            Log.e("TAG", e.getMessage());
        }
    }


    /**
     * Receives the loader's progress and results; the first two callbacks drive the loading
     * dialog, and the third binds the slots.
     */
    public class PickerLoadCallback implements LoadStateListener {
        public PickerLoadCallback() {
        }

        @Override
        public void onLoadStart() {
            showProgressDialog();
        }

        @Override
        public void onLoadEnd() {
            hideProgressDialog();
        }


        /**
         * Stores the loaded list, then binds slots by the number of picked Uris, so the list must
         * hold at least that many bitmaps.
         */
        @Override
        public void onBitmapsLoaded(List<Bitmap> bitmapList) {
            hideProgressDialog();
            setBitmapList(UniqueActivity.this,bitmapList);
            List<Bitmap> copies = new ArrayList<>();
            for (int index = 0; index < UniqueActivity.this.getBitmapList(UniqueActivity.this).size(); index++) {
                copies.add(UniqueActivity.this.getBitmapList(UniqueActivity.this).get(index).copy(UniqueActivity.this.getBitmapList(UniqueActivity.this).get(index).getConfig(), true));
            }
            // An empty list leaves the slots unbound and the layout empty.
            if (UniqueActivity.this.getBitmapList(UniqueActivity.this) == null || UniqueActivity.this.getBitmapList(UniqueActivity.this).size() < 1) {
                return;
            }
            // The count comes from pickedUris, matching the template arrays chosen in initData.
            switch (getPickedUris(UniqueActivity.this).size()) {
                case 1:
                    // Same binding as setupSingleImage, done inline through the pass-throughs.
                    setImageOne(UniqueActivity.this, findViewById(R.id.iv_Image));
                    getImageOne(UniqueActivity.this).setImageBitmap(UniqueActivity.this.getBitmapList(UniqueActivity.this).get(0));
                    getImageOne(UniqueActivity.this).setOnClickListener(new ImageClickListener());
                    getImageOne(UniqueActivity.this).setOnLongClickListener(new ImageLongClickListener());
                    getImageOne(UniqueActivity.this).setOnDragListener(new ImageDragListener());
                    break;
                case 2:
                    // Two photos start at template position 0, the two-TouchImageView layout.
                    applyImagesForCount(UniqueActivity.this, 0);
                    break;
                case 3:
                    callSetupThreeImages(UniqueActivity.this);
                    break;
                case 4:
                    callSetupFourImages(UniqueActivity.this);
                    break;
                case 5:
                    callSetupFiveImages(UniqueActivity.this);
                    break;
                case 6:
                    callSetupSixImages(UniqueActivity.this);
                    break;
                case 7:
                    callSetupSevenImages(UniqueActivity.this);
                    break;
                case 8:
                    callSetupEightImages(UniqueActivity.this);
                    break;
                case 9:
                    callSetupNineImages(UniqueActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shape slot of the two-photo template at position 1; set only by setupImagesForCount.
     */
    public PorterShapeImageView shapeImageOne;

    /**
     * Eight-slot binding; bitmapList must hold at least eight bitmaps and the layout iv_Image1 to
     * iv_Image8.
     */
    public final void setupEightImages() {
        imageOne = findViewById(R.id.iv_Image1);
        imageTwo = findViewById(R.id.iv_Image2);
        imageThree = findViewById(R.id.iv_Image3);
        imageFour = findViewById(R.id.iv_Image4);
        imageFive = findViewById(R.id.iv_Image5);
        imageSix = findViewById(R.id.iv_Image6);
        imageSeven = findViewById(R.id.iv_Image7);
        imageEight = findViewById(R.id.iv_Image8);


        imageOne.setImageBitmap(bitmapList.get(0));
        imageTwo.setImageBitmap(bitmapList.get(1));
        imageThree.setImageBitmap(bitmapList.get(2));
        imageFour.setImageBitmap(bitmapList.get(3));
        imageFive.setImageBitmap(bitmapList.get(4));
        imageSix.setImageBitmap(bitmapList.get(5));
        imageSeven.setImageBitmap(bitmapList.get(6));
        imageEight.setImageBitmap(bitmapList.get(7));

        imageOne.setOnClickListener(new ImageClickListener());
        imageTwo.setOnClickListener(new ImageClickListener());
        imageThree.setOnClickListener(new ImageClickListener());
        imageFour.setOnClickListener(new ImageClickListener());
        imageFive.setOnClickListener(new ImageClickListener());
        imageSix.setOnClickListener(new ImageClickListener());
        imageSeven.setOnClickListener(new ImageClickListener());
        imageEight.setOnClickListener(new ImageClickListener());

        imageOne.setOnLongClickListener(new ImageLongClickListener());
        imageTwo.setOnLongClickListener(new ImageLongClickListener());
        imageThree.setOnLongClickListener(new ImageLongClickListener());
        imageFour.setOnLongClickListener(new ImageLongClickListener());
        imageFive.setOnLongClickListener(new ImageLongClickListener());
        imageSix.setOnLongClickListener(new ImageLongClickListener());
        imageSeven.setOnLongClickListener(new ImageLongClickListener());
        imageEight.setOnLongClickListener(new ImageLongClickListener());

        imageOne.setOnDragListener(new ImageDragListener());
        imageTwo.setOnDragListener(new ImageDragListener());
        imageThree.setOnDragListener(new ImageDragListener());
        imageFour.setOnDragListener(new ImageDragListener());
        imageFive.setOnDragListener(new ImageDragListener());
        imageSix.setOnDragListener(new ImageDragListener());
        imageSeven.setOnDragListener(new ImageDragListener());
        imageEight.setOnDragListener(new ImageDragListener());
    }

    /**
     * Five-slot binding over iv_Image1 to iv_Image5 and bitmapList entries 0 to 4.
     */
    public final void setupFiveImages() {
        imageOne = findViewById(R.id.iv_Image1);
        imageTwo = findViewById(R.id.iv_Image2);
        imageThree = findViewById(R.id.iv_Image3);
        imageFour = findViewById(R.id.iv_Image4);
        imageFive = findViewById(R.id.iv_Image5);

        imageOne.setImageBitmap(bitmapList.get(0));
        imageTwo.setImageBitmap(bitmapList.get(1));
        imageThree.setImageBitmap(bitmapList.get(2));
        imageFour.setImageBitmap(bitmapList.get(3));
        imageFive.setImageBitmap(bitmapList.get(4));

        imageOne.setOnClickListener(new ImageClickListener());
        imageTwo.setOnClickListener(new ImageClickListener());
        imageThree.setOnClickListener(new ImageClickListener());
        imageFour.setOnClickListener(new ImageClickListener());
        imageFive.setOnClickListener(new ImageClickListener());


        imageOne.setOnLongClickListener(new ImageLongClickListener());
        imageTwo.setOnLongClickListener(new ImageLongClickListener());
        imageThree.setOnLongClickListener(new ImageLongClickListener());
        imageFour.setOnLongClickListener(new ImageLongClickListener());
        imageFive.setOnLongClickListener(new ImageLongClickListener());

        imageOne.setOnDragListener(new ImageDragListener());
        imageTwo.setOnDragListener(new ImageDragListener());
        imageThree.setOnDragListener(new ImageDragListener());
        imageFour.setOnDragListener(new ImageDragListener());
        imageFive.setOnDragListener(new ImageDragListener());
    }

    /**
     * Four-slot binding over iv_Image1 to iv_Image4 and bitmapList entries 0 to 3.
     */
    public final void setupFourImages() {
        imageOne = findViewById(R.id.iv_Image1);
        imageTwo = findViewById(R.id.iv_Image2);
        imageThree = findViewById(R.id.iv_Image3);
        imageFour = findViewById(R.id.iv_Image4);


        imageOne.setImageBitmap(bitmapList.get(0));
        imageTwo.setImageBitmap(bitmapList.get(1));
        imageThree.setImageBitmap(bitmapList.get(2));
        imageFour.setImageBitmap(bitmapList.get(3));


        imageOne.setOnClickListener(new ImageClickListener());
        imageTwo.setOnClickListener(new ImageClickListener());
        imageThree.setOnClickListener(new ImageClickListener());
        imageFour.setOnClickListener(new ImageClickListener());

        imageOne.setOnLongClickListener(new ImageLongClickListener());
        imageTwo.setOnLongClickListener(new ImageLongClickListener());
        imageThree.setOnLongClickListener(new ImageLongClickListener());
        imageFour.setOnLongClickListener(new ImageLongClickListener());

        imageOne.setOnDragListener(new ImageDragListener());
        imageTwo.setOnDragListener(new ImageDragListener());
        imageThree.setOnDragListener(new ImageDragListener());
        imageFour.setOnDragListener(new ImageDragListener());
    }

    /**
     * Nine-slot binding, the largest count initData selects templates for.
     */
    public final void setupNineImages() {
        imageOne = findViewById(R.id.iv_Image1);
        imageTwo = findViewById(R.id.iv_Image2);
        imageThree = findViewById(R.id.iv_Image3);
        imageFour = findViewById(R.id.iv_Image4);
        imageFive = findViewById(R.id.iv_Image5);
        imageSix = findViewById(R.id.iv_Image6);
        imageSeven = findViewById(R.id.iv_Image7);
        imageEight = findViewById(R.id.iv_Image8);
        imageNine = findViewById(R.id.iv_Image9);


        imageOne.setImageBitmap(bitmapList.get(0));
        imageTwo.setImageBitmap(bitmapList.get(1));
        imageThree.setImageBitmap(bitmapList.get(2));
        imageFour.setImageBitmap(bitmapList.get(3));
        imageFive.setImageBitmap(bitmapList.get(4));

        imageSix.setImageBitmap(bitmapList.get(5));
        imageSeven.setImageBitmap(bitmapList.get(6));
        imageEight.setImageBitmap(bitmapList.get(7));
        imageNine.setImageBitmap(bitmapList.get(8));

        imageOne.setOnClickListener(new ImageClickListener());
        imageTwo.setOnClickListener(new ImageClickListener());
        imageThree.setOnClickListener(new ImageClickListener());
        imageFour.setOnClickListener(new ImageClickListener());
        imageFive.setOnClickListener(new ImageClickListener());
        imageSix.setOnClickListener(new ImageClickListener());
        imageSeven.setOnClickListener(new ImageClickListener());
        imageEight.setOnClickListener(new ImageClickListener());
        imageNine.setOnClickListener(new ImageClickListener());

        imageOne.setOnLongClickListener(new ImageLongClickListener());
        imageTwo.setOnLongClickListener(new ImageLongClickListener());
        imageThree.setOnLongClickListener(new ImageLongClickListener());
        imageFour.setOnLongClickListener(new ImageLongClickListener());
        imageFive.setOnLongClickListener(new ImageLongClickListener());
        imageSix.setOnLongClickListener(new ImageLongClickListener());
        imageSeven.setOnLongClickListener(new ImageLongClickListener());
        imageEight.setOnLongClickListener(new ImageLongClickListener());
        imageNine.setOnLongClickListener(new ImageLongClickListener());

        imageOne.setOnDragListener(new ImageDragListener());
        imageTwo.setOnDragListener(new ImageDragListener());
        imageThree.setOnDragListener(new ImageDragListener());
        imageFour.setOnDragListener(new ImageDragListener());
        imageFive.setOnDragListener(new ImageDragListener());
        imageSix.setOnDragListener(new ImageDragListener());
        imageSeven.setOnDragListener(new ImageDragListener());
        imageEight.setOnDragListener(new ImageDragListener());
        imageNine.setOnDragListener(new ImageDragListener());
    }

    /**
     * Called with the picked template position. It swaps in that layout and rebinds every slot
     * from bitmapList, so editor results carry over to the new layout.
     */
    @Override
    public void onPosition(final int position) {
        // Clearing first keeps only one template inside mFrameLayout; the slot lookups that follow
        // then find the new views.
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutIds[position], null));
        // Only the two-photo case needs the position, because its layouts differ in slot view
        // type.
        switch (pickedUris.size()) {
            case 1:
                setupSingleImage();
                break;
            case 2:
                setupImagesForCount(position);
                break;
            case 3:
                reloadModeThreeImages();
                break;
            case 4:
                reloadModeFourImages();
                break;
            case 5:
                reloadModeFiveImages();
                break;
            case 6:
                reloadModeSixImages();
                break;
            case 7:
                reloadModeSevenImages();
                break;
            case 8:
                reloadModeEightImages();
                break;
            case 9:
                reloadModeNineImages();
                break;
        }
    }


    /**
     * Routes a slot tap to the editor; the view id selects which field's view is edited.
     */
    public class ImageClickListener implements View.OnClickListener {
        public ImageClickListener() {
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The single-photo slot is handled inline: index 0 is the only entry, and this
                // path skips slot tracking.
                case R.id.iv_Image:
                    shapeMode = false;
                    selectedIndex = 0;
                    Bitmap bitmap = ((BitmapDrawable) imageOne.getDrawable()).getBitmap();
                    targetImage = imageOne;
                    pendingBitmap = bitmap;
                    Intent intent = new Intent(UniqueActivity.this, ImageEditorActivity.class);
                    intent.putExtra("COMMON", 198);
                    startActivityForResult(intent, 496);
                    break;
                // Slots 1 to 9 go through startImageEditor, which finds the list index by bitmap
                // instance rather than by slot number.
                case R.id.iv_Image1:
                    openImageEditor(UniqueActivity.this, R.id.iv_Image1, getImageOne(UniqueActivity.this));
                    break;
                case R.id.iv_Image2:
                    openImageEditor(UniqueActivity.this, R.id.iv_Image2, getImageTwo(UniqueActivity.this));
                    break;
                case R.id.iv_Image3:
                    openImageEditor(UniqueActivity.this, R.id.iv_Image3, getImageThree(UniqueActivity.this));
                    break;
                case R.id.iv_Image4:
                    openImageEditor(UniqueActivity.this, R.id.iv_Image4, getImageFour(UniqueActivity.this));
                    break;
                case R.id.iv_Image5:
                    openImageEditor(UniqueActivity.this, R.id.iv_Image5, getImageFive(UniqueActivity.this));
                    break;
                case R.id.iv_Image6:
                    openImageEditor(UniqueActivity.this, R.id.iv_Image6, getImageSix(UniqueActivity.this));
                    break;
                case R.id.iv_Image7:
                    openImageEditor(UniqueActivity.this, R.id.iv_Image7, getImageSeven(UniqueActivity.this));
                    break;
                case R.id.iv_Image8:
                    openImageEditor(UniqueActivity.this, R.id.iv_Image8, getImageEight(UniqueActivity.this));
                    break;
                case R.id.iv_Image9:
                    openImageEditor(UniqueActivity.this, R.id.iv_Image9, getImageNine(UniqueActivity.this));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Starts a drag on a long press; returning true consumes the press, so no click follows it.
     */
    public class ImageLongClickListener implements View.OnLongClickListener {
        public ImageLongClickListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("1.0", "1.0");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The view itself is passed as local state; drop handlers read it back with
            // getLocalState to learn the source slot.
            view.startDrag(data, shadowBuilder, view, 0);
            return true;
        }
    }

    /**
     * Swaps drawables between the dragged slot and the target TouchImageView; bitmapList stays.
     */
    public class ImageDragListener implements View.OnDragListener {
        public ImageDragListener() {
        }

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            // The target is a TouchImageView; the dragged slot may be of either type.
            if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
                // The dragged view is cast only to ImageView, so a shape slot can be dropped here
                // as well.
                TouchImageView imageView = (TouchImageView) view;
                ImageView droppedImage = (ImageView) dragEvent.getLocalState();
                // The target's drawable is saved before being overwritten so it can go to the
                // source. Dropping a slot on itself leaves it unchanged.
                Drawable targetDrawable = imageView.getDrawable();
                imageView.setImageDrawable(droppedImage.getDrawable());
                droppedImage.setImageDrawable(targetDrawable);
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, is what lets the view
            // receive ACTION_DROP at all.
            return true;
        }
    }

    /**
     * Tap handler for the shape slot; a tap on any other id does nothing.
     */
    public class ShapeClickListener implements View.OnClickListener {
        public ShapeClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_Image1) {
                openShapeEditor(UniqueActivity.this, R.id.iv_Image1, getShapeImageOne(UniqueActivity.this));
            }
        }
    }

    /**
     * Same drag start as ImageLongClickListener, attached to the shape slot.
     */
    public class ShapeLongClickListener implements View.OnLongClickListener {
        public ShapeLongClickListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, view, 0);
            return true;
        }
    }

    /**
     * Same swap as ImageDragListener, onto a PorterShapeImageView.
     */
    public class ShapeDragListener implements View.OnDragListener {
        public ShapeDragListener() {
        }

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
                // The target must be a PorterShapeImageView; the source may be any ImageView.
                PorterShapeImageView target = (PorterShapeImageView) view;
                ImageView dropped = (ImageView) dragEvent.getLocalState();
                Drawable targetDrawable = target.getDrawable();
                target.setImageDrawable(dropped.getDrawable());
                dropped.setImageDrawable(targetDrawable);
            }
            return true;
        }
    }

    /**
     * Hands the rendered bitmap and this context to ImageSaver and starts it with execute.
     */
    public final void saveCollage(Bitmap bitmap) throws FileNotFoundException {
        new ImageSaver(this, bitmap).execute();
    }

    /**
     * Renders the template area and its stickers at their size. The layout must be measured, since
     * createBitmap rejects a width or height of 0. At 1080 x 1080 pixels, ARGB_8888 needs 1080 *
     * 1080 * 4 = 4,665,600 bytes.
     */
    public final Bitmap captureFrameLayout() {
        Bitmap bitmapImg = Bitmap.createBitmap(mMainContainer.getWidth(), mMainContainer.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapImg);
        // draw renders the container and its children as they are now into the bitmap through the
        // canvas.
        mMainContainer.draw(canvas);
        return bitmapImg;
    }


    /**
     * Replaces any existing loading dialog with a new one that shows the loading string, passed as
     * the noti_text argument.
     */
    public void showProgressDialog() {
        try {
            // Removing the old fragment first keeps at most one dialog in the fragment manager
            // under the tag process.
            if (progressDialog != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(progressDialog);
                transaction.addToBackStack(null);
                transaction.commit();
                progressDialog = null;
            }
            progressDialog = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("noti_text", getResources().getString(R.string.loading));
            progressDialog.setArguments(bundle);
            progressDialog.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
            // Errors while showing are logged, and loading goes on without a dialog.
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Asks before leaving. Yes finishes the activity, while No, back or a tap outside only closes
     * the dialog, since it is cancelable.
     */
    public final void showExitDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(UniqueActivity.this);
        mBuilder.setMessage(getString(R.string.ask_exit)).setCancelable(true).setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

                dialog.dismiss();

            }
        }).setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = mBuilder.create();
        alert.show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.unique_activity_layout;
    }

    /**
     * Only records the new sticker as current; nothing is forwarded to stickerListeners.
     */
    @Override
    public void onItemAdded(StickerImage stickerImage) {
        currentSticker = stickerImage;
    }

    /**
     * Forwards the clear to each registered listener; currentSticker is left as is.
     */
    @Override
    public void onClear() {
        if (stickerListeners != null) {
            for (ItemActionListener l : stickerListeners) {
                l.onClear();
            }
        }
    }

    @Override
    public void onItemRemoved(StickerImage stickerImage) {
        // The removed sticker is recorded as current before the event is forwarded.
        this.currentSticker = stickerImage;
        if (stickerListeners != null) {
            for (ItemActionListener l : stickerListeners) {
                l.onItemRemoved(stickerImage);
            }
        }
    }

    /**
     * Releasing a sticker clears the current one, so a later delete does nothing on the canvas.
     */
    @Override
    public void onStickerReleased() {
        this.currentSticker = null;
        if (stickerListeners != null) {
            for (ItemActionListener l : stickerListeners) {
                l.onStickerReleased();
            }
        }
    }

    /**
     * Deletes the current sticker from the canvas, recycles its bitmap if this activity added it,
     * then notifies listeners.
     */
    @Override
    public void onStickerDeleted() {

        if (this.currentSticker != null) {
            // The sticker is taken off the canvas before its bitmap is recycled, since a recycled
            // bitmap can no longer be drawn.
            this.mStickerView.removeCurrentSticker();
            Bitmap bitmap = this.currentSticker.getBitmap();
            for (int i = 0; i < stickerBitmaps.size(); i++) {
                // Compared by identity, so only the exact instance added in addBitmapSticker
                // matches.
                if (bitmap == this.stickerBitmaps.get(i)) {
                    this.stickerBitmaps.remove(bitmap);
                    bitmap.recycle();
                    // Nulling the local stops the recycled instance from matching again later in
                    // the loop.
                    bitmap = null;
                }
            }
            // Clearing current makes a repeated delete skip the canvas step.
            this.currentSticker = null;
        }
        if (stickerListeners != null) {
            for (ItemActionListener l : stickerListeners) {
                l.onStickerDeleted();
            }
        }
    }

    /**
     * Decodes the picked sticker's stream and places it like any other image sticker.
     */
    @Override
    public void onStickerSelected(InputStream inputStream) {
        addBitmapSticker(BitmapFactory.decodeStream(inputStream));
    }

    /**
     * Each sticker bitmap is also kept in stickerBitmaps so onStickerDeleted can recycle it.
     */
    public void addBitmapSticker(Bitmap stickerBitmap) {
        // The sticker is built with 240 * 3 = 720 and then given the bitmap.
        StickerImage stickerImage = new StickerImage(240 * 3);
        stickerImage.setBitmap(stickerBitmap);
        // The width cancels out, so the ratio is always 1 / 1.5, about 0.667, for any nonzero
        // width. For a width of 300 it is 200 / 300.
        float ratio = stickerImage.getWidth() / 1.5f / stickerImage.getWidth();
        Matrix bitmapMatrix = new Matrix();
        Matrix translateMatrix = new Matrix();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(ratio, ratio);
        // Offsets the sticker by two thirds of its width and height; a 300 by 150 sticker moves by
        // 200 and 100.
        translateMatrix.postTranslate(stickerImage.getWidth() / 1.5f, stickerImage.getHeight() / 1.5f);
        // Recorded before it goes on the canvas, so onStickerDeleted can find and recycle it.
        this.stickerBitmaps.add(stickerBitmap);
        this.mStickerView.addSticker(stickerImage, bitmapMatrix, translateMatrix, scaleMatrix);
        // refresh and invalidate make the canvas redraw with the new sticker.
        this.mStickerView.refresh();
        this.mStickerView.invalidate();
    }

}
