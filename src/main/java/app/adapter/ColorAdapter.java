/*
 * Binds an array of colour values to swatch cards in a RecyclerView and lets a tap choose the app
 * theme. Each bound holder records its adapter position. A tap stores that position as the theme
 * index in ThemeManager, refreshes every row so the check mark moves, and recreates the hosting
 * activity. The check mark is decided at bind time by comparing the row position with the stored
 * index, so the order of colors must match the theme indices ThemeManager uses.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elverix.hdplayer.fullvideoplayer.R;

import app.theme.ThemeManager;

/**
 * Shows the theme colour swatches. The swatch whose index matches ThemeManager's stored theme
 * index shows the check mark.
 */
public class ColorAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final int[] colors;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public final ImageView checkedIcon;
        /**
         * Set on every bind and read when the row is tapped, so a recycled holder reports the row
         * it currently shows, not the row it was created for.
         */
        public int position;

        public ColorViewHolder(View view) {
            super(view);
            this.cardView = (CardView) view.findViewById(R.id.color);
            this.checkedIcon = (ImageView) view.findViewById(R.id.checked);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The index is saved before recreate(), so the stored value is already updated
                    // when the activity restarts.
                    ThemeManager.getInstance(ColorAdapter.this.activity).setThemeIndex(position);
                    ColorAdapter.this.notifyDataSetChanged();
                    ColorAdapter.this.activity.recreate();
                }
            });
        }
    }

    public ColorAdapter(Activity activity, int[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the XML layout params are resolved against it.
        return new ColorViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.color_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        colorViewHolder.position = i;
        colorViewHolder.cardView.setCardBackgroundColor(this.colors[i]);
        // Example: with a stored theme index of 2, only the third swatch (i == 2) shows the check.
        if (ThemeManager.getInstance(this.activity).getThemeIndex() == i) {
            // INVISIBLE keeps the icon's space, so swatches do not shift when the check moves.
            colorViewHolder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            colorViewHolder.checkedIcon.setVisibility(View.INVISIBLE);
        }
    }
}
