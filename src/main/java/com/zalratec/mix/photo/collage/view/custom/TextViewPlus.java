/*
 * An AppCompatTextView that adds no behaviour of its own: both constructors only pass their
 * arguments to the superclass, so it is styled and laid out like its parent.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The title text of the editors' top bars.
 */
public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
