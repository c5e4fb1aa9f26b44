/*
 * A full-screen loading overlay with a spinning progress wheel, a label with jumping dots, and a
 * bitmap background. showState(LOADING) starts the wheel and the dots and makes the overlay
 * visible. showState(FINISH) stops both, hides the overlay with GONE and clears the bitmap cache.
 * The label text from before the dots were added is kept in dotsBase, so a repeated LOADING can
 * restore it before building new dots.
 */
package com.talvorix.thesocialmovie.view.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.JumpingBeans.JumpingBeans;
import com.talvorix.thesocialmovie.view.SweetAlert.ProgressWheel;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class LoadingView extends BaseView {

    public static final int FINISH = 0;

    public static final int LOADING = 1;

    private RelativeLayout layout_loading;

    private RelativeLayout layout;

    private ProgressWheel progressBar;

    private TextView tv;

    /**
     * Cache handed to PicUtil.setImage when the background is loaded, and cleared on FINISH.
     */
    private HashMap<String, SoftReference<Bitmap>> caches;

    private JumpingBeans jumpingBeans;

    /**
     * The label text from before the jumping dots were appended, used to undo the dots on the next
     * LOADING.
     */
    private String dotsBase;

    public LoadingView(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Inflation must come before the findViewById lookups below, because they search the child
        // that setContentView adds.
        setContentView(R.layout.loadingview);
        layout_loading = (RelativeLayout) findViewById(R.id.layout_loading);
        layout = (RelativeLayout) findViewById(R.id.layout);
        progressBar = (ProgressWheel) findViewById(R.id.progressBar);
        tv = (TextView) findViewById(R.id.tv);

        caches = new HashMap<String, SoftReference<Bitmap>>();
        layout_loading
                .setBackgroundDrawable(new BitmapDrawable(PicUtil.setImage(context, caches, R.drawable.bg_loading)));

        // Swallow clicks so they don't reach views underneath the overlay
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setText(String s) {
        tv.setText(s);
    }

    /**
     * Other state values are ignored. FINISH before any LOADING has no dots animation to stop.
     */
    public void showState(int state, String args) {
        switch (state) {
            case FINISH:
                progressBar.stopSpinning();
                if (jumpingBeans != null) {
                    jumpingBeans.stopJumping();
                }
                LoadingView.this.setVisibility(View.GONE);
                caches.clear();
                break;
            case LOADING:
                // Each LOADING call stops the previous instance and puts its label back before
                // building a new one.
                if (jumpingBeans != null) {
                    jumpingBeans.stopJumping();
                    // The text is restored only when it is exactly the base plus three dots. For
                    // example, with base "Loading" the text "Loading..." becomes "Loading". A
                    // label changed through setText in the meantime is kept as it is.
                    if (tv.getText().toString().equals(dotsBase + "...")) {
                        tv.setText(dotsBase);
                    }
                }
                // Saved before the dots are attached, so it holds the label without the dots that
                // the next LOADING compares against.
                dotsBase = tv.getText().toString();
                jumpingBeans = new JumpingBeans.Builder().appendJumpingDots(tv).build();
                progressBar.spin();
                this.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
