package com.privodor.phototovideoeditor.models;

import com.google.a.a.c;

import java.io.Serializable;
import java.util.List;

/**
 * The count and the visible flag are kept as strings, not numbers. adCount has no getter and shows
 * only in toString.
 */
public class AdGroup implements Serializable {
	@c(a = "AD_COUNT")
	private String adCount;

	@c(a = "chield")
	private List<AdItem2> children;

	public List<AdItem2> getChildren ()
	{
		return children;
	}

	@c(a = "AD_VISIBLE")
	private String adVisible;

	public String getAdVisible ()
	{
		return adVisible;
	}

	@c(a = "AD_NAME")
	private String adName;

	public String getAdName ()
	{
		return adName;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [AD_COUNT = "+adCount+", chield = "+children+", AD_VISIBLE = "+adVisible+", AD_NAME = "+adName+"]";
	}
}
