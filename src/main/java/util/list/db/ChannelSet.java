package util.list.db;

/**
 * What ResourceLoader read about the application: its flags and its meta-data entries.
 */
public class ChannelSet {

    public final int flags;
    public final ObjectArrayList<StringPair> slot1 = new ObjectArrayList<>();

    public ChannelSet(int flags) {
        this.flags = flags;
    }
}
