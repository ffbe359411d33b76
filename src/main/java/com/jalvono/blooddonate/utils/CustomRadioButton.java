/*
 * A RadioButton whose typeface follows the customFont fontName attribute from its layout. After
 * the superclass constructor runs, each constructor that has an AttributeSet calls parseAttribute.
 * That method turns 0, 1 or 2 into the Bold, Light or Regular RobotoSlab font obtained from
 * FontCache.
 */
package com.jalvono.blooddonate.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.jalvono.blooddonate.R;

public class CustomRadioButton extends RadioButton {
    public static final int RobotoSlab_Bold = 0;
    public static final int RobotoSlab_Light = 1;
    public static final int RobotoSlab_Regular = 2;

    /**
     * Without an AttributeSet, parseAttribute is skipped and the standard typeface remains.
     */
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttribute(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttribute(context, attrs);
    }

    @TargetApi(21)
    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttribute(context, attrs);
    }

    private void parseAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customFont);
        // An absent attribute means Bold.
        int index = typedArray.getInt(R.styleable.customFont_fontName, RobotoSlab_Bold);
        // Both 0 and any unlisted number give the Bold font; only 1 and 2 choose differently.
        switch (index) {
            case RobotoSlab_Bold:
                setTypeface(FontCache.getTypeface(context, "RobotoSlab-Bold.ttf"));
                break;
            case RobotoSlab_Light:
                setTypeface(FontCache.getTypeface(context, "RobotoSlab-Light.ttf"));
                break;
            case RobotoSlab_Regular:
                setTypeface(FontCache.getTypeface(context, "RobotoSlab-Regular.ttf"));
                break;
            default:
                setTypeface(FontCache.getTypeface(context, "RobotoSlab-Bold.ttf"));
                break;
        }
        // The TypedArray is released here once the single value has been read.
        typedArray.recycle();
    }
}
