/*
 * Lists NotesItems as cards that show only the title. A tap on a card starts
 * TopSliderWebviewActivity and passes it the item's address under the "ImgLink" extra. That
 * address is built from a base taken from the "gkclasses.server" system property, or a built-in
 * default when the property is unset, followed by a slash and the item's path.
 */
package info.norvolor.gkclasses.notes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.TopSliderWebviewActivity;

import java.util.List;

/** Cards of titled links; a tap opens the item's file on the server in the web viewer. */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private List<NotesItems> NotesItemsList;
    private Context mContext;

    public RecyclerAdapter(Context context, List<NotesItems> NotesItemsList) {
        this.NotesItemsList = NotesItemsList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notescard, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {
        // Declared final so the click listener created below captures this position's item. Each
        // bind replaces the listener left by the view's previous item.
        final NotesItems item = NotesItemsList.get(i);
        holder.tv1.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopSliderWebviewActivity.class);
                // Example: with base B and path "notes/a.pdf" the extra is "B/notes/a.pdf". A path
                // that already starts with a slash gives a double slash.
                intent.putExtra("ImgLink", System.getProperty("gkclasses.server", "http://support.school.example") + "/" + item.getPath());
                mContext.startActivity(intent);
            }
        });
        // Fades the card from transparent to opaque over 1000 ms on every bind, so a recycled card
        // scrolled back into view fades in again.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        holder.itemView.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items rather than throwing.
        return (null != NotesItemsList ? NotesItemsList.size() : 0);
    }
}
