/*
 * Keeps the app's per-user settings as named entries in the preferences store, reached through one
 * process-wide instance that wraps the SharedPreferencesUtil instance. Each feature is a getter
 * and setter pair over one key. User profiles and search filters are stored as JSON text and
 * parsed back on read. First-time flags count as set while their key is unset, so the setter
 * writes "false" once and the getter returns false from then on. Some keys carry a sex value as a
 * suffix, giving one entry per value.
 */
package com.talvorix.thesocialmovie.utils;

import android.content.Context;

import com.talvorix.thesocialmovie.pojo.FilterObject;
import com.talvorix.thesocialmovie.pojo.UserObject;

public class UserStateUtil {
    private static UserStateUtil mInstance;
    public SharedPreferencesUtil sp;

    /**
     * Uses the preferences wrapper's singleton, so any context after the first one it saw is
     * ignored.
     */
    public UserStateUtil(Context context){
        sp = SharedPreferencesUtil.getInstace(context);
    }

    public static synchronized UserStateUtil getInstace(Context context){
        if(mInstance == null){
            mInstance = new UserStateUtil(context);
        }
        return mInstance;
    }

    /**************
     *
     * 设置与获取是否是第一次进入app
     *
     **************/
    public boolean isFirstRun() {
        String state = sp.read("isFirstRun");
        // Only a stored "false" yields false; an unset key or any other text, including the "true"
        // written by setIsNotFirst(true), yields true.
        return (state == null || "".equals(state)) ? true : "false".equals(state) ? false
                : true;
    }
    public void setIsNotFirst(boolean isNotFirst){
        if (isNotFirst) {
            sp.save("isFirstRun",
                    "true");
        } else {
            sp.save("isFirstRun",
                    "false");
        }
    }

    /**************
     *
     * 设置与获取邀请未读数量
     *
     **************/
    public int getInviteUnreadCount(int sex) {
        // The sex value is appended to the key, so sex 1 reads "InviteUnreadCount1"; a missing
        // entry reads as 0.
        return sp.readInt("InviteUnreadCount" + sex);
    }
    public void saveInviteUnreadCount(int count, int sex){
        sp.save("InviteUnreadCount" + sex,count);
    }

    /**************
     *
     * 设置与获取登陆类型
     *
     **************/
    public int getLoginType() {
        // An unsaved login type reads as 0.
        return sp.readInt("logintype");
    }
    public void saveLoginType(int logintype){
        sp.save("logintype",
                logintype);
    }

    /**************
     *
     * 设置与获取用户信息
     *
     **************/
    public UserObject getUserInfo(){
        String userinfo = sp.read("UserObject");
        // When nothing is stored, as after logoutUser, a fresh UserObject comes back instead of
        // null, so callers can use the result directly.
        return userinfo!=null&&!userinfo.equals("") ? JsonUtils.fromJson(
                userinfo, UserObject.class)
                : new UserObject();
    }
    public void saveUserInfo( UserObject userObject){
        sp.save("UserObject",
                JsonUtils.toJson(userObject));
    }

    /**************
     *
     * 设置与获取城市信息
     *
     **************/
    public boolean isFirstLocation() {
        String state = sp.read("isFirstLocation");
        // Any stored text counts as done; setLocationIsNotFirst writes "false" to mark it.
        return (state == null || "".equals(state)) ? true : false;
    }
    public void setLocationIsNotFirst(){
        sp.save("isFirstLocation",
                "false");
    }
    public String getCityID() {
        String cityid = sp.read("cityid");
        // Falls back to city ID "1" until a city ID has been saved.
        return cityid == null || cityid.equals("") ?  "1" : cityid ;
    }
    public String getCityName() {
        return sp.read("city");
    }
    public String getAreaTemp() {
        return sp.read("area");
    }
    public String getLocationTemp() {
        String coord = sp.read("coord");
        // Returns the fixed pair "39.905502,116.498142" when nothing is stored, when the stored
        // text is empty, or when it equals "4.9E-324,4.9E-324".
        return coord == null || coord.equals("4.9E-324,4.9E-324") || coord.equals("") ? "39.905502,116.498142" : coord;
    }
    public String getLocationCityName() {
        return sp.read("cityLocationCityName");
    }
    public void saveLocationCityName(String cityName){
        sp.save("cityLocationCityName",
                cityName);
    }
    public void saveCityID(String cityid){
        sp.save("cityid",
                cityid);
    }
    public void saveCity(String city,String district){
        sp.save("city",
                city);
        sp.save("district",
                district);
    }
    public void saveAreaTemp(String areaName){
        sp.save("area",
                areaName);
    }
    public void saveLocationTemp(String coord){
        sp.save("coord",
                coord);
    }

    public boolean canChangeCity() {
        String state = sp.read("canChangeCity");
        // True until setDisableChangeCity stores a value under canChangeCity.
        return (state == null || "".equals(state)) ? true : false;
    }
    public void setDisableChangeCity(){
        sp.save("canChangeCity",
                "false");
    }

