package com.tordalia.tv.oad;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class OadContractUtil {

    /**
     * Private so the class serves only as a holder of static members.
     */
    private OadContractUtil() {
    }

    /**
     * The authority for the OAD  provider
     */
    public static final String AUTHORITY = "com.tordalia.oad.history";
    /**
     * The"oadHistory" path for the table
     */
    public static final String PATH_OAD_HISTORY = "oadHistory";

    /**
     * The path of id for uri query
     */
    public static final String PATH_OAD_HISTORY_ITEM = PATH_OAD_HISTORY + "/#";

    /**
     * The content:// style URL for general table
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
            + PATH_OAD_HISTORY);

    /**
     * The MIME type of {@link #CONTENT_URI} providing a directory of oad history entries.
     */
    public static final String CONTENT_TYPE =  ContentResolver.CURSOR_DIR_BASE_TYPE + "/"
            + PATH_OAD_HISTORY;

    /**
     * The MIME type of a {@link #CONTENT_URI} sub-directory of a single oad.
     */
    public static final String CONTENT_ITEM_TYPE =  ContentResolver.CURSOR_ITEM_BASE_TYPE + "/"
            + PATH_OAD_HISTORY;

    /**
     * The primary key of a oad.
     */
    public static final String COLUMN_ID = BaseColumns._ID;

    /**
     * The image id information for a oad history.
     */
    public static final String COLUMN_IMAGE_ID = "image_id";

    /**
     * The frequency information for a oad history.
     */
    public static final String COLUMN_FREQUENCY = "frequency";

    /**
     * The bandwidth information for a oad history.
     */
    public static final String COLUMN_BANDWIDTH = "bandwidth";

    /**
     * The freq_offset information for a oad history.
     */
    public static final String COLUMN_FREQ_OFFSET = "freq_offset";

    /**
     * The profile information for a oad history.
     */
    public static final String COLUMN_PROFILE = "profile";

    /**
     * The program number information for a oad history
     */
    public static final String COLUMN_PROGRAM_NUM = "programNum";

    /**
     * The SSU elementary stream PID information for a oad history
     */
    public static final String COLUMN_SSU_ES_PID = "ssuEsPid";

    /**
     * The DII transaction id information for a oad history
     */
    public static final String COLUMN_DII_TRANSACTION_ID = "diiTransactionId";

    /**
     * The association tag information for a oad history
     */
    public static final String COLUMN_ASSOC_TAG = "assocTag";

    /**
     * The start datetime information for a oad history.
     */
    public static final String COLUMN_START_DATE_TIME = "start_date_time";

    /**
     * The end datetime information for a oad history.
     */
    public static final String COLUMN_END_DATE_TIME = "end_date_time";

    /**
     * The period information for a oad history.
     */
    public static final String COLUMN_PERIOD = "Period";

    /**
     * The duration information for a oad history.
     */
    public static final String COLUMN_DURATION = "Duration";

    /**
     * The version information for a oad history.
     */
    public static final String COLUMN_VERSION = "version";

    /**
     * The swDescInfo_version information for a oad history.
     */
    public static final String COLUMN_SW_DESC_INFO_VERSION = "swDescInfo_version";

    /**
     * The swDescInfo_model information for a oad history.
     */
    public static final String COLUMN_SW_DESC_INFO_MODEL = "swDescInfo_model";

    /**
     * The swDescInfo_subDescriptor information for a oad history.
     */
    public static final String COLUMN_SW_DESC_INFO_SUB_DESC = "swDescInfo_subDescriptor";

    /**
     * The hwDescInfo_version for a oad history.
     */
    public static final String COLUMN_HW_DESC_INFO_VERSION = "hwDescInfo_version";

    /**
     * The hwDescInfo_model information for a oad history.
     */
    public static final String COLUMN_HW_DESC_INFO_MODEL = "hwDescInfo_model";

    /**
     * The hwDescInfo_subDescriptor information for a oad history.
     */
    public static final String COLUMN_HW_DESC_INFO_SUB_DESC = "hwDescInfo_subDescriptor";

    /**
     * The date for a oad history.
     */
    public static final String COLUMN_DATE = "date";
    /**
     * The notify count for a oad history.
     */

    public static final String COLUMN_NOTIFY_COUNT = "notify_count";
    /**
     * The marker indicating whether the oad history is deleted.
     */
    public static final String COLUMN_IS_DELETED = "is_deleted";
    /**
     * The marker indicating whether the image is downloaded.
     */
    public static final String COLUMN_IS_DOWNLOADED = "is_downloaded" ;

    /**
     * The marker indicating whether the image is upgraded.
     */
    public static final String COLUMN_IS_UPGRADED = "is_upgraded";
    /**
     * The marker indicating whether a reboot is done.
     */
    public static final String COLUMN_IS_REBOOT= "is_reboot";
    /**
     * The image size information for a oad history.
     */
    public static final String COLUMN_IMAGE_SIZE = "image_size";


    /**
     * The scheduled datetime information for a oad history.
     */
    public static final String COLUMN_SCHEDULED_DATE_TIME = "scheduled_date_time";


    /**
     * Build and return a {@link Uri} that points to the
     * given oad history entry.
     */
    public static Uri buildChannelUri(long ChannelId) {
        return ContentUris.withAppendedId(CONTENT_URI, ChannelId);
    }

}
