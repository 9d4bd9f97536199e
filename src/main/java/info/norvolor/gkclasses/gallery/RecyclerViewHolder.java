/*
 * Looks up the card's image view and two text views once, when the card is inflated. Binding in
 * RecyclerAdapter then only sets their content: tv1 gets the title, and tv2 gets the upload line.
 */
package info.norvolor.gkclasses.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

/** Holds the views of a gallery card. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;
    TextView tv1, tv2;

    public RecyclerViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.imgGallery);
        tv1 = (TextView) view.findViewById(R.id.tvtitle);
        tv2 = (TextView) view.findViewById(R.id.tvuploaded);
    }
}
