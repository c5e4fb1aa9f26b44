/*
 * A TextView that works like NameViewWithEmoji, except that its setText calls
 * Utils.getTextWithEmoji with the flag false. Reading goes through Utils.transTextWithEmoji on the
 * current text.
 */
package com.talvorix.thesocialmovie.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvorix.thesocialmovie.utils.Utils;

public class TextViewWithEmoji extends TextView {

    public TextViewWithEmoji(Context context) {
        super(context);
    }

    public TextViewWithEmoji(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewWithEmoji(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * toString turns the displayed text into a plain String, so any spans are dropped before the
     * text reaches Utils.
     */
    public String getTextWithEmoji(Context context) {
        String str = super.getText().toString();

        return Utils.transTextWithEmoji(context, str);
    }

    public void setText(Context context, CharSequence text) {
        // A null or empty text leaves the current text unchanged rather than clearing it.
        if (text != null && !text.toString().equals(""))
        {
            String str = text.toString();

            super.setText(Utils.getTextWithEmoji(context, str, false), BufferType.NORMAL);
        }
    }

}
