/*
 * Runnable that scrolls FragmentMessage's list to one past the given position, so position 0
 * selects row 1.
 */
package com.belvaza.ui.fragment;

class ScrollToItemRunnable implements Runnable {
    final FragmentMessage fragment;
    final int position;
    ScrollToItemRunnable(FragmentMessage message, int pos){
        fragment = message;
        position = pos;
    }
    @Override
    public void run() {
        fragment.listView.setSelection(position+1);
    }

}
