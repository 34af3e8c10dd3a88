// Part of the stand-in for the AndEngine engine (see README): opens the PNG asset and reads its width and height.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath) {
		final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		return new TextureRegion(sAssetBasePath + pAssetPath, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		return new TiledTextureRegion(sAssetBasePath + pAssetPath, size[0] / pTileColumns, size[1] / pTileRows, pTileColumns * pTileRows);
	}

	/** The width and height stand in the PNG's IHDR chunk, 16 bytes into the file. */
	private static int[] readPngSize(final Context pContext, final String pAssetPath) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
			in.skipBytes(16);
			return new int[] {in.readInt(), in.readInt()};
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
	}
}
