/*
 * Wraps a single list of MutualObject entries that starts empty; setInfo swaps in the caller's
 * list without copying.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class MutualObjectListTwo {
    private List<MutualObject> info=new ArrayList<MutualObject>();

    public List<MutualObject> getInfo() {
        return info;
    }

    public void setInfo(List<MutualObject> info) {
        this.info = info;
    }
}
