/*
 * Feeds a list of gallery entries to a RecyclerView. Each row inflates the gallery card layout and
 * gets a RecyclerViewHolder. Binding puts the title and an "Uploaded On:" line into the holder's
 * text views, then has Picasso fetch the image asynchronously into its ImageView.
 */
package info.norvolor.gkclasses.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import info.norvolor.gkclasses.R;

import java.util.List;

/** Binds GalleryItems to cards, loading each image from the server's Gallery folder. */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private List<GalleryItems> GalleryItemsList;
    private Context mContext;

    public RecyclerAdapter(Context context, List<GalleryItems> GalleryItemsList) {
        this.GalleryItemsList = GalleryItemsList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallerycard, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {
        GalleryItems item = GalleryItemsList.get(i);
        holder.tv1.setText(item.getTitle());
        holder.tv2.setText("Uploaded On: " + item.getUploaded());
        // The base URL is the gkclasses.server system property when it is set, else the built-in
        // default. The image name is appended after /Gallery/, so an entry with image a.jpg loads
        // <base>/Gallery/a.jpg.
        Picasso.with(mContext)
                .load(System.getProperty("gkclasses.server", "http://support.school.example") + "/Gallery/" + item.getImage())
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not reached for it.
        return (null != GalleryItemsList ? GalleryItemsList.size() : 0);
    }
}
