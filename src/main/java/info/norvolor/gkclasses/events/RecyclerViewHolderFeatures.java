/*
 * Looks up each view of one eventscard item once, so that FeaturesAdapter can fill the card on
 * each bind and read srno back when the card is tapped.
 */
package info.norvolor.gkclasses.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

/*
This Class holds the views of an Event card
*/
public class RecyclerViewHolderFeatures extends RecyclerView.ViewHolder {
    ImageView imageView,more;
    TextView title, tvmore, srno;
    ProgressBar progressBar;
    LinearLayout layout;

    public RecyclerViewHolderFeatures(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.tvtitle2);
        srno = itemView.findViewById(R.id.tvsrno);
        tvmore = itemView.findViewById(R.id.tvmore);
        imageView = itemView.findViewById(R.id.photo);
        more = itemView.findViewById(R.id.more);
        progressBar = itemView.findViewById(R.id.progressBar1);
        // The spinner is visible from creation; the adapter shows it again on each bind and hides
        // it once Picasso loads the image.
        progressBar.setVisibility(View.VISIBLE);
        layout=itemView.findViewById(R.id.layout);
    }

}
