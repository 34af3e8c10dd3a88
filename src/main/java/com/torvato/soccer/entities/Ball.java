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
 * The match ball: the tile is the ball chosen in the options, and a light, bouncy round Box2D
 * body moves it, so that a player running into it sends it on.
 */
public class Ball extends TiledSprite {
	private static final float DENSITY = 0.5f;
	private static final float ELASTICITY = 0.8f;
	private static final float FRICTION = 0.2f;
	private static final float LINEAR_DAMPING = 0.3f;
	private static final float ANGULAR_DAMPING = 0.5f;
	/** How far from the centre spot, as a part of the pitch width, the ball waits for a kick-off. */
	private static final float KICK_OFF_OFFSET = 0.05f;

	private final Body body;
	private final Camera camera;

	public Ball(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbom, Camera camera, PhysicsWorld physicsWorld) {
		super(pX, pY, pTiledTextureRegion, vbom);
		this.camera = camera;
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(DENSITY, ELASTICITY, FRICTION));
		body.setUserData("ball");
		body.setLinearDamping(LINEAR_DAMPING);
		body.setAngularDamping(ANGULAR_DAMPING);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
	}

	public Body getBody() {
		return body;
	}

	public void ballVelocity(Vector2 velocity) {
		body.setLinearVelocity(velocity);
	}

	public void ballForce(Vector2 force) {
		body.applyForceToCenter(force, true);
	}

	/** Kick-off from the left half. */
	public void resetPlayerBall() {
		resetTo(camera.getCenterX() - camera.getWidth() * KICK_OFF_OFFSET);
	}

	/** Kick-off from the right half. */
	public void resetOpponentBall() {
		resetTo(camera.getCenterX() + camera.getWidth() * KICK_OFF_OFFSET);
	}

	public void resetToCenter() {
		resetTo(camera.getCenterX());
	}

	private void resetTo(float x) {
		body.setTransform(x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, camera.getCenterY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 0);
		pause();
	}

	public void pause() {
		body.setLinearVelocity(0, 0);
		body.setAngularVelocity(0);
	}

	public void resume(Vector2 velocity, float angularVelocity) {
		body.setLinearVelocity(velocity);
		body.setAngularVelocity(angularVelocity);
	}
}
