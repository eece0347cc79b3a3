/*
 * Observes friendship events and, on every change, sends an empty ContentValues through
 * ContentReporter; the event data is ignored.
 */
package com.belvaza.imnew;

import android.content.ContentValues;

import com.belvaza.rest.support.ContentReporter;

import java.util.Observable;
import java.util.Observer;

class FriendshipObserver implements Observer {
	final ImManager manager;
	FriendshipObserver(ImManager manager){
		this.manager=manager;
	}
	@Override
	public void update(Observable observable, Object data) {
		ContentReporter.report(new ContentValues());
	}
	
}
