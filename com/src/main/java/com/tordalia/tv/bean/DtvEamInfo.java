/*
 * Holds one received alert: its id, start time, duration, read flag, texts and codes, plus a list
 * of locations added one by one through addDtvEamLocation. Two static tables, filled once when the
 * class loads, turn a location's state and subdivision codes into names, and getLocationString
 * joins them for every stored location. Start and end times are rendered by a per-instance
 * formatter whose zone is fixed at construction. dump writes every field and location to the debug
 * log.
 */
package com.tordalia.tv.bean;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class DtvEamInfo {
    private static final String TAG = "DtvEamInfo";
    /**
     * Maps state codes to two-letter abbreviations or marine area text; the keys skip numbers, and
     * a code not listed yields null from get, which getLocationString treats as no state.
     */
    private static Map<Integer, String> mLocationStateMap = new HashMap<Integer, String>();
    /**
     * Maps subdivision codes 0 to 9 to area names; it is created inside the static block, so it is
     * ready before any instance exists.
     */
    private static Map<Integer, String> mLocationCountySubMap;

    static {
        // Key 0 maps to the whole-country text, and some later keys map to long marine area
        // descriptions rather than abbreviations.
        mLocationStateMap.put(0, "All U.S");
        mLocationStateMap.put(1, "AL");
        mLocationStateMap.put(2, "AK");
        mLocationStateMap.put(4, "AZ");
        mLocationStateMap.put(5, "AR");
        mLocationStateMap.put(6, "CA");
        mLocationStateMap.put(8, "CO");
        mLocationStateMap.put(9, "CT");
        mLocationStateMap.put(10, "DE");
        mLocationStateMap.put(11, "DC");
        mLocationStateMap.put(12, "FL");
        mLocationStateMap.put(13, "GA");
        mLocationStateMap.put(15, "HI");
        mLocationStateMap.put(16, "ID");
        mLocationStateMap.put(17, "IL");
        mLocationStateMap.put(18, "IN");
        mLocationStateMap.put(19, "IA");
        mLocationStateMap.put(20, "KS");
        mLocationStateMap.put(21, "KY");
        mLocationStateMap.put(22, "LA");
        mLocationStateMap.put(23, "ME");
        mLocationStateMap.put(24, "MD");
        mLocationStateMap.put(25, "MA");
        mLocationStateMap.put(26, "MI");
        mLocationStateMap.put(27, "MN");
        mLocationStateMap.put(28, "MS");
        mLocationStateMap.put(29, "MO");
        mLocationStateMap.put(30, "MT");
        mLocationStateMap.put(31, "NE");
        mLocationStateMap.put(32, "NV");
        mLocationStateMap.put(33, "NH");
        mLocationStateMap.put(34, "NJ");
        mLocationStateMap.put(35, "NM");
        mLocationStateMap.put(36, "NY");
        mLocationStateMap.put(37, "NC");
        mLocationStateMap.put(38, "ND");
        mLocationStateMap.put(39, "OH");
        mLocationStateMap.put(40, "OK");
        mLocationStateMap.put(41, "OR");
        mLocationStateMap.put(42, "PA");
        mLocationStateMap.put(44, "RI");
        mLocationStateMap.put(45, "SC");
        mLocationStateMap.put(46, "SD");
        mLocationStateMap.put(47, "TN");
        mLocationStateMap.put(48, "TX");
        mLocationStateMap.put(49, "UT");
        mLocationStateMap.put(50, "VT");
        mLocationStateMap.put(51, "VA");
        mLocationStateMap.put(53, "WA");
        mLocationStateMap.put(54, "WV");
        mLocationStateMap.put(55, "WI");
        mLocationStateMap.put(56, "WY");
        mLocationStateMap.put(60, "AS");
        mLocationStateMap.put(64, "FM");
        mLocationStateMap.put(66, "GU");
        mLocationStateMap.put(68, "MH");
        mLocationStateMap.put(72, "PR");
        mLocationStateMap.put(70, "PW");
        mLocationStateMap.put(74, "UM");
        mLocationStateMap.put(78, "VI");
        mLocationStateMap.put(57, "Eastern North Pacific Ocean, and along U.S. West Coast from Canadian border to Mexican border");
        mLocationStateMap.put(58,
                "North Pacific Ocean near Alaska, and along Alaska coastline, including the Bering Sea and the Gulf of Alaska");
        mLocationStateMap.put(59, "Central Pacific Ocean, including Hawaiian waters");
        mLocationStateMap.put(61, "South Central Pacific Ocean, including American Samoa waters");
        mLocationStateMap.put(65, "Western Pacific Ocean, including Mariana Island waters");
        mLocationStateMap
                .put(73, "Western North Atlantic Ocean, and along U.S. East Coast, from Canadian border south to Currituck Beach Light, N.C");
        mLocationStateMap
                .put(75,
                        "Western North Atlantic Ocean, and along U.S. East Coast, south of Currituck Beach Light, NC, following the coastline to Ocean Reef, FL, including the Caribbean");
        mLocationCountySubMap = new HashMap<Integer, String>();
        mLocationCountySubMap.put(0, "All or an unspecified portion of a county");
        mLocationCountySubMap.put(1, "Northwest");
        mLocationCountySubMap.put(2, "North Central");
        mLocationCountySubMap.put(3, "Northeast");
        mLocationCountySubMap.put(4, "West Central");
        mLocationCountySubMap.put(5, "Central");
        mLocationCountySubMap.put(6, "East Central");
        mLocationCountySubMap.put(7, "Southwest");
        mLocationCountySubMap.put(8, "South Central");
        mLocationCountySubMap.put(9, "Southeast");

    }

    /**
     * Values meant for mReadFlag; setReadFlag stores any int without checking it against them.
     */
    public static final int EAM_UNREAD = 0;
    public static final int EAM_READ = 1;

    private int mEventId;
    /**
     * Seconds, since the time strings multiply it by 1000 to get milliseconds for Date.
     */
    private long mStartTime;
    /**
     * Minutes, since the end time adds it times 60 to the start seconds.
     */
    private int mDuration;
    private long mReceivedTime;
    private int mReadFlag;
    private String mNatureOfActivationTxt;
    private String mAlertText;
    private String mOriginatorCode;
    private String mEventCode;
    private static final long MILLISECONDS_PER_ONE_SECOND = 1000;
    private static final long SECONDS_PER_ONE_MINUTE = 60;
    private static final String DEFAULT_DATE_TIME_PATTERN = "MM/dd/yyyy HH:mm";
    /**
     * Package-private, one per instance, built in the constructor with the pattern above.
     */
    SimpleDateFormat mDateFormat;
    private List<DtvEamLocation> mEamLocationList = new ArrayList<DtvEamLocation>();

    public DtvEamInfo(int id, long startTime, int duration, long recvTime, int readFlag, String natureOfTxt,
            String alertText, String originCode, String eventCode) {
        mEventId = id;
        mStartTime = startTime;
        mDuration = duration;
        mReceivedTime = recvTime;
        mReadFlag = readFlag;
        mNatureOfActivationTxt = natureOfTxt;
        mAlertText = alertText;
        mOriginatorCode = originCode;
        mEventCode = eventCode;
        mDateFormat = new SimpleDateFormat(DEFAULT_DATE_TIME_PATTERN);
        // The default zone is read once here, so both time strings keep rendering in it for the
        // life of this object even if the default changes later.
        TimeZone timeZone = TimeZone.getDefault();
        mDateFormat.setTimeZone(timeZone);
    }

    public int getReadFlag() {
        return mReadFlag;
    }

    /**
     * Returns the value just stored, so a caller can use the new flag inline.
     */
    public int setReadFlag(int readFlag) {
        mReadFlag = readFlag;
        return mReadFlag;
    }

    public int getEventId() {
        return mEventId;
    }

    public String getOriginatorCode() {
        return mOriginatorCode;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public String getStartTimeString() {
        // Example: mStartTime 60 becomes 60000 ms, one minute after the epoch, rendered in this
        // object's zone.
        return mDateFormat.format(new Date(mStartTime * MILLISECONDS_PER_ONE_SECOND));
    }

    public String getEndTimeString() {
        // mDuration is an int but SECONDS_PER_ONE_MINUTE is a long, so the product is computed in
        // long; start 1000 with duration 30 gives 1000 + 1800 = 2800 seconds.
        long endTime = mStartTime + mDuration * SECONDS_PER_ONE_MINUTE;
        return mDateFormat.format(new Date(endTime * MILLISECONDS_PER_ONE_SECOND));
    }

    /**
     * Builds "subdivision county, state; " for each location. An empty list gives "". Example:
     * state 6, subdivision 5, county 0 gives "Central 0, CA; ". A location whose codes all
     * miss adds nothing.
     */
    public String getLocationString() {
        StringBuffer locationStr = new StringBuffer();
        String countySubName;
        String stateName;
        String countyName;
        boolean bCountysubHasBeenSet = false;
        boolean bStateHasBeenSet = false;
        for (DtvEamLocation loc : mEamLocationList) {
            // Both flags reset for each location, so one entry's parts never decide another
            // entry's separators.
            bCountysubHasBeenSet = false;
            bStateHasBeenSet = false;
            // The inner class's private field is read directly here; a code outside 0 to 9 gives
            // null, which drops both the subdivision name and the county number.
            countySubName = mLocationCountySubMap.get(loc.mCountySubdivision);
            // No county name table exists, so the county code is shown as its number.
            countyName = String.valueOf(loc.getCountyCode());
            stateName = mLocationStateMap.get(loc.getStateCode());
            if (countySubName != null) {
                locationStr.append(countySubName);
                locationStr.append(" ");
                locationStr.append(countyName);
                bCountysubHasBeenSet = true;
            }
            // Example: state 6 with subdivision 12 skips the block above and appends just "CA",
            // with no leading comma.
            if (stateName != null) {
                if (bCountysubHasBeenSet) {
                    locationStr.append(", ");
                }
                locationStr.append(stateName);
                bStateHasBeenSet = true;
            }
            // Every written entry, the last one included, ends with "; ", so a non-empty result
            // always has a trailing separator.
            if (bCountysubHasBeenSet || bStateHasBeenSet) {
                locationStr.append("; ");
            }
        }
        return locationStr.toString();
    }

    public int getDuration() {
        return mDuration;
    }

    public long getReceivedTime() {
        return mReceivedTime;
    }

    public String getNatureOfActivationTxt() {
        return mNatureOfActivationTxt;
    }

    public String getEventCode() {
        return mEventCode;
    }

    public String getAlertText() {
        return mAlertText;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change what
     * getLocationString and dump see.
     */
    public List<DtvEamLocation> getDtvEamLocationList() {
        return mEamLocationList;
    }

    /**
     * Logs at debug level under TAG; the start time is printed as its raw number, not through the
     * formatter.
     */
    public void dump() {
        Log.d(TAG, "***********DtvEamInfo dump start***************");
        Log.d(TAG, "mEventId:" + mEventId + ", mStartTime:" + mStartTime + ", mDuration:" + mDuration + ", mReceivedTime:"
                + mReceivedTime);
        Log.d(TAG, "mOriginatorCode:" + mOriginatorCode);
        Log.d(TAG, "mNatureOfActivationTxt:" + mNatureOfActivationTxt);
        Log.d(TAG, "mEventCode:" + mEventCode);
        Log.d(TAG, "mAlertText:" + mAlertText);

        for (DtvEamLocation loc : mEamLocationList) {
            Log.d(TAG, "DtvEamLocation:mStateCode:" + loc.getStateCode() + ", mCountySubdivision:" + loc.getCountySubdivision()
                    + ", mCountyCode:" + loc.getCountyCode());
        }
        Log.d(TAG, "mReadFlag:" + mReadFlag);
        Log.d(TAG, "***********DtvEamInfo dump end***************");
    }

    /**
     * Appends in call order and keeps duplicates, so the same location added twice is printed
     * twice.
     */
    public void addDtvEamLocation(int state, int countysub, int county) {
        DtvEamLocation loc = new DtvEamLocation(state, countysub, county);
        mEamLocationList.add(loc);
    }

    /**
     * A non-static inner class, so each location holds a reference to the DtvEamInfo that made it;
     * its package-private getters keep its codes readable only inside this package.
     */
    class DtvEamLocation {
        private int mStateCode;
        private int mCountySubdivision;
        private int mCountyCode;

        DtvEamLocation(int state, int countysub, int county) {
            mStateCode = state;
            mCountySubdivision = countysub;
            mCountyCode = county;
        }

        int getStateCode() {
            return mStateCode;
        }

        int getCountySubdivision() {
            return mCountySubdivision;
        }

        int getCountyCode() {
            return mCountyCode;
        }
    }
}
