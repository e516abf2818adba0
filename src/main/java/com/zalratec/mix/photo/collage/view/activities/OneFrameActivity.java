/*
 * Edits a single photo inside one decorative frame. The frame bitmap in ivFrame comes from the
 * list passed in the launching intent, and the gallery photo the user picks becomes editBitmap.
 * Horizontal lists, an event-bus subscription and a sticker fragment then apply frames, filters,
 * overlays and stickers on top. Filters and overlays always render from editBitmap into ivEditor,
 * while flip and rotate transform whatever ivEditor currently shows. Text and picture stickers are
 * StickerViewEdit views stacked in rlMain, and the static selectedSticker holds the one in edit
 * mode. Saving draws all of rlMain into one bitmap and hands it to ImageSaver.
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
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalratec.mix.photo.collage.model.PhotoFrame;
import com.zalratec.mix.photo.collage.view.adapter.FilterAdapter;
import com.zalratec.mix.photo.collage.view.adapter.IFrameAdapter;
import com.zalratec.mix.photo.collage.view.adapter.OverlayAdapter;
import com.zalratec.mix.photo.collage.view.custom.StickerViewEdit;
import com.zalratec.mix.photo.collage.view.fragments.StickerFragment;

import app.ads.BitmapUtils;
import lib.photo.editor.util.FilterConfig;
import lib.photo.editor.util.FilterFactory;
import app.ads.ImageSizeUtil;
import app.ads.TemplateLayouts;
import lib.photo.editor.media.filter.gpu.ImageFilter;
import lib.photo.editor.media.filter.gpu.BitmapInputFilter;
import lib.photo.editor.media.filter.gpu.FilterProcessor;
import lib.photo.editor.media.filter.gpu.OverlayFilter;
import app.image.ImageSaver;
import app.listener.ProgressListener;
import app.model.ViewBitmapHolder;
import app.photo.editor.view.touch.ImageTouchListener;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OneFrameActivity  extends AppCompatActivity implements ProgressListener,
        IFrameAdapter.OnFrameClickListener, StickerFragment.StickerListener{

    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.ivEditor) public ImageView ivEditor;
    @BindView(R.id.ivFrame) public ImageView ivFrame;
    @BindView(R.id.ivAdd) public ImageView ivAdd;
    @BindView(R.id.txtFrame) public LinearLayout txtFrame;
    @BindView(R.id.txtChangePhoto) public LinearLayout txtChangePhoto;
    @BindView(R.id.txtSplash) public LinearLayout txtSplash;
    @BindView(R.id.txtFilter) public LinearLayout txtFilter;
    @BindView(R.id.txtSticker) public LinearLayout txtSticker;
    @BindView(R.id.txtStatus) public LinearLayout txtStatus;
    @BindView(R.id.txtFlip) public LinearLayout txtFlip;
    @BindView(R.id.txtRotate) public LinearLayout txtRotate;
    @BindView(R.id.rv_frame) public RecyclerView rvFrame;
    @BindView(R.id.rv_filter) public RecyclerView rvFilter;
    @BindView(R.id.rlMain) public RelativeLayout rlMain;
    @BindView(R.id.rv_sticker) public RecyclerView rvSticker;
    @BindView(R.id.rv_overlay) public RecyclerView rvOverlay;
    @BindView(R.id.btnAdd1) public ImageButton btnAdd1;

    /**
     * Whole frame list from the intent extra "n_frame". initFrame replaces this empty list with
     * the extra, and framePosition indexes into it.
     */
    public List<PhotoFrame> frames = new ArrayList<>();
    /**
     * Holds only frames whose getType() is 1. This is the list shown by the frame picker, so
     * onFrameClick positions index here, not into frames.
     */
    public List<PhotoFrame> filteredFrames = new ArrayList<>();
    /**
     * Static, so every instance of this screen shares it. It holds the one sticker currently in
     * edit mode, or null before the first sticker is added and after onDestroy.
     */
    public static StickerViewEdit selectedSticker;
    public int framePosition;
    /**
     * The picked photo after the orientation fix and scaleToFit. It stays null until a pick
     * succeeds, and saving and most tools refuse to run while it is null; filters and overlays
     * read it as their input.
     */
    public Bitmap editBitmap;
    /**
     * Resource id of the current overlay. overlayEvent sets it and createFilter reads it, so it
     * must be assigned before createFilter is called.
     */
    public int overlayResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_one);
        // Must run before initFrame, which uses ivFrame and mToolbar.
        ButterKnife.bind(this);

        initFrame();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not run; back only opens the exit
        // dialog.
        confirmExit();
    }

    public final void initFrame(){
        // Runs before any filter list exists, since onProgress later reads FilterConfig.filterSet.
        FilterConfig.init();
        setupToolbar();

        Intent intent = getIntent();
        if (intent != null) {
            frames = intent.getParcelableArrayListExtra("n_frame");
            framePosition = intent.getIntExtra("n_position", 0);
            // Example: frames with types 1, 2, 1 leave the first and third in filteredFrames.
            for(PhotoFrame photoFrame:frames){
                if(photoFrame.getType() == 1){
                    filteredFrames.add(photoFrame);
                }
            }
        }

        // framePosition indexes the unfiltered frames list, so the starting frame may have a type
        // other than 1.
        Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), frames.get(framePosition).getResourceId());
        ivFrame.setImageBitmap(frameBitmap);
    }

    public final void setupToolbar(){
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow shares the exit dialog with the back button.
        if(item.getItemId()==android.R.id.home){
            confirmExit();
        }else if (item.getItemId() == R.id.action_save){
            if (editBitmap != null){
                Bitmap resultBitmap = captureLayout();
                new ImageSaver(OneFrameActivity.this, resultBitmap).execute();

            }else {
                Toast.makeText(this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters the same object.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because of this, overlay events posted while the screen is stopped are not delivered to
        // overlayEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static sticker would otherwise keep this finished screen and its views alive.
        selectedSticker = null;
    }

    /**
     * Runs on the main thread because it sets ivEditor's bitmap. The subscription is matched on
     * the Integer parameter type, so any Integer posted on the default bus while this screen is
     * registered lands here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overlayEvent(Integer pos){
        // Set first because createFilter decodes overlayResId. A pos outside
        // TemplateLayouts.overlays throws ArrayIndexOutOfBoundsException.
        overlayResId = TemplateLayouts.overlays[pos];
        ImageFilter filter = createFilter(this, OverlayFilter.class);
        FilterProcessor processor = new FilterProcessor(this);
        processor.setFilter(filter);
        // Because the input is editBitmap and not ivEditor's current image, a new overlay replaces
        // the previous one instead of adding to it. A flip or rotation on screen is also not
        // carried into the result.
        Bitmap output = processor.process(editBitmap);
        ivEditor.setImageBitmap(output);
    }
    /**
     * progressValue is used as an index into FilterConfig.filterSet.filterTypes. Like overlays,
     * the filter starts from editBitmap.
     */
    @Override public void onProgress(int progressValue) {
        ImageFilter filter = FilterFactory.create(this, FilterConfig.filterSet.filterTypes.get(progressValue));
        FilterProcessor processor = new FilterProcessor(this);
        processor.setFilter(filter);
        Bitmap output = processor.process(editBitmap);
        // Replaces what ivEditor shows, so a second filter replaces the first rather than stacking
        // on it.
        ivEditor.setImageBitmap(output);
    }

    @Override
    public void onFrameClick(int pos) {

        // pos is a position in filteredFrames, the list handed to IFrameAdapter in showFrameList.
        // Only ivFrame changes; editBitmap and the stickers stay as they are.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), filteredFrames.get(pos).getResourceId());
        ivFrame.setImageBitmap(bitmap);
    }

    /**
     * ivEditor is bound here but has no case below, so its taps fall to default and do nothing.
     */
    @OnClick({R.id.txtFrame, R.id.ivEditor, R.id.txtChangePhoto, R.id.txtSplash, R.id.txtFilter, R.id.txtSticker,
            R.id.txtStatus, R.id.txtFlip, R.id.txtRotate, R.id.btnAdd1})
    public void onItemClick(View view){
        switch (view.getId()){
            case R.id.txtFilter:

                // The filter, overlay and sticker tabs toggle: a second tap hides the open list,
                // and opening one needs editBitmap.
                if (rvFilter.isShown()){
                    rvFilter.setVisibility(RecyclerView.GONE);
                }else {
                    if (editBitmap != null){
                        selectTab(txtFilter);
                        showFilterList();
                    }else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.txtFrame:

                // Frames can be changed before any photo is picked, so unlike most tabs this one
                // does not check editBitmap.
                if (rvFrame.isShown()){
                    rvFrame.setVisibility(RecyclerView.GONE);
                } else {
                    selectTab(txtFrame);
                    showFrameList();
                }
                break;

            case R.id.btnAdd1:
                // Opens the picker without changing the selected tab.
                pickImage();
                break;

            case R.id.txtChangePhoto:
                // Hides the three horizontal lists before leaving for the gallery; rvSticker is
                // not touched.
                rvFrame.setVisibility(RecyclerView.GONE);
                rvFilter.setVisibility(RecyclerView.GONE);
                rvOverlay.setVisibility(RecyclerView.GONE);
                selectTab(txtChangePhoto);
                pickImage();
                break;

            case R.id.txtFlip:
                if (editBitmap != null){
                    selectTab(txtFlip);
                    flipImage();
                }else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.txtRotate:
                if (editBitmap != null){
                    selectTab(txtRotate);
                    rotatePhoto();
                }else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.txtSplash:
                if (rvOverlay.isShown()){
                    rvOverlay.setVisibility(RecyclerView.GONE);
                }else {
                    if (editBitmap != null){
                        selectTab(txtSplash);
                        showOverlayList();
                    } else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.txtSticker:
                if (rvSticker.isShown()){
                    rvSticker.setVisibility(RecyclerView.GONE);
                }else {
                    if (editBitmap != null){
                        selectTab(txtSticker);
                        showStickerList();
                    }else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.txtStatus:
                rvFrame.setVisibility(RecyclerView.GONE);
                rvFilter.setVisibility(RecyclerView.GONE);
                rvOverlay.setVisibility(RecyclerView.GONE);
                // Status needs a photo, but the three lists are hidden even when it is refused.
                if (editBitmap != null){
                    selectTab(txtStatus);
                    Intent statusIntent = new Intent(this, TextActivity.class);
                    // Request code 480 routes the result to the text-sticker branch of
                    // onActivityResult.
                    startActivityForResult(statusIntent, 480);

                }else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    break;
        }
    }

    public final void showOverlayList(){
        // Each show method opens one list and hides the other two, so at most one of rvOverlay,
        // rvFrame and rvFilter is open at a time.
        rvOverlay.setVisibility(RecyclerView.VISIBLE);
        rvFrame.setVisibility(RecyclerView.GONE);
        rvFilter.setVisibility(RecyclerView.GONE);

        rvOverlay.setHasFixedSize(true);
        // A fresh layout manager and adapter are created on every opening, so the scroll position
        // is not kept between openings.
        rvOverlay.setLayoutManager(new LinearLayoutManager(OneFrameActivity.this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter<OverlayAdapter.OverlayoutHolder> adapter = new OverlayAdapter(this);
        rvOverlay.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Slides the list up from 50 pixels below its place to its final position over 300 ms.
        final TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 50.0F, 0.0F);
        animation.setDuration(300L);
        rvOverlay.startAnimation(animation);
    }

    public final void showStickerList(){
        rvFilter.setVisibility(RecyclerView.GONE);
        rvFrame.setVisibility(RecyclerView.GONE);
        rvOverlay.setVisibility(RecyclerView.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds StickerFragment over the R.id.main container. The activity implements
        // StickerFragment.StickerListener, whose onStickerSelected adds the chosen sticker.
        transaction.add(R.id.main, StickerFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void showFrameList() {
        rvFrame.setVisibility(RecyclerView.VISIBLE);
        rvFilter.setVisibility(RecyclerView.GONE);
        rvOverlay.setVisibility(RecyclerView.GONE);

        rvFrame.setHasFixedSize(true);
        rvFrame.setLayoutManager(new LinearLayoutManager(OneFrameActivity.this, LinearLayoutManager.HORIZONTAL, false));
        IFrameAdapter adapter = new IFrameAdapter(OneFrameActivity.this, filteredFrames);
        rvFrame.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Frame taps reach onFrameClick through this listener.
        adapter.setListener(this);
        final TranslateAnimation animation = new TranslateAnimation(0.0F,0.0F,50.0F,0.0F);
        animation.setDuration(300);
        rvFrame.startAnimation(animation);
    }

    public final void showFilterList() {
        rvFilter.setVisibility(RecyclerView.VISIBLE);
        rvFrame.setVisibility(RecyclerView.GONE);
        rvOverlay.setVisibility(RecyclerView.GONE);

        rvFilter.setHasFixedSize(true);
        rvFilter.setLayoutManager(new LinearLayoutManager(OneFrameActivity.this, LinearLayoutManager.HORIZONTAL, false));
        FilterAdapter filterAdapter = new FilterAdapter(OneFrameActivity.this);
        rvFilter.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        // Filter taps reach onProgress through this listener.
        filterAdapter.setListener(this);

        TranslateAnimation animation = new TranslateAnimation(0.0F,0.0F,50.0F,0.0F);
        animation.setDuration(300);
        rvFilter.startAnimation(animation);
    }



    public void pickImage(){
        Intent pictureActionIntent = new Intent(Intent.ACTION_PICK);
        // Request code 855 marks this pick for onActivityResult.
        pictureActionIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pictureActionIntent, 855);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results of either request are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 855) {

                // The placeholders are hidden as soon as the pick returns OK, even if data is null
                // or decoding fails; only a file that cannot be read shows them again.
                ivAdd.setVisibility(View.GONE);
                btnAdd1.setVisibility(View.GONE);

                if (data != null) {
                    // Turns the returned content URI into a file path, which is used both by
                    // decodeFile and for reading the orientation.
                    String filePath = ImageSizeUtil.getPath(this, data.getData());
                    try {
                        // applyOrientation gets the path as well as the bitmap. It declares
                        // IOException, the checked exception caught below.
                        Bitmap rotatedBitmap = BitmapUtils.applyOrientation(BitmapFactory.decodeFile(filePath), filePath);
                        // A null result leaves the earlier photo and editBitmap as they were.
                        if (rotatedBitmap != null) {
                            // Example: a 4000 x 3000 photo becomes 1028 x 771 before display.
                            editBitmap = scaleToFit(rotatedBitmap);
                            ivEditor.setImageBitmap(editBitmap);
                            ivEditor.setFocusableInTouchMode(true);
                            // The new touch listener replaces the one from any earlier pick on the
                            // same ivEditor.
                            ImageTouchListener imageTouchListener = new ImageTouchListener(this, ivEditor);
                            ivEditor.setOnTouchListener(imageTouchListener);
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
            }else if (requestCode == 480){
                StickerViewEdit stickerView = new StickerViewEdit(this);
                if (data != null){
                    try {
                        // TextActivity returns the path of an image file under "key_text".
                        String textPath = data.getStringExtra("key_text");
                        final Bitmap textBitmap = BitmapFactory.decodeFile(textPath);
                        stickerView.setBitmap(textBitmap);
                        // Both directions are MATCH_PARENT, so each sticker view covers
                        // rlMain.
                        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        rlMain.addView(stickerView,layoutParams);
                        // holder keeps the view that onDelete and onRefresh remove.
                        final ViewBitmapHolder holder = new ViewBitmapHolder(stickerView, textBitmap);
                        // Selecting before the listener is attached means selectedSticker is
                        // non-null when onSelect later runs.
                        selectSticker(stickerView);
                        stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
                            @Override
                            public void onDelete() {
                                rlMain.removeView(holder.view);
                            }

                            @Override
                            public void onRefresh(StickerViewEdit stickerView) {
                                // Removes this sticker's view and adds the view it is given,
                                // reusing the same full-size layout params.
                                rlMain.removeView(holder.view);
                                rlMain.addView(stickerView, layoutParams);
                            }

                            @Override
                            public void onSelect(StickerViewEdit stickerView) {
                                // The previously selected sticker leaves edit mode before the
                                // tapped one enters it, so a single sticker is in edit at a time.
                                selectedSticker.setInEdit(false);
                                selectedSticker = stickerView;
                                selectedSticker.setInEdit(true);
                            }
                        });
                        // The file is deleted only after decoding and setup succeed; if any
                        // earlier step throws, the catch skips the delete.
                        File file = new File(textPath);
                        file.delete();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    public final void selectSticker(StickerViewEdit stickerViewEdit) {
        // Null on the first sticker, hence the check. After that, exactly one sticker is in edit
        // mode.
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerViewEdit;
        selectedSticker.setInEdit(true);
    }

    public final void selectTab(LinearLayout tab){
        // Clears all eight tabs so only the passed one shows as selected; tab should be one of
        // them.
        txtFrame.setSelected(false);
        txtChangePhoto.setSelected(false);
        txtSplash.setSelected(false);
        txtFilter.setSelected(false);
        txtSticker.setSelected(false);
        txtStatus.setSelected(false);
        txtFlip.setSelected(false);
        txtRotate.setSelected(false);
        tab.setSelected(true);
    }

    // Scales so that the longer side becomes 1028, keeping the aspect ratio
    public final Bitmap scaleToFit(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int scaledHeight = 1028;
        int scaledWidth;
        // Square images take this branch, so 1000 x 1000 becomes 1028 x 1028. Integer division
        // truncates, e.g. 3000 * 1028 / 4000 = 771.
        if (width >= height) {
            scaledHeight = bitmap.getHeight() * 1028 / bitmap.getWidth();
            scaledWidth = 1028;
        } else {
            // Portrait: 3000 x 4000 gives width 3000 * 1028 / 4000 = 771 and height 1028. Smaller
            // images are scaled up the same way.
            scaledWidth = bitmap.getWidth() * 1028 / bitmap.getHeight();
        }

        // Passes the height first, then the width.
        return BitmapUtils.resize(bitmap, scaledHeight, scaledWidth);
    }

    public final void confirmExit(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancelable, so tapping outside or pressing back closes the dialog with the same effect
        // as No.
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.exit_frame));
        builder.setPositiveButton( getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(OneFrameActivity.this, FrameChooseActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                // FrameChooseActivity in the task, this one included. With none in the task, a new
                // one starts on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    public final void flipImage(){
        if (ivEditor != null){
            // Works on the image as displayed, so repeated flips and rotations compound. The cast
            // needs ivEditor to hold a BitmapDrawable, and onItemClick only calls this once
            // editBitmap is set.
            Bitmap originalBitmap = ((BitmapDrawable) ivEditor.getDrawable()).getBitmap();
            Bitmap invertBitmap = flipBitmap(originalBitmap);
            ivEditor.setImageBitmap(invertBitmap);
        } else {
            Toast.makeText(this, "choose photo to flip", Toast.LENGTH_SHORT).show();
        }
    }

    public final void rotatePhoto(){
        if (ivEditor != null){
            Matrix matrix = new Matrix();
            // Each call turns the image 90 degrees clockwise and swaps its sides, e.g. 1028 x 771
            // becomes 771 x 1028; four taps return to the start.
            matrix.postRotate(90);
            Bitmap originalBitmap = ((BitmapDrawable)ivEditor.getDrawable()).getBitmap();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(),
                    originalBitmap.getHeight(), true);
            Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            ivEditor.setImageBitmap(rotatedBitmap);
        } else {
            Toast.makeText(this, "choose photo to rotate", Toast.LENGTH_SHORT).show();
        }
    }

    public final Bitmap flipBitmap(Bitmap original){
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors left to right. createBitmap maps the result back into the
        // original bounds, so the size is unchanged.
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
    }

    public final ImageFilter createFilter(Context context, Class<? extends BitmapInputFilter> filterClass){
        try {
            // filterClass needs a public no-argument constructor for newInstance.
            BitmapInputFilter filterEffect = filterClass.newInstance();
            // The overlay resource is decoded afresh on each call and passed through withAlpha
            // with 127 before it is set on the filter.
            Bitmap overlayMap = BitmapUtils.withAlpha(BitmapFactory.decodeResource(context.getResources(),overlayResId), 127);
            filterEffect.setBitmap(overlayMap);
            return filterEffect;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public final Bitmap captureLayout(){
        // Bitmap.createBitmap throws for a zero width or height, so rlMain must already be laid
        // out. The bitmap has rlMain's on-screen size, not the photo's size.
        Bitmap mainBitmap = Bitmap.createBitmap(rlMain.getWidth(),rlMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mainBitmap);
        // Draws rlMain and its children, so the frame, the photo as shown and every sticker view
        // land in one image.
        rlMain.draw(canvas);
        return mainBitmap;
    }

    @Override
    public void onStickerSelected(InputStream inputStream) {
        // Same setup as the text sticker in onActivityResult, minus the temporary file.
        StickerViewEdit stickerView = new StickerViewEdit(this);
        try{
            final Bitmap stickerBitmap = BitmapFactory.decodeStream(inputStream);
            stickerView.setBitmap(stickerBitmap);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlMain.addView(stickerView,layoutParams);
            final ViewBitmapHolder holder = new ViewBitmapHolder(stickerView, stickerBitmap);
            selectSticker(stickerView);
            stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
                @Override
                public void onDelete() {
                    rlMain.removeView(holder.view);
                }

                @Override
                public void onRefresh(StickerViewEdit stickerView) {
                    rlMain.removeView(holder.view);
                    rlMain.addView(stickerView, layoutParams);
                }

                @Override
                public void onSelect(StickerViewEdit stickerView) {
                    selectedSticker.setInEdit(false);
                    selectedSticker = stickerView;
                    selectedSticker.setInEdit(true);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
