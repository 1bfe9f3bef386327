/*
 * Stand-in for the app-wall (gift wall) service's gift grid adapter: shows no ad and no gift art;
 * each item it is given is a plain empty cell.
 */
package d8;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import b8.GiftItem;

public class GiftAdapter extends BaseAdapter {
    private final Context context;
    private final int type;
    public ArrayList<GiftItem> items = new ArrayList<>();

    public GiftAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(context);
    }
}
