/*
 * Holds a channel's ids, logical number, hidden flag, a numeric-selection value and a service name
 * as public fields, and toString prints them on two lines.
 */
package com.tordalia.tv.bean;

public class RtkDtvSimpleChannelInfo {
    public int uid;
    public int onid;
    public int tsid;
    public int sid;
    public int logicalChNum;
    public int hidden;//1-Hidden,0-Not hidden
    public int notNumericSelected;
    public String ipServiceName;

    public RtkDtvSimpleChannelInfo(int uid,int onid ,int tsid,int sid,int lcn,
                    int hidden,int numricSelectable,String serviceName) {
        this.uid = uid;
        this.onid = onid;
        this.tsid = tsid;
        this.sid = sid;
        // The lcn argument is stored in logicalChNum.
        this.logicalChNum = lcn;
        this.hidden = hidden;
        // The numricSelectable argument is stored here as given.
        this.notNumericSelected = numricSelectable;
        this.ipServiceName = serviceName;
    }

    public String toString() {
        return "uid:"+uid+" onid:"+onid+" tsid:"+tsid+" sid:"+sid+
               " lcn:"+logicalChNum+"\nhidden:"+hidden+" notNumericSelected:"+notNumericSelected+
               " ipServiceName:"+ipServiceName;
    }
}
