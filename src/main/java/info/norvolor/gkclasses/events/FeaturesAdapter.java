/*
 * Shows event models as cards in a RecyclerView and opens the details screen for a tapped card.
 * The adapter keeps the list reference it is given, so getItemCount always reflects that list's
 * current size. Each bind sets the title and serial number, shows the card's spinner and starts a
 * Picasso image load that hides the spinner only on success. A tap reads the serial number back
 * from the card and starts MenuEventsDetails with it as the "Sr_No" extra.
 */
package info.norvolor.gkclasses.events;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import info.norvolor.gkclasses.R;

import java.util.List;

/*
This class is the Adapter Class for the Events list
*/
public class FeaturesAdapter extends RecyclerView.Adapter<RecyclerViewHolderFeatures> {
    LayoutInflater inflater;
    /**
     * One field is shared by every card's click listener, so it holds the serial number of the
     * most recent tap.
     */
    String Srno;
    private List<ModelClass_Our_Features> listItems;
    private Context mContext;

    public FeaturesAdapter(Context context, List<ModelClass_Our_Features> listItems) {
        this.listItems = listItems;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolderFeatures onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.eventscard, parent, false);
        RecyclerViewHolderFeatures viewHolder = new RecyclerViewHolderFeatures(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolderFeatures holder, int position) {
        final ModelClass_Our_Features features = listItems.get(position);

        holder.title.setText(features.getTitle());
        holder.srno.setText(features.getId());
        // Reset on every bind because a recycled holder may still have the spinner hidden from an
        // earlier successful load; onError leaves it visible.
        holder.progressBar.setVisibility(View.VISIBLE);
        Picasso.with(mContext)
                .load(features.getImage())
                .into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("Clicked","Started");

                // Read from the card's TextView rather than from features, so the extra matches
                // whatever this holder currently displays.
                Srno=holder.srno.getText().toString();
                Log.i("Clicked",Srno);
                // mContext is the context given to the constructor, which MenuEventsActivity sets
                // to itself, so the details screen starts from that activity.
                Intent detatils = new Intent(mContext, MenuEventsDetails.class);
                detatils.putExtra("Sr_No", Srno);
                mContext.startActivity(detatils);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
