/*
 * Holds an award as a double and a status as an int, and implements Serializable so a whole
 * instance can be written and read back through Java object serialization.
 */
package com.brirelio.idiommaster.network.entity;

import java.io.Serializable;

public class RespCashInfo implements Serializable {

    private double award;
    private int status;

    public double getAward() {
        return award;
    }

    public int getStatus() {
        return status;
    }

    public void setAward(double award) {
        this.award = award;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
