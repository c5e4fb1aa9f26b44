/*
 * Holds a single DATAID string, which is null until setDATAID is called.
 */
package com.talvorix.thesocialmovie.pojo;

public class CityObjectBaidu {
    
    private String DATAID;
    
    public CityObjectBaidu() {
    }
    
    public String getDATAID() {
        return DATAID;
    }
    
    public void setDATAID(String dATAID) {
        DATAID = dATAID;
    }
}
