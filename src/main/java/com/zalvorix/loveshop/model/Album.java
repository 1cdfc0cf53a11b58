/*
 * Describes one album entry for display, with name, value, count and img_path kept as strings and
 * a selection flag.
 */
package com.zalvorix.loveshop.model;

public class Album {
		String name;
		String value;
		String count;
		String img_path;
		/**
		 * Public and starting false, so callers may toggle it directly or through setCheck; both
		 * reach the same field.
		 */
		public boolean isCheck=false;
		public String getCount() {
			return count;
		}
		public String getImg_path() {
			return img_path;
		}
		public String getName() {
			return name;
		}
		public String getValue() {
			return value;
		}
		public boolean isCheck() {
			return isCheck;
		}
		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}
		public void setCount(String count) {
			this.count = count;
		}
		public void setImg_path(String img_path) {
			this.img_path = img_path;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setValue(String value) {
			this.value = value;
		}

	
}
