/*
 * Refreshes the chat view on the presenter's handler for each reported send progress update.
 */
package com.belvaza.imnew.chat;

class SendProgressRunnable implements Runnable {

    final SendMessageCallback owner;

    SendProgressRunnable(SendMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.chatView.refresh();
    }

}
