/*
 * Specializes the parser's superimpose check to a fixed four-byte prefix at the start of the data.
 */
package com.tordalia.tv.closedcaption;

import android.util.Log;

public class EwbsCCParser extends IsdbCCParser {

    private static final String TAG = "EwbsCCParser";

    public EwbsCCParser(DisplayListener displayListener) {
        super(displayListener);
    }


    @Override
    protected boolean isdbccIsSuperimpose(byte[] data) {
        if (data.length < 4) {
            Log.e(TAG, "isdbccIsSuperimpose, param length is not enough, return!");
            return false;
        }
        // Each byte is masked to 0..255 before comparing, since a signed byte holding 0xBF reads
        // as -65 and would never equal 0xBF.
        return (((int)data[0] & 0xFF) == 0x00
                && ((int)data[1] & 0xFF) == 0x00
                && ((int)data[2] & 0xFF) == 0x01
                && ((int)data[3] & 0xFF) == 0xBF);
    }
}
