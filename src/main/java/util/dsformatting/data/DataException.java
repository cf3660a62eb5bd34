package util.dsformatting.data;

/**
 * A template text that is not the JSON a {@link DataRecord} reads, or a value that is missing or
 * of another type than asked for.
 */
public class DataException extends Exception {

    public DataException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
