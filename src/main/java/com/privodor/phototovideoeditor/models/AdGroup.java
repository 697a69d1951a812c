package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One placement: its name, the ad type that is active for it, and its ad units.
 */
public class AdGroup implements Serializable {
	@SerializedName("adUnits")
	private List<AdUnit> adUnits;

	public List<AdUnit> getAdUnits ()
	{
		return adUnits;
	}

	@SerializedName("activeAdType")
	private String activeAdType;

	public String getActiveAdType ()
	{
		return activeAdType;
	}

	@SerializedName("placementName")
	private String placementName;

	public String getPlacementName ()
	{
		return placementName;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [adUnits = "+adUnits+", activeAdType = "+activeAdType+", placementName = "+placementName+"]";
	}
}
