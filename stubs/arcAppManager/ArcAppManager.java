// Stand-in for the maker's settings-sync SDK: its server is not had here, so a sync always ends
// unanswered, on the main thread, as a failed connection would.
package arcAppManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ArcAppManager {
    private static ArcAppManager instance;

    public static ArcAppManager getInstance() {
        if (instance == null)
            instance = new ArcAppManager();
        return instance;
    }

    public void initiate(Context context, final HttpSyncAppManager.onHttpSyncNotifyListener listener, int mode) {
        listener.onPreConnection();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPostConnection(null, false);
            }
        });
    }
}
