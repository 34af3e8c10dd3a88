// Part of the stand-in for the AndEngine engine (see README): restarts its modifier for the given number of passes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mEntityModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
		super(0, null);
		this.mEntityModifier = pEntityModifier;
		this.mLoopCount = pLoopCount;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (this.mLoop < this.mLoopCount) {
			used += this.mEntityModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (!this.mEntityModifier.isFinished()) {
				break;
			}
			this.mLoop++;
			if (this.mLoop < this.mLoopCount) {
				this.mEntityModifier.reset();
			}
		}
		return used;
	}

	@Override
	protected boolean isManagedFinished() {
		return this.mLoop >= this.mLoopCount;
	}
}
