// Stand-in for the maker's settings-sync SDK: the callbacks of a sync.
package arcAppManager;

public class HttpSyncAppManager {
    public interface onHttpSyncNotifyListener {
        void onDoInBackground(boolean isProgress);

        void onPreConnection();

        void onPostConnection(Object result, boolean isSuccess);
    }
}
