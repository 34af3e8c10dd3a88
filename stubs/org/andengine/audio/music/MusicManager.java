// Part of the stand-in for the AndEngine engine (see README): a type only; no sound is made.
package org.andengine.audio.music;

public class MusicManager {
}
