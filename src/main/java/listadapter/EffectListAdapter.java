package listadapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenlelor.library.activity.base.BaseDialog;
import com.zenlelor.library.dialog.DialogEditSave;
import com.zenlelor.library.dialog.DialogRenameEffect;

import java.util.ArrayList;

import entity.EffectEntity;

import manager.PlayerManager;

import model.EqualizerEffect;

import popup.EffectPopup;
import preset.EffectPreset;

/**
 * Rows of the effect popup: each effect's name, the current one selected; a tap makes that effect
 * current and closes the popup, a long press renames it (and can delete the user's own).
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
        row.setSelected(effect.id == PlayerManager.getInstance().effectStore.currentEffect.id);
        row.setOnClickListener(v -> {
            PlayerManager.getInstance().selectEffect(effect);
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
        });
        // A long press opens one of the user's own effects in the edit dialog (rename, delete), and
        // a preset in the rename dialog, which adds a renamed copy.
        row.setOnLongClickListener(v -> {
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
            Bundle bundle = new Bundle();
            BaseDialog dialog;
            if (((EffectEntity) effect).builtIn) {
                EffectPreset preset = new EffectPreset();
                preset.copyFrom(effect);
                bundle.putParcelable("effect", preset);
                dialog = new DialogRenameEffect();
            } else {
                bundle.putInt("target", 1);
                bundle.putParcelable("effect", (EffectEntity) effect);
                dialog = new DialogEditSave();
            }
            dialog.setArguments(bundle);
            dialog.showSafely(((FragmentActivity) popup.activity).getSupportFragmentManager(), null);
            return true;
        });
        return row;
    }
}
