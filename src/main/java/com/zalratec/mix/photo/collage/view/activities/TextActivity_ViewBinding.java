/*
 * Connects the fields of TextActivity to the views of its layout and routes two buttons to its
 * click handlers, then undoes all of this on unbind. The constructor looks up each view by id
 * inside the given source view, checks its type, and stores it in the matching field of the
 * activity. unbind clears those fields and detaches the click listeners, and it may be called only
 * once.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.custom.SegmentedView;

import me.relex.circleindicator.CircleIndicator;

public class TextActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  public TextActivity target;

  /**
   * Held so that unbind can remove the click listener from the back button.
   */
  public View backTextView;

  public View doneTextView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws at once with the
   * field name in the message, instead of leaving a null field.
   */
  public TextActivity_ViewBinding(TextActivity target, View source) {
    this.target = target;

    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mTextContent'", EditText.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.mSegmentedView = Utils.findRequiredViewAsType(source, R.id.segmentViewText, "field 'mSegmentedView'", SegmentedView.class);
    target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.ivKeyboard, "field 'ivKeyboard'", ImageButton.class);
    target.ivFontStyle = Utils.findRequiredViewAsType(source, R.id.ivFontStyle, "field 'ivFontStyle'", ImageButton.class);
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.ivColor, "field 'ivColor'", ImageButton.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageButton.class);
    target.mFontView = Utils.findRequiredView(source, R.id.text_menu_font_view, "field 'mFontView'");
    target.mColorView = Utils.findRequiredView(source, R.id.text_menu_color_view, "field 'mColorView'");
    target.mShadowView = Utils.findRequiredView(source, R.id.text_menu_shadow_view, "field 'mShadowView'");
    target.mSeekbarTextColor = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_color, "field 'mSeekbarTextColor'", SeekBar.class);
    target.mSeekbarColorTemp = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_color_temp, "field 'mSeekbarColorTemp'", SeekBar.class);
    target.mSeekbarLight = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_color_opacity, "field 'mSeekbarLight'", SeekBar.class);
    target.mSeekbarShadowColor = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_shadow_color, "field 'mSeekbarShadowColor'", SeekBar.class);
    target.mSeekbarShadowTemp = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_shadow_color_temp, "field 'mSeekbarShadowTemp'", SeekBar.class);
    target.mSeekbarShadowOffset = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_shadow_offset, "field 'mSeekbarShadowOffset'", SeekBar.class);
    target.mViewPagerFont = Utils.findRequiredViewAsType(source, R.id.text_font_view_pager, "field 'mViewPagerFont'", ViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.mSeekBarTextSize = Utils.findRequiredViewAsType(source, R.id.text_seek_bar_size, "field 'mSeekBarTextSize'", SeekBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBackText, "method 'backText'");
    backTextView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap on back runs backText only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backText();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDone, "method 'doneText'");
    doneTextView = view;
    // The same debounce on done keeps a double tap from running doneText twice, which would render
    // and save the text twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doneText();
      }
    });
  }

  /**
   * Clears target first, so a repeated call fails with IllegalStateException instead of working on
   * fields that were already cleared. The view fields are then set to null so the activity keeps
   * no references to the old views.
   */
  @Override
  public void unbind() {
    TextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextContent = null;
    target.txtContent = null;
    target.mSegmentedView = null;
    target.ivKeyboard = null;
    target.ivFontStyle = null;
    target.ivColor = null;
    target.ivShadow = null;
    target.mFontView = null;
    target.mColorView = null;
    target.mShadowView = null;
    target.mSeekbarTextColor = null;
    target.mSeekbarColorTemp = null;
    target.mSeekbarLight = null;
    target.mSeekbarShadowColor = null;
    target.mSeekbarShadowTemp = null;
    target.mSeekbarShadowOffset = null;
    target.mViewPagerFont = null;
    target.mCircleIndicator = null;
    target.mSeekBarTextSize = null;

    // The listeners are detached before the stored views are dropped; otherwise the buttons would
    // still call into the activity.
    backTextView.setOnClickListener(null);
    backTextView = null;
    doneTextView.setOnClickListener(null);
    doneTextView = null;
  }
}
