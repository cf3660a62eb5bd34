// Stand-in for react-native-share's cl.json.ShareApplication: the Application names the file
// provider authority shared files go through.
package cl.json;

public interface ShareApplication {
    String getFileProviderAuthority();
}
