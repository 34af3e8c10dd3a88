// Part of the stand-in for the AndEngine engine (see README): a change over time, run on the update clock.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Returns the part of the elapsed time that this modifier used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
