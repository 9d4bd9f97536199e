/*
 * Looks up the six text views of one feescard row once, at creation, so the adapter only sets text
 * when binding.
 */
package info.norvolor.gkclasses.fees;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

/** Views of one feescard payment row. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled by the adapter in the order Srno, Date, Paymodedesc, Paydesc, Amt, Receiptno.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvsrno);
        tv2 = (TextView) itemView.findViewById(R.id.tvdate);
        tv3 = (TextView) itemView.findViewById(R.id.tvpaymode);
        tv4 = (TextView) itemView.findViewById(R.id.tvpaydesc);
        tv5 = (TextView) itemView.findViewById(R.id.tvamt);
        tv6 = (TextView) itemView.findViewById(R.id.tvreceipt);
    }
}
