/*
 * Helpers for edge entries: a localized edge-colour label read through the app context, the next
 * numbered name built from that label, and a main-thread check.
 */
package app.equalizer.ui;

import android.os.Looper;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.entity.EdgeEntity;

import java.util.List;

import utils.AppContext;
import app.util.IntUtils;

public class EdgeNames {

    public static String getEdgeColorName() {
        return AppContext.getInstance().getContext().getResources().getString(R.string.edge_color);
    }

    // Returns the edge color name followed by the next free number.
    public static String nextEdgeName(List<EdgeEntity> edgeList) {
        String edgeTitle = getEdgeColorName();
        int maxId = 0;
        if (edgeList != null) {
            for (EdgeEntity edgeEntity : edgeList) {
                String s = edgeEntity.getName();
                // Only names whose first space-separated word equals the label and that have a
                // second word count. With label "Edge", the names "Edge 2" and "Edge 5" give maxId
                // 5 and the result "Edge 6".
                String[] split = s.split(" ");
                if (split.length > 1) {
                    if (edgeTitle.equals(split[0])) {
                        // A non-numeric suffix parses to -1, which never beats the starting 0, so
                        // a null or empty list yields the label plus " 1".
                        int id = IntUtils.parseIntOrDefault(split[1], -1);
                        if (id > maxId) {
                            maxId = id;
                        }
                    }
                }
            }
        }
        return edgeTitle + " " + (maxId + 1);
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
