// Part of the stand-in for the AndEngine engine (see README): fixture defs, and box or circle bodies from a shape's scene box.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.Shape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public final class PhysicsFactory {
	private PhysicsFactory() {
	}

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/**
	 * Bodies start unrotated in this stub, placed from the shape's axis-aligned scene box, whereas
	 * AndEngine also gives the body the shape's rotation as its angle.
	 */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float[] box = pShape.getSceneBox();
		final PolygonShape polygonShape = new PolygonShape();
		polygonShape.setAsBox((box[2] - box[0]) / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (box[3] - box[1]) / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, box, pBodyType, pFixtureDef, polygonShape);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float[] box = pShape.getSceneBox();
		final CircleShape circleShape = new CircleShape();
		circleShape.setRadius((box[2] - box[0]) / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, box, pBodyType, pFixtureDef, circleShape);
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final float[] pSceneBox, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef, final com.badlogic.gdx.physics.box2d.Shape pShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set((pSceneBox[0] + pSceneBox[2]) / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (pSceneBox[1] + pSceneBox[3]) / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pShape.dispose();
		return body;
	}
}
