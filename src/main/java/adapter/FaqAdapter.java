/*
 * Binds FAQ items to inflated rows and keeps each item's open state in the item itself, so the
 * state survives recycling. A row's answer, second answer and button strip all share one
 * visibility. The buttons are rebuilt on every bind. Old buttons go back to the pool, and each
 * permission still to be asked for gets a pooled or new button. The three private switches map the
 * same permission codes. Code 1 is storage, 2 is background, and any other code is record audio.
 * Each switch gives the grant check, the button label and the screen request for its code.
 */
package adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.equalizer.activity.ActivityFaq;

import java.util.Collections;
import java.util.List;

import background.BackgroundPermission;

import config.StoragePermissionConfig;

import model.FaqItem;

import pool.ObjectPool;

/**
 * The FAQ list: a tap on a question shows or hides its answers; an item's permission buttons ask
 * the screen for that permission. Buttons taken off a row go to the pool for the next row.
 */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.Holder> {
    private static final int WARNING_COLOR = Color.rgb(0xE0, 0x5A, 0x2B);

    /**
     * Starts empty, so the list shows no rows until items is replaced.
     */
    public List<FaqItem> items = Collections.emptyList();
    private final LayoutInflater inflater;
    private final ObjectPool pool;
    private final ActivityFaq activity;

    public FaqAdapter(LayoutInflater inflater, ObjectPool pool, ActivityFaq activity) {
        this.inflater = inflater;
        this.pool = pool;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FaqItem item = items.get(position);
        holder.question.setText(item.question);
        // The position is read when the click happens, not captured at bind time, so the right row
        // is redrawn after items move.
        holder.question.setOnClickListener(v -> {
            item.expanded = !item.expanded;
            notifyItemChanged(holder.getAdapterPosition());
        });
        int visibility = item.expanded ? View.VISIBLE : View.GONE;
        holder.answer.setText(item.answer);
        holder.answer.setVisibility(visibility);
        if (item.warning) {
            holder.answer.setTextColor(WARNING_COLOR);
        } else {
            // Non-warning answers take the question's colors, which undoes a warning color left on
            // a recycled holder.
            holder.answer.setTextColor(holder.question.getTextColors());
        }
        // A secondAnswer of 0 means the item has no second answer.
        if (item.secondAnswer != 0) {
            holder.secondAnswer.setText(item.secondAnswer);
            holder.secondAnswer.setVisibility(visibility);
        } else {
            holder.secondAnswer.setVisibility(View.GONE);
        }

        // Every old button is handed to the pool before the strip is emptied, so later binds can
        // reuse it.
        for (int i = holder.buttons.getChildCount() - 1; i >= 0; i--) {
            pool.release(holder.buttons.getChildAt(i));
        }
        holder.buttons.removeAllViews();
        holder.buttons.setVisibility(visibility);
        if (item.permissions == null) {
            return;
        }
        for (int permission : item.permissions) {
            boolean granted = isGranted(permission);
            // Granted permissions get no button unless the item asks to show them. When shown,
            // they appear as a disabled "granted" button.
            if (granted && !item.showGranted) {
                continue;
            }
            Object pooled = pool.acquire();
            // The pool may return null or a non-Button view; a new Button is made in that case.
            Button button = pooled instanceof Button ? (Button) pooled : new Button(activity);
            button.setText(granted ? R.string.faq_permission_granted : labelOf(permission));
            button.setEnabled(!granted);
            button.setOnClickListener(v -> request(permission));
            holder.buttons.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Code 1 counts as granted only when the storage status is 0.
     */
    private boolean isGranted(int permission) {
        switch (permission) {
            case 1:
                return StoragePermissionConfig.getInstance().getStatus(activity) == 0;
            case 2:
                return BackgroundPermission.isGranted(activity);
            default:
                return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED;
        }
    }

    private static int labelOf(int permission) {
        switch (permission) {
            case 1:
                return R.string.faq_permission_storage;
            case 2:
                return R.string.faq_permission_background;
            default:
                return R.string.faq_permission_record_audio;
        }
    }

    private void request(int permission) {
        switch (permission) {
            case 1:
                activity.requestStorageAccess();
                break;
            case 2:
                activity.requestBackgroundPermission();
                break;
            default:
                activity.requestRecordAudioPermission();
                break;
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;
        final TextView secondAnswer;
        final LinearLayout buttons;

        Holder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.faq_item_question);
            answer = itemView.findViewById(R.id.faq_item_answer);
            secondAnswer = itemView.findViewById(R.id.faq_item_second_answer);
            buttons = itemView.findViewById(R.id.faq_item_buttons);
        }
    }
}
