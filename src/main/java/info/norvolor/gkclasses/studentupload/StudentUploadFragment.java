/*
 * Lets the student take or pick a photo, preview it and upload it as base64 JPEG text. selectImage
 * starts the camera or the gallery. onActivityResult stores the returned bitmap in photo and names
 * it from GK_ID and the current time. Submit checks for a photo, then for connectivity, and starts
 * AsyncCallWS, which encodes photo, sends it with fileName and reports the server's reply in an
 * alert. A successful upload clears photo, so the next upload needs a new pick.
 */
package info.norvolor.gkclasses.studentupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Lets the student take or pick a photo and upload it to the school's server. */
public class StudentUploadFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    ImageView imageView;
    TextView txtFileName;
    Button Select, Submit;
    /**
     * The chosen image: null until a pick succeeds and again after a successful upload; Submit
     * checks it before uploading.
     */
    Bitmap photo;
    /**
     * fileName is set with each new photo and sent with it; jsonStr holds the last upload reply.
     */
    String GK_ID, fileName, jsonStr;

    public StudentUploadFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Upload");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_studentupload, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Opening the screen resets the stored Uploadcount to 0; commit writes it synchronously.
        registrationPreferences.edit().putInt("Uploadcount", 0).commit();
        GK_ID = registrationPreferences.getString("GK_ID", "");
        cd = new ConnectionDetector(getActivity());
        imageView = (ImageView) view.findViewById(R.id.imageView);
        txtFileName = (TextView) view.findViewById(R.id.txtFileName);
        Select = (Button) view.findViewById(R.id.btn_select);
        Submit = (Button) view.findViewById(R.id.btn_submit);
        Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo is checked before connectivity, so with neither present the user is
                // asked to select a photo first.
                if (photo == null) {
                    Toast.makeText(getActivity(), "Select a Photo", Toast.LENGTH_LONG).show();
                } else if (cd.isConnectingToInternet()) {
                    new AsyncCallWS().execute();
                } else {
                    showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });
        return view;
    }

    /** Request code 1 is the camera and 2 is the gallery, as onActivityResult expects. */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    // Without an output URI, the camera app returns only a small thumbnail bitmap
                    // in the result's data extra, which onActivityResult reads.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(pickPhoto, 2);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result returns early and keeps any earlier photo and file
        // name.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            photo = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == 2) {
            try {
                Uri selectedImage = data.getData();
                InputStream in = getActivity().getContentResolver().openInputStream(selectedImage);
                // Decodes the full-size image. decodeStream returns null for data it cannot
                // decode, which clears photo. An exception is only logged and leaves photo as it
                // was.
                photo = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.i("Upload", "Photo not read: " + e);
            }
        }
        if (photo != null) {
            // Each accepted photo gets a fresh name from GK_ID and the epoch milliseconds; for
            // GK_ID 123 at 1000 ms this is 123_1000.jpg.
            fileName = GK_ID + "_" + System.currentTimeMillis() + ".jpg";
            txtFileName.setText(fileName);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(photo);
        }
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // status picks the success or fail icon; the OK button needs no action because tapping it
        // closes the dialog.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Uploading...");
            // Back and outside touches cannot dismiss it, so it stays up until the reply is
            // handled.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Re-encodes the image as JPEG at quality 90, then as base64 with NO_WRAP, so the text
            // has no line breaks.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            String image = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            ServiceSetAdmin ser = new ServiceSetAdmin();
            jsonStr = ser.JSONUPLOADIMAGE(fileName, image, "Uploadimg");
            Log.i("Response Upload", String.valueOf(jsonStr));
            // If the fragment has left its activity, the reply is only logged.
            final Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // The reply is compared as a JSON string literal, quotes included. Success and
                    // Unsucessful are matched exactly as written, and any other reply, including
                    // null, shows the generic error.
                    if ("\"Success\"".equals(jsonStr)) {
                        photo = null;
                        imageView.setVisibility(View.GONE);
                        txtFileName.setText("No photo selected");
                        showAlertDialog(activity, "SUCCESS", "Photo Uploaded Successfully", true);
                    } else if ("\"Unsucessful\"".equals(jsonStr)) {
                        showAlertDialog(activity, "UNSUCCESSFULL", "Please Try Again", false);
                    } else {
                        showAlertDialog(activity, "ERROR", "Please Try Again", false);
                    }
                }
            });
            return null;
        }
    }
}
