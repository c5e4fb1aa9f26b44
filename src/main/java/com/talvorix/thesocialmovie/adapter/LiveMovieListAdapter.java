/*
 * Binds LiveMovieList entries to movie rows showing a poster, a format icon, the title, director,
 * actors, genre, release date and a button to view showings. getView reuses a LiveMovieViewHolder
 * from the row's tag, or inflates movie_item and builds one, then fills every text field and
 * substitutes a placeholder for empty values. On each bind a fresh LiveMovieClickListener for that
 * row's position goes on the button, and it calls back into the activity held in the
 * package-visible context field.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.LiveMovieList;

import java.util.ArrayList;
import java.util.List;

public class LiveMovieListAdapter extends BaseAdapter {
    /*************模块信息******************/
    Context context;
    //数据
    private List<LiveMovieList> movies = new ArrayList<LiveMovieList>();

    //对象
    private LayoutInflater inflater;
    /**
     * Only the listener made by the latest getView call is kept here; each button keeps its own
     * reference.
     */
    private LiveMovieClickListener clickListener;

    public LiveMovieListAdapter(Context context, List<LiveMovieList> movies){
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.movies = movies;
    }

    public int getCount() {
        return movies.size();
    }

    public Object getItem(int position) {
        return movies.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveMovieViewHolder holder;

        if (convertView == null) {
            holder = new LiveMovieViewHolder(this);
            convertView = inflater.inflate(R.layout.movie_item, null);
            holder.cover = (SimpleDraweeView)convertView.findViewById(R.id.poster);
            holder.typeIcon = (SimpleDraweeView)convertView.findViewById(R.id.movie_type);
            holder.nameView = (TextView)convertView.findViewById(R.id.movie_title);
            holder.directorView = (TextView)convertView.findViewById(R.id.movie_director);
            holder.mainActorView = (TextView)convertView.findViewById(R.id.movie_actor);
            holder.sortView = (TextView)convertView.findViewById(R.id.movie_sort);
            holder.showDateView = (TextView)convertView.findViewById(R.id.show_date);
            holder.watchButton = (TextView)convertView.findViewById(R.id.show_button);

            convertView.setTag(holder);
        }else {
            holder = (LiveMovieViewHolder)convertView.getTag();
        }

        //电影图片
        holder.cover.setImageURI(Uri.parse(movies.get(position).getSPHOTO()));

        //电影类型
        switch(movies.get(position).getMOVIETYPE()){
            // MOVIETYPE 1, 2 and 3 select the 2D, 3D and IMAX icons. Any other value clears the
            // icon, so a recycled row does not keep the previous movie's type.
            case 1:
                holder.typeIcon.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"+R.mipmap.twod_player_s));
                break;
            case 2:
                holder.typeIcon.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"+R.mipmap.threed_player));
                break;
            case 3:
                holder.typeIcon.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"+R.mipmap.imax_player));
                break;
            default:
                holder.typeIcon.setImageURI((Uri) null);
                break;
        }

        //电影名称
        String movieTitle = movies.get(position).getNAME();
        // A non-empty title is wrapped in book-title brackets, so a NAME of X shows as 《X》; a null
        // or empty title shows the placeholder.
        if(null==movieTitle || "".equals(movieTitle))
        {
            holder.nameView.setText("暂无");
        }else
            holder.nameView.setText("《"+movieTitle+"》");

        //导演
        String movieDirector = movies.get(position).getDIRECTOR();
        // Director, actors, genre and release date each get a label prefix and show the
        // placeholder after the label when the value is null or empty.
        if(null==movieDirector || "".equals(movieDirector))
        {
            holder.directorView.setText("导演："+"暂无");
        }else
            holder.directorView.setText("导演："+movieDirector);

        //主演
        String movieMP = movies.get(position).getMP();
        if(null==movieMP || "".equals(movieMP))
        {
            holder.mainActorView.setText("主演："+"暂无");
        }else
            holder.mainActorView.setText("主演："+movieMP);

        //类型
        String movieSort = movies.get(position).getSORT();
        if(null==movieSort || "".equals(movieSort))
        {
            holder.sortView.setText("类型"+" ："+"暂无");
        }else
            holder.sortView.setText("类型："+movieSort);

        //上映日期
        String movieShowdate = movies.get(position).getSHOWDATE();
        if(null==movieShowdate || "".equals(movieShowdate))
        {
            holder.showDateView.setText("上映日期："+"暂无");
        }else
            holder.showDateView.setText("上映日期："+movieShowdate);

        //查看场次点击事件
        clickListener = new LiveMovieClickListener(this, position);
        // The listener is rebuilt on every bind because the row is recycled; one kept from an
        // earlier position would open the wrong movie.
        holder.watchButton.setOnClickListener(clickListener);

        return convertView;
    }

}
