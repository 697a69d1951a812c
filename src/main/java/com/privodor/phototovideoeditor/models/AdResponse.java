/*
 * Gson wrapper whose only field maps the JSON key result to an AdListResponse; it is Serializable,
 * as AdListResponse is.
 */
package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdResponse implements Serializable {
	@SerializedName("result")
	private AdListResponse result;

	public AdListResponse getResult ()
	{
		return result;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [result = "+result+"]";
	}
}
