/*
 * Bundles a film's full record with its photos, two comment lists, a list of users and three
 * boolean flags, all read and written through plain accessors.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class MovieDetail {
    /**
     * These primitive booleans start false and can't be null, unlike the Boolean wrappers in other
     * holders here.
     */
    private boolean flag;
    private boolean wantwatch;
    private boolean loadmore;
    /**
     * A String, not a number, so callers must parse it before any arithmetic, and a non-numeric
     * value isn't rejected here.
     */
    private String wantcount;
    /**
     * Every list and the film record start as new empty objects, so the getters return non-null
     * values until a setter passes null.
     */
    private List<MoviePhoto> photos=new ArrayList<MoviePhoto>();
    private MovieInfoAll film=new MovieInfoAll();
    /**
     * hotcomments and newcomments are independent lists of the same type; nothing here keeps one
     * entry out of both.
     */
    private List<ReviewMovieObject> hotcomments=new ArrayList<ReviewMovieObject>();
    private List<ReviewMovieObject> newcomments=new ArrayList<ReviewMovieObject>();
    private List<VisitObject> wantusers=new ArrayList<VisitObject>();

    public boolean isFlag() {
        return flag;
    }

    public boolean isWantwatch() {
        return wantwatch;
    }

    public boolean isLoadmore() {
        return loadmore;
    }

    public String getWantcount() {
        return wantcount;
    }

    public List<MoviePhoto> getPhotos() {
        return photos;
    }

    public MovieInfoAll getFilm() {
        return film;
    }

    public List<ReviewMovieObject> getHotcomments() {
        return hotcomments;
    }
    public List<ReviewMovieObject> getNewcomments() {
        return newcomments;
    }
    public List<VisitObject> getWantusers() {
        return wantusers;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setWantwatch(boolean wantwatch) {
        this.wantwatch = wantwatch;
    }

    public void setLoadmore(boolean loadmore) {
        this.loadmore = loadmore;
    }

    public void setWantcount(String wantcount) {
        this.wantcount = wantcount;
    }

    public void setPhotos(List<MoviePhoto> photos) {
        this.photos = photos;
    }

    public void setFilm(MovieInfoAll film) {
        this.film = film;
    }

    public void setHotcomments(List<ReviewMovieObject> hotcomments) {
        this.hotcomments = hotcomments;
    }

    public void setNewcomments(List<ReviewMovieObject> newcomments) {
        this.newcomments = newcomments;
    }

    public void setWantusers(List<VisitObject> wantusers) {
        this.wantusers = wantusers;
    }
}
