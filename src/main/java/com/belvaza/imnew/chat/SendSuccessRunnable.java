/*
 * Refreshes the chat view on the presenter's handler once a message has been sent successfully.
 */
package com.belvaza.imnew.chat;

class SendSuccessRunnable implements Runnable {

    final SendMessageCallback owner;

    SendSuccessRunnable(SendMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.chatView.refresh();
    }

}
