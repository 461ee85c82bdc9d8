package com.tordalia.tv;

import java.util.ArrayList;
import java.util.List;

/**
 * Rating dimension definition.
 */

public class RatingDimension {
    private String dimensionName;
    private int graduatedScale;
    private int valueCount;
    private List<String> abbrevValueName;
    private List<String> fullValueName;

    /**
     * The constructor create an instance.
     * @param dimensionName  dimension name.
     * @param graduatedScale dimension list level.
     * @param valueCount     dimension list member count.
     * */
    public RatingDimension(String dimensionName, int graduatedScale, int valueCount) {
        this.dimensionName = dimensionName;
        this.graduatedScale = graduatedScale;
        this.valueCount = valueCount;
        // Starts with empty, growable lists. valueCount is not tied to their sizes.
        abbrevValueName = new ArrayList<String>();
        fullValueName = new ArrayList<String>();
    }
    /**
     * The constructor create an instance.
     * @param dimensionName  dimension name.
     * @param graduatedScale dimension list level.
     * @param valueCount     dimension list member count.
     * @param abbrevValueName dimension list member abbreviation.
     * @param fullValueName   dimension list member full name.
     * */
    public RatingDimension(String dimensionName,
            int graduatedScale,
            int valueCount,
            List<String> abbrevValueName,
            List<String> fullValueName) {
        this.dimensionName = dimensionName;
        this.graduatedScale = graduatedScale;
        this.valueCount = valueCount;
        // The lists are copied, so later changes to the caller's lists don't reach this object.
        // Null stays null, and addValueName then throws NullPointerException.
        if (null != abbrevValueName) {
            this.abbrevValueName = new ArrayList<String>(abbrevValueName);
        } else {
            this.abbrevValueName = null;
        }

        if (null != fullValueName) {
            this.fullValueName = new ArrayList<String>(fullValueName);
        } else {
            this.fullValueName = null;
        }
    }

    /**
     * append list member.
     * @param abbrevValueName dimension list member abbreviation.
     * @param fullValueName   dimension list member full name.
     */
    public void addValueName(String abbrevValueName, String fullValueName) {
        // Both lists are appended together, so index i in each describes the same value. Both must
        // be non-null. valueCount is not updated.
        this.abbrevValueName.add(abbrevValueName);
        this.fullValueName.add(fullValueName);
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public int getGraduatedScale() {
        return graduatedScale;
    }

    public int getValueCount() {
        return valueCount;
    }

    /**
     * Returns the internal list itself, so caller changes alter this object, unlike the setters,
     * which copy.
     */
    public List<String> getAbbrevValueName() {
        return abbrevValueName;
    }

    public List<String> getFullValueName() {
        return fullValueName;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public void setGraduatedScale(int graduatedScale) {
        this.graduatedScale = graduatedScale;
    }

    public void setValueCount(int valueCount) {
        this.valueCount = valueCount;
    }

    /**
     * Copies the list as the constructor does. Null clears it, and addValueName then fails.
     */
    public void setAbbrevValueName(List<String> abbrevValueName) {
        if (null != abbrevValueName) {
            this.abbrevValueName = new ArrayList<String>(abbrevValueName);
        } else {
            this.abbrevValueName = null;
        }
    }

    public void setFullValueName(List<String> fullValueName) {
        if (null != fullValueName) {
            this.fullValueName = new ArrayList<String>(fullValueName);
        } else {
            this.fullValueName = null;
        }
    }
}
