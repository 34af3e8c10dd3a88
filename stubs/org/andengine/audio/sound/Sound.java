// Part of the stand-in for the AndEngine engine (see README): counts its plays; makes no sound.
package org.andengine.audio.sound;

public class Sound {
	private int mPlayCount;

	public void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
