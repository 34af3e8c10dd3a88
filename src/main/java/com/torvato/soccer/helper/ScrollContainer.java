/*
 * Shows a vertical, flick-scrollable list of rows, each a background sprite carrying a flag tile
 * and a name, and lets the user pick one. Touches go from onAreaTouched to a ClickDetector and a
 * SurfaceScrollDetector. The scroll callbacks only turn finger movement into a smoothed speed in
 * accel, and a 120 Hz timer calling doSetPos is what actually moves the row wrapper, applying
 * friction and clamping it to the list's range. A click on a row stores its index in shared
 * preferences and locks the list, a per-frame handler dims the other rows, and a later click on a
 * row unlocks it.
 */
package com.torvato.soccer.helper;

import android.content.SharedPreferences;

import com.torvato.soccer.GameActivity;
import com.torvato.soccer.ResourcesManager;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class ScrollContainer extends Rectangle implements
		ScrollDetector.IScrollDetectorListener,
		ClickDetector.IClickDetectorListener {
	private static final int STATE_WAIT = 0;
	private static final int STATE_SCROLLING = 1;
	private static final int STATE_MOMENTUM = 2;
	private static final int STATE_DISABLE = 3;

	/**
	 * Read when the class loads, so GameActivity.mGameSettings must already be set before the
	 * first instance is built; otherwise edit() on the next line throws.
	 */
	public static SharedPreferences mGameSettings = GameActivity.mGameSettings;
	private SharedPreferences.Editor editor = mGameSettings.edit();
	public static final String TOUR_PLAYER_NUMBER = "player_num";
	/**
	 * Index of the row picked by the last locking click; that row stays at full alpha while the
	 * list is locked.
	 */
	private int numOfSelectedCountrs;
	private IEntity mWrapper;
	private int WRAPPER_HEIGHT;
	/**
	 * Scroll offset, which doSetPos clamps to [-WRAPPER_HEIGHT, 0] before using it; the wrapper is
	 * placed at its negation, so 0 shows the first rows and -WRAPPER_HEIGHT lifts the wrapper by
	 * the whole range.
	 */
	private float mCurrentY;

	private final String[] countryNames;
	private ArrayList<Sprite> rows;
	private SurfaceScrollDetector mScrollDetector;
	final ClickDetector mClickDetector;

	/**
	 * accel is the current speed in px per second; accel0 and accel1 hold the two previous values
	 * for the moving average in onScroll.
	 */
	private double accel, accel0, accel1;
	private long t0;
	private int mState = STATE_DISABLE;

	private VertexBufferObjectManager vbom;
	private Scene scene;
	private boolean align;
	private TimerHandler thandle;

	/**
	 * Per-tick multiplier on accel while gliding, so speed drops by 4% every 1/120 s.
	 */
	private static double FRICTION = 0.96f;
	private static final float MAX_ACCEL = 5000;
	/**
	 * Matches the timer rate, so accel / FREQ_D turns px per second into px per tick.
	 */
	private static final float FREQ_D = 120;

	public ScrollContainer(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObject, Scene mScene, String[] mData,boolean align) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObject);
		setColor(Color.TRANSPARENT);
		scene = mScene;
		countryNames = mData;
		vbom = pVertexBufferObject;
		this.align = align; // true = flag on the left with text after it, false = mirrored
		mScrollDetector = new SurfaceScrollDetector(this);
		mClickDetector = new ClickDetector(this);
		scene.registerTouchArea(this);
		
		// Drives all movement: the wrapper is moved only here, about 120 times per second, never
		// directly by the scroll callbacks.
		thandle = new TimerHandler(1 / 120f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				doSetPos();
			}
		});

		this.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			// Recomputes row alpha every frame: all rows are opaque while selectable, otherwise
			// every row but the chosen one is at half alpha. Any row not overlapping this
			// container is then dimmed as well, overriding the full alpha just set.
			@Override
			public void onUpdate(float pSecondsElapsed) {

				for (int i = 0; i < rows.size(); i++) {
					if (isTouchable) {
						for (int j = 0; j < rows.get(i).getChildCount(); j++) {
							rows.get(i).getChildByIndex(j).setAlpha(1f);
						}
						rows.get(i).setAlpha(1f);
					} else {
						if (i != numOfSelectedCountrs) {
							for (int j = 0; j < rows.get(i).getChildCount(); j++) {
								rows.get(i).getChildByIndex(j).setAlpha(.5f);
							}
							rows.get(i).setAlpha(.5f);
						}
					}
					if (collidesWith(rows.get(i))) {
						rows.get(i).setVisible(true);
					} else {
						for (int j = 0; j < rows.get(i).getChildCount(); j++) {
							rows.get(i).getChildByIndex(j).setAlpha(.5f);
						}
						rows.get(i).setAlpha(.5f);
					}
				}
			}
		});

		rows = new ArrayList<Sprite>();
		mWrapper = new Entity(0, 0);
		for (int i = 0; i < countryNames.length; i++) {
			// Rows are 50 px tall on a 60 px pitch, so they sit 10 px apart, the first centred 20
			// px below the container's top edge.
			Sprite r = new Sprite(getWidth() * 0.6f, this.getHeight() - i * 60
					- 20, ResourcesManager.getInstance().btn_bckground_region,
					vbom);
			r.setSize(getWidth() * 1.2f, 50);
			
			TiledSprite flag = new TiledSprite(0f, 0f,ResourcesManager.getInstance().flags_region, vbom); 
			Text t = new Text(0, 0, ResourcesManager.getInstance().font, ""+countryNames[i], vbom);
			// With align the row sits at 0.6 of the width, flag at its left edge and text 5 px to
			// its right; otherwise at 0.4 with flag and text mirrored against the right edge.
			if(align)
			{
				r.setPosition(getWidth() * 0.6f, this.getHeight() - i * 60
						- 20);
				t.setPosition(flag.getWidth()+5f + t.getWidth() / 2, r.getHeight() / 2);
				flag.setPosition(flag.getWidth() / 2, r.getHeight() / 2);
			}
			else 
			{
				r.setPosition(getWidth() * 0.4f, this.getHeight() - i * 60
						- 20);
				t.setPosition(r.getWidth() - flag.getWidth()-5f - t.getWidth() / 2, r.getHeight() / 2);
				flag.setPosition(r.getWidth() - flag.getWidth()/2, r.getHeight() / 2);
			}
			// The flag tile index equals the row index, so mData must be in the same order as the
			// flag tiles.
			flag.setCurrentTileIndex(i);
			r.attachChild(t);
			r.attachChild(flag);
			r.setTag(i);

			WRAPPER_HEIGHT += 60;
			scene.registerTouchArea(r);
			rows.add(r);
			mWrapper.attachChild(r);
		}
		// The scroll range is the last row's depth below zero, or none when the last row lies above
		// zero. For example, height 300 with 10 rows gives a last y of -260, so the range is 260
		// px. An empty mData throws here.
		WRAPPER_HEIGHT = Math.max(0, -(int) rows.get(rows.size() - 1).getY());

		attachChild(mWrapper);
		registerUpdateHandler(thandle);
		// Only from here on do touches reach the scroll detector; before this, move events are
		// consumed without scrolling.
		mState = STATE_WAIT;
	}

	/* scrolldetector stuff */
	@Override
	public void onScrollStarted(final ScrollDetector pScollDetector,
			final int pPointerID, final float pDistanceX,
			final float pDistanceY) {
		t0 = System.currentTimeMillis();
		mState = STATE_SCROLLING;
	}

	@Override
	public void onScroll(final ScrollDetector pScollDetector,
			final int pPointerID, final float pDistanceX,
			final float pDistanceY) {

		// Speed of this step in px per second, averaged with the two previous speeds; for example,
		// history 0 and 300 plus a 12 px move over 20 ms (600 px/s) give accel 300. A zero dt
		// skips the sample, so no infinite speed is taken.
		final long dt = System.currentTimeMillis() - t0;
		if (dt != 0) {
			final double s = ((double) pDistanceY / (double) dt) * 1000;
			accel = (accel0 + accel1 + s) / 3;
			accel0 = accel1;
			accel1 = accel;
			t0 = System.currentTimeMillis();
			mState = STATE_SCROLLING;
		}
	}

	@Override
	public void onScrollFinished(final ScrollDetector pScollDetector,
			final int pPointerID, final float pDistanceX,
			final float pDistanceY) {
		// The finger lifted; accel keeps its last value, so doSetPos carries on with it as a
		// decaying glide.
		mState = STATE_MOMENTUM;
	}

	/* update */

	protected synchronized void doSetPos() {

		// A zero accel means the list is at rest, so the position is left alone.
		if (accel != 0) {
			// Clamping happens before the wrapper is placed, so a step that overshot on the
			// previous tick is pulled back to the edge and the glide stops there.
			if (mCurrentY > 0f) {
				mCurrentY = 0;
				mState = STATE_WAIT;
				accel = 0;
				accel1 = 0;
				accel0 = 0;
			}
			if (mCurrentY < -WRAPPER_HEIGHT) {
				mCurrentY = -WRAPPER_HEIGHT;
				mState = STATE_WAIT;
				accel = 0;
				accel1 = 0;
				accel0 = 0;
			}

			mWrapper.setPosition(0, -mCurrentY);

			// Caps speed at 5000 px/s, about 42 px per tick, and writes the cap into both history
			// samples so the next average in onScroll starts from it.
			if (accel < 0 && accel < -MAX_ACCEL) {
				accel = -MAX_ACCEL;
				accel1 = -MAX_ACCEL;
				accel0 = -MAX_ACCEL;
			}
			if (accel > 0 && accel > MAX_ACCEL) {
				accel = MAX_ACCEL;
				accel1 = MAX_ACCEL;
				accel0 = MAX_ACCEL;
			}
			double ny = accel / FREQ_D;
			// Stops once speed falls to 120 px/s or less. From the 5000 cap, 5000 * 0.96^n falls
			// to 120 after about 92 ticks, roughly 0.77 s.
			if (ny >= -1 && ny <= 1) {
				mState = STATE_WAIT;
				accel = 0;
				accel1 = 0;
				accel0 = 0;
			} else {
				if (!Double.isNaN(ny) && !Double.isInfinite(ny))
					mCurrentY += ny;
				accel *= FRICTION;
			}
		}

	}

	@Override
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		mClickDetector.onTouchEvent(sceneTouchEvent);
		boolean consumed = false;
		// Every event reaches the scroll detector; moves are consumed, down and up return false.
		// A move during the glide stops it first.
		if (sceneTouchEvent.isActionMove()) {
			if (mState != STATE_DISABLE) {
				if (mState == STATE_MOMENTUM) {
					accel = 0;
					accel1 = 0;
					accel0 = 0;
					mState = STATE_WAIT;
				}
				mScrollDetector.onTouchEvent(sceneTouchEvent);
			}
			consumed = true;
		} else if (mState != STATE_DISABLE) {
			mScrollDetector.onTouchEvent(sceneTouchEvent);
		}

		return consumed;
	}

	/* getters and setters */

	public int getCountry() {
		return country;
	}

	public void setCountry(int country) {
		this.country = country;
	}

	private boolean isTouchable = true;

	public boolean isTouchable() {
		return isTouchable;
	}

	private int country;

	@Override
	public void onClick(ClickDetector pClickDetector, int pPointerID,
			float pSceneX, float pSceneY) {
		for (int i = 0; i < rows.size(); i++) {

			// contains takes scene coordinates, so the click point needs no conversion; only the
			// first row hit is handled.
			if (rows.get(i).contains(pSceneX, pSceneY)) {

				// First click selects and locks: the index is saved under TOUR_PLAYER_NUMBER with
				// a blocking commit, dragging is switched off and the glide stopped. A click on
				// any row while locked only unlocks, leaving the stored choice unchanged.
				if (isTouchable) {
					ResourcesManager.getInstance().btnClick.play();
					setCountry(i);
					editor.putInt(TOUR_PLAYER_NUMBER, i);
					editor.commit();
					numOfSelectedCountrs = i;
					mScrollDetector.setEnabled(false);
					accel = 0;
					this.isTouchable = false;
				} else {
					isTouchable = true;
					mScrollDetector.setEnabled(true);
				}
				break;
			}
		}
	}
}
