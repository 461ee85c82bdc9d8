package com.tordalia.tv;

import java.util.Objects;

/**
 * settings to write to save to data base.
 */

public final class RTKSetting {
    private long mSettingId;//each setting value in db's id
    private long mSettingprivateId;//each setting's private id in private db
    private String mSettingKey;
    private String mSettingValue;

    public RTKSetting(long settingId,long settingPrivateId,String key,String value){
        mSettingId = settingId ;
        mSettingprivateId = settingPrivateId ;
        mSettingKey = key ;
        mSettingValue = value ;
    }

    public long getSettingId(){
        return mSettingId ;
    }

    public long getSettingprivateId(){
        return mSettingprivateId;
    }

    public String getSettingKey(){
        return mSettingKey;
    }

    public String getSettingValue(){
        return mSettingValue;
    }

    @Override
    public String toString(){
        return "RTKSetting(mSettingId="+mSettingId+",mSettingprivateId=" + mSettingprivateId 
         + ",mSettingKey="+mSettingKey+",mSettingValue="+mSettingValue +")";
    }

    /**Change the value of mSettingId
     @param settingId new value*/
    public void setSettingId(long settingId){
        mSettingId = settingId ;
    }
    /**Change the value of MSettingprivateId
     @param settingprivateId new value*/
    public void setSettingprivateId(long settingprivateId){
        mSettingprivateId = settingprivateId ;
    }
    /**Change the value of MSettingKey
     @param settingKey new value*/
    public void setSettingKey(String settingKey){
        mSettingKey = settingKey ;
    }
    /**Change the value of MSettingValue
     @param settingValue new value*/
    public void setSettingValue(String settingValue){
        mSettingValue = settingValue ;
    }
    /**Wrong value when init.  */
    public final static long ID_NOT_SET = -1 ;

    @Override
    public int hashCode() {
        // Each long is folded to 32 bits by XOR of its high and low halves, e.g. 0x100000001 gives
        // 1 ^ 1 = 0. Key and value may be null here, as equals accepts nulls. Setters
        // change the hash, so don't mutate an instance while it is a hash key.
        return (int) (mSettingId ^ (mSettingId >>>32) ^ (mSettingprivateId ^ (mSettingprivateId >>>32)))
        ^ Objects.hashCode(mSettingKey) ^ Objects.hashCode(mSettingValue);
    }
    /**Determine whether the two objects are equal
     * @param o object want consider whether it is equal*/
    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test and returns false.
        if(!(o instanceof RTKSetting))
            return false;

        RTKSetting setting = (RTKSetting) o;
        // All four fields must match. Key and value are compared null-safely.
        return (mSettingId == setting.mSettingId)
               &&(mSettingprivateId == setting.mSettingprivateId)
               &&(Objects.equals(mSettingKey, setting.mSettingKey) && Objects.equals(mSettingValue, setting.mSettingValue));
    }
}
