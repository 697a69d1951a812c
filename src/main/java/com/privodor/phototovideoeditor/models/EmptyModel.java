/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.privodor.phototovideoeditor.models;

public class EmptyModel {
}
