/*
 * Wrapper for a list of CardMovieObject with COUNT_ALL, a flag, an over marker and a second count.
 * The data list starts empty and isOver starts false.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class CardMovieObjectList {
    
    private int COUNT_ALL;
    private List<CardMovieObject> data = new ArrayList<CardMovieObject>();
    private boolean flag;
    /**
     * Read and written only through getCount_preload and setCount_preload; no accessor carries
     * this field's own name.
     */
    private int moviecountwithusers;
    private boolean isOver = false;
    
    public CardMovieObjectList() {
    }
    
    public int getCOUNT_ALL() {
        return COUNT_ALL;
    }
    
    public int getCount_preload() {
        return moviecountwithusers;
    }
    
    public List<CardMovieObject> getData() {
        return data;
    }
    
    public boolean isFlag() {
        return flag;
    }
    
    /**
     * The name isOver serves as both the field and the getter; the setter is setOver.
     */
    public boolean isOver() {
        return isOver;
    }
    
    public void setCOUNT_ALL(int count_ALL) {
        COUNT_ALL = count_ALL;
    }
    
    public void setCount_preload(int count_preload) {
        this.moviecountwithusers = count_preload;
    }
    
    public void setData(List<CardMovieObject> data) {
        this.data = data;
    }
    
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    
    public void setOver(boolean isOver) {
        this.isOver = isOver;
    }
}
