/*
 * Holds one broadcast programme (event) of a channel: its times, texts, flags, Dolby fields and
 * ratings, plus a nested ProgramInfo that carries the event id, parental guidance and the
 * component and content descriptor lists. Only ProgramInfo is turned into JSON or bytes, through
 * methods it inherits from BaseJsonInfo; the flat fields of DTVProgram stay outside that form.
 * ATSC ratings are collected as region/dimension/value triples with setRatingList and
 * setRatingCount, and setATSCRating then turns them into one comma-joined string of
 * "com.android.tv/..." paths and empties the list. compareTo orders programmes by UTC start, then
 * UTC end, then ATSC-only keys, then title and description.
 */
package com.tordalia.tv;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class DTVProgram implements Comparable<DTVProgram> {
    /**
     * Instance-level log tag, used by the Log calls in setATSCRating and toByteArray.
     */
    private String TAG = DTVProgram.class.getSimpleName();
    public static long INVALID_PROGRAM_ID = -1;
    /**
     * The TV_SYSTEM_TYPE_* codes are the values compared against mTvSystem; in this class only the
     * ATSC code is tested, in compareTo.
     */
    public static int TV_SYSTEM_TYPE_UNKNOWN = 0;
    public static int TV_SYSTEM_TYPE_DVB = 1;
    public static int TV_SYSTEM_TYPE_ATSC = 2;
    public static int TV_SYSTEM_TYPE_ISDB = 3;
    public static int TV_SYSTEM_TYPE_DTMB = 4;
    /**
     * Stored as an int but returned widened to long by getChannelUid.
     */
    private int mChannelUid;
    private long mProgramId;
    private int mEventType;
    private int mAudioCount;
    private String mTitleText;
    private String mDescription;
    private String mDescriptionExt;
    /**
     * The time fields hold whatever the constructor or setter wrote: the last two constructors and
     * every time setter multiply their input by 1000, while the second and third constructors
     * store their arguments unchanged, so callers of those must pass values already in the final
     * unit.
     */
    private long mStartUTCTime;
    private long mStartLocalTime;
    private long mEndUTCTime;
    private long mEndLocalTime;
    /**
     * Written by setLengthInSecond and read by getLengthInSecond with no unit conversion in either
     * direction.
     */
    private long mDuration;
    private int mTvSystem;
    private int mRating;
    private int mISDBContentRating;
    /**
     * Number of entries setATSCRating reads from mATSCRatingList; it is set separately and must
     * not exceed the list size.
     */
    private int mRatingCount;
    /**
     * Filled one triple at a time by setRatingList and emptied by setATSCRating once its entries
     * are converted.
     */
    private List<ATSCRating> mATSCRatingList = new ArrayList<>();
    /**
     * Set only by constructors and setContentRating; setATSCRating returns its converted string
     * instead of storing it here.
     */
    private String mContentRating;
    private String mBroadcastGenre;
    private String mCanonicalGenre;
    private String mSubCanonicalGenre;
    private String mAudioLanguage;
    private int mIsScrambled; // Free or Scramble
    private int mHasSubtitle;
    private int mHasTeletext;
    private int mHasAtscCC;
    private int mHasNtscCC;
    private int mDolbyType;
    private int mDolbyMode;
    private int mDolbyVision;
    /**
     * Assigned only by the full constructor; every other constructor leaves it 0.
     */
    private int mVer;
    /**
     * Every constructor creates this object, so the getters and setters that delegate to it can
     * rely on it being non-null.
     */
    private ProgramInfo mProgramInfo;

    /**
     * Minimal form: every other field keeps its default (0 or null), and the event id, guidance
     * mode and guidance type start at -1 from ProgramInfo's defaults.
     */
    public DTVProgram(int channelUid) {
        mChannelUid = channelUid;
        mProgramInfo = new ProgramInfo();
    }

    /**
     * Local times are stored without scaling and both UTC times stay 0, so
     * getStartTimeOffsetUtcMillis returns the local start value itself.
     */
    public DTVProgram(int channelUid, long startLocalTime, long endLocalTime, String contentRating, String canonicalGenre, String titleText, int tvSystem) {
        mChannelUid = channelUid;
        mTitleText = titleText;
        mStartLocalTime = startLocalTime;
        mEndLocalTime = endLocalTime;
        mContentRating = contentRating;
        mCanonicalGenre = canonicalGenre;
        mTvSystem = tvSystem;
        mEventType = 0;
        mProgramInfo = new ProgramInfo();
    }

    /**
     * Like the previous constructor but also records the UTC times, again stored unscaled.
     */
    public DTVProgram(int channelUid, long startLocalTime, long endLocalTime, long startUTCTime, long endUTCTime, String contentRating, String canonicalGenre, String titleText, int tvSystem) {
        mChannelUid = channelUid;
        mTitleText = titleText;
        mStartLocalTime = startLocalTime;
        mStartUTCTime = startUTCTime;
        mEndLocalTime = endLocalTime;
        mEndUTCTime = endUTCTime;
        mContentRating = contentRating;
        mCanonicalGenre = canonicalGenre;
        mTvSystem = tvSystem;
        mEventType = 0;
        mProgramInfo = new ProgramInfo();
    }

    /**
     * Local times are multiplied by 1000, so 90 becomes 90000; the UTC times stay 0, and the type
     * argument becomes mIsScrambled.
     */
    public DTVProgram(int channelUid, long startLocalTime, long endLocalTime, int audioCount, int type, int tvSystemType, String titleText, String description, String descExt, String parentalText) {
        mChannelUid = channelUid;
        mTitleText = titleText;
        mStartLocalTime = startLocalTime * 1000;
        mEndLocalTime = endLocalTime * 1000;
        mTvSystem = tvSystemType;
        mAudioCount = audioCount;
        mIsScrambled = type;
        mDescription = description;
        mDescriptionExt = descExt;
        mEventType = 0;
        mProgramInfo = new ProgramInfo();
        mProgramInfo.setParentalGuidanceText(parentalText);
    }

    /**
     * The startOffsetUtcUs and endOffsetUtcUs arguments are scaled by 1000 and stored as the UTC
     * start and end; guidance type, mode and text go into ProgramInfo, while the rating fields
     * keep their defaults.
     */
    public DTVProgram(int channelUid, long startLocalTime, long endLocalTime, long startOffsetUtcUs, long endOffsetUtcUs, int audioCount, int type, int tvSystemType, String eventname, String description, String descExt, String parentalText
            , int dolbyType, int dolbyMode, int dolbyVision, int parentControlContentType,
                      int parentControlMode, int ver) {
        mChannelUid = channelUid;
        mTitleText = eventname;
        mStartLocalTime = startLocalTime * 1000;
        mStartUTCTime = startOffsetUtcUs * 1000;
        mEndLocalTime = endLocalTime * 1000;
        mEndUTCTime = endOffsetUtcUs * 1000;
        mTvSystem = tvSystemType;
        mAudioCount = audioCount;
        mIsScrambled = type;
        mDescription = description;
        mDescriptionExt = descExt;
        mEventType = 0;
        mDolbyType = dolbyType;
        mDolbyMode = dolbyMode;
        mDolbyVision = dolbyVision;
        mVer = ver;
        mProgramInfo = new ProgramInfo();
        mProgramInfo.setParentalGuidanceType(parentControlContentType);
        mProgramInfo.setParentalGuidanceMode(parentControlMode);
        mProgramInfo.setParentalGuidanceText(parentalText);
    }

    /**
     * Widens the stored int, so any int passed to setChannelUid comes back unchanged.
     */
    public long getChannelUid() {
        return mChannelUid;
    }

    public void setChannelUid(int channelUid) {
        mChannelUid = channelUid;
    }

    public long getProgramId() {
        return mProgramId;
    }

    public void setProgramId(long programId) {
        mProgramId = programId;
    }

    /**
     * The event id lives in ProgramInfo and reads -1 until setEventId is called.
     */
    public int getEventId() {
        return mProgramInfo.getEventId();
    }

    public void setEventId(int eventId) {
        mProgramInfo.setEventId(eventId);
    }

    public int getEventType() {
        return mEventType;
    }

    public void setEventType(int type) {
        mEventType = type;
    }

    public int getAudioCount() {
        return mAudioCount;
    }

    public void setAudioCount(int audioCount) {
        mAudioCount = audioCount;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDescriptionExt(String descriptionExt) {
        mDescriptionExt = descriptionExt;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDescriptionExt() {
        return mDescriptionExt;
    }

    /**
     * Returns the stored value unchanged; its unit depends on which constructor or setter last
     * wrote it.
     */
    public long getStartTimeUtcMillis() {
        return mStartUTCTime;
    }

    /**
     * The argument is multiplied by 1000 before storing, so passing 5 stores 5000.
     */
    public void setStartTimeLocalMillis(long startTime) {
        mStartLocalTime = startTime * 1000;
    }

    /**
     * Local start minus UTC start: local 7200000 and UTC 3600000 give 3600000; while the UTC start
     * is still 0, the local start is returned as is.
     */
    public long getStartTimeOffsetUtcMillis() {
        return mStartLocalTime - mStartUTCTime;
    }

    /**
     * Scales by 1000 just like the local setter, so both values stay in the same unit when set
     * through setters.
     */
    public void setStartTimeUtcMillis(long startTime) {
        mStartUTCTime = startTime * 1000;
    }

    public long getLengthInSecond() {
        return mDuration;
    }

    /**
     * The int argument is widened into the long field without any change of unit.
     */
    public void setLengthInSecond(int length) {
        mDuration = length;
    }

    public long getEndTimeUtcMillis() {
        return mEndUTCTime;
    }

    public void setEndTimeUtcMillis(long endTime) {
        mEndUTCTime = endTime * 1000;
    }

    /**
     * Local end minus UTC end, computed like getStartTimeOffsetUtcMillis; it equals the local end
     * while the UTC end is 0.
     */
    public long getEndTimeOffsetUtcMillis() {
        return mEndLocalTime - mEndUTCTime;
    }

    public void setEndTimeLocalMillis(long endTime) {
        mEndLocalTime = endTime * 1000;
    }

    /**
     * No setter exists; the value comes only from the constructors that take a TV system argument
     * and is 0 (unknown) otherwise.
     */
    public int getTvSystem() {
        return mTvSystem;
    }

    public int getRating() {
        return mRating;
    }

    public void setRating(int rating) {
        mRating = rating;
    }

    public int getISDBContentRating() {
        return mISDBContentRating;
    }

    public void setISDBContentRating(int rating) {
        mISDBContentRating = rating;
    }

    /**
     * Must match how many triples were added with setRatingList, because setATSCRating reads
     * exactly this many entries by index.
     */
    public void setRatingCount(int RatingCount) {
        mRatingCount = RatingCount;
    }

    public int getRatingCount() {
        return mRatingCount;
    }

    /**
     * Returns the live list, not a copy, so later calls to setATSCRating will empty what a caller
     * holds.
     */
    public List<ATSCRating> getRatingList() {
        return mATSCRatingList;
    }

    /**
     * Appends one triple per call and keeps duplicates; the count used by setATSCRating is not
     * updated here.
     */
    public void setRatingList(int regionId, int dimesionId, int valueId) {
        ATSCRating mATSCRating = new ATSCRating();
        mATSCRating.setRegionId(regionId);
        mATSCRating.setDimesionId(dimesionId);
        mATSCRating.setValueId(valueId);
        mATSCRatingList.add(mATSCRating);
    }

    /**
     * Converts the stored rating triples into one comma-separated rating string and returns it, or
     * returns null when nothing maps. Only one main US or Canada rating survives: the type and
     * name variables are overwritten per entry, so the last mapped name wins. US descriptor
     * entries accumulate and are all appended to that single rating. As a side effect the triple
     * list is emptied, but mRatingCount is left unchanged.
     */
    public String setATSCRating() {
        List<String> contentRatingList = new ArrayList<>();
        List<String> contentTypeList = new ArrayList<>();
        int arrayCount;
        String contentRatingType = null;
        String contentRatingName = null;
        String tmpContentRating;
        int contentRatingListCount;
        String[] contentTypeName;
        int regionId, dimesionId, valueId;
        // Returns before the list is cleared, so in this case the stored triples stay in place.
        if(mRatingCount == 0 || mATSCRatingList.isEmpty()) {
            return null;
        }

        //transfer rating format
        for(arrayCount = 0; arrayCount < mRatingCount; arrayCount++) {
            // get(arrayCount) throws IndexOutOfBoundsException when mRatingCount is larger than
            // the number of added triples.
            regionId = mATSCRatingList.get(arrayCount).getRegionId();
            dimesionId = mATSCRatingList.get(arrayCount).getDimesionId();
            valueId = mATSCRatingList.get(arrayCount).getValueId();
            // android policy:US_TV + contentRatingName + sub content type(dim)
            //US :TV -> android :US_TV, MV -> US_MV
            //Canada English rating :CA_TV_EN,  French rating : CA_TV_FR
            if(regionId == 0x05) {
                // Region 0x05 entries each produce their own path, independent of the single main
                // rating built after the loop.
                String tmpDimName = null;
                String tmpValName = null;
                // Only dimensions 0 to 3 and values 1 to 15 are used, the value written in
                // upper-case hex: dimension 2 with value 10 gives "com.android.tv/Dim2/D2LA".
                if(dimesionId < 4 && dimesionId > -1)
                {
                        tmpDimName = "Dim" + dimesionId;
                        if(valueId < 16 && valueId > 0) {
                            tmpValName = "D" + Integer.toString(dimesionId) + "L" + Integer.toHexString(valueId).toUpperCase();
                        }
                }
                // If either part is missing because the value is out of range, the entry is
                // silently dropped.
                if(tmpDimName != null && tmpValName != null) {
                    tmpContentRating = "com.android.tv/" + tmpDimName + "/" + tmpValName;
                    contentRatingList.add(tmpContentRating);
                }
            } else if(regionId == 0x01 ) {   //US
                // Dimensions 0, 5 and 7 choose the main rating name; dimensions 1 to 4 and 6 only
                // add a descriptor, and only when the value is 1.
                switch(dimesionId) {
                    case 0: //TVGRID
                        contentRatingType = "US_TV";
                        switch(valueId) {
                            case 1: //Not Rated
                                // Not Rated clears any name picked by an earlier entry, so no main
                                // rating is built unless a later entry sets a name again.
                                contentRatingName = null;
                                break;
                            case 2: //TV_G
                                contentRatingName = "US_TV_G";
                                break;
                            case 3: //TV_PG
                                contentRatingName = "US_TV_PG";
                                break;
                            case 4: //TV_14
                                contentRatingName = "US_TV_14";
                                break;
                            case 5: //TV_MA
                                contentRatingName = "US_TV_MA";
                                break;
                            // An unmapped value leaves the previous name and type in place.
                            default:
                                break;
                        }
                        break;
                    case 1: //TV_DIALOG
                        contentRatingType = "US_TV";
                        if(valueId == 1) {
                            // Descriptors collected across all entries are appended to the main
                            // rating; if no main name is set they are discarded.
                            contentTypeList.add("US_TV_D");
                        }
                        break;
                    case 2: //TV_LANGUAGE
                        contentRatingType = "US_TV";
                        if(valueId == 1) {
                            contentTypeList.add("US_TV_L");
                        }
                        break;
                    case 3: //TV_SEX_CONTENT
                        contentRatingType = "US_TV";
                        if(valueId == 1) {
                            contentTypeList.add("US_TV_S");
                        }
                        break;
                    case 4: //TV_VIOLENCE
                        contentRatingType = "US_TV";
                        if(valueId == 1) {
                            contentTypeList.add("US_TV_V");
                        }
                        break;
                    case 5: //TV_CHILD
                        contentRatingType = "US_TV";
                        if(valueId == 1) {
                            // Child ratings use the same name slot, so they replace any TV_G to
                            // TV_MA name chosen by an earlier entry, and vice versa.
                            contentRatingName = "US_TV_Y";
                        } else if(valueId == 2) {
                            contentRatingName = "US_TV_Y7";
                        }
                        break;
                    case 6: //TV_FV
                        contentRatingType = "US_TV";
                        if(valueId == 1) {
                            contentTypeList.add("US_TV_FV");
                        }
                        break;
                    case 7: //MPAA
                        // The type switches to US_MV, but descriptors gathered from TV dimensions
                        // are still appended to this movie rating afterwards.
                        contentRatingType = "US_MV";
                        switch(valueId) {
                            case 1: //Not Rated
                                contentRatingName = null;
                                break;
                            case 2: //US_MV_G
                                contentRatingName = "US_MV_G";
                                break;
                            case 3: //US_MV_PG
                                contentRatingName = "US_MV_PG";
                                break;
                            case 4:
                                contentRatingName = "US_MV_PG13";
                                break;
                            case 5:
                                contentRatingName = "US_MV_R";
                                break;
                            case 6:
                                contentRatingName = "US_MV_NC17";
                                break;
                            case 7:
                                contentRatingName = "US_MV_X";
                                break;
                            case 8:
                                contentRatingName = "US_MV_NOT_RATED";
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                    }
            } else if(regionId == 0x02) //Canada
            {
                // English values 0 to 6 and French values 0 to 5 are mapped; any other value or
                // dimension keeps the previously chosen type and name.
                switch (dimesionId) {
                    case 0: //CANADA_ENGLISH
                        contentRatingType = "CA_TV_EN";
                        if (valueId == 0) {
                            contentRatingName = "CA_TV_EN_EXEMPT";
                        } else if (valueId == 1) {
                            contentRatingName = "CA_TV_EN_C";
                        } else if (valueId == 2) {
                            contentRatingName = "CA_TV_EN_C8";
                        } else if (valueId == 3) {
                            contentRatingName = "CA_TV_EN_G";
                        } else if (valueId == 4) {
                            contentRatingName = "CA_TV_EN_PG";
                        } else if (valueId == 5) {
                            contentRatingName = "CA_TV_EN_14";
                        } else if (valueId == 6) {
                            contentRatingName = "CA_TV_EN_18";
                        }
                        break;
                    case 1: //CANADA_FRENCH
                        contentRatingType = "CA_TV_FR";
                        if (valueId == 0) {
                            contentRatingName = "CA_TV_FR_E";
                        } else if (valueId == 1) {
                            contentRatingName = "CA_TV_FR_G";
                        } else if (valueId == 2) {
                            contentRatingName = "CA_TV_FR_8";
                        } else if (valueId == 3) {
                            contentRatingName = "CA_TV_FR_13";
                        } else if (valueId == 4) {
                            contentRatingName = "CA_TV_FR_16";
                        } else if (valueId == 5) {
                            contentRatingName = "CA_TV_FR_18";
                        }
                        break;
                    default:
                        break;
                }
            }
        } //for mATSCRatingList


        //generate ContentString by  ContentRatingType and ContentRatingName and ContentTyppeName
        if(!mATSCRatingList.isEmpty())
            mATSCRatingList.clear();

        // The triple list has been cleared just above, so a repeated call with the same
        // mRatingCount will throw or find nothing until new triples are added.
        arrayCount = contentTypeList.size();
        contentTypeName = new String[arrayCount];
        for (int i = 0; i < arrayCount; i++) {
            contentTypeName[i] = contentTypeList.get(i);
        }
        // Builds the single main path: entries (1,0,3), (1,1,1), (1,2,1) give
        // "com.android.tv/US_TV/US_TV_PG/US_TV_D/US_TV_L".
        if(contentRatingType != null && contentRatingName != null) {
            String tmpSubRating = "";

            if(arrayCount != 0) {
                for(int j = 0; j < arrayCount; j++) {
                    tmpSubRating = tmpSubRating + "/" + contentTypeName[j];
                }
                tmpContentRating = "com.android.tv/" + contentRatingType + "/" + contentRatingName + "" + tmpSubRating;
                contentRatingList.add(tmpContentRating);
            } else {
                tmpContentRating = "com.android.tv/" + contentRatingType + "/" + contentRatingName + "";
                contentRatingList.add(tmpContentRating);
            }
            Log.d(TAG, "tmpContentRating = " + tmpContentRating);
        }

        // Region 0x05 paths come first, in input order, because they were added during the loop;
        // the main rating path comes last.
        contentRatingListCount = contentRatingList.size();
        if(contentRatingListCount == 0){
            Log.d(TAG, "contentRatingListCount = 0");
            return null;
        } else {
            String convertRating = null;
            //merge format :com.android.tv/TYPE/NAME1/Sub1,com.android.tv/TYPE/NAME2/Sub2
            for(int k = 0; k < contentRatingListCount; k++) {
                // The first path starts the result and each later one is added after a comma, so
                // "A" and "B" join to "A,B" with no trailing comma.
                if(k == 0) {
                    convertRating = contentRatingList.get(k);
                } else if(contentRatingList.get(k) != null) {
                    convertRating = convertRating + "," + contentRatingList.get(k);
                }
            }
            return convertRating;
        }
    }

    public String getContentRating() {
        return mContentRating;
    }

    public void setContentRating(String rating) {
        mContentRating = rating;
    }

    public String getBroadcastGenre() {
        return mBroadcastGenre;
    }

    public void setBroadcastGenre(String broadcastGenre) {
        mBroadcastGenre = broadcastGenre;
    }

    public String getCanonicalGenre() {
        return mCanonicalGenre;
    }

    public void setCanonicalGenre(String canonicalGenre) {
        mCanonicalGenre = canonicalGenre;
    }

    public String getSubCanonicalGenre() {
        return mSubCanonicalGenre;
    }

    public void setSubCanonicalGenre(String subCanonicalGenre) {
        mSubCanonicalGenre = subCanonicalGenre;
    }

    public String getAudioLanguage() {
        return mAudioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        mAudioLanguage = audioLanguage;
    }

    public int getIsScrambled() {
        return mIsScrambled;
    }

    public void setIsScrambled(int isScrambled) {
        mIsScrambled = isScrambled;
    }

    public int getHasSubtitle() {
        return mHasSubtitle;
    }

    public void setHasSubtitle(int hasSubtitle) {
        mHasSubtitle = hasSubtitle;
    }

    public int getHasTeletext() {
        return mHasTeletext;
    }

    public void setHasTeletext(int hasTeletext) {
        mHasTeletext = hasTeletext;
    }

    public int getHasAtscCC() {
        return mHasAtscCC;
    }

    public void setHasAtscCC(int hasAtscCC) {
        mHasAtscCC = hasAtscCC;
    }

    public int getHasNtscCC() {
        return mHasNtscCC;
    }

    public void setHasNtscCC(int hasNtscCC) {
        mHasNtscCC = hasNtscCC;
    }

    public int getDolbyType() {
        return mDolbyType;
    }

    public void setDolbyType(int hasDolbyType) {
        mDolbyType = hasDolbyType;
    }

    public int getDolbyMode() {
        return mDolbyMode;

    }

    public void setDolbyMode(int hasDolbyMode) {
        mDolbyMode = hasDolbyMode;
    }

    public int getDolbyVision() {
        return mDolbyVision;
    }

    /**
     * Same as the six-argument overload, with an empty text.
     */
    public void setComponentInfo(int componentTag, int streamContentExt, int streamContent, int componentType, int[] languages) {
        mProgramInfo.setComponentInfo(componentTag, streamContentExt, streamContent, componentType, languages, "");
    }

    /**
     * languages must be non-null, because ComponentInfo clones the array and a null array throws
     * NullPointerException there.
     */
    public void setComponentInfo(int componentTag, int streamContentExt, int streamContent, int componentType, int[] languages, String text) {
        mProgramInfo.setComponentInfo(componentTag, streamContentExt, streamContent, componentType, languages, text);
    }

    /**
     * Appends a new ContentInfo to ProgramInfo each call; duplicates are kept.
     */
    public void setContentInfo(int contentNibbleLevel1, int contentNibbleLevel2, int userByte, int privateDataSpecifier) {
        mProgramInfo.setContentInfo(contentNibbleLevel1, contentNibbleLevel2, userByte, privateDataSpecifier);
    }

    /**
     * Counts the component entries added so far; it is 0 until setComponentInfo is called.
     */
    public int getComponentInfoCount() {
        return mProgramInfo.getComponentInfoCount();
    }

    /**
     * Returns ProgramInfo's live list, so changes made by a caller show up in the JSON and byte
     * output.
     */
    public List<ComponentInfo> getComponentInfoList() {
        return mProgramInfo.getComponentInfoList();
    }

    public int getVer() {
        return mVer;
    }

    /**
     * Returns the same value as getParentalGuidanceMode, -1 until set.
     */
    public int getGuidenceMode() {
        return mProgramInfo.getParentalGuidanceMode();
    }


    /**
     * Returns the same value as getParentalGuidanceType, -1 until set.
     */
    public int getGuidenceType() {
        return mProgramInfo.getParentalGuidanceType();
    }


    /**
     * Same text as getParentalGuidanceText; it is an empty string until set.
     */
    public String getDescriptionGuidance() {
        return mProgramInfo.getParentalGuidanceText();
    }

    public void setDescriptionGuidance(String guidanceText) {
        mProgramInfo.setParentalGuidanceText(guidanceText);
    }

    public int getParentalGuidanceMode() {
        return mProgramInfo.getParentalGuidanceMode();
    }

    public int getParentalGuidanceType() {
        return mProgramInfo.getParentalGuidanceType();
    }

    public String getParentalGuidanceText() {
        return mProgramInfo.getParentalGuidanceText();
    }

    public void setParentalGuidanceText(String text) {
        mProgramInfo.setParentalGuidanceText(text);
    }
    // Implements the Comparable interface.
    @Override
    public int compareTo(DTVProgram other) {

        // Only the sign of the long difference is returned, because the difference itself may not
        // fit in the int that compareTo returns.
        long diff = mStartUTCTime - other.getStartTimeUtcMillis();
        if(diff != 0){
            return diff > 0 ? 1 : -1;
        }
        diff = mEndUTCTime - other.getEndTimeUtcMillis();
        if(diff != 0){
            return diff > 0 ? 1 : -1;
        }

        // The ATSC tie-breakers run only when this programme is ATSC; the other programme's system
        // is not checked.
        if(mTvSystem == TV_SYSTEM_TYPE_ATSC) {
            int difference;
            // The raw difference is returned, so event ids 5 and 3 give 2.
            difference = getEventId() - other.getEventId();
            if (difference != 0) return difference;
            difference = mRating - other.getRating();
            if (difference != 0) return difference;
            difference = StringUtils.compare(mCanonicalGenre, other.getCanonicalGenre());
            if (difference != 0) return difference;
        }

        // Title, then description, are the final tie-breakers, applied to every TV system.
        int difference = StringUtils.compare(mTitleText, other.getTitleText());
        if (difference != 0) return difference;

        return StringUtils.compare(mDescription, other.getDescription());
    }

    /**
     * The rating triples are not printed; ProgramInfo is printed through its own toString.
     */
    @Override
    public String toString() {

        StringBuilder result = new StringBuilder();
        result.append("DTVProgram").append("{")
        .append("mChannelUid=").append(mChannelUid)
        .append(", mProgramId=").append(mProgramId)
        .append(", mEventType=").append(mEventType)
        .append(", mTitleText=").append(mTitleText)
        .append(", mDescription=").append(mDescription)
        .append(", mDescriptionExt=").append(mDescriptionExt)
        .append(", mStartUTCTime=").append(mStartUTCTime)
        .append(", mStartLocalTime=").append(mStartLocalTime)
        .append(", mEndUTCTime=").append(mEndUTCTime)
        .append(", mEndLocalTime=").append(mEndLocalTime)

        .append(", mDuration=").append(mDuration)
        .append(", mTvSystem=").append(mTvSystem)
        .append(", mRating=").append(mRating)
        .append(", mISDBContentRating=").append(mISDBContentRating)
        .append(", mContentRating=").append(mContentRating)
        .append(", mBroadcastGenre=").append(mBroadcastGenre)
        .append(", mCanonicalGenre=").append(mCanonicalGenre)
        .append(", mSubCanonicalGenre=").append(mSubCanonicalGenre)
        .append(", mAudioLanguage=").append(mAudioLanguage)
        .append(", mAudioCount=").append(mAudioCount)
        .append(", mIsScrambled=").append(mIsScrambled)
        .append(", mHasSubtitle=").append(mHasSubtitle)
        .append(", mHasTeletext=").append(mHasTeletext)
        .append(", mHasAtscCC=").append(mHasAtscCC)
        .append(", mHasNtscCC=").append(mHasNtscCC)
        .append(", mRatingCount=").append(mRatingCount)
        .append(", mDolbyType=").append(mDolbyType)
        .append(", mDolbyMode=").append(mDolbyMode)
        .append(", mDolbyVision=").append(mDolbyVision)
        .append(", mVer=").append(mVer)
        .append(", mProgramInfo=").append(mProgramInfo)
        .append("}");

        return result.toString();
    }

    /**
     * The JSON covers only the ProgramInfo part: event id, guidance and the descriptor lists, not
     * times or titles.
     */
    public String getJsonString() {
        return mProgramInfo.toJsonString();
    }

    /**
     * Rebuilds a ProgramInfo, not a whole DTVProgram, from bytes, casting the result of the
     * inherited converter.
     */
    public static ProgramInfo parseFromByte(byte[] byteArray) {
        return (ProgramInfo) ProgramInfo.convertFromBytes(byteArray);
    }

    /**
     * Synchronized on this instance; only ProgramInfo is encoded, and an empty array is returned
     * if it is null.
     */
    public synchronized byte[] toByteArray() {
        Log.i(TAG, "toByteArray");
        if(mProgramInfo != null){
            return mProgramInfo.convertToByte();
        } else {
            return new byte[0];
        }
    }

    /**
     * Inner class, so every instance belongs to an enclosing DTVProgram, as created in
     * setRatingList; it holds one region, dimension and value triple.
     */
    public class ATSCRating {
        private int mReginId;
        private int mDimesionId;
        private int mValueId;

        public void setRegionId(int regionId) {
            mReginId = regionId;
        }

        public int getRegionId() {
            return mReginId;
        }

        public void setDimesionId(int DimesionId) {
            mDimesionId = DimesionId;
        }

        public int getDimesionId() {
            return mDimesionId;
        }

        public void setValueId(int valueId) {
            mValueId = valueId;
        }

        public int getValueId() {
            return mValueId;
        }
    }

    /**
     * One component descriptor entry; for Gson, the value name is used when writing and both it
     * and the alternate name are accepted when reading.
     */
    public static class ComponentInfo implements Serializable {
        @SerializedName(value = "component_tag", alternate = "componentTag")
        private int mComponentTag;

        @SerializedName(value = "stream_content_ext", alternate = "streamContentExt")
        private int mStreamContentExt;

        @SerializedName(value = "stream_content", alternate = "streamContent")
        private int mStreamContent;

        @SerializedName(value = "component_type", alternate = "componentType")
        private int mComponentType;

        @SerializedName(value = "language_tag", alternate = "languageTag")
        private int[] mLanguage;

        @SerializedName(value = "text", alternate = "Text")
        private String mText;

        public ComponentInfo(int componentTag, int streamContentExt, int streamContent, int componentType, int[] language, String text) {
            mComponentTag = componentTag;
            mStreamContentExt = streamContentExt;
            mStreamContent = streamContent;
            mComponentType = componentType;

            // The copy keeps later changes to the caller's array out of this entry; a null array
            // throws here.
            mLanguage = language.clone();

            mText = text;
        }

        public int getComponentTag() {
            return mComponentTag;
        }

        public int getStreamContentExt() {
            return mStreamContentExt;
        }

        public int getstreamContent() {
            return mStreamContent;
        }

        public int getComponentType() {
            return mComponentType;
        }

        /**
         * Returns the internal array itself, so a caller that edits it changes this entry.
         */
        public int[] getLanguage() {
            return mLanguage;
        }

        public String getText() {
            return mText;
        }

        @Override
        public String toString() {

            StringBuilder result = new StringBuilder();
            result.append("{")
                    .append("mComponentTag=").append(mComponentTag)
                    .append(", mStreamContentExt=").append(mStreamContentExt)
                    .append(", mStreamContent=").append(mStreamContent)
                    .append(", mComponentType=").append(mComponentType)
                    .append(", mLanguage=").append(Arrays.toString(mLanguage))
                    .append(", mText=").append(mText);
            result.append("}");

            return result.toString();
        }

        @Override
        public int hashCode() {
            // The hash leaves out mText, which equals does compare; equal objects therefore still
            // share a hash.
            int hashcode = mComponentTag ^ mStreamContent ^ mStreamContentExt ^ mComponentType ^ Arrays.hashCode(mLanguage);
            return hashcode;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof ComponentInfo)) {
                return false;
            }

            ComponentInfo ci = (ComponentInfo)other;
            // Every field, including the language array contents and the text, must match for two
            // entries to be equal.
            return mComponentTag == ci.mComponentTag &&
                    mComponentType == ci.mComponentType &&
                    mStreamContent == ci.mStreamContent &&
                    mStreamContentExt == ci.mStreamContentExt &&
                    Arrays.equals(mLanguage, ci.mLanguage) &&
                    Objects.equals(mText, ci.mText);
        }
    }

    /**
     * One content descriptor entry; the field defaults of 0 are always overwritten by the only
     * constructor.
     */
    private static final class ContentInfo implements Serializable {
        @SerializedName(value = "content_nibble_level_1", alternate = "contentNibbleLevel1")
        private int mContentNibbleLevel1 = 0;

        @SerializedName(value = "content_nibble_level_2", alternate = "contentNibbleLevel2")
        private int mContentNibbleLevel2 = 0;

        @SerializedName(value = "user_byte", alternate = "userByte")
        private int mUserByte = 0;

        @SerializedName(value = "private_data_specifier", alternate = "privateDataSpecifier")
        private int mPrivateDataSpecifier = 0;

        public ContentInfo(int contentNibbleLevel1, int contentNibbleLevel2, int userByte, int privateDataSpecifier) {
            mContentNibbleLevel1 = contentNibbleLevel1;
            mContentNibbleLevel2 = contentNibbleLevel2;
            mUserByte = userByte;
            mPrivateDataSpecifier = privateDataSpecifier;
        }


        public int getContentNibbleLevel1() {
            return mContentNibbleLevel1;
        }

        public int getContentNibbleLevel2() {
            return mContentNibbleLevel2;
        }

        public int getUserByte() {
            return mUserByte;
        }

        public int getPrivateDataSpecifier() {
            return mPrivateDataSpecifier;
        }

        public void setContentNibbleLevel1(int contentNibbleLevel1) {
            mContentNibbleLevel1 = contentNibbleLevel1;
        }

        public void setContentNibbleLevel2(int contentNibbleLevel2) {
            mContentNibbleLevel2 = contentNibbleLevel2;
        }

        public void setUserByte(int userByte) {
            mUserByte = userByte;
        }

        public void setPrivateDataSpecifier(int privateDataSpecifier) {
            mPrivateDataSpecifier = privateDataSpecifier;
        }

        @Override
        public String toString() {

            StringBuilder result = new StringBuilder();
            result.append("ContentInfo").append("{")
                    .append("mContentNibbleLevel=").append(mContentNibbleLevel1)
                    .append(", mContentNibbleLevel2=").append(mContentNibbleLevel2)
                    .append(", mUserByte=").append(mUserByte)
                    .append(", mPrivateDataSpecifier=").append(mPrivateDataSpecifier);
            result.append("}");

            return result.toString();
        }

        @Override
        public int hashCode() {
            // Plain XOR makes swapped values collide: (1,2,0,0) and (2,1,0,0) both hash to 3.
            int hashcode = mContentNibbleLevel1 ^ mContentNibbleLevel2 ^ mUserByte ^ mPrivateDataSpecifier;
            return hashcode;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof ContentInfo)) {
                return false;
            }

            ContentInfo ci = (ContentInfo)other;
            // Equality requires all four values to match in order, so those colliding pairs are
            // still not equal.
            return mContentNibbleLevel1 == ci.mContentNibbleLevel1 &&
                    mContentNibbleLevel2 == ci.mContentNibbleLevel2 &&
                    mUserByte == ci.mUserByte &&
                    mPrivateDataSpecifier == ci.mPrivateDataSpecifier;
        }
    }

    /**
     * The serialisable part of a programme; its constructor is package-visible, and it starts with
     * event id -1, guidance mode and type -1, empty guidance text and empty descriptor lists.
     */
    public static final class ProgramInfo extends BaseJsonInfo implements Serializable {
        @SerializedName(value = "event_id", alternate = "eventId")
        private int mEventId = -1;

        @SerializedName(value = "component_descriptors", alternate = "componentDescriptors")
        List<ComponentInfo> mComponentInfos  = new ArrayList<>();

        @SerializedName(value = "content_descriptors", alternate = "contentDescriptors")
        List<ContentInfo> mContentInfos  = new ArrayList<>();

        @SerializedName(value = "parental_guidance_mode", alternate = "parentalGuidanceMode")
        private int mParentalGuidanceMode = -1;

        @SerializedName(value = "parental_guidance_text", alternate = "parentalGuidanceText")
        private String mParentalGuidanceText = "";

        @SerializedName(value = "parental_guidance_type", alternate = "parentalGuidanceType")
        private int mParentalGuidanceType = -1;

        ProgramInfo() {
        }


        public void setEventId(int eventId) {
            mEventId = eventId;
        }

        public int getEventId() {
            return mEventId;
        }

        public void setParentalGuidanceMode(int mode) {
            mParentalGuidanceMode = mode;
        }

        public int getParentalGuidanceMode() {
            return mParentalGuidanceMode;
        }


        public void setParentalGuidanceType(int type) {
            mParentalGuidanceType = type;
        }

        public int getParentalGuidanceType() {
            return mParentalGuidanceType;
        }

        public void setParentalGuidanceText(String text) {
            mParentalGuidanceText = text;
        }

        public String getParentalGuidanceText() {
            return mParentalGuidanceText;
        }

        /**
         * Builds and appends one ComponentInfo; the languages array is copied and must be
         * non-null.
         */
        public void setComponentInfo(int componentTag, int streamContentExt, int streamContent, int componentType, int[] languages, String text) {
            ComponentInfo componentInfo = new  ComponentInfo(componentTag, streamContentExt, streamContent, componentType, languages, text);
            mComponentInfos.add(componentInfo);
        }

        public int getComponentInfoCount() {
            return mComponentInfos.size();
        }

        public List<ComponentInfo> getComponentInfoList() {
            return mComponentInfos;
        }


        /**
         * Builds and appends one ContentInfo; repeated identical calls add identical entries.
         */
        public void setContentInfo(int contentNibbleLevel1, int contentNibbleLevel2, int userByte, int privateDataSpecifier) {
            ContentInfo contentInfo = new ContentInfo(contentNibbleLevel1, contentNibbleLevel2, userByte, privateDataSpecifier);
            mContentInfos.add(contentInfo);
        }

        public int getContentInfoCount() {
            return mContentInfos.size();
        }

        public List<ContentInfo> getContentInfoList() {
            return mContentInfos;
        }

        /**
         * Delegates parsing to BaseJsonInfo with this class, then casts the result back to
         * ProgramInfo.
         */
        public static ProgramInfo fromJsonString(String jsonString) {
            return (ProgramInfo) BaseJsonInfo.fromJsonString(jsonString, ProgramInfo.class);
        }

        @Override
        public int hashCode() {
            // Combines the same fields that equals compares; the list hashes come from each
            // element's hashCode defined above.
            int hashcode = mEventId ^ mParentalGuidanceMode ^ mParentalGuidanceType ^ Objects.hashCode(mParentalGuidanceText) ^ mComponentInfos.hashCode() ^ mContentInfos.hashCode();
            return hashcode;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof ProgramInfo)) {
                return false;
            }

            ProgramInfo pi = (ProgramInfo)other;
            // List equality is element by element and in order, using the equals methods of
            // ComponentInfo and ContentInfo.
            return mEventId == pi.mEventId &&
                    mParentalGuidanceMode == pi.mParentalGuidanceMode &&
                    mParentalGuidanceType == pi.mParentalGuidanceType &&
                    Objects.equals(mParentalGuidanceText, pi.mParentalGuidanceText) &&
                    Objects.equals(mComponentInfos, pi.mComponentInfos) &&
                    Objects.equals(mContentInfos, pi.mContentInfos);
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append("ProgramInfo").append("{")
                    .append("mEventId=").append(mEventId)
                    .append(", mParentalGuidanceMode=").append(mParentalGuidanceMode)
                    .append(", mParentalGuidanceType=").append(mParentalGuidanceType)
                    .append(", mParentalGuidanceText=").append(mParentalGuidanceText)
                    .append(", mComponentInfos=").append(mComponentInfos)
                    .append(", mContentInfos=").append(mContentInfos);
            result.append("}");

            return result.toString();
        }
    }
}
