/*
 * A text view that, when inflated from XML outside the layout editor, swaps its typeface for a
 * font file from the app assets named by a custom typeface attribute. Both XML constructors run
 * initTypeface after super. The one-argument constructor forwards null attributes, so views made
 * in code keep the inherited typeface.
 */
package com.live.onsat.ui.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.live.onsat.R;

public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context) {
        this(context, null);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isInEditMode is true in the layout preview, and skipping there keeps asset font loading
        // out of the editor.
        if (!isInEditMode()) {
            initTypeface(context, attrs);
        }
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initTypeface(context, attrs);
        }
    }

    /**
     * Public, so callers can apply the attribute again; with null attributes it changes nothing.
     */
    public void initTypeface(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
            // The value is a file name under assets/font/, so "x.ttf" loads "font/x.ttf". Without
            // it the inherited typeface stays.
            if (a.hasValue(R.styleable.RobotoTextView_typeface)) {
                String fontName = a.getString(R.styleable.RobotoTextView_typeface);
                Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), String.format("font/%s", fontName));
                setTypeface(myTypeface);
            }
            // The typed array is recycled whether or not the typeface attribute was present.
            a.recycle();
        }
    }
}
