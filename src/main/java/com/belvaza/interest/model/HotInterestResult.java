/*
 * Serializable page of hot circles holding the page number, the page size and the rows.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotInterestResult implements Serializable
{
	private int currPage;
	private int pageSize;
	/**
	 * Rows start as an empty list, but setRows can replace them with null, which
	 * HotInterestCallback checks for.
	 */
	private List<InterestInfo> rows = new ArrayList<>();

	public int getCurrPage()
	{
		return this.currPage;
	}

	public int getPageSize()
	{
		return this.pageSize;
	}

	public List<InterestInfo> getRows()
	{
		return this.rows;
	}

	public void setCurrPage(int currPage)
	{
		this.currPage = currPage;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setRows(List<InterestInfo> rows)
	{
		this.rows = rows;
	}
}
