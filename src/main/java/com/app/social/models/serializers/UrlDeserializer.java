/*
 * UrlDeserializer builds a Url from a JSON string value with one cleanup step.
 */
package com.app.social.models.serializers;

import com.app.social.models.Url;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UrlDeserializer implements JsonDeserializer<Url> {

	@Override
	public Url deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		String textJson = json.getAsString();
		// Strips every literal "backslesh" token before wrapping the rest of the string in a Url.
		textJson = textJson.replace("backslesh", "");
		return new Url(textJson);
	}
}
