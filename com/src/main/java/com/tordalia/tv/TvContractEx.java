package com.tordalia.tv;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;

import java.util.List;

/**
 * Contract between the TV input and applications for the Realtek tuner channels.
 */
public final class TvContractEx {

    /** The authority for the Tv input framework. */
    public static final String AUTHORITY = "android.media.tv";

    /**
     * Permission to read the TV listings.
     */
    public static final String PERMISSION_READ_TV_LISTINGS =
            "android.permission.READ_TV_LISTINGS";

    /**
     * The recorded-program path equals the last segment of RecordedProgramsConstants.CONTENT_URI.
     */
    public static final String PATH_RECORDED_PROGRAM = "recorded_program";
    /**
     * Every channel path is the single segment "channel", so the nine tests in
     * isChannelUriForTunerInput all compare against the same value.
     */
    public static final String PATH_DTV_ANTENNA_CHANNEL = "channel";
    public static final String PATH_DTV_CABLE_CHANNEL = "channel";
    public static final String PATH_DTV_SATELLITE_CHANNEL = "channel";
    public static final String PATH_ATV_CHANNEL = "channel";
    public static final String PATH_ATV_CABLE_CHANNEL = "channel";

    public static final String PATH_ATSC_ANTENNA_CHANNEL = "channel";
    public static final String PATH_ATSC_CABLE_CHANNEL = "channel";
    public static final String PATH_ISDB_ANTENNA_CHANNEL = "channel";
    public static final String PATH_ISDB_CABLE_CHANNEL = "channel";

    /**
     * Input type strings; the URI builders here take channel type integers, not these.
     */
    public static final String INPUT_TYPE_ATSC_AIR = "atsc_air";
    public static final String INPUT_TYPE_ATSC_CABLE = "atsc_cable";
    public static final String INPUT_TYPE_ISDB_AIR = "isdb_air";
    public static final String INPUT_TYPE_ISDB_CABLE = "isdb_cable";

    /**
     * Type codes read by the switch statements; 3 to 7 are not assigned, and PASSTHROUGH (-1) and
     * OTHERS (10) fall to the default branch of every switch, which yields null.
     */
    public static final int CHANNEL_TYPE_PASSTHROUGH = -1;
    public static final int CHANNEL_TYPE_DTV_CABLE = 0;
    public static final int CHANNEL_TYPE_DTV_ANTENNA = 1;
    public static final int CHANNEL_TYPE_DTV_SATELLITE = 2;
    public static final int CHANNEL_TYPE_ATV = 8;
    public static final int CHANNEL_TYPE_ATV_CABLE = 9;
    public static final int CHANNEL_TYPE_OTHERS = 10;
    public static final int CHANNEL_TYPE_ATSC_CABLE = 11;
    public static final int CHANNEL_TYPE_ATSC_ANTENNA = 12;
    public static final int CHANNEL_TYPE_ISDB_CABLE = 13;
    public static final int CHANNEL_TYPE_ISDB_ANTENNA = 14;

    /**
     * Offsets step by one million, from 0 for streams to 5000000 for satellite; the builders here
     * use a channel ID exactly as passed and add no offset.
     */
    public static final long STREAM_CHANNEL_ID_OFFSET = 0;

    public static final long ATV_CHANNEL_ID_OFFSET = 1000000;
    public static final long ATV_CABLE_CHANNEL_ID_OFFSET = 2000000;

    public static final long DTV_ANTENNA_CHANNEL_ID_OFFSET = 3000000;
    public static final long DTV_CABLE_CHANNEL_ID_OFFSET = 4000000;
    public static final long DTV_SATELLITE_CHANNEL_ID_OFFSET = 5000000;

    /**
     * Compile-time constant gating the ATSC cases in all three switch-based builders; while it is
     * true those cases return a URI like the other supported types, and their null paths are taken
     * only if it is set to false.
     */
    public static final boolean ENABLE_ATSCINPUT = true;

    /**
     * Gates the ISDB cases in the same way as the ATSC flag.
     */
    public static final boolean ENABLE_ISDBINPUT = true;

