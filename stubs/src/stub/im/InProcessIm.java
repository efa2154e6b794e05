/*
 * Stand-in for the IM service: in-process, it routes text messages between the user ids that are
 * logged in, delivering each on the main thread to that user's listener.
 */
package stub.im;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InProcessIm {
    private static final Map<String, Listener> LOGINS = new ConcurrentHashMap<>();

    public interface Listener {
        void onNewMessage(String text);
    }

    public interface Callback {
        void onSuccess();

        void onError(String error);
    }

    public static void login(String userId, Listener listener) {
        LOGINS.put(userId, listener);
    }

    public static void logout(String userId) {
        LOGINS.remove(userId);
    }

    public static void send(String toUserId, final String text, Callback callback) {
        final Listener listener = toUserId == null ? null : LOGINS.get(toUserId);
        if (listener == null) {
            if (callback != null) {
                callback.onError("user not logged in: " + toUserId);
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNewMessage(text);
            }
        });
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
