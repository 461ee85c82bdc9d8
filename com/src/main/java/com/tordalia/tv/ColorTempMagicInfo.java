package com.tordalia.tv;

/*
 * Color temperature bias of one source: R/G/B gain and offset added to the user color temp.
 * The native layer fills it for getColorTempBias and reads it for setColorTempBias, by field name.
 */
public class ColorTempMagicInfo {
    private int mSource = 0;
    private int mRedGain = 0;
    private int mGreenGain = 0;
    private int mBlueGain = 0;
    private int mRedOffset = 0;
    private int mGreenOffset = 0;
    private int mBlueOffset = 0;
}
