/*
 * Empty package-private class with no fields or methods.
 */
package com.talvorix.thesocialmovie.adapter;

class  PlaceholderHolder {
}
