/*
 * Holds the attributes of one closed-caption service in final fields set once by the constructor
 * and read back through getters, with int constants naming the codes for caption type, field and
 * aspect ratio.
 */
package com.tordalia.tv.closedcaption.control;

/* This class is container of cc service attr. */
public class AtscCaptionServiceData
{
    /**
     * Codes for ccType; getType reports whichever int was stored, and nothing here checks it
     * against these two.
     */
    public static final int CAPTION_SERVICE_TYPE_608=0;
    public static final int CAPTION_SERVICE_TYPE_708=1;
    /**
     * Codes for ccField.
     */
    public static final int NTSC_CC_FIELD_1=0;
    public static final int NTSC_CC_FIELD_2=1;
    /**
     * Aspect-ratio codes; the constructor stores any int for wideAspecRatio, so other values can
     * occur.
     */
    public static final int CAPTION_SERVICE_RATIO_4_3=0;
    public static final int CAPTION_SERVICE_RATIO_16_9=1;

    private final String language;
    private final int ccType;
    private final int ccField;
    private final int serviceNumber;
    private final int easyReader;
    private final int wideAspecRatio;

    /**
     * Copies each argument as given, with no range or null checks.
     */
    public AtscCaptionServiceData(String language,int ccType,int ccField,
        int serviceNumber,int easyReader,int wideAspecRatio)
    {
        this.language = language;
        this.ccType = ccType;
        this.ccField = ccField;
        this.serviceNumber = serviceNumber;
        this.easyReader = easyReader;
        this.wideAspecRatio = wideAspecRatio;
    }

    public String getLanguage()
    {
        return this.language;
    }

    /* @return CAPTION_SERVICE_TYPE_608 or CAPTION_SERVICE_TYPE_708. */
    public int getType()
    {
        return this.ccType;
    }

    /* @return NTSC_CC_FIELD_1 or NTSC_CC_FIELD_2. */
    public int getField()
    {
        return this.ccField;
    }

    public int getServiceNumber()
    {
        return this.serviceNumber;
    }

    public int getEasyReader()
    {
        return this.easyReader;
    }

    public int getAspecRatio()
    {
        return this.wideAspecRatio;
    }
}
