/*
 * Binds LeaveItems from the list it is given to cards inflated from facultyleavecardlist. Each
 * bind copies the serial number, faculty ID and duration, plus the reason, status and request date
 * with label prefixes, into the holder's text views, then plays a scale-in animation on the card.
 * The adapter keeps the list reference from its constructor and reads it directly, so later
 * changes to that list show only after a notify call. Fade, slide and dialog helpers sit alongside
 * the bind path.
 */
package info.norvolor.gkclasses.facultyleavelist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Duration in milliseconds, shared by the fade and scale animations.
     */
    private static final int FADE_DURATION =1000 ;
    public static final String MyPREFERENCES ="MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    String FAC_ID,Status,Srno,Remarks,Reverted_By,jsonStr;
    ProgressDialog progressDialog;
    Context context;
    LayoutInflater inflater;
    private Context mContext;
    /**
     * Starts at -1 so that position 0 counts as not yet shown.
     */
    private int lastPosition = -1;

    private List<LeaveItems> LeaveItemsItemList;
    /**
     * Stores the caller's list reference and context; nothing is copied.
     */
    public RecyclerAdapter(Context context, List<LeaveItems> leaveList) {


        this.LeaveItemsItemList = leaveList;
        mContext = context;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.facultyleavecardlist, parent, false);
        RecyclerViewHolder rcv = new RecyclerViewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        LeaveItems leavelist = LeaveItemsItemList.get(position);
        // Preferences are read again on every bind, and the stored admin name ends up in
        // Reverted_By.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Reverted_By = registrationPreferences.getString("Admin Name", "");

        holder.tv1.setText(leavelist.getSrno());
        holder.tv2.setText(leavelist.getFacid());
        holder.tv3.setText(leavelist.getDuration());
        // Labels are prefixed here; a status of "Approved" shows as "Status: Approved".
        holder.tv4.setText("Leave Reason: "+leavelist.getReason());
        holder.tv5.setText("Status: "+leavelist.getStatus());
        holder.tv6.setText("Requested On: "+leavelist.getRequestedon());
        // Plays on every bind, including when scrolling rebinds a recycled card.
        setScaleAnimation(holder.itemView);
        Log.i("SETTING ANIMATION","SETTING ANIMATION");

    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return (LeaveItemsItemList != null) ? LeaveItemsItemList.size() : 0;
    }

    // Allows to remember the last item shown on screen
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // Only positions past the highest one already animated get here, so only
            // up_from_bottom plays. For example, after positions 0 to 4 have been shown, going
            // back to 2 plays nothing.
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;

        }
    }

    private  void setFadeAnimation(View view) {
        // Fades the view from fully transparent to opaque.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size around its own center, using a 0.5 pivot relative
        // to itself on both axes.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * status picks the success or fail icon. OK only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // On pressing OK button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        // Showing Alert Message
       alertDialog.show();
    }
}
