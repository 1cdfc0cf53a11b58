/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members the app calls. */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A request body: an entity (JSON text) or multipart parts (text and files). */
public class RequestParams {
	private HttpEntity bodyEntity;
	private final List<Object[]> parts = new ArrayList<Object[]>();

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}

	/** The multipart parts in order: name and a String or a File. */
	public List<Object[]> getParts() {
		return parts;
	}

	public void addBodyParameter(String name, String value) {
		parts.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		parts.add(new Object[] { name, file });
	}
}
