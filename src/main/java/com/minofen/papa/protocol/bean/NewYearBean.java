/*
 * Adds competeList to ResponseResult; its elements are typed as Object, so readers must check and
 * cast each one.
 */
package com.minofen.papa.protocol.bean;

import java.util.List;

public class NewYearBean extends ResponseResult
{

	private List<Object> competeList;

	public List<Object> getCompeteList()
	{
		return competeList;
	}

	public void setCompeteList(List<Object> competeList)
	{
		this.competeList = competeList;
	}
}
