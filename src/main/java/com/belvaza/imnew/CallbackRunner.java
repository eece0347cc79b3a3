/*
 * Posted to a Handler by FriendInfoTask, it calls the task's completion callback on that Handler's
 * thread and skips a null callback.
 */
package com.belvaza.imnew;

class CallbackRunner implements Runnable{
	final FriendInfoTask task;
	CallbackRunner(FriendInfoTask task){
		this.task=task;
	}
	 public void run() {
         if (this.task.callback != null) {
        	this.task.callback.onComplete();
         }
 }
}
