/*
 * Adds one lottery's details to ResponseResult: name, picture, rule text, a start and end time as
 * longs, an int engageNum, an int integral, and a hasEnoughPoints flag held as a string.
 */
package com.minofen.papa.protocol.bean;

public class LotteryDetialsBean extends ResponseResult
{

	/**
	 * endTime and startTime are primitive longs that read 0 when never set, and nothing here
	 * checks that startTime comes before endTime.
	 */
	private long endTime;
	private int engageNum;
	private String hasEnoughPoints;
	private int integral;
	private String name;
	private String picURL;
	private String rule;
	private long startTime;

	public long getEndTime()
	{
		return endTime;
	}

	public int getEngageNum()
	{
		return engageNum;
	}

	public String getHasEnoughPoints()
	{
		return hasEnoughPoints;
	}

	public int getIntegral()
	{
		return integral;
	}

	public String getName()
	{
		return name;
	}

	public String getPicURL()
	{
		return picURL;
	}

	public String getRule()
	{
		return rule;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void setEngageNum(int engageNum)
	{
		this.engageNum = engageNum;
	}

	public void setHasEnoughPoints(String hasEnoughPoints)
	{
		this.hasEnoughPoints = hasEnoughPoints;
	}

	public void setIntegral(int integral)
	{
		this.integral = integral;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPicURL(String picURL)
	{
		this.picURL = picURL;
	}

	public void setRule(String rule)
	{
		this.rule = rule;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}
}
