// Part of the stand-in for the AndEngine engine (see README): tells its listener of the start and the end, and spans a value over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener) {
		this.mDuration = pDuration;
		this.mListener = pListener;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mListener != null) {
				this.mListener.onModifierStarted(this, pItem);
			}
		}
		final float used = this.onManagedUpdate(pSecondsElapsed, pItem);
		if (this.isManagedFinished()) {
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	/** Spans the value: sets it at the part of the duration reached and returns the time used. */
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float remaining = this.mDuration - this.mSecondsElapsed;
		final float used = Math.min(pSecondsElapsed, remaining);
		this.mSecondsElapsed = pSecondsElapsed >= remaining ? this.mDuration : this.mSecondsElapsed + pSecondsElapsed;
		this.onSetValue(pItem, this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration);
		return used;
	}

	protected boolean isManagedFinished() {
		return this.mSecondsElapsed >= this.mDuration;
	}

	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
	}

	protected static float span(final float pFrom, final float pTo, final float pPercentageDone) {
		return pFrom + (pTo - pFrom) * pPercentageDone;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}
}
