package listadapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenlelor.library.dialog.DialogEditSave;

import java.util.ArrayList;

import entity.EffectEntity;

import manager.EffectRepository;
import manager.PlayerManager;

import model.EqualizerEffect;

import popup.EffectPopup;

/**
 * Rows of the effect popup: each effect's name, the current one selected; a tap makes that effect
 * current and closes the popup, a long press edits one of the user's own effects.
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
        // A long press on one of the user's own effects opens it in the edit dialog (rename, delete).
        if (effect instanceof EffectEntity && !((EffectEntity) effect).builtIn) {
            row.setOnLongClickListener(v -> {
                if (popup.popupWindow != null) {
                    popup.popupWindow.dismiss();
                }
                DialogEditSave dialog = new DialogEditSave();
                Bundle bundle = new Bundle();
                bundle.putInt("target", 1);
                bundle.putParcelable("effect", (EffectEntity) effect);
                dialog.setArguments(bundle);
                dialog.showSafely(((FragmentActivity) popup.activity).getSupportFragmentManager(), null);
                return true;
            });
        } else {
            row.setOnLongClickListener(null);
        }
        return row;
    }
}
