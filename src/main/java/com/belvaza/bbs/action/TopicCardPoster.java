/*
 * Runnable posted by TopicCardController that hands one card result, possibly null, to the
 * controller's listener; the listener is read when the runnable runs, not when it is posted.
 */
package com.belvaza.bbs.action;

import com.belvaza.bbs.model.TopicCardResult;

class TopicCardPoster implements Runnable {

	final TopicCardController controller;
	
	final TopicCardResult result;
	
	TopicCardPoster(TopicCardController controller,TopicCardResult result){
		this.controller = controller;
		this.result = result;
	}
	
	@Override
	public void run() {
		if(controller.listener != null){
			controller.listener.onTopicCardLoaded(result);
		}
	}

}
