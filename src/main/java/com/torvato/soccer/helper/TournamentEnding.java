/*
 * Builds a full-screen "tournament won" overlay sprite that shows the chosen country's name, flag
 * and player, the difficulty, a trophy, falling confetti, a share button and an exit button. The
 * constructor reads the country index and difficulty from shared settings, builds every child and
 * sets the static visible flag. show() then animates the overlay in and attaches it to the scene.
 * Releasing the exit button clears the flag, a per-frame handler sees this and calls hide(), and
 * when that animation finishes destroyTournament() tears the overlay down on the update thread.
 * The share button grabs the screen, writes it to a PNG and opens a send chooser.
 */
package com.torvato.soccer.helper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.torvato.soccer.GameActivity;
import com.torvato.soccer.R;
import com.torvato.soccer.ResourcesManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.OffCameraExpireParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class TournamentEnding extends Sprite {

    /**
     * These statics are read from the ResourcesManager singleton once, when the class loads. Later
     * changes to that singleton's fields are not seen here.
     */
    private static VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;

    public static Camera camera = ResourcesManager.getInstance().camera;

    public static ResourcesManager resourcesManager = ResourcesManager.getInstance();

    public static SharedPreferences mGameSettings = GameActivity.mGameSettings;

    private Scene mScene;

    public static final String TOUR_PLAYER_NUMBER   = "player_num";

    public static final String GAME_DIFFICULTY      = "difficulty";

    /**
     * This flag is shared by every instance. The constructor sets it, and the exit button or
     * destroyTournament() clears it. The constructor's update handler polls it each frame to start
     * the exit animation.
     */
    public static boolean isTournamentEndingVisible = false;

    private TiledSprite exitGame;

    private Sprite shareBtn;

    private CircleOutlineParticleEmitter particleEmitter;

    private BatchedSpriteParticleSystem particleSystem;

    private ScreenGrabber screenCapture;

    GameActivity activity = ResourcesManager.getInstance().activity;

    /**
     * The same index picks the country name from the string array, the flag tile and, in most
     * cases, the player tile.
     */
    int selectedCountryNumber;

    public TournamentEnding(Scene mScene) {
        
        super(0, 0, camera.getWidth(), camera.getHeight(), ResourcesManager.getInstance().submenu_background_region, vbom);

        // When no country has been saved yet, the index defaults to 10.
        selectedCountryNumber = mGameSettings.getInt(TOUR_PLAYER_NUMBER, 10);
        this.mScene = mScene;
        isTournamentEndingVisible = true;

        // Once the exit button clears the flag, animate out and tear down
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // The handler unregisters itself before calling hide(), so the exit animation is
                // started only once rather than on every later frame.
                if (isTournamentEndingVisible == false) {
                    unregisterUpdateHandler(this);
                    // The overlay moves from where it is now to the camera centre while it fades
                    // and shrinks.
                    hide(getX(), getY(), camera.getWidth() / 2, camera.getHeight() / 2);
                }
            }
        });

        attachEntities();
    }

    private void attachEntities() {

        // The grabber is attached as a child further down so that it takes part in drawing, which
        // is where AndEngine's ScreenGrabber carries out a requested grab.
        screenCapture = new ScreenGrabber();
        
        shareBtn = new Sprite(0, 0, resourcesManager.share_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // Sharing starts on press, not on release.
                if (pSceneTouchEvent.isActionDown()) {
                    shareScreen();
                }

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }
        };

        // AndEngine positions are centre-based. With a 100x100 button on an 800x480 camera, the
        // centre lands at (700, 430), half a button below the top edge.
        shareBtn.setPosition(camera.getWidth() - shareBtn.getWidth(), camera.getHeight() - shareBtn.getHeight() * 0.5f);
        mScene.registerTouchArea(shareBtn);
        // Scaling happens about the centre, so halving the size keeps the position set above.
        shareBtn.setScale(0.5f);

        attachChild(shareBtn);
        
        exitGame = new TiledSprite(camera.getWidth() * 0.5f, camera.getHeight() * 0.2f, resourcesManager.menu_btn_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // Pressing shows the pressed tile 1 and plays the click. Releasing restores tile
                // 0.
                if (pSceneTouchEvent.isActionDown()) {
                    exitGame.setCurrentTileIndex(1);
                    resourcesManager.btnClick.play();
                }

                if (pSceneTouchEvent.isActionUp()) {
                    exitGame.setCurrentTileIndex(0);
                    // Clearing the flag is the only thing the button does to close the overlay.
                    // The constructor's handler starts hide() on the next frame.
                    isTournamentEndingVisible = false;

                }

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

            }
        };

        exitGame.setSize(190, 60);
        exitGame.setCurrentTileIndex(0);
        mScene.registerTouchArea(exitGame);

        // The label uses the button's local coordinates, so it sits centred on the 190x60 button.
        Text textExit = new Text(exitGame.getWidth() / 2, exitGame.getHeight() / 2, resourcesManager.font, "EXIT GAME",
                vbom);
        exitGame.attachChild(textExit);

        String data[] = resourcesManager.activity.getResources().getStringArray(R.array.countries_array);

        int diff = mGameSettings.getInt(GAME_DIFFICULTY, 0);

        String sDiff;
        // Difficulty 1 maps to EASY and 2 to NORMAL. Any other value, including the default 0,
        // shows HARD.
        if (diff == 1) {
            sDiff = "EASY";
        } else if (diff == 2) {
            sDiff = "NORMAL";
        } else {
            sDiff = "HARD";
        }

        // The 30 is the Text's character capacity, which caps how long the label can get.
        Text textDiff = new Text(camera.getWidth() * 0.15f, camera.getHeight() * 0.1f, resourcesManager.font,
                "DIFFICULTY: " + sDiff, 30, vbom);
        attachChild(textDiff);

        Text textWin = new Text(camera.getWidth() * 0.5f, camera.getHeight() * 0.9f, resourcesManager.font,
                "           CONGRADULATIONS !!\n WORLD CUP 2014 CHAMPION:  ", 50, vbom);

        Text textCountry = new Text(camera.getWidth() * 0.5f, camera.getHeight() * 0.75f, resourcesManager.font,
                "" + data[selectedCountryNumber], 20, vbom);
        attachChild(textCountry);
        attachChild(textWin);

        TiledSprite flag = new TiledSprite(0, 0, ResourcesManager.getInstance().flags_region, vbom);

        flag.setCurrentTileIndex(selectedCountryNumber);

        // Because of centre anchoring, the flag's centre sits one text-width to the right of the
        // country name's centre, at the same height.
        flag.setPosition(textCountry.getX() + textCountry.getWidth(), textCountry.getY());

        attachChild(flag);

        Sprite trophy = new Sprite(camera.getWidth() * 0.4f, camera.getHeight() * 0.5f, resourcesManager.trophy_region,
                vbom);

        attachChild(trophy);

        TiledSprite player = new TiledSprite(camera.getWidth() * 0.6f, camera.getHeight() * 0.5f,
                resourcesManager.player_menu_region, vbom);
        // Country index 25 uses player tile 32. Every other index uses the tile with the same
        // number.
        if (this.selectedCountryNumber == 25) {
            player.setCurrentTileIndex(32);
        } else {
            player.setCurrentTileIndex(this.selectedCountryNumber);
        }

        player.setScale(3f);

        attachChild(player);

        // Confetti is attached before the grabber and the exit button, so the button draws on top
        // of the particles.
        particleSystem();

        attachChild(screenCapture);
        attachChild(exitGame);

    }

    public void particleSystem() {

        // The emitter is a radius-1 circle outline. Its centre is moved right away and then again
        // on every frame.
        this.particleEmitter = new CircleOutlineParticleEmitter(0, 0, 1);
        final Random rnd = new Random();
        // Between 1 and 50 particles spawn per second, with at most 300 alive at once.
        this.particleSystem = new BatchedSpriteParticleSystem(this.particleEmitter, 1, 50, 300,
                ResourcesManager.getInstance().confeti_region, vbom);

        // Particles expire once they leave the camera view, which frees slots under the 300 cap.
        this.particleSystem.addParticleModifier(new OffCameraExpireParticleModifier<>(camera));

        // Horizontal speed is -20 to 20 and vertical speed is -70 to -30. In AndEngine's bottom-up
        // coordinates, negative y means the confetti drifts down from the top edge.
        this.particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(-20, 20, -70, -30));

        // Red, green and blue are each chosen at random between 0 and 1, giving multicoloured
        // confetti.
        this.particleSystem.addParticleInitializer(new ColorParticleInitializer<>(0, 1, 0, 1, 0, 1));

        this.particleEmitter.setCenter(camera.getWidth() / 2, camera.getHeight());

        this.particleSystem.setParticlesSpawnEnabled(true);
        attachChild(this.particleSystem);

        // Move the confetti emitter to a random spot along the top edge every frame
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {

                // For example, nextFloat() = 0.25 on an 800-wide camera puts the emitter at x =
                // 200 on the top edge.
                particleEmitter.setCenter(rnd.nextFloat() * camera.getWidth(), camera.getHeight());
            }
        });
    }

    public void show(float fromX, float fromY, float toX, float toY) {

        // Move, fade-in and scale from 0 to 1 all run in parallel over 0.5 seconds.
        MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY, toX, toY);
        FadeInModifier fInModifier = new FadeInModifier(0.5f);
        ScaleModifier sInModifier = new ScaleModifier(0.5f, 0, 1);

        ParallelEntityModifier parModifier = new ParallelEntityModifier(moveModifier, fInModifier, sInModifier);

        registerEntityModifier(parModifier);

        // show() attaches the overlay to the scene itself, so it is meant to be called once per
        // instance.
        mScene.attachChild(this);
    }

    public void hide(float fromX, float fromY, float toX, float toY) {

        MoveModifier moveModifier = new MoveModifier(0.5f, fromX, fromY, toX, toY);
        FadeOutModifier fOutModifier = new FadeOutModifier(0.5f);
        ScaleModifier sOutModifier = new ScaleModifier(0.5f, 1, 0);

        // The listener's finish callback is what links the exit animation to teardown. The overlay
        // is hidden first, then destroyed.
        ParallelEntityModifier parModifier = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                setVisible(false);

                destroyTournament();

            }
        }, moveModifier, fOutModifier, sOutModifier);

        registerEntityModifier(parModifier);

    }

    public void destroyTournament() {

        // Clearing the flag here also covers the case where destroyTournament() is called directly
        // rather than through the exit button.
        isTournamentEndingVisible = false;

        // Changing the scene graph is deferred to the update thread, so children are not detached
        // or disposed while a frame is being updated.
        ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {

                mScene.unregisterTouchArea(shareBtn);
                mScene.unregisterTouchArea(exitGame);
                // This also removes the confetti handler and the visibility poller.
                clearUpdateHandlers();
                detachChildren();
                detachSelf();

                // The check stops the sprite from being disposed a second time.
                if (isDisposed() == false) {
                    dispose();
                }

                System.gc();
            }
        });

    }

    private void shareScreen() {

        // The grab uses the surface size in pixels, not the camera's world size.
        final int viewWidth = camera.getSurfaceWidth();
        final int viewHeight = camera.getSurfaceHeight();
        screenCapture.grab(0, 0, viewWidth, viewHeight, new ScreenGrabber.IScreenGrabberCallback() {
            @Override
            public void onScreenGrabbed(final Bitmap pBitmap) {
                final String pattern = "/";
                final String fileName = "PWC_WON.png";
                // A fixed file name in external storage means each share overwrites the previous
                // image.
                final String mPath = Environment.getExternalStorageDirectory().toString() + pattern + fileName;
                File imageFile = new File(mPath);
                // The URI points at the file path before the file is written. It is only used
                // after the write succeeds.
                Uri uri = Uri.fromFile(imageFile);

                // Try-with-resources closes the stream. The chooser is launched only if
                // compressing and flushing did not throw.
                try (OutputStream fout = new FileOutputStream(imageFile)) {
                    // PNG is lossless, so the quality value of 90 does not change the output.
                    pBitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
                    fout.flush();
                    final Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(share, "Share Image"));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onScreenGrabFailed(final Exception pException) {

            }
        });

        
    }

}
