package listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import manager.EffectRepository;
import manager.PlayerManager;

import model.EqualizerEffect;

import popup.EffectPopup;

/**
 * Rows of the effect popup: each effect's name, the current one selected; a tap makes that effect
 * current and closes the popup.
 */
public class EffectListAdapter extends BaseAdapter {
    private final EffectPopup popup;
    public ArrayList items;

    public EffectListAdapter(EffectPopup popup, ArrayList items) {
        this.popup = popup;
        this.items = items;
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
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        EqualizerEffect effect = (EqualizerEffect) items.get(position);
        row.setText(effect.getName(popup.activity));
        row.setSelected(effect.id == ((EffectRepository) PlayerManager.getInstance().effectStore).currentEffect.id);
        row.setOnClickListener(v -> {
            PlayerManager.getInstance().selectEffect(effect);
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
        });
        return row;
    }
}
