/*
 * Serializable holder for the list of choice items, filled through the setter; the list is null
 * until it is set.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

public class ChoiceInterestResult implements Serializable
{
	private List<ChoiceInterestItem> circleChoiceList;

	public List<ChoiceInterestItem> getCircleChoiceList()
	{
		return circleChoiceList;
	}

	public void setCircleChoiceList(List<ChoiceInterestItem> circleChoiceList)
	{
		this.circleChoiceList = circleChoiceList;
	}
}
