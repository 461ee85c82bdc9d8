/*
 * Describes one menu entry: item and id numbers, a name, a type code, an integer range and an
 * optional list of option strings. Values come from either constructor and can be changed later
 * through setters. Options are copied when passed in, but getOptions returns the stored list
 * itself, so edits to that list change the item.
 */
package com.tordalia.tv;

import java.util.ArrayList;
import java.util.List;

public class EngMenuItem {
    private int itemId;
    private int id;
    private String idName;        // id string
    private int idType;
    private int rangeMin;
    private int rangeMax;
    /**
     * Null after construction or setOptions with null options; addComboBox then throws
     * NullPointerException.
     */
    private List<String> comboBox;

    public EngMenuItem(int itemId, int id, String idName, int idType, int rangeMin, int rangeMax, List<String> options) {
        this.itemId = itemId;
        this.id = id;
        this.idName = idName;
        this.idType = idType;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        // Copies the list so later changes to the caller's list do not reach this item.
        if (options != null) {
            this.comboBox = new ArrayList<String>(options);
        } else {
            this.comboBox = null;
        }
    }

    public EngMenuItem(int itemId, int id, String idName, int idType, int rangeMin, int rangeMax) {
        this.itemId = itemId;
        this.id = id;
        this.idName = idName;
        this.idType = idType;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        // Starts with an empty list, ready for addComboBox calls.
        this.comboBox = new ArrayList<String>();
    }

    /**
     * Appends as given, without checking for duplicates or against the range fields.
     */
    public void addComboBox(String str) {
        comboBox.add(str);
    }

    public int getItemId() {
        return itemId;
    }

    public int getId() {
        return id;
    }

    public String getIdName() {
        return idName;
    }

    public int getIdType() {
        return idType;
    }

    public int getRangeMin() {
        return rangeMin;
    }

    public int getRangeMax() {
        return rangeMax;
    }

    /**
     * Returns the live stored list, or null.
     */
    public List<String> getOptions() {
        return comboBox;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setRangeMin(int rangeMin) {
        this.rangeMin = rangeMin;
    }

    public void setRangeMax(int rangeMax) {
        this.rangeMax = rangeMax;
    }

    /**
     * Replaces any options added earlier rather than merging with them; null discards them.
     */
    public void setOptions(List<String> options) {
        if (options != null) {
            this.comboBox = new ArrayList<String>(options);
        } else {
            this.comboBox = null;
        }
    }
}
