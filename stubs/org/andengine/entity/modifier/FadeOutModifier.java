// Part of the stand-in for the AndEngine engine (see README): takes an entity's alpha from 1 to 0.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeOutModifier extends EntityModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		pItem.setAlpha(1 - pPercentageDone);
	}
}
