/*
 * Wraps a list of CityObjectBaidu entries with a flag; the list starts empty, so getData never
 * returns null unless setData is given null.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class CityObjectListBaidu {
    
    private List<CityObjectBaidu> data = new ArrayList<CityObjectBaidu>();
    private boolean flag;
    
    public CityObjectListBaidu() {
    }
    
    public List<CityObjectBaidu> getData() {
        return data;
    }
    
    public boolean isFlag() {
        return flag;
    }
    
    public void setData(List<CityObjectBaidu> data) {
        this.data = data;
    }
    
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
