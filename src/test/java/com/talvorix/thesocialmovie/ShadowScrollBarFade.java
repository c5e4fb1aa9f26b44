package com.talvorix.thesocialmovie;

import android.graphics.Interpolator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's default graphics leave Interpolator's native part empty: its answer is "still
 * running" forever, so a scroll bar that starts to fade (about a second after its window shows)
 * asks for frame after frame, and an idle that gets there never ends. Here a fade is over at once.
 */
@Implements(Interpolator.class)
public class ShadowScrollBarFade {

	@Implementation
	protected static int nativeTimeToValues(long instance, int msec, float[] values) {
		return Interpolator.Result.FREEZE_END.ordinal();
	}
}
