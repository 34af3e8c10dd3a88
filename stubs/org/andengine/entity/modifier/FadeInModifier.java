// Part of the stand-in for the AndEngine engine (see README): takes an entity's alpha from 0 to 1.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeInModifier extends EntityModifier {
	public FadeInModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		pItem.setAlpha(pPercentageDone);
	}
}
