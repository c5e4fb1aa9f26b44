/*
 * Applies a freshly fetched card list off the main thread. It stores the preload and total counts,
 * swaps the activity's card list through the handler, and sends message 4 to refresh the adapter.
 * It then writes both lists to today's cache. A missing list, a false flag or an empty card list
 * sends message 5 instead.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.CardMovieObject;
import com.talvorix.thesocialmovie.pojo.CardMovieObjectList;

import java.util.Date;
import java.util.List;

class CardListProcessor implements Runnable {
    final CardListResponseHandler owner;
    final CardMovieObjectList list;

    CardListProcessor(CardListResponseHandler owner, CardMovieObjectList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        if (list == null || !list.isFlag()) {
            owner.activity.handler.sendEmptyMessage(5);
            return;
        }
        owner.activity.pageSize = list.getCount_preload();
        owner.activity.movieList.setCount_preload(owner.activity.pageSize);
        final List<CardMovieObject> cards = list.getData();
        if (cards == null || cards.size() == 0) {
            owner.activity.handler.sendEmptyMessage(5);
            return;
        }
        owner.activity.cardCount = cards.size();
        list.setCOUNT_ALL(owner.activity.cardCount);
        owner.activity.movieList.setCOUNT_ALL(owner.activity.cardCount);
        // The post and message 4 go to the same handler queue, so the list is replaced before the
        // adapter is refreshed.
        owner.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                owner.activity.movieCards.clear();
                owner.activity.movieCards.addAll(cards);
                owner.activity.index = 0;
            }
        });
        owner.activity.handler.sendEmptyMessage(4);
        owner.activity.movieListCache.setData(cards);
        // Cleared before caching so that CardCacheLoader's isOver check lets these cards be
        // reloaded.
        list.setOver(false);
        owner.activity.cache.put("MovieCards"+ owner.activity.dateFormat.format(new Date()), list);
        owner.activity.cache.put("UserCards"+ owner.activity.dateFormat.format(new Date()), owner.activity.movieListCache);
    }
}
