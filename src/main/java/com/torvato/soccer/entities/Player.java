package com.torvato.soccer.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A player on the pitch: the tile is its country, and a round Box2D body moves it. The damping
 * holds the speed that a steady push gives, so that the player at full tilt crosses the pitch in
 * about three seconds.
 */
public class Player extends TiledSprite {
	private static final float DENSITY = 1f;
	private static final float ELASTICITY = 0.3f;
	private static final float FRICTION = 0.3f;
	private static final float LINEAR_DAMPING = 2.5f;

	private final Body body;

	public Player(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbom, Camera camera, PhysicsWorld physicsWorld, String userData) {
		super(pX, pY, pTiledTextureRegion, vbom);
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(DENSITY, ELASTICITY, FRICTION));
		body.setUserData(userData);
		body.setLinearDamping(LINEAR_DAMPING);
		body.setFixedRotation(true);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
	}

	public Body getBody() {
		return body;
	}

	/** The tilt's push, in newtons. */
	public void playerForce(Vector2 force) {
		body.applyForceToCenter(force, true);
	}

	/** The computer's push, in newtons. */
	public void oponentForce(Vector2 force) {
		playerForce(force);
	}

	public void playerVelocity(Vector2 velocity) {
		body.setLinearVelocity(velocity);
	}

	/** Puts the player, still, at (x, y) in pixels. */
	public void resetPlayer(float x, float y) {
		body.setTransform(x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 0);
		pause();
	}

	public void pause() {
		body.setLinearVelocity(0, 0);
	}

	public void resume(Vector2 velocity) {
		body.setLinearVelocity(velocity);
	}
}
