/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talvorix.thesocialmovie.adapter;

class EmptyPlaceholder {

}
