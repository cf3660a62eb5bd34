package util.dsformatting.data;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object of the template data (TemplateLoader), read through org.json: nested objects
 * come back as records, arrays as {@link ParsedNode}s.
 */
public class DataRecord {

    private final JSONObject object;

    public DataRecord(String text) throws DataException {
        try {
            this.object = new JSONObject(text);
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }

    DataRecord(JSONObject object) {
        this.object = object;
    }

    /**
     * @return the names of the entries
     */
    public Enumeration<String> keys() {
        List<String> names = new ArrayList<String>();
        for (Iterator<String> it = object.keys(); it.hasNext();) {
            names.add(it.next());
        }
        return Collections.enumeration(names);
    }

    public boolean has(String name) {
        return object.has(name);
    }

    /**
     * @return the value of the entry: a record, a node, a string, a number or a boolean
     */
    public Object get(String name) throws DataException {
        try {
            return wrap(object.get(name));
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }

    public String getString(String name) throws DataException {
        try {
            return object.getString(name);
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }

    public int getInt(String name) throws DataException {
        try {
            return object.getInt(name);
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }

    public boolean getBoolean(String name) throws DataException {
        try {
            return object.getBoolean(name);
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }

    /**
     * @return the record under the name, or null where there is none
     */
    public DataRecord getRecord(String name) {
        JSONObject record = object.optJSONObject(name);
        return record == null ? null : new DataRecord(record);
    }

    public ParsedNode getNode(String name) throws DataException {
        try {
            return new ParsedNode(object.getJSONArray(name));
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new DataRecord((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new ParsedNode((JSONArray) value);
        }
        return value;
    }
}
