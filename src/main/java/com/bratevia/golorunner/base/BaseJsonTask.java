/*
 * Stores a JsonObject at construction; the final run passes it to onJson, which subclasses
 * override and which does nothing by default.
 */
package com.bratevia.golorunner.base;

import com.bratevia.json.JsonObject;

public class BaseJsonTask implements DialogCallback{

	private JsonObject json = null;

	public BaseJsonTask(JsonObject json) {
		this.json = json;
	}
	
	@Override
	public final void run() {
		this.onJson(json);
	}


	public void onJson(JsonObject json) {
		
	}
	

}
