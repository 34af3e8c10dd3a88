package com.torvato.soccer;

import com.torvato.soccer.entities.Ball;
import com.torvato.soccer.entities.Player;
import com.torvato.soccer.scene.GameScene;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/** Finds the players and the ball of the current match, and moves the ball as a test needs it. */
final class Pitch {
	static final float RIGHT_GOAL = 780;
	static final float LEFT_GOAL = 20;
	static final float CENTRE = 400;

	private Pitch() {
	}

	/** Starts a match as the menu does, and waits for its kick-off. */
	static GameScene kickOff(Play play, int countryPlayer, int countryOpponent) {
		SceneManager.getInstance().setCountryPlayer(countryPlayer);
		SceneManager.getInstance().setCountryOpponent(countryOpponent);
		SceneManager.getInstance().loadGameScene(play.engine());
		play.waitSeconds(3.2f);
		return (GameScene) play.engine().getScene();
	}

	static Player player(Play play, String side) {
		for (int i = 0; i < play.engine().getScene().getChildCount(); i++) {
			Entity child = (Entity) play.engine().getScene().getChildByIndex(i);
			if (child instanceof Player && side.equals(((Player) child).getBody().getUserData())) {
				return (Player) child;
			}
		}
		return null;
	}

	static Ball ball(Play play) {
		for (int i = 0; i < play.engine().getScene().getChildCount(); i++) {
			if (play.engine().getScene().getChildByIndex(i) instanceof Ball) {
				return (Ball) play.engine().getScene().getChildByIndex(i);
			}
		}
		return null;
	}

	/** Puts the ball, still, at x on the middle line and runs one frame. */
	static void putBall(Play play, float x) {
		ball(play).getBody().setTransform(x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 240 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 0);
		ball(play).getBody().setLinearVelocity(0, 0);
		play.frames(1);
	}

	/** Keeps the ball on the centre spot, so that nobody scores. */
	static void holdBall(Play play, float seconds) {
		for (int frame = 0; frame < seconds * 60; frame++) {
			putBall(play, CENTRE);
		}
	}
}
