/*
 * Lists the other apps from the apps server by name, reusing the item_name row layout, and passes
 * the tapped app's record to the CategoryClickInterface.
 */
package com.bramerix.lifehackandlifefact.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerix.lifehackandlifefact.R;
import com.bramerix.lifehackandlifefact.api_work.model1;

import java.util.ArrayList;

/**
 * Lists the other apps by name; a tap hands the app to categoryClick.
 */
public class OurAppAdapter extends RecyclerView.Adapter<OurAppAdapter.ViewHolder> {
    private Context context;
    private ArrayList<model1.Datum> appList;
    private CategoryClickInterface clickInterface;

    /**
     * The list is kept by reference and never replaced, so any change to it must come from the
     * caller, followed by a notify call.
     */
    public OurAppAdapter(Context context, ArrayList<model1.Datum> appList, CategoryClickInterface clickInterface) {
        this.context = context;
        this.appList = appList;
        this.clickInterface = clickInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final model1.Datum app = appList.get(position);
        // Only the name is shown; the file and package fields travel with the record to the click
        // handler.
        holder.tv_name.setText(app.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole record so the handler can read its package name.
                clickInterface.categoryClick(app);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Named like the category callback, but it carries an app record instead.
     */
    public interface CategoryClickInterface {
        void categoryClick(model1.Datum dataToSend);
    }
}
