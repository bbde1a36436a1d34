/*
 * Gson deserializer that unwraps a reply envelope: it takes the Body member of the top-level
 * object and deserializes it into the class given at construction, using a fresh Gson with no
 * custom adapters.
 */
package com.welnetra.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DataDeserializer<T> implements JsonDeserializer<T>
{
    public static final String DATA = "Data";
    public static final String BODY = "Body";
    
    private Class<T> tClass;
    
    private String type;

    public void setParserType(String type)
    {
        this.type = type;
    }

    public DataDeserializer(Class<T> tClass)
    {
        super();
        this.tClass = tClass;
    }

	@Override
	public T deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
        // Throws IllegalStateException if the root is not a JSON object; a missing Body yields
        // null.
        JsonElement content = json.getAsJsonObject().get(BODY);
        return new Gson().fromJson(content, tClass);
	}

}
