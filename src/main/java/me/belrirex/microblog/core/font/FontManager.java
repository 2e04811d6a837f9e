/*
 * Loads a fixed set of font files from the app's assets into Typeface objects once, when the
 * shared instance is built, and hands them out by key or by Typeface style constant.
 * getTypefaceForStyle turns a style into a key, and getTypefaceByKey reads the cached face for
 * that key.
 */
package me.belrirex.microblog.core.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class FontManager
{
	/**
	 * Created on the first getInstance call; later calls return it and ignore the context they
	 * pass.
	 */
	private static FontManager instance;
	private Hashtable<String, String> fontPaths;
	private Hashtable<String, Typeface> typefaces;
	private Context context;

	public static FontManager getInstance(Context context)
	{

		if (instance == null)

		{
			instance = new FontManager(context);

		}

		return instance;

	}

	public FontManager(Context context)
	{
		setContext(context);
		fontPaths = new Hashtable<>();
		// registerFontPaths must run before loadTypefaces, which walks fontPaths; in the reverse
		// order the cache would stay empty.
		registerFontPaths();
		typefaces = new Hashtable<>();
		loadTypefaces();
	}

	private void registerFontPaths()
	{
		fontPaths.put("irsans_regular", "fonts/IRANSansMobile.ttf");
		fontPaths.put("irsans_italic", "fonts/IRANSansMobile.ttf");
		fontPaths.put("irsans_bold", "fonts/IRANSansMobile_Bold.ttf");
	}

	public void setContext( Context context )
	{
		this.context = context;
	}

	public Typeface getTypefaceForStyle(int style)
	{
		Typeface typeFace;
		switch(style)
		{
			case(Typeface.NORMAL):
				typeFace = getTypefaceByKey("irsans_regular");
				break;
			case(Typeface.BOLD):
				typeFace = getTypefaceByKey("irsans_bold");
				break;
			case(Typeface.ITALIC):
				typeFace = getTypefaceByKey("irsans_italic");
				break;
			// Any other style, BOLD_ITALIC included, falls back to the regular face.
			default:
				typeFace = getTypefaceByKey("irsans_regular");
				break;
		}
		return typeFace;
	}

	public Typeface getTypefaceByKey(String key)
	{
		synchronized(typefaces)
		{
			return typefaces.get(key);
		}
	}

	private synchronized void loadTypefaces()
	{
		Set<Map.Entry<String, String>> items = fontPaths.entrySet();
		for (Map.Entry<String, String> item : items)
		{
			String fontName = item.getKey();
			String fontPath = item.getValue();
			try
			{
				Typeface font;
				font = Typeface.createFromAsset(context.getAssets(), fontPath);

				// A font whose asset fails to load is logged and skipped, so its key stays absent
				// and lookups for it return null.
				typefaces.put(fontName, font);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
