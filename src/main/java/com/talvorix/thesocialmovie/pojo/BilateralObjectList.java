/*
 * Holds a page of UserInfoWeibo users and a total_number count. total_number is set separately, so
 * it need not equal users.size(), which starts at 0 with the empty list.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class BilateralObjectList {
    
    private int total_number;
    private List<UserInfoWeibo> users = new ArrayList<UserInfoWeibo>();
    
    public BilateralObjectList() {
        
    }
    
    public int getTotal_number() {
        return total_number;
    }
    
    public List<UserInfoWeibo> getUsers() {
        return users;
    }
    
    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }
    
    public void setUsers(List<UserInfoWeibo> users) {
        this.users = users;
    }
    
}
