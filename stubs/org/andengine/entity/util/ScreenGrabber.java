// Part of the stand-in for the AndEngine engine (see README): answers a grab on the next update with a blank Bitmap of the asked size.
package org.andengine.entity.util;

import android.graphics.Bitmap;

import org.andengine.entity.Entity;

public class ScreenGrabber extends Entity {
	private int mGrabWidth;
	private int mGrabHeight;
	private IScreenGrabberCallback mScreenGrabCallback;

	public void grab(final int pGrabX, final int pGrabY, final int pGrabWidth, final int pGrabHeight, final IScreenGrabberCallback pScreenGrabCallback) {
		this.mGrabWidth = pGrabWidth;
		this.mGrabHeight = pGrabHeight;
		this.mScreenGrabCallback = pScreenGrabCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final IScreenGrabberCallback screenGrabCallback = this.mScreenGrabCallback;
		if (screenGrabCallback != null) {
			this.mScreenGrabCallback = null;
			screenGrabCallback.onScreenGrabbed(Bitmap.createBitmap(this.mGrabWidth, this.mGrabHeight, Bitmap.Config.ARGB_8888));
		}
	}

	public interface IScreenGrabberCallback {
		void onScreenGrabbed(Bitmap pBitmap);

		void onScreenGrabFailed(Exception pException);
	}
}
