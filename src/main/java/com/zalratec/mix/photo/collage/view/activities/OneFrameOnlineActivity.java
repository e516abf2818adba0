/*
 * Runs a one-photo editor. The user picks a gallery image, which sits under a frame image loaded
 * from a URL, then applies filters, overlays, flips, rotations, stickers and text stickers, and
 * saves a snapshot of the result. The picked photo is decoded, orientation-corrected and scaled
 * into bitmap_original. Filters and overlays always restart from bitmap_original, while flip and
 * rotate work on whatever ivEditor shows, so a later filter discards earlier flips and rotations.
 * Tab clicks go through onItemClick, which shows at most one of the frame, filter and overlay
 * lists and marks the tab with selectTab. Results return through onActivityResult, the adapter
 * callbacks onProgress and onFrameClick, onStickerSelected, and an EventBus Integer event for
 * overlays. Stickers are full-size views added to rlMain, and the one in edit mode is held in the
 * static currentSticker.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.zalratec.mix.photo.collage.model.MoreFrame;
import com.zalratec.mix.photo.collage.view.adapter.FilterAdapter;
import com.zalratec.mix.photo.collage.view.adapter.OverlayAdapter;
import com.zalratec.mix.photo.collage.view.adapter.SubFrameAdapter;
import com.zalratec.mix.photo.collage.view.custom.StickerViewEdit;
import com.zalratec.mix.photo.collage.view.fragments.StickerFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import lib.photo.editor.media.filter.gpu.BitmapInputFilter;
import lib.photo.editor.media.filter.gpu.FilterProcessor;
import lib.photo.editor.media.filter.gpu.ImageFilter;
import lib.photo.editor.media.filter.gpu.OverlayFilter;
import app.listener.ProgressListener;
import app.model.ViewBitmapHolder;
import app.image.ImageSaver;
import app.ads.BitmapUtils;
import lib.photo.editor.util.FilterConfig;
import lib.photo.editor.util.FilterFactory;
import com.zalratec.mix.photo.collage.utils.GlideApp;
import app.ads.TemplateLayouts;
import app.ads.ImageSizeUtil;
import app.photo.editor.view.touch.ImageTouchListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OneFrameOnlineActivity extends AppCompatActivity implements ProgressListener, StickerFragment.StickerListener, SubFrameAdapter.SubFrameClickListener {


    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a result returned by
     * TextActivity.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 855;
    private static final int REQUEST_TEXT = 480;


    /**
     * Shows the edited photo. Flip and rotate read its drawable back as a BitmapDrawable, so it
     * must hold a bitmap before either runs.
     */
    @BindView(R.id.ivEditor)
    public ImageView ivEditor;


    @BindView(R.id.ivFrame)
    public ImageView ivFrame;

    /**
     * Placeholders shown until a pick returns OK. Tapping btnAdd1 opens the gallery picker.
     */
    @BindView(R.id.ivAdd)
    public ImageView ivAdd;

    @BindView(R.id.btnAdd1)
    public ImageButton btnAdd1;

    /**
     * Bottom tabs handled by onItemClick. selectTab keeps exactly one of these eight selected.
     */
    @BindView(R.id.txtFrame)
    public LinearLayout txtFrame;
    @BindView(R.id.txtChangePhoto)
    public LinearLayout txtChangePhoto;
    @BindView(R.id.txtSplash)
    public LinearLayout txtSplash;
    @BindView(R.id.txtFilter)
    public LinearLayout txtFilter;

    @BindView(R.id.txtSticker)
    public LinearLayout txtSticker;
    @BindView(R.id.txtStatus)
    public LinearLayout txtStatus;
    @BindView(R.id.txtFlip)
    public LinearLayout txtFlip;
    @BindView(R.id.txtRotate)
    public LinearLayout txtRotate;


    @BindView(R.id.toolbar)
    public Toolbar mToolbar;


    /**
     * Horizontal option lists. The show* methods give each one a fresh layout manager and adapter
     * every time it opens.
     */
    @BindView(R.id.rv_frame)
    public RecyclerView rvFrame;
    @BindView(R.id.rv_filter)
    public RecyclerView rvFilter;


    /**
     * Container drawn by captureView when saving. Sticker views are added to it and removed from
     * it.
     */
    @BindView(R.id.rlMain)
    public RelativeLayout rlMain;

    @BindView(R.id.rv_sticker)
    public RecyclerView rvSticker;
    @BindView(R.id.rv_overlay)
    public RecyclerView rvOverlay;


    /**
     * The picked photo after orientation and scaling. It stays null until a pick decodes, and
     * every tab except frame and change-photo, as well as saving, checks it first.
     */
    public Bitmap bitmap_original;
    /**
     * Drawable resource id that overlayEvent sets just before createFilter decodes it.
     */
    public int overlayResId;


    /**
     * Frames from the launching intent, filtered to those with numberFrame == 1.
     */
    public List<MoreFrame> frameList = new ArrayList<>();
    public String frameUrl;
    /**
     * The sticker currently in edit mode. setActiveSticker and each sticker's onSelect hand edit
     * mode over through this field, so at most one sticker shows its edit state.
     */
    public static StickerViewEdit currentSticker;


    /**
     * Called from loadFrameFromIntent. The up arrow it enables is handled in
     * onOptionsItemSelected, which asks before leaving.
     */
    public final void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Rotates the bitmap on screen by 90 degrees, so width and height swap: a 1028×685 image
     * becomes 685×1028. Repeated taps compound, and four taps return to the start.
     */
    public final void rotateImage() {


        if (ivEditor != null) {

            Matrix matrix = new Matrix();

            matrix.postRotate(90);

            // Get current image from imageview
            Bitmap bmp = ((BitmapDrawable) ivEditor.getDrawable()).getBitmap();

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);

            // Rotate the bitmap
            Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            ivEditor.setImageBitmap(rotatedBitmap);
        } else {

            Toast.makeText(this, "choose photo to rotate", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Mirrors left to right with a -1 horizontal scale and keeps the size. Filtering is off
     * because a pure mirror needs no resampling.
     */
    public final Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);

        return Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, false);
    }


    /**
     * Mirrors whatever ivEditor shows, including an applied filter or rotation, so two flips
     * cancel out.
     */
    public final void flipImage() {

        if (ivEditor != null) {


            // Get current image from imageview
            Bitmap bmp = ((BitmapDrawable) ivEditor.getDrawable()).getBitmap();
            Bitmap mirrorBitmap = mirrorBitmap(bmp);


            ivEditor.setImageBitmap(mirrorBitmap);


        } else {

            Toast.makeText(this, "choose photo to flip", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Fits the longer side to 1028 and keeps the aspect ratio with integer division. A 3000×2000
     * photo becomes 1028 × (1028·2000/3000 = 685), and a 1000×2000 portrait becomes 514×1028. A
     * square takes the width branch and becomes 1028×1028. Smaller images are scaled up the same
     * way.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 1028;
        int newHeight = 1028;


        if (width >= height) {
            newHeight = ((1028 * bitmap.getHeight()) / (bitmap.getWidth()));
            newWidth = (1028);
        } else {
            newWidth = ((1028 * bitmap.getWidth()) / bitmap.getHeight());
            newHeight = (1028);
        }
        // BitmapUtils.resize takes height before width here.
        return BitmapUtils.resize(bitmap, newHeight, newWidth);


    }


    /**
     * Renders rlMain and every child it currently draws, stickers included, into a new ARGB_8888
     * bitmap of its current size. rlMain must already be laid out, because createBitmap rejects a
     * zero width or height.
     */
    public final Bitmap captureView() {
        final Bitmap bitmap = Bitmap.createBitmap(
                rlMain.getWidth(), rlMain.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);

        rlMain.draw(canvas);



        return bitmap;
    }

    /**
     * progress is an index into FilterConfig.filterSet.filterTypes and must be in range. The filter
     * always starts from bitmap_original, so filters replace one another instead of stacking.
     */
    @Override
    public void onProgress(int progress) {
        ImageFilter filter = FilterFactory.create(this, FilterConfig.filterSet.filterTypes.get(progress));
        // A new processor is built for each selection, and the result replaces the displayed
        // bitmap without changing bitmap_original.
        FilterProcessor processor = new FilterProcessor(this);
        processor.setFilter(filter);

        Bitmap output = processor.process(bitmap_original);

        ivEditor.setImageBitmap(output);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the screen keeps its current state.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                // The placeholders are hidden as soon as a pick returns OK, even if decoding then
                // fails; only a file that cannot be read shows them again.
                ivAdd.setVisibility(View.GONE);
                btnAdd1.setVisibility(View.GONE);

                if (data != null) {


                    Uri uriLocal = data.getData();
                    // Turns the content Uri into a file path, because both decodeFile and
                    // applyOrientation take a path.
                    String filePath = ImageSizeUtil.getPath(this, uriLocal);
                    try {
                        // decodeFile returns null for a path it cannot decode, and the null check
                        // after orientation handling keeps such a result out of bitmap_original.
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);


                        // applyOrientation can throw IOException, which is why this block sits in a
                        // try.
                        bitmap = BitmapUtils.applyOrientation(bitmap, filePath);
                        if (bitmap != null) {
                            // This scaled bitmap becomes the base that every later filter and
                            // overlay starts from.
                            Bitmap photoBitmap = scaleBitmap(bitmap);


                            this.bitmap_original = photoBitmap;
                            ivEditor.setImageBitmap(photoBitmap);


                            ivEditor.setFocusableInTouchMode(true);

                            // A new touch listener is attached after each successful pick and
                            // replaces the previous one on the same view.
                            ivEditor.setOnTouchListener(new ImageTouchListener(this, ivEditor));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The slot is offered for a pick again, unless an earlier photo still fills it.
                        if (ivEditor.getDrawable() == null) {
                            ivAdd.setVisibility(View.VISIBLE);
                            btnAdd1.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(this, "Image error! Please check if the image exists or not.", Toast.LENGTH_SHORT).show();
                    }

                }

            } else if (requestCode == REQUEST_TEXT) {
                // TextActivity returns a path to an image file under "key_text". That image
                // becomes a full-size sticker on rlMain and takes over edit mode.
                final StickerViewEdit stickerEdit = new StickerViewEdit(this);

                if (data != null) {
                    try {
                        String imgPath = data.getStringExtra("key_text");
                        final Bitmap bmp = BitmapFactory.decodeFile(imgPath);
                        stickerEdit.setBitmap(bmp);

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);

                        rlMain.addView(stickerEdit, params);


                        // The listener removes holder.view, the view this sticker was created
                        // with.
                        final ViewBitmapHolder holder = new ViewBitmapHolder(stickerEdit,bmp);

                        setActiveSticker(stickerEdit);


                        stickerEdit.setOperationListener(new StickerViewEdit.OperationListener() {

                            @Override
                            public void onDelete() {
                                rlMain.removeView(holder.view);
                            }

                            @Override
                            public void onRefresh(StickerViewEdit stickerViewEdit) {


                                // Removing the original view and adding the given one with the
                                // same full-size params puts that sticker last among rlMain's
                                // children, so it draws on top.
                                rlMain.removeView(holder.view);

                                rlMain.addView(stickerViewEdit, params);
                            }

                            @Override
                            public void onSelect(StickerViewEdit stickerViewEdit) { // bind with Sticker
                                // Moves edit mode from the previous sticker to the tapped one.
                                currentSticker.setInEdit(false);
                                currentSticker = stickerViewEdit;
                                currentSticker.setInEdit(true);
                            }
                        });

                        // The file is deleted once it is decoded, because the sticker keeps the
                        // bitmap in memory.
                        File file = new File(imgPath);
                        file.delete();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back always asks for confirmation through confirmExit instead of finishing at once.
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_one);
        // Binding must come before loadFrameFromIntent, which uses mToolbar and ivFrame.
        ButterKnife.bind(this);


        // Reads the frame URL and frame list from the intent and starts loading the frame image.
        loadFrameFromIntent();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * ivEditor is bound here but has no case in the switch, so tapping the photo does nothing in
     * this method.
     */
    @OnClick({R.id.ivEditor, R.id.txtChangePhoto, R.id.txtSplash, R.id.txtFilter, R.id.txtSticker, R.id.txtStatus, R.id.txtFlip, R.id.txtRotate, R.id.txtFrame, R.id.btnAdd1})
    public void onItemClick(View view) {
        switch (view.getId()) {


            case R.id.btnAdd1:

                pickImage();
                break;
            case R.id.txtFrame:

                // A second tap on an open list's tab hides that list and returns without calling
                // selectTab, so the tab stays marked.
                if (rvFrame.isShown()) {
                    rvFrame.setVisibility(View.GONE);
                    return;
                }

                selectTab(txtFrame);

                showFrames();
                break;
            case R.id.txtChangePhoto:
                // Change-photo closes the lists and opens the picker even when no photo is loaded
                // yet.
                rvFrame.setVisibility(View.GONE);
                rvFilter.setVisibility(View.GONE);
                rvOverlay.setVisibility(View.GONE);
                selectTab(txtChangePhoto);


                pickImage();

                break;
            case R.id.txtSplash:
                if (rvOverlay.isShown()) {
                    rvOverlay.setVisibility(View.GONE);
                    return;
                }

                // Overlays, filters, stickers, text, flip and rotate all need a loaded photo, and
                // each shows the same message otherwise.
                if (bitmap_original != null) {
                    selectTab(txtSplash);

                    showOverlays();
                } else {


                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtFilter:

                if (rvFilter.isShown()) {
                    rvFilter.setVisibility(View.GONE);
                    return;
                }
                if (bitmap_original != null) {
                    selectTab(txtFilter);
                    showFilters();
                } else {


                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.txtSticker:
                if (rvSticker.isShown()) {
                    rvSticker.setVisibility(View.GONE);
                    return;
                }
                if (bitmap_original != null) {
                    selectTab(txtSticker);
                    showStickers();

                } else {


                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.txtStatus:
                rvFrame.setVisibility(View.GONE);
                rvFilter.setVisibility(View.GONE);
                rvOverlay.setVisibility(View.GONE);

                if (bitmap_original != null) {
                    selectTab(txtStatus);
                    // The result returns to onActivityResult under REQUEST_TEXT.
                    Intent intent = new Intent(this, TextActivity.class);
                    startActivityForResult(intent, REQUEST_TEXT);
                } else {


                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.txtFlip:

                if (bitmap_original != null) {
                    selectTab(txtFlip);
                    flipImage();
                } else {


                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtRotate:

                if (bitmap_original != null) {
                    selectTab(txtRotate);
                    rotateImage();
                } else {


                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmExit();

        } else if (item.getItemId() == R.id.action_save) {

            // Saving needs a picked photo. The snapshot is taken on the calling thread and then
            // handed to ImageSaver.
            if (bitmap_original != null) {
                Bitmap captureView = captureView();

                ImageSaver saver = new ImageSaver(this, captureView);
                saver.execute();
            } else {
                Toast.makeText(this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
            }
        }
        // Both branches fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }


    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the gallery pick to images. The result is handled under
        // REQUEST_CODE_CHOOSE_PHOTO.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
    }

    public final void loadFrameFromIntent() {

        // Runs before any filter list is shown, since onProgress indexes FilterConfig.filterSet.
        FilterConfig.init();

        initToolbar();


        Intent intent = getIntent();
        if (intent != null) {


            // The intent carries the initial frame under "url_frame" and the full frame list under
            // "list_frame".
            frameUrl = intent.getStringExtra("url_frame");


            List<MoreFrame> listAllFrame = intent.getParcelableArrayListExtra("list_frame");

            for (MoreFrame frame : listAllFrame) {

                // Null entries and frames whose numberFrame is not 1 are skipped, so frameList may
                // be empty.
                if (frame != null && frame.numberFrame == 1) {

                    frameList.add(frame);
                }
            }


        }


        // Both callbacks return false, which lets Glide finish its normal handling. On success the
        // bitmap is therefore set by onResourceReady and again by the ivFrame target.
        GlideApp.with(this).asBitmap().load(frameUrl).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                ivFrame.setImageBitmap(resource);
                return false;
            }
        }).into(ivFrame);

    }


    @Override
    public void onStart() {

        super.onStart();

        // Registration is paired with unregistration in onStop, so overlay events are received
        // only while the screen is started.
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
     * The event value indexes TemplateLayouts.overlays and must be in range. The overlay is
     * applied to bitmap_original, so it replaces any filter, flip or rotation on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overlayEvent(Integer eventOverlay) {
        // Stored before createFilter runs, because createFilter decodes the overlay from this
        // field.
        overlayResId = TemplateLayouts.overlays[eventOverlay];

        ImageFilter filter = createFilter(this, OverlayFilter.class);
        FilterProcessor processor = new FilterProcessor(this);
        processor.setFilter(filter);
        Bitmap output = processor.process(bitmap_original);


        ivEditor.setImageBitmap(output);
    }

    /**
     * Builds the filter through filterClass's no-argument constructor and gives it the overlay
     * bitmap. Any failure is logged and null is returned.
     */
    public final ImageFilter createFilter(Context context, Class<? extends BitmapInputFilter> filterClass) {
        try {
            BitmapInputFilter filter = filterClass.newInstance();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), overlayResId);
            // The overlay bitmap is passed to BitmapUtils.withAlpha with 127 before the filter
            // receives it.
            bitmap = BitmapUtils.withAlpha(bitmap, 127);
            filter.setBitmap(bitmap);
            return filter;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Opens the overlay list and closes the frame and filter lists. A new OverlayAdapter is built
     * on every opening.
     */
    public final void showOverlays() {

        rvOverlay.setVisibility(View.VISIBLE);
        rvFrame.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);


        rvOverlay.setHasFixedSize(true);
        rvOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        OverlayAdapter overlayAdapter = new OverlayAdapter(this);
        this.rvOverlay.setAdapter(overlayAdapter);
        overlayAdapter.notifyDataSetChanged();

        // Slides the list up 50 pixels into place over 300 ms. The frame and filter lists use the
        // same animation.
        Animation animation = new TranslateAnimation(0, 0, 50f, 0);
        animation.setDuration(300);
        rvOverlay.startAnimation(animation);

    }


    /**
     * Closes the three lists and adds a StickerFragment to R.id.main. Each call adds another
     * instance and puts it on the back stack, and picks return through onStickerSelected.
     */
    public final void showStickers() {

        rvFilter.setVisibility(View.GONE);
        rvFrame.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.main, StickerFragment.newInstance());
        ft.addToBackStack(null);
        ft.commit();
    }

    public final void showFrames() {

        rvFrame.setVisibility(View.VISIBLE);
        rvFilter.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);

        rvFrame.setHasFixedSize(true);
        rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SubFrameAdapter frameAdapter = new SubFrameAdapter(this, frameList);
        this.rvFrame.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
        // Frame taps from this adapter come back to onFrameClick.
        frameAdapter.setListener(this);


        Animation animation = new TranslateAnimation(0, 0, 50f, 0);
        animation.setDuration(300);
        rvFrame.startAnimation(animation);

    }

    public final void showFilters() {

        rvFilter.setVisibility(View.VISIBLE);
        rvFrame.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);

        rvFilter.setHasFixedSize(true);
        rvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Registers this activity as the filter adapter's listener, and onProgress applies the
        // filter at the index it reports.
        FilterAdapter filterAdapter = new FilterAdapter(this);

        this.rvFilter.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();

        filterAdapter.setListener(this);


        Animation animation = new TranslateAnimation(0, 0, 50f, 0);
        animation.setDuration(300);
        rvFilter.startAnimation(animation);


    }

    /**
     * Yes finishes the activity and No only dismisses. The dialog can also be cancelled by
     * touching outside or pressing Back.
     */
    public final void confirmExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(true);
        builder.setMessage(getString(R.string.exit_frame));
        builder.setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.create();
        builder.show();


    }


    /**
     * Turns off edit mode on the previous sticker before turning it on for the new one, so only
     * one sticker is in edit mode. The first call finds no previous sticker.
     */
    public final void setActiveSticker(StickerViewEdit stickerEdit) {
        if (currentSticker != null)
            currentSticker.setInEdit(false);
        currentSticker = stickerEdit;
        currentSticker.setInEdit(true);
    }


    @Override
    public void onStickerSelected(InputStream inputStream) {

        final StickerViewEdit stickerEdit = new StickerViewEdit(this);


        try {
            final Bitmap bmp = BitmapFactory.decodeStream(inputStream);

            stickerEdit.setBitmap(bmp);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            rlMain.addView(stickerEdit, params);


            final ViewBitmapHolder holder = new ViewBitmapHolder(stickerEdit, bmp);

            setActiveSticker(stickerEdit);


            stickerEdit.setOperationListener(new StickerViewEdit.OperationListener() {

                @Override
                public void onDelete() {
                    rlMain.removeView(holder.view);
                }

                @Override
                public void onRefresh(StickerViewEdit stickerViewEdit) {


                    rlMain.removeView(holder.view);

                    rlMain.addView(stickerViewEdit, params);
                }

                @Override
                public void onSelect(StickerViewEdit stickerViewEdit) { // bind with Sticker
                    currentSticker.setInEdit(false);
                    currentSticker = stickerViewEdit;
                    currentSticker.setInEdit(true);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears all eight tabs and then selects the given one, so the order of these calls does not
     * matter.
     */
    public final void selectTab(LinearLayout linearLayout) {

        txtFrame.setSelected(false);
        txtChangePhoto.setSelected(false);
        txtSplash.setSelected(false);
        txtFilter.setSelected(false);
        txtSticker.setSelected(false);
        txtStatus.setSelected(false);
        txtFlip.setSelected(false);
        txtRotate.setSelected(false);
        linearLayout.setSelected(true);
    }


    @Override
    public void onFrameClick(MoreFrame frameItem) {

        GlideApp.with(this).asBitmap().load(frameItem.imgUrl).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                ivFrame.setImageBitmap(resource);
                return false;
            }
        }).into(ivFrame);


    }
}
