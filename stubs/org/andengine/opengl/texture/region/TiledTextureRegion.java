// Part of the stand-in for the AndEngine engine (see README): an asset image split into columns x rows tiles.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final String pAssetPath, final float pTileWidth, final float pTileHeight, final int pTileCount) {
		super(pAssetPath, pTileWidth, pTileHeight);
		this.mTileCount = pTileCount;
	}

	@Override
	public int getTileCount() {
		return this.mTileCount;
	}
}
