/*
 * Holds one disaster warning record: a status, three int codes, and six strings for the location,
 * disaster code, date, position, characteristic and message. Every field has a matching getter and
 * setter, and toString prints them all. The fields are package-private, so code in this package
 * can read or write them without the accessors. The no-argument constructor fills zeros and empty
 * strings; the full one stores each argument as given.
 */
package com.tordalia.tv.bean;

public class DtvEwsData {
    int eStatus;
    int disasterCodeId;
    int authority;
    int locatinTypeCode;
    String locationCode;
    String disasterCode;
    String disasterDate;
    String disasterPosition;
    String disasterCharacteristic;
    String message;

    public DtvEwsData(){
        // Strings start as "" rather than null, so getters on a default object return empty text
        // and toString shows blanks.
        eStatus = 0;  
        disasterCodeId = 0;
        authority = 0;
        locatinTypeCode = 0; 
        locationCode = "";
        disasterCode = "";
        disasterDate = "";
        disasterPosition = "";
        disasterCharacteristic = "";
        message = "";
    }
    
    /**
     * Arguments are stored without checks, so null strings pass through to the getters and print
     * as "null" in toString.
     */
    public DtvEwsData(int eStatus,
            int disasterCodeId   ,
            int authority        ,
            int locatinTypeCode  ,
            String locationCode  ,
            String disasterCode  ,
            String disasterDate  ,
            String disasterPosition,
            String disasterCharacteristic,
            String message)
    {
        this.eStatus = eStatus;  
        this.disasterCodeId = disasterCodeId;
        this.authority = authority;
        this.locatinTypeCode = locatinTypeCode; 
        this.locationCode = locationCode;
        this.disasterCode = disasterCode;
        this.disasterDate = disasterDate;
        this.disasterPosition = disasterPosition;
        this.disasterCharacteristic = disasterCharacteristic;
        this.message = message;
    }
    
    public int getEStatus() {
        return eStatus;
    }
    public int getDisasterCodeId(){
        return disasterCodeId;
    }
    /**
     * The accessor names add a Disaster prefix that the authority and locatinTypeCode fields lack.
     */
    public int getDisasterAuthority(){
        return authority;
    }
    public int getDisasterLocatinTypeCode(){
        return locatinTypeCode;
    }
    public String getDisasterLocationCode(){
        return locationCode;
    }
    public String getDisasterCode(){
        return disasterCode;
    }

    public String getDisasterDate(){
        return disasterDate;
    }
    public String getDisasterPosition(){
        return disasterPosition;
    }
    public String getDisasterCharacteristic(){
        return disasterCharacteristic;
    }
    public String getMessage(){
        return message;
    }
    
    /**
     * Each setter overwrites one field and accepts any value, including null for the strings.
     */
    public void setEStatus(int eStatus) {
        this.eStatus = eStatus;
    }
    public void setDisasterCodeId(int disasterCodeId){
        this.disasterCodeId = disasterCodeId;
    }
    public void setDisasterAuthority(int authority){
        this.authority = authority;
    }
    public void setDisasterLocatinTypeCode(int locatinTypeCode){
        this.locatinTypeCode = locatinTypeCode;
    }
    public void setDisasterLocationCode(String locationCode){
        this.locationCode = locationCode;
    }
    public void setDisasterCode(String disasterCode){
        this.disasterCode = disasterCode;
    }

    public void setDisasterDate(String disasterDate){
        this.disasterDate = disasterDate;
    }
    public void setDisasterPosition(String disasterPosition){
        this.disasterPosition = disasterPosition;
    }
    public void setDisasterCharacteristic(String disasterCharacteristic){
        this.disasterCharacteristic = disasterCharacteristic;
    }
    public void setMessage(String message){
        this.message = message;
    }
    
    public String toString() {
        // Example: a default object prints its four zeros on the first line, then each string
        // label on its own line with nothing after the equals sign.
        return "DtvEwsData " + "eStatus=" + eStatus + " disasterCodeId=" + disasterCodeId + 
               " authority=" + authority + " locatinTypeCode=" + locatinTypeCode + "\n" +
               " locationCode=" + locationCode + "\n" + " disasterCode=" + disasterCode + "\n" +
               " disasterDate=" + disasterDate + "\n" + " disasterPosition=" + disasterPosition + "\n" +
               " disasterCharacteristic=" + disasterCharacteristic + "\n" + " message=" + message;       
    }
}
