package com.tordalia.tv;

/**
 * One page of the engineering menu; its id is the page of Get/SetEngMenuTwoLayerValue.
 */
public class EngMenuMainItem {
    private int id;
    private String idName;        // page name

    public EngMenuMainItem(int id, String idName) {
        this.id = id;
        this.idName = idName;
    }
}
