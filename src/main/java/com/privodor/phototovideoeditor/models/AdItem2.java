package com.privodor.phototovideoeditor.models;

import com.google.a.a.c;

import java.io.Serializable;

/**
 * Read-only holder: both fields have getters and no setters.
 */
public class AdItem2 implements Serializable {
	@c(a = "AD_KEYWORD")
	private String adKeyword;
	@c(a = "AD_ID")
	private String adId;

	public String getAdKeyword ()
	{
		return adKeyword;
	}

	public String getAdId ()
	{
		return adId;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [AD_KEYWORD = "+adKeyword+", AD_ID = "+adId+"]";
	}
}
