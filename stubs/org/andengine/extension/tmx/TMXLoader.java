/* Stand-in for the TMX extension's TMXLoader: parses an orthogonal TMX map (XML or base64[+gzip/zlib] tile data). */
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class TMXLoader {
	public interface ITMXTilePropertiesListener {
		public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties);
	}

	/** The top bits of a gid are Tiled's flip flags. */
	private static final int GID_MASK = 0x1FFFFFFF;

	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;
	private final ITMXTilePropertiesListener mTMXTilePropertiesListener;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions, final VertexBufferObjectManager pVertexBufferObjectManager, final ITMXTilePropertiesListener pTMXTilePropertiesListener) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
		this.mTMXTilePropertiesListener = pTMXTilePropertiesListener;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try {
			final Element map;
			final InputStream in = this.mAssetManager.open(pAssetPath);
			try {
				final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				builder.setErrorHandler(new DefaultHandler());
				map = builder.parse(in).getDocumentElement();
			} finally {
				in.close();
			}
			return this.load(map);
		} catch (final TMXLoadException e) {
			throw e;
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load TMX map " + pAssetPath + ": " + e, e);
		}
	}

	private TMXTiledMap load(final Element pMap) throws Exception {
		if (!"map".equals(pMap.getTagName()) || !"orthogonal".equals(pMap.getAttribute("orientation"))) {
			throw new TMXLoadException("Not an orthogonal <map>");
		}
		final TMXTiledMap map = new TMXTiledMap(TMXLoader.intAttribute(pMap, "width", -1), TMXLoader.intAttribute(pMap, "height", -1), TMXLoader.intAttribute(pMap, "tilewidth", -1), TMXLoader.intAttribute(pMap, "tileheight", -1));
		final ArrayList<Tileset> tilesets = new ArrayList<Tileset>();
		for (final Element child : TMXLoader.children(pMap, null)) {
			if ("tileset".equals(child.getTagName())) {
				tilesets.add(this.readTileset(map, child));
			} else if ("layer".equals(child.getTagName())) {
				this.readLayer(map, tilesets, child);
			}
		}
		return map;
	}

	private Tileset readTileset(final TMXTiledMap pMap, final Element pTileset) throws Exception {
		if (pTileset.hasAttribute("source")) {
			// This stub rejects any tileset with a source attribute, unlike AndEngine's TMX
			// extension, which reads external tilesets.
			throw new TMXLoadException("External tilesets are not supported: " + pTileset.getAttribute("source"));
		}
		final ArrayList<Element> images = TMXLoader.children(pTileset, "image");
		if (images.isEmpty()) {
			throw new TMXLoadException("<tileset> without <image>");
		}
		final String source = images.get(0).getAttribute("source");
		ITexture texture = this.mTextureManager.getMappedTexture(source);
		if (texture == null) {
			texture = new BitmapTexture(this.mTextureManager, () -> this.mAssetManager.open(source), this.mTextureOptions);
			this.mTextureManager.addMappedTexture(source, texture);
		}
		texture.load();
		final Tileset tileset = new Tileset(texture, TMXLoader.intAttribute(pTileset, "firstgid", -1), TMXLoader.intAttribute(pTileset, "tilewidth", -1), TMXLoader.intAttribute(pTileset, "tileheight", -1), TMXLoader.intAttribute(pTileset, "spacing", 0), TMXLoader.intAttribute(pTileset, "margin", 0));
		for (final Element tile : TMXLoader.children(pTileset, "tile")) {
			final TMXProperties<TMXTileProperty> properties = new TMXProperties<TMXTileProperty>();
			for (final Element group : TMXLoader.children(tile, "properties")) {
				for (final Element property : TMXLoader.children(group, "property")) {
					properties.add(new TMXTileProperty(property.getAttribute("name"), property.getAttribute("value")));
				}
			}
			if (!properties.isEmpty()) {
				pMap.addTMXTileProperties(tileset.mFirstGlobalTileID + TMXLoader.intAttribute(tile, "id", -1), properties);
			}
		}
		return tileset;
	}

	private void readLayer(final TMXTiledMap pMap, final ArrayList<Tileset> pTilesets, final Element pLayer) throws Exception {
		final int columns = TMXLoader.intAttribute(pLayer, "width", -1);
		final int rows = TMXLoader.intAttribute(pLayer, "height", -1);
		final int tileWidth = pMap.getTileWidth();
		final int tileHeight = pMap.getTileHeight();
		final TMXLayer layer = new TMXLayer(pLayer.getAttribute("name"), columns, rows, tileWidth, tileHeight);
		if ("0".equals(pLayer.getAttribute("visible"))) {
			layer.setVisible(false);
		}
		final ArrayList<Element> data = TMXLoader.children(pLayer, "data");
		if (data.isEmpty()) {
			throw new TMXLoadException("<layer> without <data>");
		}
		final int[] gids = TMXLoader.readData(data.get(0), columns * rows);
		pMap.addTMXLayer(layer);
		for (int i = 0; i < gids.length; i++) {
			final int column = i % columns;
			final int row = i / columns;
			final int gid = gids[i] & TMXLoader.GID_MASK;
			final TMXTile tile = new TMXTile(gid, column, row, column * tileWidth, (rows - 1 - row) * tileHeight, tileWidth, tileHeight, gid == 0 ? null : TMXLoader.region(pTilesets, gid));
			layer.getTMXTiles()[row][column] = tile;
			final TMXProperties<TMXTileProperty> properties = pMap.getTMXTileProperties(gid);
			if (properties != null && this.mTMXTilePropertiesListener != null) {
				this.mTMXTilePropertiesListener.onTMXTileWithPropertiesCreated(pMap, layer, tile, properties);
			}
		}
	}

	private static int[] readData(final Element pData, final int pCount) throws Exception {
		final String encoding = pData.getAttribute("encoding");
		final String compression = pData.getAttribute("compression");
		final int[] gids = new int[pCount];
		if (encoding.isEmpty()) {
			final ArrayList<Element> tiles = TMXLoader.children(pData, "tile");
			if (tiles.size() != pCount) {
				throw new TMXLoadException("Layer data has " + tiles.size() + " tiles, expected " + pCount);
			}
			for (int i = 0; i < pCount; i++) {
				final String gid = tiles.get(i).getAttribute("gid").trim();
				gids[i] = gid.isEmpty() ? 0 : (int) Long.parseLong(gid);
			}
		} else if ("base64".equals(encoding)) {
			InputStream in = new ByteArrayInputStream(Base64.getMimeDecoder().decode(pData.getTextContent().trim()));
			if ("gzip".equals(compression)) {
				in = new GZIPInputStream(in);
			} else if ("zlib".equals(compression)) {
				in = new InflaterInputStream(in);
			} else if (!compression.isEmpty()) {
				throw new TMXLoadException("Unsupported layer compression: " + compression);
			}
			final DataInputStream din = new DataInputStream(in);
			for (int i = 0; i < pCount; i++) {
				gids[i] = Integer.reverseBytes(din.readInt());
			}
		} else {
			throw new TMXLoadException("Unsupported layer encoding: " + encoding + " (only base64 or XML tiles)");
		}
		return gids;
	}

	private static ITextureRegion region(final ArrayList<Tileset> pTilesets, final int pGlobalTileID) throws TMXLoadException {
		Tileset found = null;
		for (final Tileset tileset : pTilesets) {
			if (tileset.mFirstGlobalTileID <= pGlobalTileID && (found == null || tileset.mFirstGlobalTileID > found.mFirstGlobalTileID)) {
				found = tileset;
			}
		}
		if (found == null) {
			throw new TMXLoadException("No tileset for gid " + pGlobalTileID);
		}
		return found.region(pGlobalTileID);
	}

	private static ArrayList<Element> children(final Element pParent, final String pTagName) {
		final ArrayList<Element> result = new ArrayList<Element>();
		for (Node node = pParent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (pTagName == null || pTagName.equals(((Element) node).getTagName()))) {
				result.add((Element) node);
			}
		}
		return result;
	}

	/** A missing attribute takes the default; a default of -1 means the attribute is required. */
	private static int intAttribute(final Element pElement, final String pName, final int pDefault) throws TMXLoadException {
		if (!pElement.hasAttribute(pName)) {
			if (pDefault == -1) {
				throw new TMXLoadException("<" + pElement.getTagName() + "> lacks attribute '" + pName + "'");
			}
			return pDefault;
		}
		return Integer.parseInt(pElement.getAttribute(pName).trim());
	}

	private static class Tileset {
		final ITexture mTexture;
		final int mFirstGlobalTileID;
		final int mTileWidth;
		final int mTileHeight;
		final int mSpacing;
		final int mMargin;
		final int mColumns;

		Tileset(final ITexture pTexture, final int pFirstGlobalTileID, final int pTileWidth, final int pTileHeight, final int pSpacing, final int pMargin) {
			this.mTexture = pTexture;
			this.mFirstGlobalTileID = pFirstGlobalTileID;
			this.mTileWidth = pTileWidth;
			this.mTileHeight = pTileHeight;
			this.mSpacing = pSpacing;
			this.mMargin = pMargin;
			this.mColumns = Math.max(1, (pTexture.getWidth() - 2 * pMargin + pSpacing) / (pTileWidth + pSpacing));
		}

		ITextureRegion region(final int pGlobalTileID) {
			final int id = pGlobalTileID - this.mFirstGlobalTileID;
			final int x = this.mMargin + (id % this.mColumns) * (this.mTileWidth + this.mSpacing);
			final int y = this.mMargin + (id / this.mColumns) * (this.mTileHeight + this.mSpacing);
			return new TextureRegion(this.mTexture, x, y, this.mTileWidth, this.mTileHeight);
		}
	}
}
