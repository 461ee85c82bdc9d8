/*
 * Collects the names, URIs and MIME types a client needs to reach the channel favorite extension
 * provider; the class holds only constants and one URI builder, and is never instantiated.
 */
package com.tordalia.tv.favorite_ext;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;

/**
 * Contract for the channel favorite extension content provider.
 */
public final class FavoriteExtContractUtil {

    public final static String PATH = "channelFavoriteExt";
    public final static String AUTHORITY = "com.tordalia.favorite.ext";

    final public static String COLUMN_ID = "_id";
    final public static String COLUMN_CHANNLE_UID = "uid";
    final public static String COLUMN_CHANNLE_DISPLAY_NAME = "channel_display_name";
    final public static String COLUMN_CHANNLE_FAVORITE_GROUP = "channel_favorite_group";
    final public static String COLUMN_CHANNLE_FAVORITE_LAST_MODIFIED_TIME="time";

    /**
     * Built once at class load from the content scheme followed by AUTHORITY and PATH; every item
     * URI derives from it.
     */
    public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

    /**
     * Directory type for a cursor over many rows; the item type below is for a single row, and
     * both end with PATH.
     */
    public final static String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + PATH;
    public final static String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + PATH;
    /**
     * The # wildcard matches a numeric id segment; the text repeats PATH literally, so the two
     * must change together.
     */
    public final static String PATH_ITEM = "channelFavoriteExt/#";

    /**
     * Appends the id as a final path segment, so buildChannelUri(5) yields CONTENT_URI followed by
     * /5, which PATH_ITEM matches.
     */
    public static Uri buildChannelUri(long uid) {
        return ContentUris.withAppendedId(CONTENT_URI, uid);
    }

    /**
     * Private so the class cannot be instantiated.
     */
    private FavoriteExtContractUtil() {
    }
}
