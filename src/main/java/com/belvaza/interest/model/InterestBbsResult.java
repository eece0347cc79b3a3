/*
 * Serializable page of posts holding a page size and the rows. Unlike HotInterestResult, its rows
 * start null and it has no current-page field.
 */
package com.belvaza.interest.model;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

import java.io.Serializable;
import java.util.List;

public class InterestBbsResult implements Serializable
{
	private int pageSize;
	private List<BbsInfoResult> rows;

	public int getPageSize()
	{
		return this.pageSize;
	}

	public List<BbsInfoResult> getRows()
	{
		return this.rows;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setRows(List<BbsInfoResult> rows)
	{
		this.rows = rows;
	}
}
