/*
 * Lists the players in items, one row per ResolveInfo. Each row's label and icon are loaded
 * through the package manager, and a check shows on the row whose package matches the saved
 * choice. Each holder keeps its row's ResolveInfo so that its own click handler can act on it: the
 * handler writes the preference and the icon cache, posts an event, then closes the dialog.
 */
package ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.dialog.DialogMusicPlayerList;

import common.media.bus.EventBus;

import device.DeviceUtils;

import event.MusicPlayerEvent;

import java.util.List;

import util.Preferences;

/**
 * Rows of the music player list. Tapping a row makes that player the chosen one (its icon shows
 * on the sidebar), opens it when the list came from the play controls, and closes the list.
 */
public class MusicPlayerAdapter extends RecyclerView.Adapter<MusicPlayerAdapter.Holder> {
    private final DialogMusicPlayerList dialog;
    /**
     * Public and set from outside; while it is null getItemCount reports 0 and no row is bound.
     */
    public List<ResolveInfo> items;

    public MusicPlayerAdapter(DialogMusicPlayerList dialog) {
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_player, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ResolveInfo info = items.get(position);
        PackageManager pm = holder.itemView.getContext().getPackageManager();
        holder.info = info;
        holder.name.setText(info.loadLabel(pm));
        holder.icon.setImageDrawable(info.loadIcon(pm));
        String pkg = info.activityInfo.packageName;
        // Until a player has been chosen the saved package is null, so equals returns false and no
        // row shows the check.
        holder.check.setVisibility(pkg.equals(Preferences.getInstance().getMusicPlayerPackage()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;
        final View check;
        /**
         * Replaced on every bind, so a recycled row always acts on the player it currently shows.
         */
        ResolveInfo info;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_music_player_icon);
            name = itemView.findViewById(R.id.item_music_player_name);
            check = itemView.findViewById(R.id.item_music_player_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String pkg = info.activityInfo.packageName;
            PackageManager pm = v.getContext().getPackageManager();
            Preferences.getInstance().setMusicPlayerPackage(pkg);
            // The chosen player's icon is cached in DeviceUtils.appIcons under its package name.
            DeviceUtils.appIcons.put(pkg, info.loadIcon(pm));
            // The event carries no data. The preference and the icon cache are written first, so
            // they already hold the new player when the event is posted.
            EventBus.getDefault().post(new MusicPlayerEvent());
            if (dialog.fromPlayControl) {
                Intent launch = pm.getLaunchIntentForPackage(pkg);
                // A package with no launch entry gives no intent. Then nothing is started, but the
                // choice still stands and the list still closes.
                if (launch != null) {
                    v.getContext().startActivity(launch);
                }
            }
            dialog.dismissSafely();
        }
    }
}
