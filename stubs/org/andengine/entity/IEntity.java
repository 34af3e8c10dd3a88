// Part of the stand-in for the AndEngine engine (see README): what the game and the modifiers call on any entity.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
	void setPosition(float pX, float pY);

	float getScaleX();

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	void attachChild(IEntity pEntity);

	void registerEntityModifier(IEntityModifier pEntityModifier);
}
