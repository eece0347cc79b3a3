/*
 * A serializable wrapper for the people-growth reply: a status code, a message, a success flag and
 * a GrowthSections payload. GrowthSections groups a title with four separate lists of
 * PeopelGrowthItem entries. PeopleGrowthResponseData fills this object from the reply's data
 * string. Both nested classes are static, so fastjson can create them without an outer instance.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;
import java.util.List;

public class PeopleGrowthResult implements Serializable {
	/**
	 * The accessors are getCode_, getMessage_ and isResult_, so the trailing underscores are part
	 * of the bean property names.
	 */
	private int code_;

	private String message_;
	
	/**
	 * A primitive boolean, so it reads false if the reply leaves it out.
	 */
	private boolean result_;
	
	private GrowthSections data;

	public int getCode_() {
		return code_;
	}

	public GrowthSections getData() {
		return data;
	}

	public String getMessage_() {
		return message_;
	}

	public boolean isResult_() {
		return result_;
	}

	public void setCode_(int code_) {
		this.code_ = code_;
	}

	public void setData(GrowthSections data) {
		this.data = data;
	}

	public void setMessage_(String message_) {
		this.message_ = message_;
	}

	public void setResult_(boolean result_) {
		this.result_ = result_;
	}


	/**
	 * One entry in a growth section: id, name, note, image path, sort value, target URL and a
	 * track-point flag.
	 */
	public static class PeopelGrowthItem implements Serializable {
		private long id;
		private String name;
		private String note;
		private String imagePath;
		/**
		 * The sort value is only stored. Nothing here orders a list by it.
		 */
		private int sort;
		private String toUrl;
		private boolean trackPoint;

		public long getId() {
			return id;
		}

		public String getImagePath() {
			return imagePath;
		}

		public String getName() {
			return name;
		}

		public String getNote() {
			return note;
		}

		public int getSort() {
			return sort;
		}

		public String getToUrl() {
			return toUrl;
		}

		/**
		 * Uses the "get" prefix for a boolean, which bean introspection accepts as a read accessor
		 * for trackPoint.
		 */
		public boolean getTrackPoint() {
			return trackPoint;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		public void setToUrl(String toUrl) {
			this.toUrl = toUrl;
		}

		public void setTrackPoint(boolean trackPoint) {
			this.trackPoint = trackPoint;
		}

	}
	
	/**
	 * The four lists are independent, and each stays null until it is set. A missing section in
	 * the reply leaves its list null, not empty.
	 */
	public static class GrowthSections implements Serializable {
		private String title;
		private List<PeopelGrowthItem> firstItems;
		private List<PeopelGrowthItem> secondItems;
		private List<PeopelGrowthItem> thirdItems;
		private List<PeopelGrowthItem> fourthItems;

		public List<PeopelGrowthItem> getSecondItems() {
			return secondItems;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setSecondItems(List<PeopelGrowthItem> secondItems) {
			this.secondItems = secondItems;
		}

		public List<PeopelGrowthItem> getFirstItems() {
			return firstItems;
		}

		public void setFirstItems(List<PeopelGrowthItem> firstItems) {
			this.firstItems = firstItems;
		}

		public List<PeopelGrowthItem> getFourthItems() {
			return fourthItems;
		}

		public void setFourthItems(List<PeopelGrowthItem> fourthItems) {
			this.fourthItems = fourthItems;
		}

		public String getTitle() {
			return title;
		}

		public void setThirdItems(List<PeopelGrowthItem> thirdItems) {
			this.thirdItems = thirdItems;
		}

		public List<PeopelGrowthItem> getThirdItems() {
			return thirdItems;
		}
	}

}
