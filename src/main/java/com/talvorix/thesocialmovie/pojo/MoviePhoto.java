/*
 * Pairs a nullable Long photo id with a URL string.
 */
package com.talvorix.thesocialmovie.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields changes it.
 */
public class MoviePhoto implements Serializable{

    private Long ID;
    private String URL;

    public Long getID() {
        return ID;
    }

    public String getURL() {
        return URL;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
