/*
 * Shows the fees web page inside a WebView for the student whose "GK_ID" is stored in the
 * "MyPrefs" preferences, passed as the single "ID" query parameter. Without a connection it loads
 * nothing and shows a snackbar instead. Unlike the assignment screen, it resets no stored counter.
 */
package info.norvolor.gkclasses.notes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;

/** The fees page of the school's web site for the student. */
public class WebFeesFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";

    public WebFeesFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored each time the fragment returns to
        // the front.
        getActivity().setTitle("Fees");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        SharedPreferences registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The new instance is not kept; only the static check after it is used.
        new ConnectionDetector(getActivity());
        if (ConnectionDetector.isConnectingToInternet()) {
            String url = Uri.parse(System.getProperty("gkclasses.server", "http://support.school.example") + "/Web/Fees").buildUpon()
                    .appendQueryParameter("ID", registrationPreferences.getString("GK_ID", ""))
                    .build().toString();
            WebView webView = (WebView) view.findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            // Keeps navigation from links inside this WebView instead of an outside browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        } else {
            Snackbar snackbar = Snackbar.make(view.findViewById(R.id.coordinatorLayout), "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        return view;
    }
}
