/*
 * Runnable that keeps a reference to the SendMessageCallback passed to its constructor.
 */
package com.talvorix.thesocialmovie.adapter;

class CallbackRunnable implements Runnable{

    final SendMessageCallback outer;

    CallbackRunnable(SendMessageCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
    }
}
