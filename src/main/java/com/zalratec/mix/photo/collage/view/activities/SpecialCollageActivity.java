/*
 * Builds a collage from one to seven picked photos, with per-photo editing, slot swapping,
 * stickers, text and saving. initData parses the photo paths, picks the thumbnail and layout
 * arrays for that photo count, inflates the first layout and starts loading bitmaps;
 * ImageLoadCallback then stores them in collageBitmaps and binds them to the layout's slot views.
 * Choosing a template re-inflates mFrameLayout and binds the same list again through onPosition
 * and the setup methods. Tapping a slot hands its bitmap to the editor through the static
 * sharedBitmap, and request 496 writes the result back into collageBitmaps and the remembered
 * view. Long-press dragging swaps drawables between slots, while stickers from StickerFragment or
 * the text screen are placed on the sticker canvas, whose events are passed on to subscribers.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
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
import android.widget.Toast;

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
import app.image.BitmapLoader;
import app.image.ImageSaver;
import app.listener.ItemActionListener;
import app.listener.LoadStateListener;
import app.listener.PositionListener;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.image.sticker.StickerImage;
import app.editor.common.ui.dialog.ProgressDialogFragment;

/**
 * Plays three listener roles: ItemActionListener for the sticker canvas,
 * StickerFragment.StickerListener for the sticker picker, and PositionListener for the template
 * adapter.
 */
public class SpecialCollageActivity extends BaseActivity implements ItemActionListener, StickerFragment.StickerListener, PositionListener {

    /**
     * True when the slot last sent to the editor is a PorterShapeImageView; onActivityResult uses
     * it to choose between editedPorterImage and editedTouchImage for the edited bitmap.
     */
    public boolean porterSelected;
    /**
     * View ids of the last two distinct slots opened in the editor, with 0 meaning not yet set;
     * openTouchEditor and openPorterEditor update them the same way.
     */
    public int lastSlot;
    public int previousSlot;

    /**
     * Holds the bitmap of the slot being opened in the editor; it is set just before the editor is
     * started, and that intent itself carries only the COMMON extra.
     */
    public static Bitmap sharedBitmap;

    /**
     * Every bitmap placed as a sticker, kept so onStickerDeleted can find a deleted sticker's
     * bitmap by reference and recycle it.
     */
    public List<Bitmap> stickerBitmaps;

    /**
     * The progress fragment now on screen, or null when none is shown; both dialog methods reset
     * it to null after removing it.
     */
    public ProgressDialogFragment loadingFragment;

    /**
     * Sticker events reported to this activity are passed on to each listener here; it starts
     * empty in initViews.
     */
    public List<ItemActionListener> subscribers;

    /**
     * Sticker last added or reported by onItemRemoved; onStickerDeleted acts only while it is set,
     * and release or delete clears it.
     */
    public StickerImage currentSticker;

    /**
     * Number of save taps; once it is non-zero, back goes straight to the picker screen without
     * asking for confirmation.
     */
    public int saveCount;

    /**
     * Photo locations in the order they were picked; its size chooses the template set and which
     * setup method binds the slots.
     */
    public List<Uri> pickedUris;
    /**
     * Loaded bitmaps in picked order; the setup methods bind entry k to slot k+1, and an edit
     * result replaces the entry at selectedSlot.
     */
    public List<Bitmap> collageBitmaps;

    /**
     * Index in collageBitmaps of the photo being edited, where the bitmap returned for request 496
     * is stored.
     */
    public int selectedSlot;
    public Dialog progressDialog;
    /**
     * Layouts for the current photo count, indexed by template position; the position chosen from
     * the adapter built on templateResIds indexes this array, so the two must line up.
     */
    public int[] layoutResIds;
    public int[] templateResIds;

    /**
     * Slot views of the current layout; each setup call looks them up again, so after a template
     * change they point into the newly inflated layout.
     */
    public TouchImageView touchImage1;
    public TouchImageView touchImage2;
    public TouchImageView touchImage3;
    public TouchImageView touchImage4;
    public TouchImageView touchImage5;
    public TouchImageView touchImage6;
    public TouchImageView touchImage7;
    /**
     * The touch slot that receives the edited bitmap when the editor returns.
     */
    public TouchImageView editedTouchImage;

    /**
     * Masked slot views used by templates whose slots are PorterShapeImageView; they are rebound
     * the same way as the touch fields.
     */
    public PorterShapeImageView porterImage1;
    public PorterShapeImageView porterImage2;
    public PorterShapeImageView porterImage3;
    public PorterShapeImageView porterImage4;
    public PorterShapeImageView porterImage5;
    public PorterShapeImageView porterImage7;
    /**
     * The masked slot that receives the edited bitmap when porterSelected is true.
     */
    public PorterShapeImageView editedPorterImage;

    @BindView(R.id.main_container)
    public FrameLayout mMainContainer;

    @BindView(R.id.image)
    public FrameLayout mFrameLayout;

    @BindView(R.id.sticker_canvas_view)
    public StickerCanvasView mStickerView;

    @BindView(R.id.tv_title_topbar)
    public TextViewPlus mTvTopBar;

    @BindView(R.id.ll_sticker_3d)
    public LinearLayout mLLSticker3D;

    @BindView(R.id.ll_template_3d)
    public LinearLayout mLLTemplate3D;

    @BindView(R.id.adView)
    public AdView adView;

    @BindView(R.id.rv_template)
    public RecyclerView mRvTemplate;

    @BindView(R.id.rv_sticker_3d)
    public RecyclerView mRvSticker;

    @Override
    public int getLayoutResId() {
        return R.layout.special_collage_activity;
    }

