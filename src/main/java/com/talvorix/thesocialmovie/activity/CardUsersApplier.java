package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.CardMovieObject;
import com.talvorix.thesocialmovie.pojo.CardUserObject;
import com.talvorix.thesocialmovie.pojo.CardUserObjectList;

import java.util.Date;
import java.util.List;

/**
 * Worker thread that applies the card-user list returned by the network to the
 * in-memory movie card model and persists the updated model to the cache.
 */
class CardUsersApplier implements Runnable {
    final SwipeCardsResponseHandler parent;
    final CardUserObjectList list;

    CardUsersApplier(SwipeCardsResponseHandler swipeCardsResponseHandler, CardUserObjectList userList) {
        parent = swipeCardsResponseHandler;
        list = userList;
    }

    @Override
    public void run() {
        // A null result, a false flag or an empty user list writes nothing.
        if (list != null) {
            //判断是否成功
            if (list.isFlag()) {
                //添加卡牌数据
                List<CardUserObject> cardUsers = list.getData();

                // The target card sits pageSize entries past position in movieListCache: position
                // 2 with pageSize 10 updates index 12. The cache is then saved under a dated key.
                if (cardUsers != null && cardUsers.size() != 0) {
                    //填入数据到 MoviecardList 中
                    ((CardMovieObject) parent.activity.movieListCache.getData().get(parent.position + parent.activity.pageSize)).setLIKEUSERS(cardUsers);

                    //保存修改
                    parent.activity.cache.put("UserCards"
                            + parent.activity.dateFormat.format(new Date()), parent.activity.movieListCache);

                    //数据写入完毕
                }
            }
        }
    }
}
