/*
 * Shows each faculty leave request as a card with Approve and Reject buttons. Either button opens
 * a remarks dialog whose SEND button starts an AsyncCallWS carrying the bound LeaveItems, the
 * status word and the typed remarks. That task shows a blocking progress dialog and sends the
 * action along with the admin name read from the MyPrefs preferences. On an exact success reply it
 * sets the item's status and rebinds the list. Every outcome ends in an alert dialog built by
 * showAlertDialog.
 */
package info.norvolor.gkclasses.adminfacleaveaction;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.facultyleavelist.LeaveItems;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.List;

/** Faculty leave requests for the admin, each with Approve and Reject (with remarks). */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Milliseconds the scale-in animation runs on each bound row.
     */
    private static final int FADE_DURATION = 1000;
    /**
     * Preferences file from which AsyncCallWS reads the "Admin Name" sent with each action.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private Context mContext;
    /**
     * Held by reference, so the status set after a successful action changes the caller's
     * LeaveItems objects too.
     */
    private List<LeaveItems> LeaveItemsItemList;

    public RecyclerAdapter(Context context, List<LeaveItems> leaveList) {
        this.LeaveItemsItemList = leaveList;
        mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.facultyleaveactioncard, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // Captured as final so both click listeners act on this row's item; the listeners are set
        // again on every bind, so a recycled holder never keeps an older item.
        final LeaveItems leave = LeaveItemsItemList.get(position);

        holder.tv1.setText(leave.getSrno());
        holder.tv2.setText(leave.getFacid());
        holder.tv3.setText(leave.getFacname());
        holder.tv4.setText(leave.getDuration());
        holder.tv5.setText("Leave Reason: " + leave.getReason());
        holder.tv6.setText("Status: " + leave.getStatus());
        holder.tv7.setText("Requested On: " + leave.getRequestedon());
        // Runs on every bind, so rows animate again when scrolled back into view and after
        // notifyDataSetChanged.
        setScaleAnimation(holder.itemView);

        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status word picks the dialog title and is also the value sent to the server.
                askRemarks(leave, "Approved");
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askRemarks(leave, "Rejected");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (LeaveItemsItemList != null) ? LeaveItemsItemList.size() : 0;
    }

    /**
     * Builds a non-cancelable dialog, so only SEND or Cancel closes it; any status other than
     * "Approved" gets the "Reject Leave" title.
     */
    private void askRemarks(final LeaveItems leave, final String status) {
        View promptsView = LayoutInflater.from(mContext).inflate(R.layout.leave_action, null);
        final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
        alertDialogBuilder.setTitle(status.equals("Approved") ? "Approve Leave" : "Reject Leave");
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The remarks are read when SEND is tapped and sent as typed, empty text
                        // included.
                        new AsyncCallWS(leave, status, userInput.getText().toString()).execute();
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.create().show();
    }

    private void setScaleAnimation(View view) {
        // Grows the row from zero to full size on both axes, pivoting on its centre (0.5 of its
        // own width and height).
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // True picks the success icon, false the fail icon; the OK listener is empty, so the
        // button only closes the dialog.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * One instance per SEND, since an AsyncTask can be executed only once.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        LeaveItems leave;
        String Status, Remarks;

        AsyncCallWS(LeaveItems leave, String Status, String Remarks) {
            this.leave = leave;
            this.Status = Status;
            this.Remarks = Remarks;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String Reverted_By = registrationPreferences.getString("Admin Name", "");
            // Sends serial number, faculty id, admin name, remarks and status under the
            // "Facultyleaveaction" method name; the returned string goes to onPostExecute.
            return new ServiceSetAdmin().JSONLEAVEACTION(leave.getSrno(), leave.getFacid(), Reverted_By, Remarks, Status, "Facultyleaveaction");
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            // Dismissed first so the progress dialog closes whatever the outcome.
            progressDialog.dismiss();
            Log.i("Response Leave", String.valueOf(jsonStr));
            // The reply must equal the word wrapped in double quotes, character for character; a
            // null reply matches neither literal because equals is called on the literal, so it
            // falls to the ERROR branch.
            if ("\"Success\"".equals(jsonStr)) {
                leave.setStatus(Status);
                // Rebinds every row so the card shows "Status: Approved" or "Status: Rejected"
                // without reloading.
                notifyDataSetChanged();
                showAlertDialog(mContext, "SUCCESS", "Leave " + Status, true);
            } else if ("\"Unsucessful\"".equals(jsonStr)) {
                showAlertDialog(mContext, "UNSUCCESSFULL", "Please Try Again", false);
            } else {
                showAlertDialog(mContext, "ERROR", "Please Try Again", false);
            }
        }
    }
}