    /**
     * Builds an ID that uniquely identifies a TV input on the device for the {@link ComponentName}
     * of the given TV input service.
     */
    public static String buildInputId(ComponentName name) {
        // flattenToShortString joins package and class with a slash and shortens the class to a
        // leading dot when it lies inside the package, for example "com.example/.TvService" for
        // class com.example.TvService in package com.example.
        return name.flattenToShortString();
    }

    public static Uri buildChannelUri(int channelType) {
        switch (channelType) {
            case CHANNEL_TYPE_DTV_CABLE:
                return DtvCableChannelsConstants.CONTENT_URI;
            case CHANNEL_TYPE_DTV_ANTENNA:
                return DtvAntennaChannelsConstants.CONTENT_URI;
            case CHANNEL_TYPE_DTV_SATELLITE:
                return DtvSatelliteChannelsConstants.CONTENT_URI;
            case CHANNEL_TYPE_ATV:
                return AtvChannelsConstants.CONTENT_URI;
            case CHANNEL_TYPE_ATV_CABLE:
                return AtvCableChannelsConstants.CONTENT_URI;
            case CHANNEL_TYPE_ATSC_ANTENNA:
                if (ENABLE_ATSCINPUT) {
                    return AtscAntenaChannelsConstants.CONTENT_URI;
                }
                return null;
            case CHANNEL_TYPE_ATSC_CABLE:
                if (ENABLE_ATSCINPUT) {
                    return AtscCableChannelsConstants.CONTENT_URI;
                }
                return null;
            case CHANNEL_TYPE_ISDB_ANTENNA:
                if (ENABLE_ISDBINPUT) {
                    return IsdbAntennaChannelsConstants.CONTENT_URI;
                }
                return null;
            case CHANNEL_TYPE_ISDB_CABLE:
                if (ENABLE_ISDBINPUT) {
                    return IsdbCableChannelsConstants.CONTENT_URI;
                }
                return null;
            default:
                // Unsupported codes such as CHANNEL_TYPE_PASSTHROUGH or CHANNEL_TYPE_OTHERS give
                // null, so callers must check the result.
                return null;
        }
    }

    public static Uri buildChannelUri(long channelId, int channelType) {
        switch (channelType) {
            case CHANNEL_TYPE_DTV_CABLE:
                return ContentUris.withAppendedId(DtvCableChannelsConstants.CONTENT_URI, channelId);
            case CHANNEL_TYPE_DTV_ANTENNA:
                return ContentUris.withAppendedId(DtvAntennaChannelsConstants.CONTENT_URI, channelId);
            case CHANNEL_TYPE_DTV_SATELLITE:
                return ContentUris.withAppendedId(DtvSatelliteChannelsConstants.CONTENT_URI, channelId);
            case CHANNEL_TYPE_ATV:
                return ContentUris.withAppendedId(AtvChannelsConstants.CONTENT_URI, channelId);
            case CHANNEL_TYPE_ATV_CABLE:
                return ContentUris.withAppendedId(AtvCableChannelsConstants.CONTENT_URI, channelId);
            case CHANNEL_TYPE_ATSC_ANTENNA:
                if (ENABLE_ATSCINPUT) {
                    return ContentUris.withAppendedId(AtscAntenaChannelsConstants.CONTENT_URI, channelId);
                }
                return null;
            case CHANNEL_TYPE_ATSC_CABLE:
                if (ENABLE_ATSCINPUT) {
                    return ContentUris.withAppendedId(AtscCableChannelsConstants.CONTENT_URI, channelId);
                }
                return null;
            case CHANNEL_TYPE_ISDB_ANTENNA:
                if (ENABLE_ISDBINPUT) {
                    return ContentUris.withAppendedId(IsdbAntennaChannelsConstants.CONTENT_URI, channelId);
                }
                return null;
            case CHANNEL_TYPE_ISDB_CABLE:
                if (ENABLE_ISDBINPUT) {
                    return ContentUris.withAppendedId(IsdbCableChannelsConstants.CONTENT_URI, channelId);
                }
                return null;
            default:
                // The null for unsupported types is what buildChannelLogoUri(long, int) turns into
                // an IllegalArgumentException.
                return null;
        }

    }

