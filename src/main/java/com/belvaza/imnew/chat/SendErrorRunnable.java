/*
 * Refreshes the chat view on the presenter's handler after a send fails.
 */
package com.belvaza.imnew.chat;

class SendErrorRunnable implements Runnable {

    final SendMessageCallback owner;

    SendErrorRunnable(SendMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.chatView.refresh();
    }

}
