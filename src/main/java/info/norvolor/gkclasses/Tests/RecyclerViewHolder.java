/*
 * Holds the three views of one examcard_copy row, each looked up by id once when the holder is
 * built, so RecyclerAdapter can set the text and attach click listeners on every bind without
 * searching again.
 */
package info.norvolor.gkclasses.Tests;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder
    {
        ImageView arrow;
        TextView tv1;
        RelativeLayout layout;

        public RecyclerViewHolder(View view)
        {
            super(view);
            arrow= view.findViewById(R.id.imgarr);
            tv1= view.findViewById(R.id.tvexam);
            layout= view.findViewById(R.id.inside);



        }

    }