    public static Uri buildChannelLogoUri(long channelId, int channelType) {
        return buildChannelLogoUri(buildChannelUri(channelId, channelType));
    }


    /**
     * Returns the logo {@link Uri} of the channel with the given {@code channelUri}.
     *
     * @param channelUri The URI for the requested channel. Should be an item of a channel.
     * @return The URI for the requested channel's logo.
     */
    public static Uri buildChannelLogoUri(Uri channelUri) {
        if (!isChannelUriForTunerInput(channelUri)) {
            throw new IllegalArgumentException("Not a channel: " + channelUri);
        }
        // Uri.withAppendedPath adds CONTENT_DIRECTORY ("logo") as one more path segment after the
        // channel ID.
        return Uri.withAppendedPath(channelUri, CONTENT_DIRECTORY);
    }

    /**
     * Returns the {@link Uri} for this table.
     * @param inputId The ID of the TV input whose channels are to be queried.
     */
    public static Uri buildChannelsUriForInput(String inputId, int channelType) {
        // Delegates with browsableOnly false, so the query still carries browsable_only=false
        // instead of leaving it out.
        return buildChannelsUriForInput(inputId, false, channelType);
    }

    /**
     * Returns the {@link Uri} for this table.
     * @param inputId The ID of the TV input whose channels are to be queried.
     * @param browsableOnly Whether only browsable channels should be returned.
     */
    public static Uri buildChannelsUriForInput(String inputId, boolean browsableOnly, int channelType) {
        // Remains null only when a gated ATSC or ISDB case has its flag off; unsupported codes
        // return null directly from the default branch.
        Uri.Builder builder = null;
        switch (channelType) {
            case CHANNEL_TYPE_DTV_ANTENNA:
                builder = DtvAntennaChannelsConstants.CONTENT_URI.buildUpon();
                break;
            case CHANNEL_TYPE_DTV_CABLE:
                builder = DtvCableChannelsConstants.CONTENT_URI.buildUpon();
                break;
            case CHANNEL_TYPE_DTV_SATELLITE:
                builder = DtvSatelliteChannelsConstants.CONTENT_URI.buildUpon();
                break;
            case CHANNEL_TYPE_ATV:
                builder = AtvChannelsConstants.CONTENT_URI.buildUpon();
                break;
            case CHANNEL_TYPE_ATV_CABLE:
                builder = AtvCableChannelsConstants.CONTENT_URI.buildUpon();
                break;
            case CHANNEL_TYPE_ATSC_ANTENNA:
                if (ENABLE_ATSCINPUT) {
                    builder = AtscAntenaChannelsConstants.CONTENT_URI.buildUpon();
                }
                break;
            case CHANNEL_TYPE_ATSC_CABLE:
                if (ENABLE_ATSCINPUT) {
                    builder = AtscCableChannelsConstants.CONTENT_URI.buildUpon();
                }
                break;
            case CHANNEL_TYPE_ISDB_ANTENNA:
                if (ENABLE_ISDBINPUT) {
                    builder = IsdbAntennaChannelsConstants.CONTENT_URI.buildUpon();
                }
                break;
            case CHANNEL_TYPE_ISDB_CABLE:
                if (ENABLE_ISDBINPUT) {
                    builder = IsdbCableChannelsConstants.CONTENT_URI.buildUpon();
                }
                break;
            default:
                return null;
        }
        if (builder != null) {
            builder.appendQueryParameter(PARAM_INPUT, inputId);
            return builder.appendQueryParameter(PARAM_BROWSABLE_ONLY,
                    String.valueOf(browsableOnly)).build();
        }
        // Reached only when a gated case left the builder null.
        return null;
    }

    public static Uri buildChannelsUriForInput(String inputId, String genre, boolean browsableOnly, int channelType) {
        // A null genre yields exactly the three-argument result, with no canonical_genre
        // parameter.
        if (genre == null) {
            return buildChannelsUriForInput(inputId, browsableOnly, channelType);
        }
        // The genre goes after input and browsable_only, for example
        // ...?input=a&browsable_only=false&canonical_genre=MOVIES, while a null base for an
        // unsupported type is handed back unchanged.
        Uri uri = buildChannelsUriForInput(inputId, browsableOnly, channelType);
        if (uri == null) {
            return null;
        }
        return uri.buildUpon()
                .appendQueryParameter(PARAM_CANONICAL_GENRE, genre).build();
    }

