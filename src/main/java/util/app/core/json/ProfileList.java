package util.app.core.json;

import java.util.ArrayList;

/**
 * The notification profiles a server answer lists.
 */
public class ProfileList extends ArrayList<ProfileList.Profile> {

    public static class Profile {
        private String name;

        public String getName() {
            return name;
        }
    }
}
