/*
 * Android Parcelable holder for an image id and path, so ImageItem instances can travel in Intents
 * and Bundles. writeToParcel and the Parcel constructor must read and write the fields in the same
 * order, id then path. equals and hashCode look only at imagePath, so two items with different ids
 * but the same path collapse to one entry in a HashSet or a list lookup.
 */
package com.norvitor.adrnews.project.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片（本地路径）。选中的图片以 Parcelable 列表返回；两项的路径相同即视为同一张。
 */
public class ImageItem implements Parcelable {

	private String imageId;
	private String imagePath;

	public ImageItem() {
	}

	/**
	 * Reads in the exact order writeToParcel writes; swapping the two lines would put the path
	 * into imageId and the id into imagePath.
	 */
	protected ImageItem(Parcel in) {
		imageId = in.readString();
		imagePath = in.readString();
	}

	/**
	 * Required by the Parcelable contract: the framework looks up this public static CREATOR field
	 * to rebuild items and typed arrays.
	 */
	public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
		@Override
		public ImageItem createFromParcel(Parcel in) {
			return new ImageItem(in);
		}

		@Override
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the item holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order id then path defines the wire layout that the Parcel constructor depends
		// on.
		dest.writeString(imageId);
		dest.writeString(imagePath);
	}

	/**
	 * Only the path is compared and imageId is ignored; for example, items ("1","/a.jpg") and
	 * ("2","/a.jpg") are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ImageItem)) {
			return false;
		}
		String otherPath = ((ImageItem) o).imagePath;
		// Treats two null paths as equal and avoids calling equals on a null reference.
		return imagePath == null ? otherPath == null : imagePath.equals(otherPath);
	}

	@Override
	public int hashCode() {
		// Hashes the same single field that equals compares, so equal items always share a hash; a
		// null path hashes to 0.
		return imagePath == null ? 0 : imagePath.hashCode();
	}
}