    @Override
    public void initData() {
        // Paths arrive as strings under key_list_path and are parsed in order, so the picked order
        // becomes the slot order.
        pickedUris = new ArrayList<>();
        ArrayList<String> paths = getIntent().getStringArrayListExtra("key_list_path");
        for (int i = 0; i < paths.size(); i++) {
            pickedUris.add((Uri.parse(paths.get(i))));
        }
        stickerBitmaps = new ArrayList<>();
        // Photo count picks the matching thumbnail and layout arrays; counts outside one to seven
        // leave both arrays unset.
        switch (pickedUris.size()) {
            case 1:
                templateResIds = TemplateLayouts.THUMBS_1;
                layoutResIds = TemplateLayouts.LAYOUTS_1;
                break;
            case 2:
                templateResIds = TemplateLayouts.THUMBS_2;
                layoutResIds = TemplateLayouts.LAYOUTS_2;
                break;
            case 3:
                templateResIds = TemplateLayouts.THUMBS_3;
                layoutResIds = TemplateLayouts.LAYOUTS_3;
                break;
            case 4:
                templateResIds = TemplateLayouts.THUMBS_4;
                layoutResIds = TemplateLayouts.LAYOUTS_4;
                break;
            case 5:
                templateResIds = TemplateLayouts.THUMBS_5;
                layoutResIds = TemplateLayouts.LAYOUTS_5;
                break;
            case 6:
                templateResIds = TemplateLayouts.THUMBS_6;
                layoutResIds = TemplateLayouts.LAYOUTS_6;
                break;
            case 7:
                templateResIds = TemplateLayouts.THUMBS_7;
                layoutResIds = TemplateLayouts.LAYOUTS_7;
                break;
            default:
                break;
        }
        // Loading runs through ImageLoadCallback, which shows the loading dialog and later binds
        // the bitmaps to the slots.
        BitmapLoader.start(pickedUris, ImageSizeUtil.getImageSize(960, pickedUris.size()), new
                ImageLoadCallback());

        // The first template is inflated here so the loader callback can find its slot views by
        // id; it matches the position 0 that onBitmapsLoaded passes to the setup methods.
        mFrameLayout.addView(((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(layoutResIds[0], null));
        // Prepares the sticker canvas empty and registers this activity to receive its sticker
        // events.
        mStickerView.setup();
        mStickerView.reset();
        mStickerView.setStickerCallBack(this);
    }

    @Override
    public void initViews() {
        // Fills the banner view and sets the screen title; the subscriber list starts empty here.
        AdManager.getInstance().loadBanner(this, adView);
        mTvTopBar.setText(getResources().getString(R.string.title_3d_collage));
        subscribers = new ArrayList<>();
    }

    /**
     * Removes any earlier progress fragment before showing a new one, so repeated load starts keep
     * at most one on screen; any exception is only logged.
     */
    public void showLoadingDialog() {
        try {
            if (loadingFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(loadingFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                loadingFragment = null;
            }
            loadingFragment = new ProgressDialogFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("noti_text", getResources().getString(R.string.loading));
            loadingFragment.setArguments(mBundle);
            loadingFragment.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Dismisses and removes the progress fragment and clears the field; calling it with no
     * fragment shown does nothing.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingFragment != null) {
                loadingFragment.dismiss();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(loadingFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                loadingFragment = null;
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Routes the bottom bar and top bar clicks by view id; unknown ids are ignored.
     */
    public void commonClick(View view) {
        switch (view.getId()) {
            case (R.id.fl_back_collage):
                // After at least one save the screen closes and the picker opens; before any save
                // the user is asked to confirm leaving.
                if (saveCount != 0) {
                    finish();
                    startActivity(new Intent(this, MultiPickerActivity.class));
                } else {
                    showExitDialog();
                }
                break;
            case (R.id.fl_save_collage):
                // saveCount rises before the save is attempted, so the back flow treats the
                // collage as saved from this tap on.
                saveCount++;
                try {
                    saveBitmap(createContainerBitmap());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;


            // Shows the sticker list, marks the sticker tab selected and adds StickerFragment into
            // main_d, which reports picks through onStickerSelected.
            case (R.id.ll_sticker_3d):
                mRvSticker.setVisibility(View.VISIBLE);
                mRvTemplate.setVisibility(View.GONE);
                mLLTemplate3D.setSelected(false);
                mLLSticker3D.setSelected(true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.main_d, StickerFragment.newInstance());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            // Builds a fresh horizontal adapter over the current thumbnails each time the tab is
            // tapped and gives it this activity as position listener, so onPosition receives the
            // chosen template index.
            case (R.id.ll_template_3d):
                mRvTemplate.setVisibility(View.VISIBLE);
                mRvSticker.setVisibility(View.GONE);
                mLLTemplate3D.setSelected(true);
                mLLSticker3D.setSelected(false);
                mRvTemplate.setHasFixedSize(true);
                mRvTemplate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                TemplateAdapter3D adapter = new TemplateAdapter3D(this, templateResIds);
                mRvTemplate.setAdapter(adapter);
                adapter.setListener(this);
                // Slides the template list up from 50 pixels below its place over 300
                // milliseconds.
                TranslateAnimation animate = new TranslateAnimation(0, 0, 50, 0);
                animate.setDuration(300);
                mRvTemplate.startAnimation(animate);

                break;

            // Opens the text screen with request 480; its result becomes a sticker in
            // onActivityResult.
            case (R.id.ll_text_3d):
                mLLTemplate3D.setSelected(false);
                mLLSticker3D.setSelected(false);
                startActivityForResult(new Intent(this, TextActivity.class), 480);
                break;
            default:
                break;
        }
    }

    /**
     * Yes closes the screen without saving; No or a tap outside just closes the dialog.
     */
    public final void showExitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(R.string.ask_exit));
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the collage untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 480:
                    // The text screen returns the path of a rendered text image, used as a sticker
                    String filePath = data.getStringExtra("key_text");
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    addStickerFromBitmap(bitmap);
                    // The temporary text image file is removed once decoded, since the sticker
                    // keeps the bitmap in memory.
                    new File(filePath).delete();
                    break;
                case 496:
                    // Writing the edited bitmap into collageBitmaps keeps the edit when a later
                    // template choice binds the list again; the view remembered by the open method
                    // is updated right away.
                    collageBitmaps.set(selectedSlot, ImageEditorActivity.resultBitmap);
                    if (porterSelected) {
                        editedPorterImage.setImageBitmap(ImageEditorActivity.resultBitmap);
                    } else {
                        editedTouchImage.setImageBitmap(ImageEditorActivity.resultBitmap);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After a save, back clears the stack above the picker screen and returns there; before
        // any save it asks for confirmation instead.
        if (saveCount != 0) {
            Intent intent = new Intent(this, MultiPickerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses progressDialog if one was ever set so it does not outlive the screen.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Renders the container at its current on-screen size into an ARGB_8888 bitmap, so it must be
     * laid out first; Bitmap.createBitmap throws IllegalArgumentException for a zero width or
     * height.
     */
    public final Bitmap createContainerBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(mMainContainer.getWidth(), mMainContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mMainContainer.draw(canvas);
        return bitmap;
    }

    /**
     * Hands the rendered bitmap to ImageSaver and returns without waiting for the save to finish.
     */
    public final void saveBitmap(Bitmap bitmap) throws FileNotFoundException {
        new ImageSaver(this, bitmap).execute();

    }

    /**
     * Two-photo templates all use the same two touch slots, so rebinding just repeats the two-slot
     * setup.
     */
    public final void refreshTwoImages() {
        setupTwoTouchImages();
    }

    /**
     * Single-photo layouts name their slot iv_Image rather than iv_Image1, which
     * TouchClickListener handles as a separate case.
     */
    public final void setupOneTouchImage() {
        touchImage1 = (TouchImageView) findViewById(R.id.iv_Image);
        touchImage1.setImageBitmap(collageBitmaps.get(0));
        touchImage1.setOnClickListener(new TouchClickListener());
        touchImage1.setOnLongClickListener(new TouchDragStartListener());
        touchImage1.setOnDragListener(new TouchSwapDragListener());
    }

    /**
     * Binds the first two photos to slots iv_Image1 and iv_Image2 and gives each a tap to open the
     * editor, a long press to start a drag and a drop target that swaps pictures.
     */
    public final void setupTwoTouchImages() {
        touchImage1 = (TouchImageView) findViewById(R.id.iv_Image1);
        touchImage2 = (TouchImageView) findViewById(R.id.iv_Image2);
        touchImage1.setImageBitmap(collageBitmaps.get(0));
        touchImage2.setImageBitmap(collageBitmaps.get(1));

        touchImage1.setOnClickListener(new TouchClickListener());
        touchImage2.setOnClickListener(new TouchClickListener());
        touchImage1.setOnLongClickListener(new TouchDragStartListener());
        touchImage2.setOnLongClickListener(new TouchDragStartListener());
        touchImage1.setOnDragListener(new TouchSwapDragListener());
        touchImage2.setOnDragListener(new TouchSwapDragListener());
    }

    /**
     * Same binding for three touch slots; collageBitmaps must hold at least three bitmaps.
     */
    public final void setupThreeTouchImages() {
        touchImage1 = (TouchImageView) findViewById(R.id.iv_Image1);
        touchImage2 = (TouchImageView) findViewById(R.id.iv_Image2);
        touchImage3 = (TouchImageView) findViewById(R.id.iv_Image3);
        touchImage1.setImageBitmap(collageBitmaps.get(0));
        touchImage2.setImageBitmap(collageBitmaps.get(1));
        touchImage3.setImageBitmap(collageBitmaps.get(2));

        touchImage1.setOnClickListener(new TouchClickListener());
        touchImage2.setOnClickListener(new TouchClickListener());
        touchImage3.setOnClickListener(new TouchClickListener());
        touchImage1.setOnLongClickListener(new TouchDragStartListener());
        touchImage2.setOnLongClickListener(new TouchDragStartListener());
        touchImage3.setOnLongClickListener(new TouchDragStartListener());
        touchImage1.setOnDragListener(new TouchSwapDragListener());
        touchImage2.setOnDragListener(new TouchSwapDragListener());
        touchImage3.setOnDragListener(new TouchSwapDragListener());
    }

    /**
     * Three-slot binding for templates whose slots are masked views, using the porter click and
     * drag listeners.
     */
    public final void setupThreePorterImages() {
        porterImage1 = (PorterShapeImageView) findViewById(R.id.iv_Image1);
        porterImage2 = (PorterShapeImageView) findViewById(R.id.iv_Image2);
        porterImage3 = (PorterShapeImageView) findViewById(R.id.iv_Image3);

        porterImage1.setImageBitmap(collageBitmaps.get(0));
        porterImage2.setImageBitmap(collageBitmaps.get(1));
        porterImage3.setImageBitmap(collageBitmaps.get(2));

        porterImage1.setOnClickListener(new PorterClickListener());
        porterImage2.setOnClickListener(new PorterClickListener());
        porterImage3.setOnClickListener(new PorterClickListener());
        porterImage1.setOnLongClickListener(new PorterDragStartListener());
        porterImage2.setOnLongClickListener(new PorterDragStartListener());
        porterImage3.setOnLongClickListener(new PorterDragStartListener());
        porterImage1.setOnDragListener(new PorterSwapDragListener());
        porterImage2.setOnDragListener(new PorterSwapDragListener());
        porterImage3.setOnDragListener(new PorterSwapDragListener());
    }

    /**
     * Four touch slots bound to photos one to four in order.
     */
    public final void setupFourTouchImages() {
        touchImage1 = (TouchImageView) findViewById(R.id.iv_Image1);
        touchImage2 = (TouchImageView) findViewById(R.id.iv_Image2);
        touchImage3 = (TouchImageView) findViewById(R.id.iv_Image3);
        touchImage4 = (TouchImageView) findViewById(R.id.iv_Image4);
        touchImage1.setImageBitmap(collageBitmaps.get(0));
        touchImage2.setImageBitmap(collageBitmaps.get(1));
        touchImage3.setImageBitmap(collageBitmaps.get(2));
        touchImage4.setImageBitmap(collageBitmaps.get(3));

        touchImage1.setOnClickListener(new TouchClickListener());
        touchImage2.setOnClickListener(new TouchClickListener());
        touchImage3.setOnClickListener(new TouchClickListener());
        touchImage4.setOnClickListener(new TouchClickListener());

        touchImage1.setOnLongClickListener(new TouchDragStartListener());
        touchImage2.setOnLongClickListener(new TouchDragStartListener());
        touchImage3.setOnLongClickListener(new TouchDragStartListener());
        touchImage4.setOnLongClickListener(new TouchDragStartListener());

        touchImage1.setOnDragListener(new TouchSwapDragListener());
        touchImage2.setOnDragListener(new TouchSwapDragListener());
        touchImage3.setOnDragListener(new TouchSwapDragListener());
        touchImage4.setOnDragListener(new TouchSwapDragListener());
    }

    /**
     * Four masked slots bound to photos one to four in order.
     */
    public final void setupFourPorterImages() {
        porterImage1 = (PorterShapeImageView) findViewById(R.id.iv_Image1);
        porterImage2 = (PorterShapeImageView) findViewById(R.id.iv_Image2);
        porterImage3 = (PorterShapeImageView) findViewById(R.id.iv_Image3);
        porterImage4 = (PorterShapeImageView) findViewById(R.id.iv_Image4);

        porterImage1.setImageBitmap(collageBitmaps.get(0));
        porterImage2.setImageBitmap(collageBitmaps.get(1));
        porterImage3.setImageBitmap(collageBitmaps.get(2));
        porterImage4.setImageBitmap(collageBitmaps.get(3));

        porterImage1.setOnClickListener(new PorterClickListener());
        porterImage2.setOnClickListener(new PorterClickListener());
        porterImage3.setOnClickListener(new PorterClickListener());
        porterImage4.setOnClickListener(new PorterClickListener());

        porterImage1.setOnLongClickListener(new PorterDragStartListener());
        porterImage2.setOnLongClickListener(new PorterDragStartListener());
        porterImage3.setOnLongClickListener(new PorterDragStartListener());
        porterImage4.setOnLongClickListener(new PorterDragStartListener());

        porterImage1.setOnDragListener(new PorterSwapDragListener());
        porterImage2.setOnDragListener(new PorterSwapDragListener());
        porterImage3.setOnDragListener(new PorterSwapDragListener());
        porterImage4.setOnDragListener(new PorterSwapDragListener());
    }

    /**
     * Five touch slots bound to photos one to five in order.
     */
    public final void setupFiveTouchImages() {
        touchImage1 = (TouchImageView) findViewById(R.id.iv_Image1);
        touchImage2 = (TouchImageView) findViewById(R.id.iv_Image2);
        touchImage3 = (TouchImageView) findViewById(R.id.iv_Image3);
        touchImage4 = (TouchImageView) findViewById(R.id.iv_Image4);
        touchImage5 = (TouchImageView) findViewById(R.id.iv_Image5);
        touchImage1.setImageBitmap(collageBitmaps.get(0));
        touchImage2.setImageBitmap(collageBitmaps.get(1));
        touchImage3.setImageBitmap(collageBitmaps.get(2));
        touchImage4.setImageBitmap(collageBitmaps.get(3));
        touchImage5.setImageBitmap(collageBitmaps.get(4));

        touchImage1.setOnClickListener(new TouchClickListener());
        touchImage2.setOnClickListener(new TouchClickListener());
        touchImage3.setOnClickListener(new TouchClickListener());
        touchImage4.setOnClickListener(new TouchClickListener());
        touchImage5.setOnClickListener(new TouchClickListener());

        touchImage1.setOnLongClickListener(new TouchDragStartListener());
        touchImage2.setOnLongClickListener(new TouchDragStartListener());
        touchImage3.setOnLongClickListener(new TouchDragStartListener());
        touchImage4.setOnLongClickListener(new TouchDragStartListener());
        touchImage5.setOnLongClickListener(new TouchDragStartListener());

        touchImage1.setOnDragListener(new TouchSwapDragListener());
        touchImage2.setOnDragListener(new TouchSwapDragListener());
        touchImage3.setOnDragListener(new TouchSwapDragListener());
        touchImage4.setOnDragListener(new TouchSwapDragListener());
        touchImage5.setOnDragListener(new TouchSwapDragListener());
    }

    /**
     * Five masked slots bound to photos one to five in order.
     */
    public final void setupFivePorterImages() {
        porterImage1 = (PorterShapeImageView) findViewById(R.id.iv_Image1);
        porterImage2 = (PorterShapeImageView) findViewById(R.id.iv_Image2);
        porterImage3 = (PorterShapeImageView) findViewById(R.id.iv_Image3);
        porterImage4 = (PorterShapeImageView) findViewById(R.id.iv_Image4);
        porterImage5 = (PorterShapeImageView) findViewById(R.id.iv_Image5);

        porterImage1.setImageBitmap(collageBitmaps.get(0));
        porterImage2.setImageBitmap(collageBitmaps.get(1));
        porterImage3.setImageBitmap(collageBitmaps.get(2));
        porterImage4.setImageBitmap(collageBitmaps.get(3));
        porterImage5.setImageBitmap(collageBitmaps.get(4));

        porterImage1.setOnClickListener(new PorterClickListener());
        porterImage2.setOnClickListener(new PorterClickListener());
        porterImage3.setOnClickListener(new PorterClickListener());
        porterImage4.setOnClickListener(new PorterClickListener());
        porterImage5.setOnClickListener(new PorterClickListener());

        porterImage1.setOnLongClickListener(new PorterDragStartListener());
        porterImage2.setOnLongClickListener(new PorterDragStartListener());
        porterImage3.setOnLongClickListener(new PorterDragStartListener());
        porterImage4.setOnLongClickListener(new PorterDragStartListener());
        porterImage5.setOnLongClickListener(new PorterDragStartListener());

        porterImage1.setOnDragListener(new PorterSwapDragListener());
        porterImage2.setOnDragListener(new PorterSwapDragListener());
        porterImage3.setOnDragListener(new PorterSwapDragListener());
        porterImage4.setOnDragListener(new PorterSwapDragListener());
        porterImage5.setOnDragListener(new PorterSwapDragListener());
    }

    /**
     * Six touch slots bound to photos one to six; setupSevenLayout also uses it before binding a
     * masked seventh slot.
     */
    public final void setupSixTouchImages() {
        touchImage1 = (TouchImageView) findViewById(R.id.iv_Image1);
        touchImage2 = (TouchImageView) findViewById(R.id.iv_Image2);
        touchImage3 = (TouchImageView) findViewById(R.id.iv_Image3);
        touchImage4 = (TouchImageView) findViewById(R.id.iv_Image4);
        touchImage5 = (TouchImageView) findViewById(R.id.iv_Image5);
        touchImage6 = (TouchImageView) findViewById(R.id.iv_Image6);

        touchImage1.setImageBitmap(collageBitmaps.get(0));
        touchImage2.setImageBitmap(collageBitmaps.get(1));
        touchImage3.setImageBitmap(collageBitmaps.get(2));
        touchImage4.setImageBitmap(collageBitmaps.get(3));
        touchImage5.setImageBitmap(collageBitmaps.get(4));
        touchImage6.setImageBitmap(collageBitmaps.get(5));

        touchImage1.setOnClickListener(new TouchClickListener());
        touchImage2.setOnClickListener(new TouchClickListener());
        touchImage3.setOnClickListener(new TouchClickListener());
        touchImage4.setOnClickListener(new TouchClickListener());
        touchImage5.setOnClickListener(new TouchClickListener());
        touchImage6.setOnClickListener(new TouchClickListener());

        touchImage1.setOnLongClickListener(new TouchDragStartListener());
        touchImage2.setOnLongClickListener(new TouchDragStartListener());
        touchImage3.setOnLongClickListener(new TouchDragStartListener());
        touchImage4.setOnLongClickListener(new TouchDragStartListener());
        touchImage5.setOnLongClickListener(new TouchDragStartListener());
        touchImage6.setOnLongClickListener(new TouchDragStartListener());

        touchImage1.setOnDragListener(new TouchSwapDragListener());
        touchImage2.setOnDragListener(new TouchSwapDragListener());
        touchImage3.setOnDragListener(new TouchSwapDragListener());
        touchImage4.setOnDragListener(new TouchSwapDragListener());
        touchImage5.setOnDragListener(new TouchSwapDragListener());
        touchImage6.setOnDragListener(new TouchSwapDragListener());
    }

    /**
     * Seven touch slots bound to photos one to seven in order.
     */
    public final void setupSevenTouchImages() {
        touchImage1 = (TouchImageView) findViewById(R.id.iv_Image1);
        touchImage2 = (TouchImageView) findViewById(R.id.iv_Image2);
        touchImage3 = (TouchImageView) findViewById(R.id.iv_Image3);
        touchImage4 = (TouchImageView) findViewById(R.id.iv_Image4);
        touchImage5 = (TouchImageView) findViewById(R.id.iv_Image5);
        touchImage6 = (TouchImageView) findViewById(R.id.iv_Image6);
        touchImage7 = (TouchImageView) findViewById(R.id.iv_Image7);

        touchImage1.setImageBitmap(collageBitmaps.get(0));
        touchImage2.setImageBitmap(collageBitmaps.get(1));
        touchImage3.setImageBitmap(collageBitmaps.get(2));
        touchImage4.setImageBitmap(collageBitmaps.get(3));
        touchImage5.setImageBitmap(collageBitmaps.get(4));
        touchImage6.setImageBitmap(collageBitmaps.get(5));
        touchImage7.setImageBitmap(collageBitmaps.get(6));

        touchImage1.setOnClickListener(new TouchClickListener());
        touchImage2.setOnClickListener(new TouchClickListener());
        touchImage3.setOnClickListener(new TouchClickListener());
        touchImage4.setOnClickListener(new TouchClickListener());
        touchImage5.setOnClickListener(new TouchClickListener());
        touchImage6.setOnClickListener(new TouchClickListener());
        touchImage7.setOnClickListener(new TouchClickListener());

        touchImage1.setOnLongClickListener(new TouchDragStartListener());
        touchImage2.setOnLongClickListener(new TouchDragStartListener());
        touchImage3.setOnLongClickListener(new TouchDragStartListener());
        touchImage4.setOnLongClickListener(new TouchDragStartListener());
        touchImage5.setOnLongClickListener(new TouchDragStartListener());
        touchImage6.setOnLongClickListener(new TouchDragStartListener());
        touchImage7.setOnLongClickListener(new TouchDragStartListener());

        touchImage1.setOnDragListener(new TouchSwapDragListener());
        touchImage2.setOnDragListener(new TouchSwapDragListener());
        touchImage3.setOnDragListener(new TouchSwapDragListener());
        touchImage4.setOnDragListener(new TouchSwapDragListener());
        touchImage5.setOnDragListener(new TouchSwapDragListener());
        touchImage6.setOnDragListener(new TouchSwapDragListener());
        touchImage7.setOnDragListener(new TouchSwapDragListener());
    }

    /**
     * Maps a tapped slot id to its touch field and opens it in the editor; the single-slot
     * iv_Image case sets selectedSlot to 0 directly and does not update the slot history.
     */
    public class TouchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_Image1:
                    openTouchEditor(R.id.iv_Image1, touchImage1);
                    break;
                case R.id.iv_Image2:
                    openTouchEditor(R.id.iv_Image2, touchImage2);
                    break;
                case R.id.iv_Image3:
                    openTouchEditor(R.id.iv_Image3, touchImage3);
                    break;
                case R.id.iv_Image4:
                    openTouchEditor(R.id.iv_Image4, touchImage4);
                    break;
                case R.id.iv_Image5:
                    openTouchEditor(R.id.iv_Image5, touchImage5);
                    break;
                case R.id.iv_Image6:
                    openTouchEditor(R.id.iv_Image6, touchImage6);
                    break;
                case R.id.iv_Image7:
                    openTouchEditor(R.id.iv_Image7, touchImage7);
                    break;
                case R.id.iv_Image:
                    porterSelected = false;
                    selectedSlot = 0;
                    Bitmap bitmap = ((BitmapDrawable) touchImage1.getDrawable()).getBitmap();
                    editedTouchImage = touchImage1;
                    sharedBitmap = bitmap;
                    Intent intent = new Intent(SpecialCollageActivity.this, ImageEditorActivity.class);
                    intent.putExtra("COMMON", 197);
                    startActivityForResult(intent, 496);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records the slot in the two-entry history, finds the shown bitmap in collageBitmaps and
     * launches the editor with request 496. Trace: open Image1, so lastSlot is Image1; open Image1
     * again, no change; open Image2, so previousSlot is Image2; open Image3, so lastSlot becomes
     * Image2 and previousSlot Image3.
     */
    public final void openTouchEditor(int imageSlot, TouchImageView photoView) {
        porterSelected = false;
        // Remember the last two distinct image slots that were opened
        if (lastSlot == 0) {
            lastSlot = imageSlot;
        } else if (previousSlot == 0) {
            if (lastSlot != imageSlot) {
                previousSlot = imageSlot;
            }
        } else if (lastSlot != imageSlot) {
            lastSlot = previousSlot;
            previousSlot = imageSlot;
        }
        // The index comes from the bitmap the view now shows, not from the slot's position, so
        // after drag swaps it still names the photo's own entry in collageBitmaps.
        selectedSlot = collageBitmaps.indexOf(((BitmapDrawable) photoView.getDrawable()).getBitmap());
        Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        editedTouchImage = photoView;
        sharedBitmap = bitmap;
        Intent intent = new Intent(SpecialCollageActivity.this, ImageEditorActivity.class);
        intent.putExtra("COMMON", 197);
        startActivityForResult(intent, 496);
    }

    /**
     * Passes the pressed view as the drag's local state, which the swap listeners read as the
     * source; returning true consumes the long press so no click follows it.
     */
    public class TouchDragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("1.0", "1.0");
            View.DragShadowBuilder dragBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, dragBuilder, view, 0);
            return true;
        }
    }

    /**
     * Swaps the pictures of two slots when one is dragged onto a touch slot. Only the drawables
     * move and collageBitmaps keeps its order, so choosing another template rebinds every photo to
     * its first slot. Dropping a view on itself leaves it unchanged.
     */
    public class TouchSwapDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            if (event.getAction() == DragEvent.ACTION_DROP) {
                TouchImageView target = (TouchImageView) view;
                ImageView source = (ImageView) event.getLocalState();
                // The target's drawable is saved before being replaced; without it both views
                // would end up showing the source picture.
                Drawable targetDrawable = target.getDrawable();
                target.setImageDrawable(source.getDrawable());
                source.setImageDrawable(targetDrawable);
            }
            // Returning true for every event, drag start included, is what lets this view receive
            // the later drop.
            return true;
        }
    }

    /**
     * Maps a tapped masked slot to its field; only slots 1 to 5 and 7 have masked fields, so other
     * ids do nothing.
     */
    public class PorterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case (R.id.iv_Image1):
                    openPorterEditor(R.id.iv_Image1, porterImage1);
                    break;
                case (R.id.iv_Image2):
                    openPorterEditor(R.id.iv_Image2, porterImage2);
                    break;
                case (R.id.iv_Image3):
                    openPorterEditor(R.id.iv_Image3, porterImage3);
                    break;
                case (R.id.iv_Image4):
                    openPorterEditor(R.id.iv_Image4, porterImage4);
                    break;
                case (R.id.iv_Image5):
                    openPorterEditor(R.id.iv_Image5, porterImage5);
                    break;
                case (R.id.iv_Image7):
                    openPorterEditor(R.id.iv_Image7, porterImage7);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same slot history, index lookup and editor launch as openTouchEditor, but marks the edit as
     * belonging to a masked slot.
     */
    public final void openPorterEditor(int imageSlot, PorterShapeImageView porterView) {
        porterSelected = true;
        if (lastSlot == 0) {
            lastSlot = imageSlot;
        } else if (previousSlot == 0) {
            if (lastSlot != imageSlot) {
                previousSlot = imageSlot;
            }
        } else if (lastSlot != imageSlot) {
            lastSlot = previousSlot;
            previousSlot = imageSlot;
        }
        selectedSlot = collageBitmaps.indexOf(((BitmapDrawable) porterView.getDrawable()).getBitmap());
        Bitmap bitmap = ((BitmapDrawable) porterView.getDrawable()).getBitmap();
        editedPorterImage = porterView;
        sharedBitmap = bitmap;
        Intent intent = new Intent(SpecialCollageActivity.this, ImageEditorActivity.class);
        intent.putExtra("COMMON", 197);
        startActivityForResult(intent, 496);
    }

    /**
     * Starts a drag with the pressed masked view as local state, as the touch version does, with
     * an empty clip.
     */
    public class PorterDragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, dragBuilder, view, 0);
            return true;
        }
    }

    /**
     * Porter counterpart of TouchSwapDragListener with the same rules: only drawables are
     * exchanged, collageBitmaps keeps its order, and every event returns true so the drop is
     * delivered. The dragged view may be of either slot type.
     */
    public class PorterSwapDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            if (event.getAction() == DragEvent.ACTION_DROP) {
                PorterShapeImageView target = (PorterShapeImageView) view;
                ImageView source = (ImageView) event.getLocalState();
                // As in the touch listener, the target's drawable must be kept before it is
                // overwritten.
                Drawable targetDrawable = target.getDrawable();
                target.setImageDrawable(source.getDrawable());
                source.setImageDrawable(targetDrawable);
            }
            return true;
        }
    }

    @Override
    public void onStickerSelected(InputStream inputStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        addStickerFromBitmap(bitmap);
    }

    /**
     * Places the bitmap scaled by 1 / 1.5, about 0.667 whatever the width, and offset by the
     * sticker's size divided by 1.5; for a width of 720 the x offset is 480. The bitmap is also
     * recorded in stickerBitmaps so deletion can recycle it.
     */
    public void addStickerFromBitmap(Bitmap bitmap) {
        StickerImage stickerImage = new StickerImage(720);
        stickerImage.setBitmap(bitmap);
        float divisor = 1.5f;
        float scale = stickerImage.getWidth() / divisor / stickerImage.getWidth();
        Matrix matrix = new Matrix();
        Matrix translate = new Matrix();
        Matrix scaled = new Matrix();
        scaled.postScale(scale, scale);
        translate.postTranslate(stickerImage.getWidth() / divisor, stickerImage.getHeight() / divisor);
        stickerBitmaps.add(bitmap);
        // The first matrix stays identity; the canvas receives the translation and scale as
        // separate matrices.
        mStickerView.addSticker(stickerImage, matrix, translate, scaled);
        mStickerView.refresh();
        mStickerView.invalidate();
    }

    @Override
    public void onStickerDeleted() {
        if (currentSticker != null) {
            mStickerView.removeCurrentSticker();
            Bitmap bitmap = currentSticker.getBitmap();
            for (int i = 0; i < stickerBitmaps.size(); i++) {
                if (bitmap == stickerBitmaps.get(i)) {
                    stickerBitmaps.remove(bitmap);
                    bitmap.recycle();
                    bitmap = null;
                }
            }
            currentSticker = null;
        }
        if (subscribers != null) {
            for (ItemActionListener subscriber : subscribers) {
                subscriber.onStickerDeleted();
            }
        }
    }

    @Override
    public void onStickerReleased() {
        currentSticker = null;
        if (subscribers != null) {
            for (ItemActionListener subscriber : subscribers) {
                subscriber.onStickerReleased();
            }
        }
    }

    @Override
    public void onClear() {
        if (subscribers != null) {
            for (ItemActionListener subscriber : subscribers) {
                subscriber.onClear();
            }
        }
    }

    @Override
    public void onItemRemoved(StickerImage stickerImage) {
        currentSticker = stickerImage;
        if (subscribers != null) {
            for (ItemActionListener subscriber : subscribers) {
                subscriber.onItemRemoved(stickerImage);
            }
        }
    }

    @Override
    public void onItemAdded(StickerImage stickerImage) {
        currentSticker = stickerImage;
    }

    // Inflates the chosen template and binds the picked photos to its image views
    @Override
    public void onPosition(int position) {
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(layoutResIds[position],
                null));
        // Photo count picks the binding; for three to seven photos the position is passed on
        // because each template mixes touch and masked slots differently.
        switch (pickedUris.size()) {
            case 1:
                setupOneTouchImage();
                break;
            case 2:
                refreshTwoImages();
                break;
            case 3:
                setupThreeLayout(position);
                break;
            case 4:
                setupFourLayout(position);
                break;
            case 5:
                setupFiveLayout(position);
                break;
            case 6:
                setupSixLayout(position);
                break;
            case 7:
                setupSevenLayout(position);
                break;
            default:
                break;
        }
    }

    /**
     * Bridges BitmapLoader to the screen: start shows the loading dialog, end and delivery dismiss
     * it, and delivery binds the bitmaps.
     */
    public class ImageLoadCallback implements LoadStateListener {

        public ImageLoadCallback() {

        }

        @Override
        public void onLoadStart() {
            showLoadingDialog();
        }

        @Override
        public void onLoadEnd() {
            dismissLoadingDialog();
        }

        @Override
        public void onBitmapsLoaded(List<Bitmap> bitmaps) {
            dismissLoadingDialog();
            collageBitmaps = bitmaps;
            List<Bitmap> copies = new ArrayList<>();
            for (int i = 0; i < collageBitmaps.size(); i++) {
                copies.add(collageBitmaps.get(i).copy(collageBitmaps.get(i).getConfig(), true));
            }
            if (collageBitmaps == null || collageBitmaps.size() < 1) {
                return;
            }
            switch (pickedUris.size()) {
                case 1:
                    // The single-photo case repeats setupOneTouchImage inline.
                    touchImage1 = (TouchImageView) findViewById(R.id.iv_Image);
                    touchImage1.setImageBitmap(collageBitmaps.get(0));
                    touchImage1.setOnClickListener(new TouchClickListener());
                    touchImage1.setOnLongClickListener(new TouchDragStartListener());
                    touchImage1.setOnDragListener(new TouchSwapDragListener());
                    break;
                case 2:
                    refreshTwoImages();
                    break;
                case 3:
                    setupThreeLayout(0);
                    break;
                case 4:
                    setupFourLayout(0);
                    break;
                case 5:
                    setupFiveLayout(0);
                    break;
                case 6:
                    setupSixLayout(0);
                    break;
                case 7:
                    setupSevenLayout(0);
                    break;
                default:
                    l.a.a.e.a(SpecialCollageActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Each position must name the same view classes as the layout at layoutResIds[position],
     * because the looked-up views are cast. Position 2 binds a masked first slot with touch slots
     * two and three; positions 4 to 7 use three touch slots.
     */
    public final void setupThreeLayout(int position) {
        switch (position) {
            case 0:
                setupThreePorterImages();
                break;
            case 1:
                setupThreeTouchImages();
                break;
            case 2:
                porterImage1 = (PorterShapeImageView) findViewById(R.id.iv_Image1);
                touchImage2 = (TouchImageView) findViewById(R.id.iv_Image2);
                touchImage3 = (TouchImageView) findViewById(R.id.iv_Image3);
                porterImage1.setImageBitmap(collageBitmaps.get(0));
                touchImage2.setImageBitmap(collageBitmaps.get(1));
                touchImage3.setImageBitmap(collageBitmaps.get(2));
                porterImage1.setOnClickListener(new PorterClickListener());
                porterImage1.setOnLongClickListener(new PorterDragStartListener());
                porterImage1.setOnDragListener(new PorterSwapDragListener());
                touchImage2.setOnClickListener(new TouchClickListener());
                touchImage3.setOnClickListener(new TouchClickListener());
                touchImage2.setOnLongClickListener(new TouchDragStartListener());
                touchImage3.setOnLongClickListener(new TouchDragStartListener());
                touchImage2.setOnDragListener(new TouchSwapDragListener());
                touchImage3.setOnDragListener(new TouchSwapDragListener());
                break;
            case 3:
                setupThreePorterImages();
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                setupThreeTouchImages();
                break;
            default:
                break;
        }
    }

    /**
     * Four-photo templates at positions 0, 2, 4, 8 and 9 use touch slots, and positions 1, 3, 5,
     * 6, 7, 10 and 11 use masked slots.
     */
    public final void setupFourLayout(int position) {
        switch (position) {
            case 0:
            case 2:
            case 4:
            case 8:
            case 9:
                setupFourTouchImages();
                break;
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
                setupFourPorterImages();
                break;
            default:
                break;
        }
    }

    /**
     * Five-photo templates at positions 0 and 3 use touch slots; positions 1, 2, 4 and 5 use
     * masked slots.
     */
    public final void setupFiveLayout(int position) {
        switch (position) {
            case 0:
            case 3:
                setupFiveTouchImages();
                break;
            case 1:
            case 2:
                setupFivePorterImages();
                break;
            case 4:
            case 5:
                setupFivePorterImages();
                break;
            default:
                break;
        }
    }

    /**
     * Six-photo templates at positions 0 to 4 all use six touch slots; other positions bind
     * nothing.
     */
    public final void setupSixLayout(int position) {
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                setupSixTouchImages();
                break;
            default:
                break;
        }
    }

    /**
     * Seven-photo templates use seven touch slots except position 1, which binds slots one to six
     * as touch views and slot seven as a masked view showing the seventh photo.
     */
    public final void setupSevenLayout(int position) {
        switch (position) {
            case 0:
                setupSevenTouchImages();
                break;
            case 1:
                setupSixTouchImages();
                porterImage7 = (PorterShapeImageView) findViewById(R.id.iv_Image7);
                porterImage7.setImageBitmap(collageBitmaps.get(6));

                porterImage7.setOnClickListener(new PorterClickListener());
                porterImage7.setOnLongClickListener(new TouchDragStartListener());
                porterImage7.setOnDragListener(new PorterSwapDragListener());
                break;
            case 2:
                setupSevenTouchImages();
                break;
            case 3:
                setupSevenTouchImages();
                break;
            case 4:
                setupSevenTouchImages();
                break;
            default:
                break;
        }
    }

}
