/*
 * Pairs a bouquet id with its name; both are set only in the constructor and read through getters,
 * and the name is stored as given, null included.
 */
package com.tordalia.tv;

public class DtvSatBouquet {
    private int mBouquetId;
    private String mBouquetName;

    public DtvSatBouquet(int bouquetId, String bouquetName) {
        this.mBouquetId = bouquetId;
        this.mBouquetName = bouquetName;
    }

    public int getBouquetId() {
        return mBouquetId;
    }

    public String getBouquetName() {
        return mBouquetName;
    }

}
