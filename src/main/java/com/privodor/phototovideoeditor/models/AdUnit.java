/*
 * Gson fills both fields from the JSON keys named in their annotations, so renaming a Java field
 * leaves the key it reads unchanged.
 */
package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Read-only holder: both fields have getters and no setters.
 */
public class AdUnit implements Serializable {
	@SerializedName("adType")
	private String adType;
	@SerializedName("adId")
	private String adId;

	public String getAdType ()
	{
		return adType;
	}

	public String getAdId ()
	{
		return adId;
	}

	@Override
	public String toString()
	{
		// A field that Gson never set prints as null here.
		return "ClassPojo [adType = "+adType+", adId = "+adId+"]";
	}
}
