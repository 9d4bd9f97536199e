/*
 * Shows the support phone number from the app resources, with a button that opens the dialer
 * pre-filled with it. It resets the "Suportcount" value on each view creation and sets the host
 * activity's title.
 */
package info.norvolor.gkclasses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Support contact page shown by the student, admin and faculty homes. */
public class SupportFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";
    String CallPhone;

    public SupportFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume, since the host activities share their title bar among
        // fragments.
        getActivity().setTitle("Support");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        SharedPreferences registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Resets the "Suportcount" value to 0 each time this view is created.
        registrationPreferences.edit().putInt("Suportcount", 0).commit();

        CallPhone = getResources().getString(R.string.masyssupport);
        ((TextView) view.findViewById(R.id.tvsupportphone)).setText(CallPhone);
        view.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number, and the user still places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + CallPhone));
                startActivity(callIntent);
            }
        });
        return view;
    }
}
