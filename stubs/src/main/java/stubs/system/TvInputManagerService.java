// Stand-in for the Android system's TV input service (tv_input), which Robolectric does not publish. It has no input
// (a TvInputInfo needs an input service's XML meta-data): the list is empty and an input id gives no info. It keeps the
// callbacks it is handed, so that a host can send input events, and the parental switch and blocked ratings that a
// host sets through TvInputManager, as a TV settings app does. A host registers it with
// ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, ...).
package stubs.system;

import android.media.tv.ITvInputManager;
import android.media.tv.ITvInputManagerCallback;
import android.media.tv.TvInputInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TvInputManagerService extends ITvInputManager.Default {
    /** The callbacks handed over by registerCallback (one per TvInputManager): input events go to them. */
    public final List<ITvInputManagerCallback> callbacks = new ArrayList<>();
    public boolean parentalControlsEnabled;
    /** The blocked ratings, flattened. */
    public final Set<String> blockedRatings = new LinkedHashSet<>();

    @Override
    public List<TvInputInfo> getTvInputList(int userId) {
        return new ArrayList<>();
    }

    @Override
    public void registerCallback(ITvInputManagerCallback callback, int userId) {
        callbacks.add(callback);
    }

    @Override
    public boolean isParentalControlsEnabled(int userId) {
        return parentalControlsEnabled;
    }

    @Override
    public void setParentalControlsEnabled(boolean enabled, int userId) {
        parentalControlsEnabled = enabled;
    }

    @Override
    public boolean isRatingBlocked(String rating, int userId) {
        return blockedRatings.contains(rating);
    }

    @Override
    public List<String> getBlockedRatings(int userId) {
        return new ArrayList<>(blockedRatings);
    }

    @Override
    public void addBlockedRating(String rating, int userId) {
        blockedRatings.add(rating);
    }

    @Override
    public void removeBlockedRating(String rating, int userId) {
        blockedRatings.remove(rating);
    }
}