    /**************
     *
     * 设置与获取微博信息
     *
     **************/
    public UserObject getUserInfo_weibo(){
        String userinfo = sp.read("UserObject_weibo");
        return userinfo!=null && !userinfo.equals("") ? JsonUtils.fromJson(
                userinfo, UserObject.class)
                : new UserObject();
    }
    public void saveUserInfo_weibo( UserObject userObject){
        sp.save("UserObject_weibo",
                JsonUtils.toJson(userObject));
    }

    /**************
     *
     * 设置与获取第一次进入滑动页面
     *
     **************/
    public boolean isFirstSwipe() {
        String state = sp.read("isFirstSwipe");
        return (state == null || "".equals(state)) ? true : false;
    }
    public void setIsNotFirstSwipe(){
        sp.save("isFirstSwipe",
                "false");
    }

    /**************
     *
     * 设置与获取第一次进入滑动用户页面
     *
     **************/
    public boolean isFirstSwipeUser() {
        String state = sp.read("isFirstSwipeUser");
        return (state == null || "".equals(state)) ? true : false;
    }
    public void setIsNotFirstSwipeUser(){
        sp.save("isFirstSwipeUser",
                "false");
    }

    /**************
     *
     * 退出登陆
     *
     **************/
    public void logoutUser(){
        // Writing empty strings instead of removing keys is enough, because read() maps empty text
        // to null, which the user getters turn into an empty UserObject.
        sp.save("UserObject_weibo",
                "");
        sp.save("UserObject",
                "");
        sp.save("photo", "");
    }

    /**************
     *
     * 判断、设置、获取版本
     *
     **************/
    public boolean isNewVersion(Context context){
        String oldVersion = sp.read("oldVersion");
        // True when no version was stored or when the stored one differs from the current one.
        boolean result = oldVersion == null || "".equals(oldVersion) ? true
                : !Utils.getVersion(context)
                .equals(oldVersion) ? true : false;
        // The current version is saved on every call, so only the first call after an upgrade sees
        // true. With "1.0" stored and "1.1" installed, the first call returns true and a second
        // call returns false.
        sp.save("oldVersion",
                Utils.getVersion(context));

        return result;
    }


    /**************
     *
     * 保存、获取更新状态
     *
     **************/
    public void saveUpdateState(String state){
        // UmengUpdateUtil writes "1" or "0" here to keep its last update decision.
        sp.save("updateState",
                state);
    }

    public String getUpdateState(){
        return sp.read("updateState");
    }

    /**************
     *
     * 保存、获取微博状态
     *
     **************/
    public void saveWeiboState(String state){
        sp.save("weiboState",
                state);
    }

    public String getWeiboState(){
        return sp.read("weiboState");
    }


    /**************
     *
     * 保存推送消息状态
     *
     **************/
    public void savePushState(int sex,String state){
        // One entry per sex value, like the invite counts.
        sp.save("pushState"+sex,
                state);
    }

    public String getPushState(int sex){
        return sp.read("pushState"+sex);
    }

    /**************
     *
     * 收费状态
     *
     **************/
    public void savePayType(int payType){
        sp.save("payType",payType);
    }

    public int getPayType(){
       // An unset pay type reads as 0.
       return sp.readInt("payType");
    }


    /******************
     *
     * 搜索过滤设置
     *
     *******************/
    public void saveFilter(int type, FilterObject f){
        String key = "";
        // Types 1, 2 and 3 map to the home, invite and nearby keys. Any other type leaves the key
        // empty, so all such types share one entry.
        switch (type){
            case 1:
                key = "filter_home";
                break;
            case 3:
                key = "filter_nearby";
                break;
            case 2:
                key = "filter_invite";
                break;
        }

        sp.save(key,
                JsonUtils.toJson(f));
    }

    public FilterObject getFilter(int type){
        String key = "";
        // Must map types the same way as saveFilter, or a saved filter will not be found.
        switch (type){
            case 1:
                key = "filter_home";
                break;
            case 3:
                key = "filter_nearby";
                break;
            case 2:
                key = "filter_invite";
                break;
        }

        String filter = sp.read(key);
        // A missing filter gives null, unlike the user getters, so callers must check the result.
        if(filter == null)
            return null;
        else if(filter.equals(""))
            return null;
        else
            return JsonUtils.fromJson(filter,FilterObject.class);

    }
    public void saveIsLogin(Boolean is_login){
        // Stored as a real boolean, unlike the string flags above, so isLogin reads it straight
        // from the preferences instead of through read().
        sp.save("is_login_status", is_login);
    }
    public boolean isLogin(){
        // Defaults to false when the flag was never saved.
        return sp.getSharedPreferences().getBoolean("is_login_status", false);
    }

}
