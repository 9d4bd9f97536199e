package info.norvolor.gkclasses.classwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

/**
 * Looks up each card view once per holder so binding only sets values.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder
{
    // Your holder should contain a member variable
    // for any view that will be set as you render a row
    TextView tv1,tv2,tv3,tv4,tv5;
    ImageView imgAttachment;
    // We also create a constructor that accepts the entire item row
    // and does the view lookups to find each subview
    public RecyclerViewHolder(View itemView)
    {
        // Stores the itemView in a public final member variable that can be used
        // to access the context from any ViewHolder instance.
        super(itemView);

        // tv1 to tv5 are subject, description, posted by, uploaded on and submission, in the order
        // the adapter fills them.
        tv1 = (TextView) itemView.findViewById(R.id.tvsubject);
        tv2 = (TextView) itemView.findViewById(R.id.tvdescription);
        tv3 = (TextView) itemView.findViewById(R.id.tvposted);
        tv4 = (TextView) itemView.findViewById(R.id.tvuploaded);
        tv5 = (TextView) itemView.findViewById(R.id.tvsubmission);

        imgAttachment = (ImageView) itemView.findViewById(R.id.imgAttachment);
    }
}