    /**
     * Returns the {@link Uri} for this table.
     *
     */
    public static Uri buildRecordedProgramUri(long recordedProgramId) {
        return ContentUris.withAppendedId(RecordedProgramsConstants.CONTENT_URI, recordedProgramId);
    }

    /**
     * Returns the {@link Uri} for this table.
     *
     */
    public static Uri buildWatchedProgramUri(long watchedProgramId) {
        return ContentUris.withAppendedId(WatchedProgramsConstants.CONTENT_URI, watchedProgramId);
    }


    /**
     * A null URI yields false before any getter runs, which keeps isChannelUriForTunerInput from
     * throwing when buildChannelLogoUri passes it null.
     */
    private static boolean isTvUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && AUTHORITY.equals(uri.getAuthority());
    }

    private static boolean isTwoSegmentUriStartingWith(Uri uri, String pathSegment) {
        List<String> pathSegments = uri.getPathSegments();
        return pathSegments.size() == 2 && pathSegment.equals(pathSegments.get(0));
    }

    /**
     * Returns whether the {@code channelUri} is originated from the tunable TV inputs.
     *
     * @return {@code true} if the channel can be tuned using setChannelUri(), otherwise
     *         {@code false}.
     */
    public static boolean isChannelUriForTunerInput(Uri channelUri) {
        // Because every PATH_*_CHANNEL constant is "channel", the alternatives reduce to one test,
        // and any two-segment URI under channel is accepted whichever channel type produced it.
        return isTvUri(channelUri) && (isTwoSegmentUriStartingWith(channelUri, PATH_DTV_ANTENNA_CHANNEL)
                || isTwoSegmentUriStartingWith(channelUri, PATH_DTV_CABLE_CHANNEL)
                || isTwoSegmentUriStartingWith(channelUri, PATH_DTV_SATELLITE_CHANNEL)
                || isTwoSegmentUriStartingWith(channelUri, PATH_ATV_CHANNEL)
                || isTwoSegmentUriStartingWith(channelUri, PATH_ATV_CABLE_CHANNEL)
                || isTwoSegmentUriStartingWith(channelUri, PATH_ATSC_ANTENNA_CHANNEL)
                || isTwoSegmentUriStartingWith(channelUri, PATH_ATSC_CABLE_CHANNEL)
                || isTwoSegmentUriStartingWith(channelUri, PATH_ISDB_ANTENNA_CHANNEL)
                || isTwoSegmentUriStartingWith(channelUri, PATH_ISDB_CABLE_CHANNEL));
    }

    /**
     * Private so the class only holds static members and cannot be instantiated.
     */
    private TvContractEx() {}

    /**
     * Column definitions for the TV channels table of
     * realtek tuner.
     *
     */
    public static final class ChannelsExConstants {

        /**
         * Column name strings; none of the URI builders here read them.
         */
        public static final String COLUMN_FAVORITE =
            "favorite";

        public static final String COLUMN_SI_BROWSABLE =
            "si_browsable";

        public static final String COLUMN_CHANNEL_INDEX =
            "channel_index";

        public static final String COLUMN_SCRAMBLED =
            "scrambled";

        public static final String COLUMN_IS_HD =
            "is_hd";

        /**
         * The two service-type values are strings equal to their own constant names.
         */
        public static final String SERVICE_TYPE_DATA =
            "SERVICE_TYPE_DATA";

        public static final String SERVICE_TYPE_SCRAMBLED =
            "SERVICE_TYPE_SCRAMBLED";

        public static final String COLUMN_MTS_TYPE = "mts_type";

        public static final String COLUMN_BISS_KEY =
            "biss_key";

    }

    /**
     * Realtek Additional definitions for the DVB channels table.
     *
     *
     */
    public static final class DtvAntennaChannelsConstants {
        /**
         * Every channel constants class holds this same URI, and only CONTENT_TYPE and
         * CONTENT_ITEM_TYPE differ between them, so a built URI alone does not show which channel
         * type produced it.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/channel");

        /**
         * MIME type for a set of rows; the item variant below names a single row, following the
         * vnd.android.cursor dir and item convention.
         */
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/dtv_antena_channels";


        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/dtv_antena_channels";

        private DtvAntennaChannelsConstants() {
        }
    }

    public static final class DtvCableChannelsConstants {
        /**
         * Same base URI as DtvAntennaChannelsConstants; only the MIME strings name the cable
         * table.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/channel");

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/dtv_cable_channels";


        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/dtv_cable_channels";

        private DtvCableChannelsConstants() {
        }
    }

    public static final class DtvSatelliteChannelsConstants {
        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/channel");

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/dtv_satellite_channels";


        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/dtv_satellite_channels";

        private DtvSatelliteChannelsConstants() {
        }
    }

    /**
     * Realtek Additional definitions for the ATV channels table.
     *
     *
     */
    public static final class AtvChannelsConstants {

        /**
         * Same base URI again; the ATV classes differ from the DTV ones only in their MIME
         * strings.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/channel");


        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/atv_channels";


        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/atv_channels";


        private AtvChannelsConstants() {
        }
    }

    public static final class AtvCableChannelsConstants {

        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/channel");


        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/atv_cable_channels";


        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/atv_cable_channels";


        private AtvCableChannelsConstants() {
        }
    }

    /**
     * Realtek Additional definitions for the ATSC Antena channels table.
     */
    public static final class AtscAntenaChannelsConstants {

        /**
         * The ATSC and ISDB classes below also share the channel URI, and the builders reach them
         * only while their enable flag is true.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/channel");


        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/atsc_antena_channels";


        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/atsc_antena_channels";


        private AtscAntenaChannelsConstants() {
        }
    }

    /**
     * Realtek Additional definitions for the ATSC Cable channels table.
     */
    public static final class AtscCableChannelsConstants {

        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/channel");


        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/atsc_cable_channels";


        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/atsc_cable_channels";


        private AtscCableChannelsConstants() {
        }
    }

    /**
     * Realtek Additional definitions for the ISDB Antena channels table.
     */
    public static final class IsdbAntennaChannelsConstants {

        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/channel");


        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/isdb_antena_channels";


        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/isdb_antena_channels";


        private IsdbAntennaChannelsConstants() {
        }
    }

    /**
     * Realtek Additional definitions for the ISDB Cable channels table.
     */
    public static final class IsdbCableChannelsConstants {

        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/channel");


        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/isdb_cable_channels";


        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/isdb_cable_channels";


        private IsdbCableChannelsConstants() {
        }
    }

    /**
     * Definitions for the watched TV programs table.
     *
     */
    public static final class WatchedProgramsConstants {
        /**
         * Base for buildWatchedProgramUri, which appends a row ID to it.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/watched_program");

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/watched_program";

        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/watched_program";
    }


    /**
     * Definitions for the recorded TV programs table.
     *
     */
    public static final class RecordedProgramsConstants {
        /**
         * Base for buildRecordedProgramUri; its last segment equals PATH_RECORDED_PROGRAM.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://android.media.tv/recorded_program");

        /** The MIME type of a directory of recorded TV programs. */
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/recorded_program";

        /** The MIME type of a single recorded TV program. */
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/recorded_program";

    }

    // Query parameters.
    public static final String PARAM_INPUT = "input";
    /**
     * Parameter key used to specify the channel Id when querying the TV programs table.
     */
    public static final String PARAM_CHANNEL = "channel";
    /**
     * Parameter key to specify the start time of the programs to be returned.
     */
    public static final String PARAM_START_TIME = "start_time";
    /**
     * Parameter key to specify the end time of the programs to be returned.
     */
    public static final String PARAM_END_TIME = "end_time";
    /**
     * Parameter key to specify whether the returned TV channels should be browsable only.
     *
     */
    public static final String PARAM_BROWSABLE_ONLY = "browsable_only";
    /**
     * Parameter key to specify the canonical genre of TV programs to query for.
     */
    public static final String PARAM_CANONICAL_GENRE = "canonical_genre";
    // Directory under each channel.
    public static final String CONTENT_DIRECTORY = "logo";
}
