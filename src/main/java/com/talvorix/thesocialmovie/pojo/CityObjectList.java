/*
 * Response wrapper with a hotcitys list of City entries, a citys list of titled CityList groups, a
 * msg string and a flag. Both lists start empty, msg starts null and flag starts false.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;

public class CityObjectList {
    
    /**
     * Both lists are declared as concrete ArrayList types, so the setters accept only an
     * ArrayList, not any List.
     */
    private ArrayList<City> hotcitys = new ArrayList<City>();
    private ArrayList<CityList> citys = new ArrayList<CityList>();
    private String msg;
    private boolean flag;
    
    public CityObjectList() {
    }
    
    public ArrayList<CityList> getCitys() {
        return citys;
    }
    
    public ArrayList<City> getHotcitys() {
        return hotcitys;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public boolean isFlag() {
        return flag;
    }
    
    public void setCitys(ArrayList<CityList> citys) {
        this.citys = citys;
    }
    
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    
    public void setHotcitys(ArrayList<City> hotcitys) {
        this.hotcitys = hotcitys;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
