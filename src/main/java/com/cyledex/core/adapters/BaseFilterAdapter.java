/*
 * ArrayAdapter for autocomplete fields whose row text and filtering depend on the filterType
 * string. bindView inflates a row or reuses a recycled one, then writes either a PNR number or a
 * code and name through a format string. The filter runs a Train, Station or PNR search on the
 * filter's worker thread. publishResults then replaces the items list that getItem and getCount
 * read.
 */
package com.cyledex.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cyledex.core.ConfigKeys;
import com.cyledex.core.base.NamedEntity;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.PNR;
import com.cyledex.core.models.Station;
import com.cyledex.core.models.Train;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterAdapter<T> extends ArrayAdapter<T> {

    int layoutResId;
    /**
     * Current rows: they start as the constructor list and are replaced by each non-empty filter
     * result.
     */
    List<T> items;
    /**
     * Compared against "Train", "Station" and "PNR"; it chooses both the search method and how a
     * row is rendered.
     */
    private String filterType;

    public BaseFilterAdapter(Context context, int layoutResId, List<T> items, String filterType) {
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
        this.items = items;
        this.filterType = filterType;
    }

    @Override
    public T getItem(int pos) {
        // Reads items rather than the superclass list, so filtered results are what the view shows
        // and counts.
        return items.get(pos);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    // this method binds an input item to the reference view which is being reused.
    public View bindView(View referenceView, int position) {

        // Inflates a new row only when the list has no recycled view to hand back.
        if (referenceView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            referenceView = inflater.inflate(layoutResId, null);

        }

        TextView suggestionTextView = (TextView) referenceView.findViewById(ConfigKeys.ViewIds.adapterItemText);

        // Any filterType other than "PNR" casts the item to NamedEntity and formats its code and
        // name, e.g. a train code and its name.
        if(filterType.equals("PNR")){
            suggestionTextView.setText(((PNR)getItem(position)).getNumber());
        }else{

            NamedEntity item = (NamedEntity) getItem(position);

            suggestionTextView.setText(String.format(
                    ResourceHelper.getString(ConfigKeys.ParamKeys.trainNameAutoCompleteFormat),
                    item.getCode(),
                    item.getName()));
        }

        return referenceView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // A null constraint gives null results, which publishResults handles as no match.
                if (constraint == null) return null;

                FilterResults filteredItems = new FilterResults();

                // Stays empty with count 0 when filterType matches none of the three searches.
                ArrayList<?> objects = new ArrayList();

                if(filterType.equals("Train")){
                    objects = Train.searchTrains(constraint.toString());
                }else if(filterType.equals("Station")){
                    objects = Station.searchStations(constraint.toString());
                }else if(filterType.equals("PNR")){
                    objects = PNR.searchPnrs(constraint.toString());
                }

                filteredItems.values = objects;
                filteredItems.count = objects.size();
                return filteredItems;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                if (items == null) {
                    items = new ArrayList<T>();
                }

                // With no results, items keeps its previous rows and observers are told the data
                // is invalid.
                if (results != null && results.count > 0) {
                    items = (ArrayList<T>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
