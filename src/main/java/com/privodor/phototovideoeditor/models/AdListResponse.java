package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * status is a string, not a number. placements holds the ad placements.
 */
public class AdListResponse implements Serializable {
	@SerializedName("status")
	private String status;
	@SerializedName("placements")
	private List<AdGroup> placements;

	public String getStatus ()
	{
		return status;
	}

	public List<AdGroup> getPlacements ()
	{
		return placements;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [status = "+status+", placements = "+placements+"]";
	}
}
