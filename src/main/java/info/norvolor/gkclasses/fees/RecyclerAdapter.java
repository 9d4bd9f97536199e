/*
 * Shows each FeesItems in the list as a feescard row with six text fields. Every row fades in over
 * one second each time it is bound.
 */
package info.norvolor.gkclasses.fees;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

import java.util.List;

/** Binds each FeesItems payment to a feescard row. */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Length of the fade, in milliseconds.
     */
    private static final int FADE_DURATION = 1000;
    private List<FeesItems> FeesItemList;

    /**
     * Keeps the caller's list itself; a null list yields zero rows through getItemCount.
     */
    public RecyclerAdapter(Context context, List<FeesItems> feesList) {
        this.FeesItemList = feesList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feescard, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {
        // Item i fills the six views in order: Srno, Date, Paymodedesc, Paydesc, Amt, Receiptno;
        // the amount is shown as the string it already is.
        FeesItems item = FeesItemList.get(i);
        holder.tv1.setText(item.getSrno());
        holder.tv2.setText(item.getDate());
        holder.tv3.setText(item.getPaymodedesc());
        holder.tv4.setText(item.getPaydesc());
        holder.tv5.setText(item.getAmt());
        holder.tv6.setText(item.getReceiptno());
        setFadeAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return (FeesItemList != null) ? FeesItemList.size() : 0;
    }

    /**
     * Alpha runs from 0, invisible, to 1, opaque; it starts on every bind, so recycled rows fade
     * in again.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
