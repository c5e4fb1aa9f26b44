package com.talvorix.thesocialmovie.pojo;

/**
 * An entry of MutualObjectListTwo's info list. No screen reads its fields, so it carries none;
 * fastjson skips the entry's JSON properties.
 */
public class MutualObject {
}
