package util.dsformatting.data;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array of the template data (see {@link DataRecord}).
 */
public class ParsedNode {

    private final JSONArray array;

    ParsedNode(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    /**
     * @return the value at the index: a record, a node, a string, a number or a boolean
     */
    public Object get(int index) throws DataException {
        try {
            return DataRecord.wrap(array.get(index));
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }

    public String getString(int index) throws DataException {
        try {
            return array.getString(index);
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }
}
