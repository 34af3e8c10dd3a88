/*
 * Loads and keeps the game's textures, font and audio in one shared instance, whose engine,
 * activity, camera and buffer manager prepareManager fills once. loadMenuResources runs first: it
 * packs every menu image into one 2048 atlas, then makes the font, the click sound and the looping
 * menu music. loadGameResources builds a new 1024 atlas for each match, with the court picked from
 * the saved options, and loads the match's audio only the first time. unloadGameTextures drops
 * that match atlas again, and nothing here unloads the menu's atlas.
 */
package com.torvato.soccer;

import android.graphics.Typeface;
import android.util.Log;

import com.torvato.soccer.helper.Options;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * Holds the engine, the camera and every region, font and sound of the game: the menu's are
 * loaded once at the start, the match's for each match, its background after the court saved in
 * the options.
 */
public class ResourcesManager {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null, but its fields stay
	 * null until prepareManager and the load methods run.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	/** Match backgrounds in the order of the court choice: stadium, street, beach. */
	private static final String[] COURTS = {"court_stadium.png", "court_street.png", "court_beach.png"};

	/**
	 * Set only by prepareManager, and every load method reads activity, so prepareManager has to
	 * be called first.
	 */
	public Engine engine;
	public GameActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;

	public Font font;
	public Sound btnClick;
	public Music menu_music;
	public Music mCrowd;
	public Sound goalSound;
	/**
	 * Filled once by loadGameResources, with three entries in each list.
	 */
	public List<Sound> sfxSound;
	public List<Sound> sfxWihstle;

	public ITextureRegion menu_background_region;
	public ITextureRegion submenu_background_region;
	public ITextureRegion btn_bckground_region;
	public ITextureRegion share_region;
	public ITextureRegion rate_region;
	public ITextureRegion mail_region;
	public ITextureRegion trophy_region;
	public ITextureRegion confeti_region;
	public ITextureRegion separator_region1;
	public ITextureRegion separator_region2;
	public ITextureRegion separator_region3;
	public ITiledTextureRegion single_region;
	public ITiledTextureRegion multi_region;
	public ITiledTextureRegion options_region;
	public ITiledTextureRegion menu_btn_region;
	public ITiledTextureRegion checkbox_region;
	public ITiledTextureRegion flags_region;
	public ITiledTextureRegion ball_region_menu;
	public ITiledTextureRegion courts_small_region;
	public ITiledTextureRegion player_menu_region;

	public ITextureRegion game_background_region;
	public ITextureRegion pause_region;
	public ITextureRegion net_region;
	public ITiledTextureRegion player_region;
	public ITiledTextureRegion ball_region;

	/**
	 * Only the latest match atlas is kept; each match replaces the reference, and
	 * unloadGameTextures acts on whichever atlas it holds at that moment.
	 */
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	private BuildableBitmapTextureAtlas gameTextureAtlas;

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	public static void prepareManager(Engine engine, GameActivity activity, Camera camera, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	public void loadMenuResources() {
		// The base path is a static setting of the factory, so each load method sets it again
		// before naming any files.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// One atlas holds all menu regions, which must fit together in 2048 by 2048 pixels with
		// the one-pixel spacing that buildAndLoad uses, or the build fails.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048);
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");
		submenu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "submenu_background.png");
		btn_bckground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "btn_background.png");
		share_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "share.png");
		rate_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "rate.png");
		mail_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "mail.png");
		trophy_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "trophy.png");
		confeti_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "confeti.png");
		separator_region1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "separator1.png");
		separator_region2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "separator2.png");
		separator_region3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "separator3.png");
		// Tiled regions: normal and pressed buttons, unchecked and checked boxes, one flag and one
		// player per country in countries_array order (tile 32 of the players is the champion's),
		// the five balls and the three courts.
		single_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "single.png", 2, 1);
		multi_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "multi.png", 2, 1);
		options_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "options.png", 2, 1);
		menu_btn_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "menu_btn.png", 2, 1);
		checkbox_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "checkbox.png", 2, 1);
		flags_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "flags.png", 8, 4);
		// 11 by 3 gives 33 tiles, one more than the 32 flags of the 8 by 4 grid, which leaves
		// index 32 for the champion's tile.
		player_menu_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "player_menu.png", 11, 3);
		ball_region_menu = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "ball_menu.png", 5, 1);
		courts_small_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "courts_small.png", 3, 1);
		// Regions only get their places in the atlas at build time, so this call has to follow
		// every createFromAsset call above.
		buildAndLoad(menuTextureAtlas);

		// Makes a 256 by 256 font texture for the bold default typeface at size 20, antialiased
		// and white; font.load then sends it to the hardware.
		font = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.WHITE_ARGB_PACKED_INT);
		font.load();

		try {
			btnClick = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "sfx/click.wav");
			menu_music = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "sfx/menu_music.wav");
			menu_music.setLooping(true);
		} catch (IOException e) {
			// A missing or unreadable audio file stops the start with an unchecked exception
			// instead of leaving a null sound.
			throw new IllegalStateException(e);
		}
	}

	public void loadGameResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each call makes a fresh atlas; the previous match's atlas was unloaded when the menu
		// came back.
		gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024);
		// The saved court index picks the file and defaults to 0. For example, a saved 2 loads
		// court_beach.png, while any value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		game_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, COURTS[GameActivity.mGameSettings.getInt(Options.GAME_COURT, 0)]);
		pause_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "pause.png");
		net_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "net.png");
		// 8 by 4 gives 32 tiles, the same grid as the menu's flags.
		player_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "player.png", 8, 4);
		ball_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "ball.png", 5, 1);
		buildAndLoad(gameTextureAtlas);

		// Audio is kept between matches, so only the first match loads it, while the textures
		// above are rebuilt for every match.
		if (mCrowd == null) {
			try {
				mCrowd = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "sfx/crowd.wav");
				mCrowd.setLooping(true);
				goalSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "sfx/goal.wav");
				// The match plays a random one of the first three bounce sounds and whistles 0, 1
				// and 2 for kick-off, half time and full time.
				sfxSound = new ArrayList<Sound>();
				sfxWihstle = new ArrayList<Sound>();
				// i runs from 1 to 3, loading bounce1 to bounce3 and whistle1 to whistle3 into
				// list indexes 0 to 2 in that order.
				for (int i = 1; i <= 3; i++) {
					sfxSound.add(SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "sfx/bounce" + i + ".wav"));
					sfxWihstle.add(SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "sfx/whistle" + i + ".wav"));
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The match's textures leave the hardware when the menu returns; the next match loads its own. */
	public void unloadGameTextures() {
		// Needs loadGameResources to have run first, since only that method sets the atlas.
		gameTextureAtlas.unload();
	}

	private void buildAndLoad(BuildableBitmapTextureAtlas atlas) {
		try {
			// The builder's arguments are a border spacing of 0 around the atlas, a spacing of 1
			// between images and a padding of 0. The one-pixel gap keeps a neighbour's edge pixels
			// out of a region when textures are filtered. load then sends the built atlas to the
			// hardware.
			atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			atlas.load();
		} catch (TextureAtlasBuilderException e) {
			// A build failure is only logged: load is skipped and the method returns normally.
			Log.e("ResourcesManager", "Texture atlas build failed", e);
		}
	}
}
