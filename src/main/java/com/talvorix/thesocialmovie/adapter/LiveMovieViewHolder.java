/*
 * Caches the child views of one movie row so LiveMovieListAdapter can rebind a recycled row
 * without searching the layout again. The adapter fills these fields right after inflating
 * movie_item and stores the holder as the row's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 影片列表的ViewHolder
 */
public final class LiveMovieViewHolder{
    /*************模块信息*************/
    final LiveMovieListAdapter adapter;
    /************View组件信息**************/
    SimpleDraweeView cover;
    SimpleDraweeView typeIcon;
    TextView nameView;
    TextView directorView;
    TextView mainActorView;
    TextView sortView;
    TextView showDateView;
    TextView watchButton;

    /************构造函数**************/
    public LiveMovieViewHolder(LiveMovieListAdapter adapter){
        this.adapter = adapter;
    }
}
