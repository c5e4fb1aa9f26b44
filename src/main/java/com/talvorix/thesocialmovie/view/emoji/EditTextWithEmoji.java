/*
 * An EditText whose text passes through Utils helpers both ways: getTextWithEmoji hands the
 * current text to Utils.transTextWithEmoji, and the two-argument setText stores what
 * Utils.getTextWithEmoji returns, with the flag false.
 */
package com.talvorix.thesocialmovie.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.talvorix.thesocialmovie.utils.Utils;

public class EditTextWithEmoji extends EditText {

    public EditTextWithEmoji(Context context) {
        super(context);
    }

    public EditTextWithEmoji(Context context, AttributeSet attrs) {
        // Uses the platform editTextStyle as the default style, so instances inflated from XML are
        // styled like a stock EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithEmoji(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getTextWithEmoji(Context context) {
        String str = super.getText().toString();

        return Utils.transTextWithEmoji(context, str);
    }

    /**
     * A null text throws a NullPointerException from toString, and an empty one is still passed to
     * Utils.
     */
    public void setText(Context context, CharSequence text) {
        String str = text.toString();

        super.setText(Utils.getTextWithEmoji(context, str, false), TextView.BufferType.NORMAL);
    }

}
