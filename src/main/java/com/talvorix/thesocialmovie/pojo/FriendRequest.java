/*
 * Parcelable bean for one friend request: friend and user ids, profile details, the film id and
 * name, a date, an int state and a hasOper flag. Every field except state and hasOper is a string,
 * so age and the ids are stored as text and never parsed here. The object starts with null
 * strings, state 0 and hasOper false, and it changes only through its setters.
 */
package com.talvorix.thesocialmovie.pojo;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class FriendRequest implements Parcelable {
    
    /** 坐标 */
    private String loginLocate;
    /** 性别 */
    private String sex;
    /** 年龄 */
    private String age;
    /** 看的那一部电影 */
    private String filmId;
    /** 看的电影名字 */
    private String filmName;
    /**
     * type and cpType are free strings; no set of allowed values is checked here.
     */
    private String type;
    /** 时间 */
    private String date;
    /** 头像 */
    private String friendPic;
    /**
     * Both ids are strings, so comparing them needs equals rather than ==.
     */
    private String userId;
    private String friendId;
    /** 昵称 */
    private String friendName;
    private String cpType;
    /** 状态 */
    private int state;
    /** 判断是否已经操作过 */
    private boolean hasOper = false;
    
    public FriendRequest() {
    }
    
    @Override
    public int describeContents() {
        // Returning 0 tells the Parcelable framework that the contents hold no special objects
        // such as file descriptors.
        return 0;
    }
    
    public String getAge() {
        return age;
    }
    
    public String getCpType() {
        return cpType;
    }
    
    public String getDate() {
        return date;
    }
    
    public String getFilmId() {
        return filmId;
    }
    
    public String getFilmName() {
        return filmName;
    }
    
    public String getFriendId() {
        return friendId;
    }
    
    public String getFriendName() {
        return friendName;
    }
    
    public String getFriendPic() {
        return friendPic;
    }
    
    public String getLoginLocate() {
        return loginLocate;
    }
    
    public String getSex() {
        return sex;
    }
    
    public int getState() {
        return state;
    }
    
    public String getType() {
        return type;
    }
    
    public String getUserId() {
        return userId;
    }
    
    /**
     * The is prefix makes JavaBean tools see this as a boolean property named hasOper.
     */
    public boolean isHasOper() {
        return hasOper;
    }
    
    public void setAge(String age) {
        this.age = age;
    }
    
    public void setCpType(String cpType) {
        this.cpType = cpType;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }
    
    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }
    
    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
    
    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }
    
    public void setFriendPic(String friendPic) {
        this.friendPic = friendPic;
    }
    
    /**
     * After construction, only this setter changes the flag.
     */
    public void setHasOper(boolean hasOper) {
        this.hasOper = hasOper;
    }
    
    public void setLoginLocate(String loginLocate) {
        this.loginLocate = loginLocate;
    }
    
    public void setSex(String sex) {
        this.sex = sex;
    }
    
    /**
     * Any int is stored; no range of states is enforced.
     */
    public void setState(int state) {
        this.state = state;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        
    }
    
}
