/*
 * Caldroid grid adapter that builds each day cell from the custom_cell layout. On each bind it
 * restores the cell's original background, grays days outside the shown month, styles disabled and
 * out-of-range dates, and highlights selected dates. Then it writes the day number and restores
 * the padding. Last, setCustomResources applies any background or text color registered for that
 * date on the fragment.
 */
package info.norvolor.gkclasses.attendance;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import info.norvolor.gkclasses.R;

import java.util.Map;

public class CaldroidSampleCustomAdapter extends CaldroidGridAdapter {

    public CaldroidSampleCustomAdapter(Context context, int month, int year,
                                       Map<String, Object> caldroidData,
                                       Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_cell, null);
            // The layout's original background is stored in the view's tag under the tv1 id the
            // first time the cell is inflated.
            convertView.setTag(R.id.tv1, convertView.getBackground());
        }

        // Padding is saved before any background change because setting a background resource can
        // reset it; it is put back just before setCustomResources.
        int path = convertView.getPaddingTop();
        int pathl = convertView.getPaddingLeft();
        int pathb = convertView.getPaddingBottom();
        int pathr = convertView.getPaddingRight();
        // Restoring the saved background on every bind stops a recycled cell from keeping the
        // selection or disabled look of the date it showed before.
        convertView.setBackgroundDrawable((Drawable) convertView.getTag(R.id.tv1));
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
        tv1.setTextColor(Color.BLACK);

        // Get dateTime of this cell
        DateTime dateTime = this.datetimeList.get(position);
        Resources resources = context.getResources();

        // Set color of the dates in previous / next month
        if (dateTime.getMonth().intValue() != month) {
            tv1.setTextColor(resources.getColor(R.color.caldroid_darker_gray));
        }

        // Customize for disabled dates and date outside min/max dates
        if ((minDateTime != null && dateTime.lt(minDateTime))
                || (maxDateTime != null && dateTime.gt(maxDateTime))
                || (disableDates != null && disableDates.indexOf(dateTime) != -1)) {

            tv1.setTextColor(CaldroidFragment.disabledTextColor);
            // A value of -1 means no custom disabled drawable was set, so the cell falls back to
            // disable_cell.
            if (CaldroidFragment.disabledBackgroundDrawable == -1) {
                convertView.setBackgroundResource(R.drawable.disable_cell);
            } else {
                convertView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
            }

            if (dateTime.equals(getToday())) {
            }

        }

        // Customize for selected dates
        if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {
            convertView.setBackgroundColor(resources
                    .getColor(R.color.caldroid_sky_blue));

            tv1.setTextColor(Color.BLACK);

        }

        //overwrite text
        tv1.setText("" + dateTime.getDay());
        tv2.setText("Hi");
        // Somehow after setBackgroundResource, the padding collapse.
        // This is to recover the padding
        convertView.setPadding(pathl, path, pathr, pathb);
        // Called last so the per-date colors set on the fragment override the defaults applied
        // above.
        setCustomResources(dateTime, convertView, tv1);

        return convertView;
    }

}
