/*
 * Wraps one private preferences file named "mydata" behind a process-wide instance. getInstace
 * builds that instance once, from the first context it is given. The constructor opens the file
 * through the application context, and the save overloads write through a single editor and commit
 * synchronously.
 */
package com.talvorix.thesocialmovie.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static SharedPreferencesUtil mInstance;
    public static Context mContext;

    private static final String SP_NAME = "mydata";
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private static final int MODE = Context.MODE_PRIVATE;



    public SharedPreferencesUtil(Context context){
        this.mContext = context;
        this.sp = getSharedPreferences();
    }
    public static synchronized SharedPreferencesUtil getInstace(Context context){
        if(mInstance == null){
            mInstance = new SharedPreferencesUtil(context);
        }
        return mInstance;
    }

    public SharedPreferences getSharedPreferences(){
        // The editor is created here alongside sp, so save only works after this has run, which
        // the constructor ensures.
        if(sp==null){
            sp=mContext.getApplicationContext().getSharedPreferences(SP_NAME, MODE);
            editor = sp.edit();
        }
        return sp;
    }

    public String read(String key){
        String str=sp.getString(key, null);
        // Missing keys and stored empty strings both come back as null.
        if (str==null||str.equals("")) {
            return null;
        }else{
            return str;
        }
    }
    public int  readInt(String key){
        int temp=sp.getInt(key, 0);
        if (temp==0) {
            return 0;
        }else{
            return temp;
        }
    }


    public boolean save(String key ,String value){
        editor.putString(key, value);
        // commit writes to disk before returning and reports whether the write succeeded.
        return editor.commit();
    }


    public boolean save(String key ,int value){
        editor.putInt(key, value);
        return editor.commit();
    }
    public boolean save(String key ,boolean value){
        editor.putBoolean(key, value);
        return editor.commit();
    }

}
