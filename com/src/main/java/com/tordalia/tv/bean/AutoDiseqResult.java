/*
 * Pairs a satellite code with a port number and compares by value, so two results with the same
 * satellite and port are equal and hash alike.
 */
package com.tordalia.tv.bean;

public class AutoDiseqResult {

    private int satName;
    private int port;

    public static final int ASTRA1 = 0;
    public static final int ASTRA3 = 1;
    public static final int ASTRA2 = 2;
    public static final int HOTBIRD = 3;
    public static final int EUTELSAT = 4;

    /**
     * Counts the satellite constants above, whose values run 0 to 4.
     */
    public static final int MAX_SAT_COUNT = 5;

    public AutoDiseqResult(int satName, int port) {
        this.satName = satName;
        this.port = port;
    }

    public int getSatName() {
        return satName;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AutoDiseqResult))
            return false;

        AutoDiseqResult r = (AutoDiseqResult) o;
        return r.satName == this.satName && r.port == this.port;
    }

    @Override
    public int hashCode() {
        // XOR of both fields: HOTBIRD (3) on port 1 gives 2, as does ASTRA2 (2) on port 0, so
        // distinct pairs can share a hash and equals settles them.
        return satName ^ port;
    }

    @Override
    public String toString() {
        return "AutoDiseqResult " + "SatName=" + satName + " Port=" + port;
    }
}
