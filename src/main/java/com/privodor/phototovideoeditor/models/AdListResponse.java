package com.privodor.phototovideoeditor.models;

import com.google.a.a.c;

import java.io.Serializable;
import java.util.List;

/**
 * dataCount is a string, not a number. master holds the ad groups.
 */
public class AdListResponse implements Serializable {
	@c(a = "datacount")
	private String dataCount;
	@c(a = "master")
	private List<AdGroup> master;

	public String getDataCount ()
	{
		return dataCount;
	}

	public List<AdGroup> getMaster ()
	{
		return master;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [datacount = "+dataCount+", master = "+master+"]";
	}
}
