/*
 * TextDeserializer builds a Text from a JSON string value after a fixed series of text
 * substitutions. Each replacement runs on the result of the previous one.
 */
package com.app.social.models.serializers;

import com.app.social.models.Text;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TextDeserializer implements JsonDeserializer<Text> {

	@Override
	public Text deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// getAsString expects a JSON primitive here.
		String textJson = json.getAsString();
		textJson = textJson.replace("”", "\"");
		textJson = textJson.replace("Ð", "\n");
		// This step must run before the checks below. It turns a bare "u2014" into a literal
		// backslash followed by u2014, which the next block then changes to "-". For example, "a
		// u2014 b" becomes "a - b".
		textJson = textJson.replace("u2", "\\u2");
		// Removes every literal "backslesh" token from the text.
		textJson = textJson.replace("backslesh", "");
		// Each contains check only guards its replace, which would do nothing anyway when the
		// sequence is absent.
		if (textJson.contains("\\u2013")) {
			textJson = textJson.replace("\\u2013", "-");
		}
		if (textJson.contains("\\u2014")) {
			textJson = textJson.replace("\\u2014", "-");
		}
		if (textJson.contains("\\u2015")) {
			textJson = textJson.replace("\\u2015", "-");
		}
		if (textJson.contains("\\u2017")) {
			textJson = textJson.replace("\\u2017", "-");
		}
		if (textJson.contains("\\u201d")) {
			textJson = textJson.replace("\\u201d", "\"");
		}
		if (textJson.contains("\\u2022")) {
			textJson = textJson.replace("\\u2022", "•");
		}
		if (textJson.contains("\\u2026")) {
			textJson = textJson.replace("\\u2026", "…");
		}
		if (textJson.contains("\\u203c")) {
			textJson = textJson.replace("\\u203c", "!!");
		}
		if (textJson.contains("\\u201c")) {
			textJson = textJson.replace("\\u201c", "\"");
		}
		return new Text(textJson);
	}
}
