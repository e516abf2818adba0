/*
 * Lets the user type a line of text, style it with font, colour, opacity, shadow and size
 * controls, then render it to a PNG and return that file's path to the caller. Typing goes into an
 * EditText whose text is copied on every change into a separate TextView. Every style change is
 * applied to both views, and only the TextView is drawn into the saved bitmap. A segmented bar
 * switches between keyboard, font, colour and shadow panels. Font choices arrive as Integer events
 * on the default EventBus, which the activity listens to only between onStart and onStop.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.editor.core.ui.adapter.FontPagerAdapter;
import app.ads.BitmapUtils;
import app.ads.TemplateLayouts;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.custom.SegmentedView;

import java.io.File;
import java.io.FileOutputStream;

import l.a.a.e;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextActivity extends BaseActivity implements
        SegmentedView.OnSegmentSelectListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.edt_content)
    public EditText mTextContent;
    @BindView(R.id.txt_content)
    public TextView txtContent;

    @BindView(R.id.segmentViewText)
    public SegmentedView mSegmentedView;
    @BindView(R.id.text_menu_font_view)
    public View mFontView;
    @BindView(R.id.text_menu_color_view)
    public View mColorView;
    @BindView(R.id.text_menu_shadow_view)
    public View mShadowView;
    @BindView(R.id.ivKeyboard)
    public ImageButton ivKeyboard;
    @BindView(R.id.ivFontStyle)
    public ImageButton ivFontStyle;
    @BindView(R.id.ivColor)
    public ImageButton ivColor;
    @BindView(R.id.ivShadow)
    public ImageButton ivShadow;
    @BindView(R.id.text_seek_bar_color)
    public SeekBar mSeekbarTextColor;
    @BindView(R.id.text_seek_bar_color_temp)
    public SeekBar mSeekbarColorTemp;
    @BindView(R.id.text_seek_bar_color_opacity)
    public SeekBar mSeekbarLight;
    @BindView(R.id.text_seek_bar_shadow_color)
    public SeekBar mSeekbarShadowColor;
    @BindView(R.id.text_seek_bar_shadow_color_temp)
    public SeekBar mSeekbarShadowTemp;
    @BindView(R.id.text_seek_bar_shadow_offset)
    public SeekBar mSeekbarShadowOffset;
    @BindView(R.id.text_seek_bar_size)
    public SeekBar mSeekBarTextSize;
    @BindView(R.id.text_font_view_pager)
    public ViewPager mViewPagerFont;
    @BindView(R.id.circleIndicator)
    public CircleIndicator mCircleIndicator;

    /**
     * Absolute path of the PNG written by saveBitmap; null until a write succeeds, and sent back
     * as the result extra.
     */
    public String savedImagePath;
    /**
     * Base text colour from the palette, kept apart so the opacity bar can rebuild an alpha
     * variant from its red, green and blue channels.
     */
    public int textColor;
    /**
     * Palette colour for the shadow; it only reaches the views the next time the shadow offset bar
     * moves.
     */
    public int shadowColor;

    /**
     * Leaves without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @OnClick
    public void backText() {
        hideKeyboard();
        finish();
    }

    /**
     * Renders the mirror TextView into a bitmap, saves it, and returns the file path under
     * "key_text"; the result is RESULT_OK only when saving produced a path.
     */
    @OnClick
    public void doneText() {
        hideKeyboard();
        String textContent = txtContent.getText().toString().trim();
        // The text is trimmed first, so text made only of whitespace is refused and the activity
        // stays open.
        if (TextUtils.isEmpty(textContent)) {
            e.c(this, getResources().getString(R.string.msg_text_failed), Toast.LENGTH_SHORT).show();
        } else {
            // The view must already be laid out, because createBitmap rejects a zero width or
            // height; ARGB_8888 keeps the transparent area around the glyphs.
            Bitmap bitmap = Bitmap.createBitmap(txtContent.getWidth(), txtContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            txtContent.draw(canvas);
            saveBitmap(bitmap);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("key_text", savedImagePath);
            // If the write threw, savedImagePath is still null, and the caller gets
            // RESULT_CANCELED with an intent whose extra is null.
            setResult(savedImagePath != null ? RESULT_OK : RESULT_CANCELED, returnIntent);
            finish();
        }
    }

    /**
     * Passes the bitmap through BitmapUtils.cropToContent and writes it as a PNG into a MY_TEXT
     * folder at the root of external storage, named TEXT_ plus the current time in milliseconds;
     * any failure is shown in a toast.
     */
    public final void saveBitmap(Bitmap bmp) {
        bmp = BitmapUtils.cropToContent(bmp);
        File file = new File(Environment.getExternalStorageDirectory()
                .toString() + "/MY_TEXT/");
        // mkdirs returns false when the folder already exists, and its result is ignored either
        // way.
        file.mkdirs();
        File pictureFile = new File(file, "TEXT_" + System.currentTimeMillis() + ".png");
        // A name built from a millisecond timestamp seldom collides, but a file already holding
        // that name is removed before the write.
        if (pictureFile.exists()) {
            pictureFile.delete();
        }

        try (FileOutputStream out = new FileOutputStream(pictureFile)) {
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // The path is set only after compress and flush return, so a thrown write leaves the
            // field unchanged.
            savedImagePath = pictureFile.getPath();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each index from 0 to 3 marks exactly one button selected and shows at most one panel: 0 is
     * the keyboard with every panel hidden, 1 fonts, 2 colour, 3 shadow. Any other index changes
     * nothing.
     */
    @Override
    public void onSegmentSelected(int selected) {
        switch (selected) {
            case 0:
                showKeyboard();
                ivKeyboard.setSelected(true);
                ivFontStyle.setSelected(false);
                ivColor.setSelected(false);
                ivShadow.setSelected(false);

                mColorView.setVisibility(View.GONE);
                mFontView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.GONE);
                return;
            case 1:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivFontStyle.setSelected(true);
                ivColor.setSelected(false);
                ivShadow.setSelected(false);

                mColorView.setVisibility(View.GONE);
                mFontView.setVisibility(View.VISIBLE);
                mShadowView.setVisibility(View.GONE);
                // A new adapter is built and the indicator rebound every time the font tab is
                // chosen.
                FontPagerAdapter adapter = new FontPagerAdapter(this);
                mViewPagerFont.setAdapter(adapter);
                mCircleIndicator.setViewPager(mViewPagerFont);
                return;
            case 2:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivFontStyle.setSelected(false);
                ivColor.setSelected(true);
                ivShadow.setSelected(false);

                mColorView.setVisibility(View.VISIBLE);
                mFontView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.GONE);
                return;
            case 3:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivFontStyle.setSelected(false);
                ivColor.setSelected(false);
                ivShadow.setSelected(true);

                mColorView.setVisibility(View.GONE);
                mFontView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.VISIBLE);
                return;
            default:
                break;
        }
    }

    /**
     * Finishes directly; the keyboard is hidden later by onStop and onDestroy.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    /**
     * Runs on the main thread for any Integer posted on the default bus while the activity is
     * registered. The value indexes TemplateLayouts.fontFiles and the typeface is loaded from the
     * assets fonts folder, so an index outside the array throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFont(Integer position) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + TemplateLayouts.fontFiles[position]);
        mTextContent.setTypeface(typeface);
        txtContent.setTypeface(typeface);
    }

    /**
     * Dispatches on the bar's id. The colour bars index TemplateLayouts.colors, and their progress
     * stays in range because initData sets their max to colors.length - 1.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.text_seek_bar_color:
                mSeekbarTextColor.setThumb(TemplateLayouts.createThumbDrawable(getResources(), progress));
                // Sets the full palette colour on both views, which replaces any opacity applied
                // earlier until the opacity bar moves again.
                textColor = TemplateLayouts.colors[progress];
                mTextContent.setTextColor(textColor);
                txtContent.setTextColor(textColor);
                return;
            case R.id.text_seek_bar_color_temp:
                // Keeps the visible colour bar in step with the hidden one
                if (mSeekbarTextColor.getProgress() != progress) {
                    mSeekbarTextColor.setProgress(progress);
                    return;
                }
                return;
            case R.id.text_seek_bar_color_opacity:
                if (!TextUtils.isEmpty(mTextContent.getText().toString())) {
                    // Alpha is twice the progress: progress 100 gives alpha 200 over the RGB of
                    // textColor. Nothing changes while the edit box is empty.
                    int color = Color.argb(progress + progress, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
                    mTextContent.setTextColor(color);
                    txtContent.setTextColor(color);
                    return;
                }
                return;
            case R.id.text_seek_bar_shadow_offset:
                // Blur radius is a quarter of the progress, so the starting value 50 gives 12.5,
                // with the shadow shifted 6 pixels up and left in the current shadowColor.
                float radius = progress / 4f;
                mTextContent.setShadowLayer(radius, -6, -6, shadowColor);
                txtContent.setShadowLayer(radius, -6, -6, shadowColor);
                return;
            case R.id.text_seek_bar_shadow_color:
                mSeekbarShadowColor.setThumb(TemplateLayouts.createThumbDrawable(getResources(), progress));
                // Only records the colour; the visible shadow keeps its old colour until the
                // offset bar is moved.
                shadowColor = TemplateLayouts.colors[progress];
                return;
            case R.id.text_seek_bar_shadow_color_temp:
                // Mirrors the shadow colour bar the same way the text colour temp bar does, and
                // the inequality check avoids calling setProgress when the value already matches.
                if (mSeekbarShadowColor.getProgress() != progress) {
                    mSeekbarShadowColor.setProgress(progress);
                    return;
                }
                return;
            case R.id.text_seek_bar_size:
                // The one-argument setTextSize works in sp, so progress 30 means 30sp.
                mTextContent.setTextSize(progress);
                txtContent.setTextSize(progress);
                return;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Registers for font events before showing the keyboard; onStop unregisters, so registration
     * stays balanced across repeated start and stop cycles.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        showKeyboard();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        hideKeyboard();
    }

    /**
     * The layout returned here must contain every view id looked up in TextActivity_ViewBinding,
     * since each lookup there is required.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_add_text;
    }

    @Override
    public void initData() {
        // Copies the whole edited text into txtContent on every change, so the TextView that gets
        // drawn always matches what was typed.
        mTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtContent.setText(mTextContent.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSegmentedView.setSegmentedViewOnSelect(this);
        mSeekbarTextColor.setOnSeekBarChangeListener(this);
        mSeekbarColorTemp.setOnSeekBarChangeListener(this);
        mSeekbarLight.setOnSeekBarChangeListener(this);
        mSeekbarShadowColor.setOnSeekBarChangeListener(this);
        mSeekbarShadowTemp.setOnSeekBarChangeListener(this);
        mSeekbarShadowOffset.setOnSeekBarChangeListener(this);
        mSeekBarTextSize.setOnSeekBarChangeListener(this);
        // The colour bars and their temp bars share the palette range, so equal progress values
        // map to the same palette index; the temp bars get an empty thumb.
        mSeekbarTextColor.setMax(TemplateLayouts.colors.length - 1);
        mSeekbarTextColor.setThumb(TemplateLayouts.createThumbDrawable(getResources(), 0));
        mSeekbarColorTemp.setMax(TemplateLayouts.colors.length - 1);
        mSeekbarColorTemp.setThumb(getResources().getDrawable(R.drawable.empty_bg));
        mSeekbarShadowColor.setMax(TemplateLayouts.colors.length - 1);
        mSeekbarShadowColor.setThumb(TemplateLayouts.createThumbDrawable(getResources(), 0));
        mSeekbarShadowTemp.setMax(TemplateLayouts.colors.length - 1);
        mSeekbarShadowTemp.setThumb(getResources().getDrawable(R.drawable.empty_bg));
        // These calls come after the listeners are attached, so whenever a value differs from the
        // bar's current one they run onProgressChanged: opacity 100, shadow offset 50 (radius
        // 12.5) and size 30.
        mSeekbarLight.setProgress(100);
        mSeekbarShadowOffset.setProgress(50);
        mSeekBarTextSize.setProgress(30);
        mTextContent.setTextColor(Color.WHITE);
        txtContent.setTextColor(Color.WHITE);
    }

    /**
     * Focuses the edit box and asks the window to show the soft keyboard when it opens.
     */
    @Override
    public void initViews() {
        mTextContent.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Hiding needs the focused view's window token, so nothing happens when no view has focus.
     */
    public final void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Toggles the keyboard rather than only opening it, so calling this while the keyboard is
     * already up can hide it.
     */
    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
