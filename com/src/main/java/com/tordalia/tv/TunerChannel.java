/*
 * Holds one channel's tuning, numbering, service and stream data as plain fields, with no logic.
 * Audio, subtitle and teletext streams sit in the three nested track types, each filled one field
 * at a time through its setters. The nested FreqTable only forwards its arguments to the top-level
 * class of the same name.
 */
package com.tordalia.tv;

/**
 * One ATV or DTV channel as the native layer builds and reads it. The fields follow
 * nano/Channel.TunerChannelProto, its wire form.
 */
public class TunerChannel {
    private long channelId;
    private int channelIndex;
    private int frequency;
    private int tunerType;
    private String displayName;
    private String shortName;
    private String longName;
    private String displayNumber;
    private int programNumber;
    private boolean twoPartNumber;
    private int majorNumber;
    private int minorNumber;
    private String serviceType;
    private int serviceId;
    private int tsid;
    private int originalNetworkId;
    private int pcrPid;
    private String description;
    private DTVAudioTrack[] audioTracks;
    private int[] audioPids;
    private int audioTrackIndex;
    private DTVSubtitleTrack[] captionTracks;
    /**
     * Kept apart from captionTracks, and nothing here ties the flag to the array's contents.
     */
    private boolean hasCaptionTrack;
    private DTVTeleTextTrack[] teletextTracks;
    private int videoPid;
    private String networkAffiliation;
    private String type;
    private int logicalChNum;
    private int uid;
    private int isHidden;
    private int isNotNumericSelected;
    private int symbolRate;
    private int isScrambled;
    private int input;
    private int videoStd;
    private int audioStd;
    private int version;
    private int antennaIndex;
    private int networkId;
    private boolean isHD;
    private int satelliteIndex;
    private int isHideGuide;

    /**
     * One entry of the frequency list a scan is given; the top-level FreqTable holds its fields.
     */
    public static class FreqTable extends com.tordalia.tv.FreqTable {
        /**
         * Passes all five arguments unchanged and in the same order to the parent constructor.
         */
        public FreqTable(int channelNum, int frequency, int bandwidth, String channelName, int modulation) {
            super(channelNum, frequency, bandwidth, channelName, modulation);
        }
    }

    /**
     * Its fields are package-private, so classes in com.tordalia.tv read them directly, while code
     * outside the package can only write them through the public setters.
     */
    public static class DTVAudioTrack {
        String language;
        int index;
        int channelCount;
        int sampleRate;
        int isAD;
        int hardHearing;
        int codecType;
        /**
         * Unlike the other fields, this one is private, so even code in this package reaches it
         * only through setMessageId.
         */
        private int messageId;

        public void setLanguage(String language) { this.language = language; }

        public void setIndex(int index) { this.index = index; }

        public void setChannelCount(int channelCount) { this.channelCount = channelCount; }

        public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }

        public void setIsAD(int isAD) { this.isAD = isAD; }

        public void setHardHearing(int hardHearing) { this.hardHearing = hardHearing; }

        public void setCodecType(int codecType) { this.codecType = codecType; }

        public void setMessageId(int messageId) { this.messageId = messageId; }
    }

    /**
     * Built empty and filled through its setters; any field never set keeps null or 0.
     */
    public static class DTVSubtitleTrack {
        String language;
        int serviceNumber;
        int subtitleType;
        int hardHearing;

        public void setLanguage(String language) { this.language = language; }

        public void setServiceNumber(int serviceNumber) { this.serviceNumber = serviceNumber; }

        public void setSubtitleType(int subtitleType) { this.subtitleType = subtitleType; }

        public void setHardHearing(int hardHearing) { this.hardHearing = hardHearing; }
    }

    /**
     * Has the same shape as DTVSubtitleTrack without subtitleType, and is filled the same way.
     */
    public static class DTVTeleTextTrack {
        String language;
        int serviceNumber;
        int hardHearing;

        public void setLanguage(String language) { this.language = language; }

        public void setServiceNumber(int serviceNumber) { this.serviceNumber = serviceNumber; }

        public void setHardHearing(int hardHearing) { this.hardHearing = hardHearing; }
    }
}
