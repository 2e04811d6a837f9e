/*
 * Declares a content provider that stores nothing: delete and update report zero rows, insert and
 * query return null, and getType gives one item MIME type for every URI.
 */
package me.belrirex.microblog.ui;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class HashTagProvider extends ContentProvider
{
	/* MIME type for one entry. */
	private final static String					MIME_SINGLE					= ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.belrirex.hashtag";

	public HashTagProvider()
	{
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		return MIME_SINGLE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
