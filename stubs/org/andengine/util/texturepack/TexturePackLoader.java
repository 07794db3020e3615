/* Stand-in for AndEngine's TexturePackLoader: parses a TexturePacker XML sheet and reads its image for the texture size. */
package org.andengine.util.texturepack;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public class TexturePackLoader {
	private static final String[] TEXTURE_ATTRIBUTES = { "version", "file", "type", "pixelformat", "minfilter", "magfilter", "wrapt", "wraps", "premultiplyalpha" };
	private static final String[] REGION_ATTRIBUTES = { "id", "x", "y", "width", "height", "src", "rotated", "trimmed", "srcx", "srcy", "srcwidth", "srcheight" };

	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
	}

	public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) throws TexturePackParseException {
		try {
			final Element texture;
			final InputStream in = this.mAssetManager.open(pAssetPath);
			try {
				final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				builder.setErrorHandler(new DefaultHandler());
				texture = builder.parse(in).getDocumentElement();
			} finally {
				in.close();
			}
			if (!"texture".equals(texture.getTagName())) {
				throw new TexturePackParseException("Root element is not <texture> in " + pAssetPath);
			}
			// Only the presence of these attributes is checked; pixelformat, the filters, wrap
			// modes and premultiplyalpha are never applied, whereas AndEngine builds the texture's
			// options from them.
			TexturePackLoader.requireAttributes(texture, TexturePackLoader.TEXTURE_ATTRIBUTES);
			final String file = pAssetBasePath + texture.getAttribute("file");
			ITexture tex = this.mTextureManager.getMappedTexture(file);
			if (tex == null) {
				// This stub always makes a bitmap texture, whereas AndEngine picks a PVR texture
				// when the type attribute names one of the PVR kinds.
				tex = new BitmapTexture(this.mTextureManager, () -> this.mAssetManager.open(file));
				this.mTextureManager.addMappedTexture(file, tex);
			}
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = texture.getElementsByTagName("textureregion");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element r = (Element) regions.item(i);
				TexturePackLoader.requireAttributes(r, TexturePackLoader.REGION_ATTRIBUTES);
				// The trim attributes (trimmed, srcx, srcy, srcwidth, srcheight) must be present
				// but are dropped here.
				library.put(new TexturePackTextureRegion(tex, TexturePackLoader.intAttribute(r, "x"), TexturePackLoader.intAttribute(r, "y"), TexturePackLoader.intAttribute(r, "width"), TexturePackLoader.intAttribute(r, "height"), TexturePackLoader.intAttribute(r, "id"), r.getAttribute("src"), Boolean.parseBoolean(r.getAttribute("rotated"))));
			}
			return new TexturePack(tex, library);
		} catch (final TexturePackParseException e) {
			throw e;
		} catch (final Exception e) {
			throw new TexturePackParseException("Could not load texture pack " + pAssetPath, e);
		}
	}

	private static void requireAttributes(final Element pElement, final String[] pNames) throws TexturePackParseException {
		for (final String name : pNames) {
			if (!pElement.hasAttribute(name)) {
				throw new TexturePackParseException("<" + pElement.getTagName() + "> lacks attribute '" + name + "'");
			}
		}
	}

	private static int intAttribute(final Element pElement, final String pName) {
		return Integer.parseInt(pElement.getAttribute(pName).trim());
	}
}
